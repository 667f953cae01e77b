/*
 * Holds a host string and an int port; the port is not range-checked, so any int is accepted.
 */
package com.galrirex.fund.bean;

/**
 * 行情服务器地址
 */
public class SocketIpPort {

	private String ip;
	private int port;

	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
}
