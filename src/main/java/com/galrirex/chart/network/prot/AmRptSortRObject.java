/*
 * Decodes the body of a fund-flow sort reply into an RptResponse header and a list of
 * ReportExpress quotes. parserBody reads from the inherited _bodyData buffer rather than its data
 * argument. It first takes a 5-byte header (minor byte, then a 4-byte size), then walks fixed
 * 164-byte records until fewer than 164 bytes remain. Both fields stay null until parserBody has
 * run, and each call replaces them with fresh objects.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.RptResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向最新结构
 */
public class AmRptSortRObject extends BaseRObject {

	/**
	 * Byte length of one record: 8 for the stock code, 9 fields of 4 bytes, four 5-slot arrays of
	 * 4-byte floats (80), then 10 more 4-byte fields, so 8 + 36 + 80 + 40 = 164.
	 */
	private static final int RECORD_SIZE = 164;

	private RptResponse rptResponse;
	private List<ReportExpress> reportExpresses;

	/**
	 * Fills rptResponse and reportExpresses. It moves one running offset through _bodyData, and
	 * each field is copied into a fresh 4-byte buffer before the offset advances. A body shorter
	 * than the 5-byte header throws ArrayIndexOutOfBoundsException from the header reads.
	 */
	@Override
	public void parserBody(byte[] data) throws DataFormatException {
		rptResponse = new RptResponse();
		int index = 0;
		// Offset 0 holds the minor code of the reply.
		rptResponse.setMinor(_bodyData[index++]);
		// Offsets 1 to 4 hold the size; records start at offset 5.
		byte[] sizeByte = new byte[4];
		sizeByte[0] = _bodyData[index++];
		sizeByte[1] = _bodyData[index++];
		sizeByte[2] = _bodyData[index++];
		sizeByte[3] = _bodyData[index++];
		// The decoded size is only stored, and the loop below counts records from the real body
		// length instead.
		rptResponse.setDataSize(ByteUtils.bytes2Integer(sizeByte));
		reportExpresses = new ArrayList<ReportExpress>();
		// A record is read only if all 164 bytes fit, so a short tail is dropped. For example, a
		// 333-byte body (5 + 2 × 164) gives two records, while 332 bytes gives one.
		while (index + RECORD_SIZE <= _bodyData.length) {
			ReportExpress reportExpress = new ReportExpress();
			// Record offsets 0 to 7 hold the stock code as text.
			byte[] nameBytes = new byte[8];
			getSubByte(_bodyData, index, nameBytes);
			reportExpress.setStkCode(getString(nameBytes));
			index = index + 8;
			ReportEntity reportEntity = new ReportEntity();
			byte[] temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			// Offset 8 (datatime) and offset 12 (flag) are decoded as integers. The following
			// fields, from offset 16 up to amount at offset 40, are floats.
			reportEntity.setDatatime(ByteUtils.bytes2Integer(temp));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setFlag(ByteUtils.bytes2Integer(temp));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setLast(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setOpen(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setHigh(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setLow(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setNewPrice(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setVolume(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setAmount(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			// Five buy prices occupy record offsets 44 to 63, one float each, in array order.
			float[] buyPrice = new float[5];
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyPrice[0] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyPrice[1] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyPrice[2] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyPrice[3] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyPrice[4] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			reportEntity.setBuyPrice(buyPrice);
			// Five buy volumes occupy record offsets 64 to 83.
			float[] buyVolume = new float[5];
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyVolume[0] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyVolume[1] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyVolume[2] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyVolume[3] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			buyVolume[4] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			reportEntity.setBuyVolume(buyVolume);
			// Five sell prices occupy record offsets 84 to 103.
			float[] sellPrice = new float[5];
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellPrice[0] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellPrice[1] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellPrice[2] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellPrice[3] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellPrice[4] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			reportEntity.setSellPrice(sellPrice);
			// Five sell volumes occupy record offsets 104 to 123.
			float[] sellVolume = new float[5];
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellVolume[0] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellVolume[1] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellVolume[2] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellVolume[3] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			sellVolume[4] = ByteUtils.bytes2Float(temp, 0);
			index = index + 4;
			reportEntity.setSellVolume(sellVolume);
			// The last ten fields run from offset 124 to 163. inCount (136), countOfTrans (152)
			// and count (156) are integers, and the rest are floats.
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setInVol(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setInAmount(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setOutAmount(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setInCount(ByteUtils.bytes2Integer(temp));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setVolRatio(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setFluctuateRatio5(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setVolOfTrans(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setCountOfTrans(ByteUtils.bytes2Integer(temp));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setCount(ByteUtils.bytes2Integer(temp));
			index = index + 4;
			temp = new byte[4];
			getSubByte(_bodyData, index, temp);
			reportEntity.setTurnoverRate(ByteUtils.bytes2Float(temp, 0));
			index = index + 4;
			// The entity is attached only after all 164 bytes are read, so a list entry is always
			// a complete record.
			reportExpress.setReportEntity(reportEntity);
			reportExpresses.add(reportExpress);
		}
	}

	/**
	 * Returns null until parserBody has run.
	 */
	public RptResponse getRptResponse() {
		return rptResponse;
	}

	/**
	 * Holds records in wire order; the list is null before parsing and empty when the body has no
	 * full record.
	 */
	public List<ReportExpress> getReportExpresses() {
		return reportExpresses;
	}
}
