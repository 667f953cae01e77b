/*
 * Parses the block type reply into a response header and a list of items, each holding a block
 * type ID, a block ID and a value. The header is 6 bytes (minor, block type byte, 4-byte size),
 * and each item is a fixed 12-byte record.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.BlockTypeItem;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.BlockTypeResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockTypeRObject extends BaseRObject {

	private BlockTypeResponse blockTypeResponse;
	private List<BlockTypeItem> blockTypeItems;

	@Override
	public void parserBody(byte[] datas) throws DataFormatException {
		blockTypeResponse = new BlockTypeResponse();
		blockTypeItems = new ArrayList<BlockTypeItem>();
		int p = 0;
		// Reads from datas, the body passed in by parserBody().
		blockTypeResponse.setMinor(datas[p++]);
		blockTypeResponse.setBlockTypeID(datas[p++]);
		byte[] sizes = new byte[4];
		System.arraycopy(datas, p, sizes, 0, 4);
		p += 4;
		blockTypeResponse.setDataSize(ByteUtils.bytes2Integer(sizes));
		// The remainder is expected to be whole 12-byte records: two 4-byte integers then a 4-byte
		// float. E.g. a 30-byte body is 6 + 2 × 12 and gives two items.
		while (p < datas.length) {
			BlockTypeItem blockTypeItem = new BlockTypeItem();
			byte[] bytes = new byte[4];
			System.arraycopy(datas, p, bytes, 0, 4);
			p += 4;
			blockTypeItem.setBlockTypeID(ByteUtils.bytes2Integer(bytes));
			byte[] bytes2 = new byte[4];
			System.arraycopy(datas, p, bytes2, 0, 4);
			p += 4;
			blockTypeItem.setBlockID(ByteUtils.bytes2Integer(bytes2));
			byte[] bytes3 = new byte[4];
			System.arraycopy(datas, p, bytes3, 0, 4);
			p += 4;
			blockTypeItem.setValue(ByteUtils.bytes2Float(bytes3, 0));
			blockTypeItems.add(blockTypeItem);
		}

	}

	public BlockTypeResponse getBlockTypeResponse() {
		return blockTypeResponse;
	}

	public void setBlockTypeResponse(BlockTypeResponse blockTypeResponse) {
		this.blockTypeResponse = blockTypeResponse;
	}

	public List<BlockTypeItem> getBlockTypeItems() {
		return blockTypeItems;
	}

	public void setBlockTypeItems(List<BlockTypeItem> blockTypeItems) {
		this.blockTypeItems = blockTypeItems;
	}

}
