/*
 * Parses the full block-detail reply into a response header and a list of blocks, each an ID
 * string with its member stock codes. A 13-byte header (minor, 4-byte version, 4-byte time, 4-byte
 * size) is followed by variable-length block records, read until too few bytes remain.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.Block;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.BlockDetailNewResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockDetailNewRObject extends BaseRObject {
	/** 响应对象 */
	private BlockDetailNewResponse blockDetailNewResponse;

	private List<Block> blocks;

	@Override
	public void parserBody(byte[] datas) throws DataFormatException {
		this.blockDetailNewResponse = new BlockDetailNewResponse();
		// Reads _bodyData rather than the datas argument; when called through parserBody() they
		// are the same array.
		int i = 0;
		blockDetailNewResponse.setMinor(_bodyData[i++]);

		DataVersionInfo dataVersionInfo = new DataVersionInfo();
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
		// The same 4 time bytes fill both the size and last-time fields of the version info; the
		// block data size is read separately below.
		dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(destTime));
		blockDetailNewResponse.setDataVersionInfo(dataVersionInfo);
		// 板块数据大小
		byte destSize[] = new byte[4];
		for (int j = 0; j < destSize.length; j++) {
			destSize[j] = _bodyData[i++];
		}
		blockDetailNewResponse.setDataSize(ByteUtils.bytes2Integer(destSize));
		blocks = new ArrayList<Block>();
		// A record needs at least 12 bytes: an 8-byte GB2312 block ID and a 4-byte code count.
		// E.g. 13 header bytes plus 12 + 2 × 8 gives a 41-byte body holding one block with two
		// codes.
		while (i + 12 <= _bodyData.length) {
			Block block = new Block();
			// 板块ID
			byte destSIDValue[] = new byte[8];
			System.arraycopy(_bodyData, i, destSIDValue, 0, 8);
			String sid = super.getString(destSIDValue);
			i += 8;

			byte destSCountValue[] = new byte[4];
			System.arraycopy(_bodyData, i, destSCountValue, 0, 4);
			int scount = ByteUtils.bytes2Integer(destSCountValue);
			i += 4;

			List<StkCode> ls = new ArrayList<StkCode>();
			// Stops at the count or when fewer than 8 bytes remain, so a short tail yields fewer
			// codes rather than a read past the end.
			for (int y = 0; y < scount && i + 8 <= _bodyData.length; y++) {
				StkCode code = new StkCode();
				byte destCodeValue[] = new byte[8];
				for (int j = 0; j < destCodeValue.length; j++) {
					destCodeValue[j] = _bodyData[i++];
				}
				String str = new String(destCodeValue);
				code.setCode(str);
				ls.add(code);
			}
			block.setSid(sid);
			block.setStkCodes(ls);
			blocks.add(block);
		}

	}

	public BlockDetailNewResponse getBlockDetailNewResponse() {
		return blockDetailNewResponse;
	}

	public void setBlockDetailNewResponse(
			BlockDetailNewResponse blockDetailNewResponse) {
		this.blockDetailNewResponse = blockDetailNewResponse;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}

}
