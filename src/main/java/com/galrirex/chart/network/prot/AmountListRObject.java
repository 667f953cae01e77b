/*
 * Decodes a block fund-composition reply into a list of BLockAmountItem entries. parserBody skips
 * a 5-byte header in the inherited _bodyData. It then reads fixed 48-byte records, each a 4-byte
 * integer block ID followed by eleven 4-byte floats, until fewer than 48 bytes remain. The list is
 * null until parsing, or until the setter replaces it.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.BLockAmountItem;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块资金构成
 */
public class AmountListRObject extends BaseRObject {

	/**
	 * Record length: one integer plus eleven floats, 12 × 4 = 48 bytes.
	 */
	private static final int RECORD_SIZE = 48;

	private List<BLockAmountItem> bLockAmountItems;

	@Override
	public void parserBody(byte[] data) throws DataFormatException {
		// skip the minor byte and the 4-byte data size
		int index = 5;
		bLockAmountItems = new ArrayList<BLockAmountItem>();
		// Only whole records are read. For example, a 149-byte body (5 + 3 × 48) gives three
		// items, and any leftover bytes under 48 are ignored.
		while (index + RECORD_SIZE <= _bodyData.length) {
			BLockAmountItem blockItem = new BLockAmountItem();
			byte[] temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			// Record offset 0 holds the block ID as an integer.
			blockItem.setBlockID(ByteUtils.bytes2Integer(temp));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			// Offsets 4 to 20 hold five net-amount floats for the current period.
			blockItem.setShNetAmount(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setZhNetAmount(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setDhNetAmount(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setJgNetAmount(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setCjjgNetAmount(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			// Offsets 24 to 40 hold the same five categories, each with a 5 suffix.
			blockItem.setShNetAmount5(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setZhNetAmount5(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setDhNetAmount5(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setJgNetAmount5(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			blockItem.setCjjgNetAmount5(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			// Offset 44 holds the weekly net amount, which ends the record at 48 bytes.
			blockItem.setNetAmountWeek(ByteUtils.bytes2Float(temp, 0));
			index += 4;
			bLockAmountItems.add(blockItem);
		}

	}

	public List<BLockAmountItem> getbLockAmountItems() {
		return bLockAmountItems;
	}

	public void setbLockAmountItems(List<BLockAmountItem> bLockAmountItems) {
		this.bLockAmountItems = bLockAmountItems;
	}

}
