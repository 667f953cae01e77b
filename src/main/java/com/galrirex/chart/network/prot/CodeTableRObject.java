/*
 * Decodes a code-table reply body into a CodeTableResponse header and a list of CodeName entries,
 * which the getters return after parserBody has run. parserBody reads the inherited _bodyData with
 * one running index. It reads a 15-byte header (1 type byte, 2 market bytes, three 4-byte
 * integers), then fixed 26-byte records until the index reaches the end.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.CodeTableResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class CodeTableRObject extends BaseRObject {


	private CodeTableResponse codeTableResponse ;
	/**
	 * A new list is built on each parserBody call; it is null until the first call.
	 */
	private List<CodeName> codeNames ;
	
	@Override
	public void parserBody(byte[] bodyData) throws DataFormatException {
		codeTableResponse = new CodeTableResponse();
		int i = 0 ;

		// The index i advances past each byte it consumes, so every later offset depends on the
		// widths of all the fields before it.
		codeTableResponse.setCodeTableChildType(_bodyData[i++]);
		
		byte[] bMarket = new byte[2] ;
		bMarket[0] = _bodyData[i++];
		bMarket[1] = _bodyData[i++];
		codeTableResponse.setMarket(getString(bMarket));
		
		byte[] bArVersion = new byte[4] ;
		for ( int j = 0 ; j < bArVersion.length ; j++) {
			bArVersion[j] = _bodyData[i++] ;
		}
		
		byte[] bArDataSize = new byte[4] ;
		for ( int j = 0 ; j < bArDataSize.length ; j++) {
			bArDataSize[j] = _bodyData[i++] ;
		}
		
		byte[] bArResDataSize = new byte[4] ;
		for ( int j = 0 ; j < bArResDataSize.length ; j++) {
			bArResDataSize[j] = _bodyData[i++] ;
		}
		DataVersionInfo dataVersionInfo = new DataVersionInfo() ;
		dataVersionInfo.setDataVersion(ByteUtils.bytes2Integer(bArVersion));
		dataVersionInfo.setDataSize(ByteUtils.bytes2Integer(bArDataSize));
		dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(bArDataSize)) ;
		codeTableResponse.setDataVersionInfo(dataVersionInfo);
		codeTableResponse.setDataSize(ByteUtils.bytes2Integer(bArResDataSize));
		
		// Each record is 10 code bytes then 16 name bytes; the code is trimmed and the name is
		// kept as decoded. A 67-byte body is 15 header bytes plus two records, giving two entries;
		// a trailing partial record reads past the end and throws ArrayIndexOutOfBoundsException.
		codeNames = new ArrayList<CodeName>();
		while (i < _bodyData.length) {
			CodeName codeName = new CodeName() ;
			
			byte[] bArCode = new byte[10] ;
			for ( int j = 0 ; j < bArCode.length ; j++) {
				bArCode[j] = _bodyData[i++] ;
			}
			byte[] bArName = new byte[16] ;
			for ( int j = 0 ; j < bArName.length ; j++) {
				bArName[j] = _bodyData[i++] ;
			}
			
			codeName.setCode(getString(bArCode).trim());
			codeName.setName(getString(bArName));
			
			codeNames.add(codeName) ;
		}
		
	}


	public CodeTableResponse getCodeTableResponse() {
		return codeTableResponse;
	}
	public List<CodeName> getCodeNames() {
		return codeNames;
	}

}
