/*
 * Reassembles a payload from a queue of transport frames, the reverse of AbstractSSwap.to. from
 * reads a 14-byte summary from the first frame, then appends block data from the following frames
 * in arrival order until the summary's block count is reached. The summary's magic decides whether
 * the joined bytes are zlib-decompressed before return.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.Receiver;
import com.galrirex.chart.utils.ByteUtils;
import com.galrirex.chart.utils.ZlibUtils;

import java.util.Queue;

public abstract class AbstractRSwap implements Receiver {

	private int magic;

	/**
	 * to() from
	 */
	@Override
	public byte[] from(Queue<byte[]> swapQueue) {

		// Summary layout: magic (4), version (1), block count (4), data length (4), first block ID
		// (1). The queue must start with this frame.
		byte[] _sumHeadInfo = new byte[14];
		System.arraycopy(swapQueue.poll(), 0, _sumHeadInfo, 0,
				_sumHeadInfo.length);

		int pos = 0;
		byte[] _temp = new byte[4];
		System.arraycopy(_sumHeadInfo, pos, _temp, 0, _temp.length);
		magic = ByteUtils.bytes2Integer(_temp); // magic

		pos += _temp.length;
		int version = _sumHeadInfo[pos]; // version

		pos += 1;
		_temp = new byte[4];
		System.arraycopy(_sumHeadInfo, pos, _temp, 0, _temp.length);
		int blockCount = ByteUtils.bytes2Integer(_temp);

		pos += _temp.length;
		_temp = new byte[4];
		System.arraycopy(_sumHeadInfo, pos, _temp, 0, _temp.length);
		int dataLen = ByteUtils.bytes2Integer(_temp);

		pos += _temp.length;
		int firstBlockID = _sumHeadInfo[pos]; // first block ID

		byte[] _allDataObj = new byte[0];
		int hasReadedBlockCount = 0;
		// The whole queue is drained; frames after the last counted block are dropped. Each block
		// is a 4-byte ID, a 2-byte length and its data, and one frame may hold several.
		while (swapQueue.peek() != null) {
			byte[] _dataSwap = swapQueue.poll();
			int tempPpos = 0;
			while (hasReadedBlockCount < blockCount
					&& tempPpos < _dataSwap.length) {
				byte[] _tempHead = new byte[4];
				System.arraycopy(_dataSwap, tempPpos, _tempHead, 0, 4);
				int blockID = ByteUtils.bytes2Integer(_tempHead); // _dataSwap
																	// block ID

				_tempHead = new byte[2];
				tempPpos += 4;
				System.arraycopy(_dataSwap, tempPpos, _tempHead, 0, 2);
				int datalen = ByteUtils.bytes2Integer(_tempHead); // _dataSwap
																	// block
																	// length

				byte[] _dataSrc = new byte[datalen];
				tempPpos += 2;
				System.arraycopy(_dataSwap, tempPpos, _dataSrc, 0, datalen);

				tempPpos += datalen;

				byte[] _tempAllDataObj = new byte[_allDataObj.length
						+ _dataSrc.length];
				System.arraycopy(_allDataObj, 0, _tempAllDataObj, 0,
						_allDataObj.length);
				System.arraycopy(_dataSrc, 0, _tempAllDataObj,
						_allDataObj.length, _dataSrc.length);
				_allDataObj = _tempAllDataObj;

				hasReadedBlockCount++;
			}
		}
		// AbstractSSwap writes 0x0F0F0F0F, so its frames come back without unzip.
		if (magic == 0x0F0F0F0E) {
			_allDataObj = unzip(_allDataObj);
		}
		return _allDataObj;
	}

	/**
	 * unzip data
	 * @param data
	 * @return
	 */
	private byte[] unzip(byte[] data) {
		byte[] cache = ZlibUtils.unCompress(data);
		return cache;
	}

	/**
	 * unpack data
	 * @param dataSwap
	 * @return
	 */
	private byte[] unparckData(byte[] dataSwap) {
		byte[] _block = new byte[dataSwap.length - 6];
		System.arraycopy(dataSwap, 6, _block, 0, dataSwap.length);
		return _block;
	}
}
