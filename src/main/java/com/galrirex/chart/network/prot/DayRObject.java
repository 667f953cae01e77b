/*
 * Decodes a historical bar reply into a HisResponse header and a list of KDataEntity bars, which
 * the getters return once parserBody has run. It reads the inherited _bodyData with one running
 * index. It reads a 21-byte header (minor byte, 8-byte stock code, three 4-byte integers), then
 * 32-byte bar records until the index reaches the end. Each bar's datetime integer feeds both its
 * Calendar and its Date through TimeUtil.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.HisResponse;
import com.galrirex.chart.utils.ByteUtils;
import com.galrirex.chart.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayRObject extends BaseRObject {

	private HisResponse hisResponse ;
	/**
	 * Replaced by a new list on each parse; null before the first parse.
	 */
	private List<KDataEntity> kdateEntities ;
	
	@Override
	public void parserBody(byte[] bodyData) throws DataFormatException {
		hisResponse = new HisResponse() ;
		
		int i = 0 ;
		hisResponse.setMinor(_bodyData[i++]);
		
		byte[] bArStkcode = new byte[8] ;
		for ( int j = 0 ; j < bArStkcode.length ; j++) {
			bArStkcode[j] = _bodyData[i++] ;
		}
		hisResponse.setStkcode(super.getString(bArStkcode));
		
		// The version and data-size integers go into the DataVersionInfo; the 4 bytes after them
		// hold the response data size.
		byte[] bArVersion = new byte[4] ;
		for ( int j = 0 ; j < bArVersion.length ; j++) {
			bArVersion[j] = _bodyData[i++] ;
		}
		
		byte[] bArDataSize = new byte[4] ;
		for ( int j = 0 ; j < bArDataSize.length ; j++) {
			bArDataSize[j] = _bodyData[i++] ;
		}
		
		DataVersionInfo dataVersionInfo = new DataVersionInfo() ;
		dataVersionInfo.setDataVersion(ByteUtils.bytes2Integer(bArVersion));
		dataVersionInfo.setDataSize(ByteUtils.bytes2Integer(bArDataSize));
		dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(bArDataSize)) ;
		hisResponse.setDataVersionInfo(dataVersionInfo);
		
		byte[] bArResDataSize = new byte[4] ;
		for ( int j = 0 ; j < bArResDataSize.length ; j++) {
			bArResDataSize[j] = _bodyData[i++] ;
		}
		hisResponse.setDataSize(ByteUtils.bytes2Integer(bArResDataSize));
		
		// Each record is a 4-byte datetime, then open, high, low, latest price, volume and amount
		// as 4-byte floats, then 4 skipped bytes, 32 in all. An 85-byte body is 21 header bytes
		// plus two bars.
		kdateEntities = new ArrayList<KDataEntity>() ;
		Calendar calendar = null ;
		while (i < _bodyData.length) {
			KDataEntity kdataEntity = new KDataEntity() ;
			
			byte[] bArDatetime = new byte[4] ;
			for ( int j = 0 ; j < bArDatetime.length ; j++) {
				bArDatetime[j] = _bodyData[i++] ;
			}
			// The same datetime integer is converted twice, once into a Calendar and once into a
			// Date.
			kdataEntity.setCalendar(TimeUtil.initCalendar(calendar,ByteUtils.bytes2Integer(bArDatetime)));
			kdataEntity.setDate(TimeUtil.getDate(ByteUtils.bytes2Integer(bArDatetime)));
			
			
			byte[] bArOpen = new byte[4] ;
			for ( int j = 0 ; j < bArOpen.length ; j++) {
				bArOpen[j] = _bodyData[i++] ;
			}
			kdataEntity.setOpen(ByteUtils.bytes2Float(bArOpen, 0));
			
			byte[] bArHigh = new byte[4] ;
			for ( int j = 0 ; j < bArHigh.length ; j++) {
				bArHigh[j] = _bodyData[i++] ;
			}
			kdataEntity.setHigh(ByteUtils.bytes2Float(bArHigh, 0));
			
			byte[] bArLow = new byte[4] ;
			for ( int j = 0 ; j < bArLow.length ; j++) {
				bArLow[j] = _bodyData[i++] ;
			}
			kdataEntity.setLow(ByteUtils.bytes2Float(bArLow, 0));
			
			byte[] bArNewPrice = new byte[4] ;
			for ( int j = 0 ; j < bArNewPrice.length ; j++) {
				bArNewPrice[j] = _bodyData[i++] ;
			}
			kdataEntity.setNewPrice(ByteUtils.bytes2Float(bArNewPrice, 0));
			
			byte[] bArVolume = new byte[4] ;
			for ( int j = 0 ; j < bArVolume.length ; j++) {
				bArVolume[j] = _bodyData[i++] ;
			}
			kdataEntity.setVolume(ByteUtils.bytes2Float(bArVolume, 0));
			
			byte[] bArAmount = new byte[4] ;
			for ( int j = 0 ; j < bArAmount.length ; j++) {
				bArAmount[j] = _bodyData[i++] ;
			}
			kdataEntity.setAmount(ByteUtils.bytes2Float(bArAmount, 0));

			// Because the index moves without reading, a final record that stops right after its
			// amount still parses and the loop test then ends the loop; a record cut off earlier
			// throws ArrayIndexOutOfBoundsException.
			i = i+4;// skip an unused 4-byte field
			
			kdateEntities.add(kdataEntity) ;
		}
		
	}


	public HisResponse getHisResponse() {
		return hisResponse;
	}
	public List<KDataEntity> getKdateEntities() {
		return kdateEntities;
	}

}
