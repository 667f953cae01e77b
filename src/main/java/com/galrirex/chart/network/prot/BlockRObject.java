/*
 * Parses the block definition reply: a 13-byte header of minor, version, time and size, after
 * which every remaining byte is kept raw as the block definition XML.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.BlockResponse;
import com.galrirex.chart.utils.ByteUtils;

/***
 * 板块定义接口对象
 */
public class BlockRObject extends BaseRObject {
	/** 响应对象 */
	private BlockResponse blockResponse;

	/**
	 * Raw XML bytes, left undecoded here.
	 */
	private byte[] _blockdefXml;

	@Override
	public void parserBody(byte[] datas) throws DataFormatException {
		this.blockResponse = new BlockResponse();
		int i = 0;
		// Reads _bodyData directly; through parserBody() it is the same array as datas.
		blockResponse.setMinor(_bodyData[i++]);
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		// 板块数据版本
		byte destValue[] = new byte[4];
		for (int j = 0; j < destValue.length; j++) {
			destValue[j] = _bodyData[i++];
		}
		dataVersionInfo.setDataVersion(ByteUtils.bytes2Integer(destValue));
		// 板块数据时间
		byte destTime[] = new byte[4];
		for (int j = 0; j < destTime.length; j++) {
			destTime[j] = _bodyData[i++];
		}
		dataVersionInfo.setDataSize(ByteUtils.bytes2Integer(destTime));
		dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(destTime));
		blockResponse.setDataVersionInfo(dataVersionInfo);
		// 板块数据大小
		byte destSize[] = new byte[4];
		for (int j = 0; j < destSize.length; j++) {
			destSize[j] = _bodyData[i++];
		}

		blockResponse.setDataSize(ByteUtils.bytes2Integer(destSize));

		// 板块xml数据
		_blockdefXml = new byte[_bodyData.length - i];
		// The XML length is whatever follows the header, e.g. a 113-byte body yields 100 bytes and
		// a 13-byte body yields an empty array.
		System.arraycopy(_bodyData, i, _blockdefXml, 0,_blockdefXml.length);

	}

	public BlockResponse getBlockResponse() {
		return blockResponse;
	}

	public byte[] get_blockdefXml() {
		return _blockdefXml;
	}

}
