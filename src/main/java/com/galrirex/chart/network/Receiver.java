/*
 * Turns a queue of received byte chunks into one byte array.
 */
package com.galrirex.chart.network;

import java.util.Queue;

/**
 * 网络包解析接口。
 *
 */
public interface Receiver {

	byte[] from(Queue<byte[]> datas);

}
