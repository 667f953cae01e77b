/*
 * Builds an outgoing request frame around body bytes supplied by a subclass. build checks the four
 * head bytes, then assembles a 12-byte header, a head record named ptl_head carrying major, minor,
 * direction and version, a body record named ASK carrying the caller's bytes, and a fixed 4-byte
 * trailer. Any error along the way is logged and surfaces as DataFormatException.
 */
package com.galrirex.chart.network.prot;

import android.util.Log;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.utils.ByteUtils;

public abstract class AbstractSObject extends AbstractSSwap {

	private static final String TAG = AbstractSObject.class.getSimpleName();

	private static final String HEAD_NAME = "ptl_head";
	private static final String BODY0_NAME = "ASK";

	/**
	 * Defaults to 0, which fails isValid, so subclasses must set _major and _minor before
	 * building.
	 */
	protected byte _major;

	protected byte _minor;

	protected byte _direction = 0x01;

	protected byte _version = 0x01;
	
	/**
	 * build data
	 * @return
	 * @throws DataFormatException 
	 */
	protected byte[] build(final byte[] bodyValue) throws DataFormatException {
		if (isValid()) {
			byte[] data = null;
			try{
				byte[] _head = buildHead();
				byte[] _body = buildBody(bodyValue);
				// The length covers only the head and body records. For a 10-byte body, head is 28
				// and body 8+3+8+10 = 29, giving 57 and a whole frame of 12+57+4 = 73 bytes.
				int paramsLen = _head.length + _body.length;
				byte[] _paraminfo = buildParamInfo(paramsLen);
				data = buildData(_paraminfo, _head, _body);
			}catch(Exception e){
				Log.e(TAG, e.toString());
				throw new DataFormatException("无效的数据格式");
			}
			return data;
		}else {
			throw new DataFormatException("无效的数据格式");
		}
	}
	
	/**
	 * build the final data
	 * @param _paraminfo
	 * @param _head
	 * @param _body
	 * @return
	 * @throws Exception
	 */
	private byte[] buildData(byte[] _paraminfo, byte[] _head, byte[] _body) throws Exception{
		// The extra 4 bytes hold the trailer written after the body.
		int dataLen = _paraminfo.length + _head.length + _body.length + 4;
		byte[] data = new byte[dataLen]; //real data
		
		int pos = 0;
		System.arraycopy(_paraminfo, 0, data, pos, _paraminfo.length);
		
		pos += _paraminfo.length;
		System.arraycopy(_head, 0, data, pos, _head.length);
		
		pos += _head.length;
		System.arraycopy(_body, 0, data, pos, _body.length);
		
		pos += _body.length;
		System.arraycopy(ByteUtils.integer2bytes(0x0a0b0c0d), 0, data, pos, 4);
		return data;
	}
	
	/**
	 * build data param info p0 d_count
	 * @return
	 */
	private byte[] buildParamInfo(int paramsLen) {
		byte[] buf = new byte[12];
		
		// Magic and op are always zero in frames built here.
		System.arraycopy(ByteUtils.integer2bytes(0), 0, buf, 0, 4); // magic
		System.arraycopy(ByteUtils.integer2bytes(0), 0, buf, 4, 4); // op
		System.arraycopy(ByteUtils.integer2bytes(paramsLen), 0, buf, 8, 4); // length

		return buf;
	}
	
	/**
	 * build data body
	 * @return
	 * @throws Exception 
	 */
	private byte[] buildBody(final byte[] bodyValue) throws Exception{
		byte[] _bodyName = builBodyName(BODY0_NAME);
		byte[] _bodyValue = builBodyValue(bodyValue);
		
		byte[] _body = new byte[_bodyName.length + _bodyValue.length];
		int pos = 0;
		
		System.arraycopy(_bodyName, 0, _body, pos, _bodyName.length);
		pos += _bodyName.length;
		System.arraycopy(_bodyValue, 0, _body, pos, _bodyValue.length);
		return _body;
	}
	
	/**
	 * build body value
	 * @param bodyValue
	 * @return
	 * @throws Exception
	 */
	private byte[] builBodyValue(final byte[] bodyValue) throws Exception{
		byte[] value = new byte[8 + bodyValue.length];
		
		// Same record layout AbstractRObject parses: 4-byte type, 4-byte length, then the bytes.
		System.arraycopy(ByteUtils.integer2bytes(0x80000005), 0, value, 0, 4); // type
		System.arraycopy(ByteUtils.integer2bytes(bodyValue.length), 0, value, 4, 4); // length
		System.arraycopy(bodyValue, 0, value, 8, bodyValue.length); // value
		return value;
	}
	
	/**
	 * build body name
	 * @return
	 * @throws Exception 
	 */
	private byte[] builBodyName(String bodyName) throws Exception{
		byte[] nameBuf = bodyName.getBytes();
		byte[] buf = new byte[8 + nameBuf.length];
		
		System.arraycopy(ByteUtils.integer2bytes(0x00000004), 0, buf, 0, 4); // type
		System.arraycopy(ByteUtils.integer2bytes(nameBuf.length), 0, buf, 4, 4); // length
		System.arraycopy(nameBuf, 0, buf, 8, nameBuf.length); // value
		
		return buf;
	}

	/**
	 * build data head
	 * @return
	 * @throws Exception 
	 */
	private byte[] buildHead() throws Exception {
		byte[] _head = new byte[28];
		byte[] _headName = builHeaddName(HEAD_NAME);
		byte[] _headValue = builHeaddValue();
		// The fixed 16 and 12 assume an 8-byte head name; a name of another byte length would be
		// truncated or make arraycopy throw.
		System.arraycopy(_headName, 0, _head, 0, 16);
		System.arraycopy(_headValue, 0, _head, 16, 12);
		return _head;
	}

	/**
	 * build head value
	 * @return
	 * @throws Exception
	 */
	private byte[] builHeaddValue() throws Exception{
		byte[] buf = new byte[12];
		
		// This order is the one AbstractRObject.parserHeadValueData reads back.
		byte[] temp = {_major, _minor, _direction, _version};
		System.arraycopy(ByteUtils.integer2bytes(0x80000005), 0, buf, 0, 4); // type
		System.arraycopy(ByteUtils.integer2bytes(0x00000004), 0, buf, 4, 4); // length
		System.arraycopy(temp, 0, buf, 8, 4); // value
		
		return buf;
	}
	
	/**
	 * build head name
	 * @return
	 * @throws Exception 
	 */
	private byte[] builHeaddName(String name) throws Exception{
		byte[] nameBuf = name.getBytes();
		byte[] buf = new byte[8 + nameBuf.length];
		
		System.arraycopy(ByteUtils.integer2bytes(0x00000004), 0, buf, 0, 4); // type
		System.arraycopy(ByteUtils.integer2bytes(nameBuf.length), 0, buf, 4, 4); // length
		System.arraycopy(nameBuf, 0, buf, 8, nameBuf.length); // value
		return buf;
	}

	/**
	 * head fields must all be positive.
	 * @return
	 */
	private boolean isValid() {
		// Bytes are signed, so 0 and anything from 0x80 to 0xFF fail; each head byte must be 1 to
		// 127.
		boolean isValid = true;
		if (_direction <= 0) {
			isValid = false;
		}
		
		if (_major <= 0) {
			isValid = false;
		}
		
		if (_minor <= 0) {
			isValid = false;
		}
		
		if (_version <= 0) {
			isValid = false;
		}
		
		return isValid;
	}
	
	/**
	 * Subclass entry point; build(byte[]) assembles the frame around a body.
	 */
	public abstract byte[] build() throws DataFormatException;

	public byte get_major() {
		return _major;
	}

	public byte get_minor() {
		return _minor;
	}
}
