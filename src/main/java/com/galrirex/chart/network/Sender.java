/*
 * Turns one built byte array into a queue of chunks to write.
 */
package com.galrirex.chart.network;

import java.util.Queue;

/**
 * 网络包构建接口。
 *
 */
public interface Sender {
	
	Queue<byte[]> to(byte[] data);

}
