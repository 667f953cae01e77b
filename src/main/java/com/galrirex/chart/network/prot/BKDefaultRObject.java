/*
 * Decodes a block default-list reply body into a response header and a list of per-block quote
 * items. parserBody reads a 6-byte header (minor byte, block type byte, 4-byte data size), then
 * cuts the rest into fixed 72-byte records, one TBKDefaultItem each. Callers read the results
 * through getResponse and getList after parsing.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.entity.TBKDefaultItem;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.BKDefaultListResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BKDefaultRObject extends BaseRObject {
	/**
	 * Header fields of the last parsed body; replaced on every parse and null until one runs.
	 */
	private BKDefaultListResponse response;
	/**
	 * Items in wire order; a new list is created on every parse, so earlier results are not
	 * appended to.
	 */
	private List<TBKDefaultItem> list;
	@Override
	public void parserBody(byte[] datas) throws DataFormatException {
		response = new BKDefaultListResponse();
		list = new ArrayList<TBKDefaultItem>();
		// p is the read cursor; every field read advances it by exactly the width it consumed.
		int p = 0;
		response.setMinor(datas[p++]);
		response.setBlockTypeID(datas[p++]);
		byte[] sizes = new byte[4];
		System.arraycopy(datas, p, sizes, 0, 4);
		p += 4;
		response.setDataSize(ByteUtils.bytes2Integer(sizes));
		// Each record is 72 bytes: a 4-byte block ID, ten 4-byte floats, an 8-byte stock code, a
		// 4-byte up count and four more floats. The remainder after the header is expected to be
		// whole records, e.g. a 150-byte body is 6 + 2 × 72 and gives two items.
		while (p < datas.length) {
			TBKDefaultItem item = new TBKDefaultItem();
			byte[] bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setBlockID(ByteUtils.bytes2Integer(bs));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setNewPrice(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setHeight(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setLow(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setLast(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setAvUpRatio(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setWaUpRatio(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setVolumn(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setAmount(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setTurnoverRate(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setFluctuateRatio5(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[8];
			System.arraycopy(datas, p, bs, 0, 8);
			p += 8;
			StkCode code = new StkCode();
			// The code bytes are decoded with the platform default charset, not the GB2312 of
			// getString, and all 8 bytes, including any padding, stay in the string.
			String str = new String(bs);
			code.setCode(str);
			item.setStkCode(code);
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setUpCount(ByteUtils.bytes2Integer(bs));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setInAmount(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setOutAmount(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setAmountIntensity(ByteUtils.bytes2Float(bs, 0));
			bs = new byte[4];
			System.arraycopy(datas, p, bs, 0, 4);
			p += 4;
			item.setBigAmountIntensity(ByteUtils.bytes2Float(bs, 0));
			list.add(item);
		}
	}

	public BKDefaultListResponse getResponse() {
		return response;
	}

	public void setResponse(BKDefaultListResponse response) {
		this.response = response;
	}

	public List<TBKDefaultItem> getList() {
		return list;
	}

	public void setList(List<TBKDefaultItem> list) {
		this.list = list;
	}

}
