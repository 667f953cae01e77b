/*
 * Base for reply parsers: it passes the stored body to the per-type parser and decodes GB2312
 * text.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;

import java.io.UnsupportedEncodingException;

/**
 * @exception 基本协议对应类
 */
public class BaseRObject extends AbstractRObject {
	/** 编码 */
	private final String ENCODE = "GB2312";

	@Override
	public void parserBody() throws DataFormatException {
		// Null or empty bodies are skipped, so a subclass's parserBody(byte[]) only sees at least
		// one byte, and its results stay unset otherwise.
		if (_bodyData != null && _bodyData.length > 0) {
			parserBody(_bodyData);
		}
	}

	public void parserBody(byte[] datas) throws DataFormatException {
		
	}

	/** 把数组转化为String字符串 */
	protected String getString(byte[] bts) {
		// Returns an empty string instead of throwing when GB2312 is not supported.
		String str = "";
		try {
			str = new String(bts, ENCODE);
		} catch (UnsupportedEncodingException e) {

		}
		return str;
	}

	protected byte[] getSubByte(byte[] datas, int start, byte[] targe) {
		for (int i = 0; i < targe.length; i++) {
			targe[i] = _bodyData[start++];
		}
		return targe;
	}
}
