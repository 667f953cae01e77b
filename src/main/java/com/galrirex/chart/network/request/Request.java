/*
 * Holds a message header's major and minor codes; major has no setter, so only subclasses or this
 * package can set it.
 */
package com.galrirex.chart.network.request;

/**
 * Base of the quote requests: the major and minor codes of the message header.
 */
public class Request {

	protected byte major;

	protected byte minor;

	public byte getMajor() {
		return major;
	}

	public byte getMinor() {
		return minor;
	}

	public void setMinor(byte minor) {
		this.minor = minor;
	}
}
