/*
 * Parses the single-block detail reply: a header of minor, block ID, version, time and size, then
 * a flat list of 8-byte stock codes kept in stkCodes.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.BlockDetailResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 单版本性协议对象类。
 * 
 */
public class BlockDetailRObject extends BaseRObject {
	/** 响应对象 */
	private BlockDetailResponse blockDetailResponse;

	private List<StkCode> stkCodes;

	@Override
	public void parserBody(byte[] datas) throws DataFormatException {
		this.blockDetailResponse = new BlockDetailResponse();
		int i = 0;
		blockDetailResponse.setMinor(_bodyData[i++]);

		byte[] destBlockId = new byte[4];
		System.arraycopy(_bodyData, i, destBlockId, 0, destBlockId.length);
		blockDetailResponse.setBlockId(ByteUtils.bytes2Integer(destBlockId));
		i += 4;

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
		// The same 4 time bytes fill both the size and last-time fields.
		dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(destTime));
		blockDetailResponse.setDataVersionInfo(dataVersionInfo);
		// 板块数据大小
		byte destSize[] = new byte[4];
		for (int j = 0; j < destSize.length; j++) {
			destSize[j] = _bodyData[i++];
		}

		blockDetailResponse.setDataSize(ByteUtils.bytes2Integer(destSize));

		// Four bytes after the size are skipped, so the codes start at offset 21.
		i += 4;

		stkCodes = new ArrayList<StkCode>();
		// Each pass consumes exactly 8 bytes, so the bytes after offset 21 are expected to be a
		// multiple of 8; e.g. a 37-byte body gives two codes.
		while (i < _bodyData.length) {
			StkCode stkCode = new StkCode();
			byte destCodeValue[] = new byte[8];
			for (int j = 0; j < destCodeValue.length; j++) {
				destCodeValue[j] = _bodyData[i++];
			}
			// Decoded with the platform default charset, unlike the GB2312 of getString.
			String str = new String(destCodeValue);
			stkCode.setCode(str);
			stkCodes.add(stkCode);
		}

	}

	public BlockDetailResponse getBlockDetailResponse() {
		return blockDetailResponse;
	}

	public List<StkCode> getStkCodes() {
		return stkCodes;
	}

}
