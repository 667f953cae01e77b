/*
 * Decodes a report reply body into one RptResponse and a list of AmountReportEntity records.
 * parserBody reads the inherited _bodyData, which must already hold the body, rather than a copy
 * passed in. A 5-byte prefix gives minor and data size, then fixed 80-byte records follow until
 * the body ends.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.RptResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class AmRptRObject extends BaseRObject {

	/**
	 * Rebuilt on every parserBody call, like the entity list, so earlier results are replaced.
	 */
	private RptResponse rptResponse;

	private List<AmountReportEntity> amountReportEntities;
	
	@Override
	public void parserBody(final byte[] data) throws DataFormatException {
		
		rptResponse = new RptResponse();
		int pos = 0;
		// Prefix: one byte minor and a 4-byte data size; the size is stored but does not bound the
		// record loop.
		this.rptResponse.setMinor(_bodyData[pos++]);
		byte[] _tmp = new byte[4];
		_tmp[0] = _bodyData[pos++];
		_tmp[1] = _bodyData[pos++];
		_tmp[2] = _bodyData[pos++];
		_tmp[3] = _bodyData[pos++];
		this.rptResponse.setDataSize(ByteUtils.bytes2Integer(_tmp));

		amountReportEntities = new ArrayList<AmountReportEntity>();
		// Each record is an 8-byte stock code, a 4-byte timestamp and 17 four-byte floats, 8+4+68
		// = 80 bytes. A 165-byte body yields (165 - 5) / 80 = 2 records. The loop stops only at
		// the body length, so that length minus 5 is expected to be a multiple of 80.
		while (pos < _bodyData.length) {
			
			AmountReportEntity amountReportEntity = new AmountReportEntity();
			
			_tmp = new byte[8];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setStkcode(getString(_tmp));
			pos += 8;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setDatetimeStamp(ByteUtils.bytes2Integer(_tmp));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			// Five in/out pairs follow by size, tiny through super huge, each with in before out,
			// then the other amount.
			amountReportEntity.setTinyInAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setTinyOutAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSmallInAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSmallOutAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setBigInAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setBigOutAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setHugeInAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setHugeOutAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSuperHugeInAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSuperHugeOutAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setOtherAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			// Five intensity values in the same size order, tiny to super huge.
			amountReportEntity.setTinyAmountIntesity(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;

			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSmallAmountIntesity(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setBigAmountIntesity(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setHugeAmountIntesity(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			amountReportEntity.setSuperHugeAmountIntesity(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			_tmp = new byte[4];
			super.getSubByte(_bodyData, pos, _tmp);
			// Last field; pos is now 80 bytes past the record start.
			amountReportEntity.setAmount(ByteUtils.bytes2Float(_tmp, 0));
			pos += 4;
			
			amountReportEntities.add(amountReportEntity);
		}
	}

	public RptResponse getRptResponse() {
		return rptResponse;
	}

	public List<AmountReportEntity> getAmountReportEntities() {
		return amountReportEntities;
	}

}
