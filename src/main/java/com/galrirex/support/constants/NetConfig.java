/*
 * Holds three timeout values for network setup. They are static but not final, so other code can
 * change them at runtime.
 */
package com.galrirex.support.constants;

public class NetConfig {

    public static long CONNECTION_TIME_OUT = 15; // 设置连接超时

    public static long WRITE_TIME_OUT = 25; // 设置写入超时

    public static long READ_TIME_OUT = 15; // 设置读取超时
}
