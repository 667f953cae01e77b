/*
 * Decodes a received parameter frame into four head bytes and a raw body that subclasses
 * interpret. parser wraps parserHeadAndBody so that any failure, an index past the array end
 * included, reaches the caller as DataFormatException. parserHeadAndBody collects key/value
 * records into a map with upper-cased keys, copies the PTL_HEAD value into the head fields and
 * keeps the ANS value in _bodyData. Subclasses read _bodyData in parserBody, so parser must run
 * first.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.utils.ByteUtils;

import java.util.HashMap;

public abstract class AbstractRObject extends AbstractRSwap implements Cloneable {

	private static final String TAG = AbstractRObject.class.getSimpleName();

	/**
	 * Keys are upper-cased before lookup, so a sender's "ptl_head" matches this key.
	 */
	protected static final String KEY_HEAD = "PTL_HEAD";

	protected static final String KEY_BODY_ANS = "ANS";

	/**
	 * Head bytes come, in this order, from the first four bytes of the PTL_HEAD value and stay
	 * unchanged when a frame has no such key.
	 */
	protected byte _major;

	protected byte _minor;

	protected byte _direction;

	protected byte _version;
	
	/**
	 * Raw ANS value; null until a frame carrying ANS is parsed, and kept from an earlier parse if
	 * a later frame lacks it.
	 */
	protected byte[] _bodyData;

	/**
	 * skip pack data
	 * 
	 * @param dataSwap
	 */
	public void parser(final byte[] dataSwap) throws DataFormatException {
		if (isValid()) {
			try {
				// Every exception, the one from checkLength included, is printed and replaced by a
				// new DataFormatException, so callers see one failure type without the original
				// cause.
				parserHeadAndBody(dataSwap);
			} catch (Exception e) {
				System.out.println(">>>Occur error:" + e.toString());
				throw new DataFormatException("无效的数据格式");
			}
		} else {
			throw new DataFormatException("无效的数据格式");
		}
	}

	/**
	 * data swap to params (no compress)
	 * first info from data is magic, op and paramsLen
	 * @param dataSwap
	 */
	private void parserHeadAndBody(byte[] dataSwap) throws DataFormatException {
		// Layout is magic, op and total length as 4-byte integers, then records of key type, key
		// size, key bytes, value type, value size, value bytes. A record with key "ANS" and a
		// 10-byte value spans 4+4+3+4+4+10 = 29 bytes. Records are read while pos, an absolute
		// offset into dataSwap, is below the declared length.
		int pos = 0;
		HashMap<String, byte[]> params = new HashMap<String, byte[]>();
		byte[] _magic = new byte[4]; // magic
		_magic[0] = dataSwap[pos++];
		_magic[1] = dataSwap[pos++];
		_magic[2] = dataSwap[pos++];
		_magic[3] = dataSwap[pos++];
		int magic = ByteUtils.bytes2Integer(_magic); // 魔数

		byte[] _op = new byte[4];          // check the op
		_op[0] = dataSwap[pos++];
		_op[1] = dataSwap[pos++];
		_op[2] = dataSwap[pos++];
		_op[3] = dataSwap[pos++];
		int op = ByteUtils.bytes2Integer(_op); // 操作

		byte[] _paramsLen = new byte[4];   // params length
		_paramsLen[0] = dataSwap[pos++];
		_paramsLen[1] = dataSwap[pos++];
		_paramsLen[2] = dataSwap[pos++];
		_paramsLen[3] = dataSwap[pos++];
		int allParamsLen = ByteUtils.bytes2Integer(_paramsLen); // 总参数长度

		// start EACH PARAMS parasing
		int i = 0;
		while (pos < allParamsLen) {
			byte[] _pkeyDataType_0 = new byte[4];
			_pkeyDataType_0[0] = dataSwap[pos++];
			_pkeyDataType_0[1] = dataSwap[pos++];
			_pkeyDataType_0[2] = dataSwap[pos++];
			_pkeyDataType_0[3] = dataSwap[pos++];
			int pkeyDataType_0 = ByteUtils.bytes2Integer(_pkeyDataType_0); // 参数名字类型
																			// 0x0000 0004
																			// BYTES_D(4)

			byte[] _pkeyDataSize_0 = new byte[4];
			_pkeyDataSize_0[0] = dataSwap[pos++];
			_pkeyDataSize_0[1] = dataSwap[pos++];
			_pkeyDataSize_0[2] = dataSwap[pos++];
			_pkeyDataSize_0[3] = dataSwap[pos++];
			int pkeyDataSize_0 = ByteUtils.bytes2Integer(_pkeyDataSize_0); // 参数名字长度 关键字(数据)长度
																			// (描述字段长度)
			checkLength(pkeyDataSize_0, pos, dataSwap);

			byte[] _pkeyDataValue_0 = new byte[pkeyDataSize_0];
			for (int j = 0; j < pkeyDataSize_0; j++) {
				_pkeyDataValue_0[j] = dataSwap[pos++];
			}
			String pkeyDataValue_0 = new String(_pkeyDataValue_0);// 参数键

			byte[] _pvalueDataType_0 = new byte[4];
			_pvalueDataType_0[0] = dataSwap[pos++];
			_pvalueDataType_0[1] = dataSwap[pos++];
			_pvalueDataType_0[2] = dataSwap[pos++];
			_pvalueDataType_0[3] = dataSwap[pos++];
			int pvalueDataType_0 = ByteUtils.bytes2Integer(_pvalueDataType_0); // 参数值类型
																				// 0x8000 0004
																				// BYTES(4)

			byte[] _pvalueDataSize_0 = new byte[4];
			_pvalueDataSize_0[0] = dataSwap[pos++];
			_pvalueDataSize_0[1] = dataSwap[pos++];
			_pvalueDataSize_0[2] = dataSwap[pos++];
			_pvalueDataSize_0[3] = dataSwap[pos++];
			int pvalueDataSize_0 = ByteUtils.bytes2Integer(_pvalueDataSize_0); // 参数值(数据)长度
																				// (描述字段长度)
			checkLength(pvalueDataSize_0, pos, dataSwap);

			byte[] _pvalueDataValue_0 = new byte[pvalueDataSize_0];
			System.arraycopy(dataSwap, pos, _pvalueDataValue_0, 0,
					pvalueDataSize_0);
			pos += pvalueDataSize_0;

			// A repeated key replaces the earlier value, so the last occurrence wins.
			params.put(pkeyDataValue_0.toUpperCase(), _pvalueDataValue_0);
			i++;
		}

		// Errors while copying the head are ignored; a value shorter than four bytes sets the
		// fields before the missing index and leaves the rest as they were.
		if (params.get(KEY_HEAD) != null) {
			try {
				parserHeadValueData(params.get(KEY_HEAD));
			} catch (Exception e) {
				;
			}
		}

		if (params.get(KEY_BODY_ANS) != null) {
			try {
				_bodyData = params.get(KEY_BODY_ANS);
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * a field length must fit into the remaining data
	 */
	private static void checkLength(int len, int pos, byte[] data) throws DataFormatException {
		// Comparing with data.length - pos avoids the int overflow that pos + len could reach for
		// a large len.
		if (len < 0 || len > data.length - pos) {
			throw new DataFormatException("无效的数据格式");
		}
	}

	/**
	 * parserHeadInfo
	 * 
	 * @param _headValueData
	 */
	private void parserHeadValueData(byte[] _headValueData) {
		this._major = _headValueData[0];
		this._minor = _headValueData[1];
		this._direction = _headValueData[2];
		this._version = _headValueData[3];
	}

	/**
	 * validity check; currently always passes.
	 * 
	 * @return
	 */
	private boolean isValid() {
		return true;
	}

	public abstract void parserBody() throws DataFormatException;

	@Override
	public AbstractRObject clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the original's _bodyData
		// array.
		Object o = super.clone();
		return (AbstractRObject) o;
	}

	public byte get_major() {
		return _major;
	}

	public void set_major(byte _major) {
		this._major = _major;
	}

	public byte get_minor() {
		return _minor;
	}

	public void set_minor(byte _minor) {
		this._minor = _minor;
	}

	public byte get_direction() {
		return _direction;
	}

	public void set_direction(byte _direction) {
		this._direction = _direction;
	}

	public byte get_version() {
		return _version;
	}

	public void set_version(byte _version) {
		this._version = _version;
	}

	public byte[] get_bodyData() {
		return _bodyData;
	}

	public void set_bodyData(byte[] _bodyData) {
		this._bodyData = _bodyData;
	}

}
