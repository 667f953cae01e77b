/*
 * Decodes a daily fund-ranking reply for one stock into a HisResponse header and a list of
 * AmountDayEntity rows. parserBody reads the inherited _bodyData: a 21-byte header (minor, 8-byte
 * code, version, data size, response size), then repeated day records. Each day record holds a
 * date, five net amounts and five intensities, and the offset then moves past 4 more bytes. Both
 * fields are null until parserBody has run.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.AmountDayEntity;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.HisResponse;
import com.galrirex.chart.utils.ByteUtils;
import com.galrirex.chart.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 资金日排结构
 */
public class AmountDayRObject extends BaseRObject {

	/**
	 * Bytes a record must have left before it is read: 11 four-byte fields. The loop then consumes
	 * 48 bytes per record, because of the trailing 4-byte skip.
	 */
	private static final int RECORD_FIELDS_SIZE = 44;

	private HisResponse hisResponse;
	private List<AmountDayEntity> amountDayEntities;

	/**
	 * Reads _bodyData, not the data argument. Header offsets: minor 0, stock code 1 to 8, version
	 * 9 to 12, data size 13 to 16, response data size 17 to 20. Records start at 21.
	 */
	@Override
	public void parserBody(byte[] data) throws DataFormatException {
		hisResponse = new HisResponse();
		int index = 0;
		hisResponse.setMinor(_bodyData[index++]);
		byte[] stkcodeByte = new byte[8];
		for (int i = 0; i < stkcodeByte.length; i++)
			stkcodeByte[i] = _bodyData[index++];
		hisResponse.setStkcode(getString(stkcodeByte));
		byte[] versionByte = new byte[4];
		for (int i = 0; i < versionByte.length; i++)
			versionByte[i] = _bodyData[index++];
		byte[] dataSizeByte = new byte[4];
		for (int i = 0; i < dataSizeByte.length; i++)
			dataSizeByte[i] = _bodyData[index++];
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(ByteUtils.bytes2Integer(versionByte));
		dataVersionInfo.setDataSize(ByteUtils.bytes2Integer(dataSizeByte));
		dataVersionInfo.setDataLastTime(ByteUtils
				.bytes2Integer(dataSizeByte));
		hisResponse.setDataVersionInfo(dataVersionInfo);
		// This second size goes to the response itself, separate from the size kept in
		// DataVersionInfo.
		byte[] responseDataSize = new byte[4];
		for (int i = 0; i < responseDataSize.length; i++)
			responseDataSize[i] = _bodyData[index++];
		hisResponse.setDataSize(ByteUtils.bytes2Integer(responseDataSize));
		amountDayEntities = new ArrayList<AmountDayEntity>();
		// Stays null, so every initCalendar call below receives null as its first argument.
		Calendar calendar = null;
		// The check requires 44 bytes, but each pass advances 48. For example, a 113-byte body (21
		// + 48 + 44) yields two rows, and the second ends exactly at the buffer end.
		while (index + RECORD_FIELDS_SIZE <= _bodyData.length) {
			AmountDayEntity amountDayEntity = new AmountDayEntity();
			byte[] temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			// Record offset 0 holds the date as an integer, converted by TimeUtil.initCalendar.
			amountDayEntity.setCalendar(TimeUtil.initCalendar(calendar,
					ByteUtils.bytes2Integer(temp)));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			// Offsets 4 to 20 hold five net-amount floats, in the order tiny, small, big, huge,
			// super-huge.
			amountDayEntity.setTinyNetAmount(ByteUtils.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setSmallNetAmount(ByteUtils.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setBigNetAmount(ByteUtils.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setHugeNetAmount(ByteUtils.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity
					.setSuperHugeNetAmount(ByteUtils.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			// Offsets 24 to 40 hold the five intensity floats, in the same size order as the net
			// amounts.
			amountDayEntity.setTinyAmountIntensity(ByteUtils
					.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setSmallAmountIntensity(ByteUtils.bytes2Float(temp,
					0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setBigAmountIntensity(ByteUtils
					.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setHugeAmountIntensity(ByteUtils
					.bytes2Float(temp, 0));
			temp = new byte[4];
			for (int i = 0; i < temp.length; i++)
				temp[i] = _bodyData[index++];
			amountDayEntity.setSuperHugeAmountIntensity(ByteUtils.bytes2Float(
					temp, 0));
			// skip the trailing 4 bytes of each record
			index += 4;
			amountDayEntities.add(amountDayEntity);
		}
	}

	public HisResponse getHisResponse() {
		return hisResponse;
	}

	public List<AmountDayEntity> getAmountDayEntities() {
		return amountDayEntities;
	}
}
