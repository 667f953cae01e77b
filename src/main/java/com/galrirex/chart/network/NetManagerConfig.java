/*
 * Server address and port tables; Client uses index 0 of each as its default.
 */
package com.galrirex.chart.network;

public class NetManagerConfig {

	public static final String[] NSERVERIP = {"203.0.113.1", "203.0.113.2"};
	public static final int[] NSERVERPORT = {7720, 7720};

}
