/*
 * Decodes a finance reply into a Response header and a list of FinEntity records, which the
 * getters return after parserBody. It reads the inherited _bodyData with one running index. The
 * 9-byte header is a minor byte and two 4-byte integers, of which only the second is stored, as
 * the data size; fixed 212-byte records follow until the index reaches the end. Each record yields
 * a stock code, three integers and 21 floats, and the stretches between fields are passed over by
 * moving the index. The static isGBK helper tests whether a byte pair falls in the GBK double-byte
 * range.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.Response;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class FinRObject extends BaseRObject {

	private Response response ;
	/**
	 * A new list on each parse, in record order; null before the first parse.
	 */
	private List<FinEntity> finEntities ;
	
	@Override
	public void parserBody(byte[] bodyData) throws DataFormatException {
		response = new Response() ;
		
		int i = 0 ;
		response.setMinor(_bodyData[i++]);
		
		byte[] bArVersion = new byte[4] ;
		for ( int j = 0 ; j < bArVersion.length ; j++) {
			bArVersion[j] = _bodyData[i++] ;
		}
		
		byte[] bArResDataSize = new byte[4] ;
		for ( int j = 0 ; j < bArResDataSize.length ; j++) {
			bArResDataSize[j] = _bodyData[i++] ;
		}
		response.setDataSize(ByteUtils.bytes2Integer(bArResDataSize));
		
		// Record layout: an 8-byte code, three 4-byte integers and twenty 4-byte floats (100 bytes
		// so far), then 56 skipped bytes, the fAg float at offset 156, and 52 skipped bytes, 212
		// in all. A 433-byte body is 9 header bytes plus two records, giving two entities.
		finEntities = new ArrayList<FinEntity>() ;
		while (i < _bodyData.length) {
			FinEntity finEntity = new FinEntity() ;
			
			byte[] bArStkcode = new byte[8] ;
			for ( int j = 0 ; j < bArStkcode.length ; j++) {
				bArStkcode[j] = _bodyData[i++] ;
			}
			// The code is decoded with the platform default charset and trimmed of padding; if
			// decoding throws, the entity gets no code and parsing goes on with the next field.
			try{
				finEntity.setStkcode(new String(bArStkcode).trim());
			}catch (Exception e) {
			}
			
			
			
			byte[] bArnUpdateTime = new byte[4] ;
			for ( int j = 0 ; j < bArnUpdateTime.length ; j++) {
				bArnUpdateTime[j] = _bodyData[i++] ;
			}
			// Integers go through ByteUtils.bytes2Integer and floats through bytes2Float from
			// offset 0, each reading its own 4-byte copy.
			finEntity.setnUpdateTime(ByteUtils.bytes2Integer(bArnUpdateTime));
			
			byte[] bArnReportPeriod = new byte[4] ;
			for ( int j = 0 ; j < bArnReportPeriod.length ; j++) {
				bArnReportPeriod[j] = _bodyData[i++] ;
			}
			finEntity.setnReportPeriod(ByteUtils.bytes2Integer(bArnReportPeriod));
			
			byte[] bArnPublicTime = new byte[4] ;
			for ( int j = 0 ; j < bArnPublicTime.length ; j++) {
				bArnPublicTime[j] = _bodyData[i++] ;
			}
			finEntity.setnPublicTime(ByteUtils.bytes2Integer(bArnPublicTime));
			
			byte[] bArfMgsy = new byte[4] ;
			for ( int j = 0 ; j < bArfMgsy.length ; j++) {
				bArfMgsy[j] = _bodyData[i++] ;
			}
			finEntity.setfMgsy(ByteUtils.bytes2Float(bArfMgsy, 0));
			
			byte[] bArfMgjzc = new byte[4] ;
			for ( int j = 0 ; j < bArfMgjzc.length ; j++) {
				bArfMgjzc[j] = _bodyData[i++] ;
			}
			finEntity.setfMgjzc(ByteUtils.bytes2Float(bArfMgjzc, 0));
			
			byte[] bArfZcsyl = new byte[4] ;
			for ( int j = 0 ; j < bArfZcsyl.length ; j++) {
				bArfZcsyl[j] = _bodyData[i++] ;
			}
			finEntity.setfZcsyl(ByteUtils.bytes2Float(bArfZcsyl, 0));
			
			byte[] bArfMgjyxj = new byte[4] ;
			for ( int j = 0 ; j < bArfMgjyxj.length ; j++) {
				bArfMgjyxj[j] = _bodyData[i++] ;
			}
			finEntity.setfMgjyxj(ByteUtils.bytes2Float(bArfMgjyxj, 0));
			
			byte[] bArfMggjj = new byte[4] ;
			for ( int j = 0 ; j < bArfMggjj.length ; j++) {
				bArfMggjj[j] = _bodyData[i++] ;
			}
			finEntity.setfMggjj(ByteUtils.bytes2Float(bArfMggjj, 0));
			
			byte[] bArfMgwfp = new byte[4] ;
			for ( int j = 0 ; j < bArfMgwfp.length ; j++) {
				bArfMgwfp[j] = _bodyData[i++] ;
			}
			finEntity.setfMgwfp(ByteUtils.bytes2Float(bArfMgwfp, 0));
			
			byte[] bArfGdqyb = new byte[4] ;
			for ( int j = 0 ; j < bArfGdqyb.length ; j++) {
				bArfGdqyb[j] = _bodyData[i++] ;
			}
			finEntity.setfGdqyb(ByteUtils.bytes2Float(bArfGdqyb, 0));
			
			byte[] bArfJlrtb = new byte[4] ;
			for ( int j = 0 ; j < bArfJlrtb.length ; j++) {
				bArfJlrtb[j] = _bodyData[i++] ;
			}
			finEntity.setfJlrtb(ByteUtils.bytes2Float(bArfJlrtb, 0));
			
			byte[] bArfZysltb = new byte[4] ;
			for ( int j = 0 ; j < bArfZysltb.length ; j++) {
				bArfZysltb[j] = _bodyData[i++] ;
			}
			finEntity.setfZysltb(ByteUtils.bytes2Float(bArfZysltb, 0));
			
			byte[] bArfXsmll = new byte[4] ;
			for ( int j = 0 ; j < bArfXsmll.length ; j++) {
				bArfXsmll[j] = _bodyData[i++] ;
			}
			finEntity.setfXsmll(ByteUtils.bytes2Float(bArfXsmll, 0));
			
			byte[] bArfTzmgjz = new byte[4] ;
			for ( int j = 0 ; j < bArfTzmgjz.length ; j++) {
				bArfTzmgjz[j] = _bodyData[i++] ;
			}
			finEntity.setfTzmgjz(ByteUtils.bytes2Float(bArfTzmgjz, 0));
			
			byte[] bArfZzc = new byte[4] ;
			for ( int j = 0 ; j < bArfZzc.length ; j++) {
				bArfZzc[j] = _bodyData[i++] ;
			}
			finEntity.setfZzc(ByteUtils.bytes2Float(bArfZzc, 0));
			
			byte[] bArfLdzc = new byte[4] ;
			for ( int j = 0 ; j < bArfLdzc.length ; j++) {
				bArfLdzc[j] = _bodyData[i++] ;
			}
			finEntity.setfLdzc(ByteUtils.bytes2Float(bArfLdzc, 0));
			
			byte[] bArfGdzc = new byte[4] ;
			for ( int j = 0 ; j < bArfGdzc.length ; j++) {
				bArfGdzc[j] = _bodyData[i++] ;
			}
			finEntity.setfGdzc(ByteUtils.bytes2Float(bArfGdzc, 0));
			
			byte[] bArfWxzc = new byte[4] ;
			for ( int j = 0 ; j < bArfWxzc.length ; j++) {
				bArfWxzc[j] = _bodyData[i++] ;
			}
			finEntity.setfWxzc(ByteUtils.bytes2Float(bArfWxzc, 0));
			
			byte[] bArfLdfz = new byte[4] ;
			for ( int j = 0 ; j < bArfLdfz.length ; j++) {
				bArfLdfz[j] = _bodyData[i++] ;
			}
			finEntity.setfLdfz(ByteUtils.bytes2Float(bArfLdfz, 0));
			
			byte[] bArfCqfz = new byte[4] ;
			for ( int j = 0 ; j < bArfCqfz.length ; j++) {
				bArfCqfz[j] = _bodyData[i++] ;
			}
			finEntity.setfCqfz(ByteUtils.bytes2Float(bArfCqfz, 0));
			
			byte[] bArfZfz = new byte[4] ;
			for ( int j = 0 ; j < bArfZfz.length ; j++) {
				bArfZfz[j] = _bodyData[i++] ;
			}
			finEntity.setfZfz(ByteUtils.bytes2Float(bArfZfz, 0));
			
			byte[] bArfGdqy = new byte[4] ;
			for ( int j = 0 ; j < bArfGdqy.length ; j++) {
				bArfGdqy[j] = _bodyData[i++] ;
			}
			finEntity.setfGdqy(ByteUtils.bytes2Float(bArfGdqy, 0));
			
			byte[] bArfZbgjj = new byte[4] ;
			for ( int j = 0 ; j < bArfZbgjj.length ; j++) {
				bArfZbgjj[j] = _bodyData[i++] ;
			}
			finEntity.setfZbgjj(ByteUtils.bytes2Float(bArfZbgjj, 0));
			
			
			// The index jumps without reading, so the next read starts 56 bytes further on, at
			// record offset 156.
			i = i + 56 ;// skip unused fields
			
			byte[] bArfAg = new byte[4] ;
			for ( int j = 0 ; j < bArfAg.length ; j++) {
				bArfAg[j] = _bodyData[i++] ;
			}
			finEntity.setfAg(ByteUtils.bytes2Float(bArfAg, 0));

			// These bytes are never read, so a final record that ends right after fAg still parses
			// and the loop then stops; a record cut off before fAg throws
			// ArrayIndexOutOfBoundsException.
			i = i + 52 ;// skip the remaining fields of the record
			
			finEntities.add(finEntity) ;
		}
		
	}

	/**
	 * Returns true when byte1 is 0x81–0xFE and byte2 is 0x40–0x7E or 0x80–0xFE. Masking with 0xff
	 * first turns the signed bytes into 0–255; without it any byte at or above 0x80 would compare
	 * as negative and fail. Example: 0xB0 and 0xA1 become 176 and 161, so the result is true. 0x41
	 * with 0x42 fails because 0x41 is below 0x81, and 0x81 with 0x7F fails because 0x7F lies in
	 * neither trail range.
	 */
	public static boolean isGBK(byte byte1,byte byte2) { 
		int c1 = byte1 & 0xff ; 
		int c2 = byte2 & 0xff ; 
		if (c1 >= 0x81 && c1 <= 0xfe && (c2 >= 0x40 && c2 <= 0x7e || c2 >= 0x80 && c2 <= 0xfe)) { 
			return true ; 
		} else { 
			return false ; 
		}
	}

	public Response getResponse() {
		return response;
	}
	public List<FinEntity> getFinEntities() {
		return finEntities;
	}

}
