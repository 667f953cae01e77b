/*
 * Splits an outgoing payload into the frames AbstractRSwap.from reassembles: a 14-byte summary
 * first, then one frame per block of at most 1000 bytes, each tagged by packData with its index
 * and length.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.Sender;
import com.galrirex.chart.utils.ByteUtils;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbstractSSwap implements Sender {

	private static final int BLOCK_SIZE = 1000;
	
	private Queue<byte[]> swapQueue;

	@Override
	public Queue<byte[]> to(byte[] dataSwap) {
		swapQueue = new LinkedList<byte[]>();
		fillData(swapQueue, dataSwap);
		return swapQueue;
	}

	/**
	 * data swap pack
	 * @param swapQueue
	 * @param dataSwap
	 */
	private void fillData(Queue<byte[]> swapQueue, byte[] dataSwap) {
		byte[] magic = ByteUtils.integer2bytes(0x0F0F0F0F);
		byte[] version = {1};
		int blockCount = 0; 
		// Ceiling division: 2500 bytes gives 3 blocks, 2000 gives exactly 2.
		if(dataSwap.length % BLOCK_SIZE == 0){
			blockCount = dataSwap.length / BLOCK_SIZE;
		}else{
			blockCount = dataSwap.length / BLOCK_SIZE + 1;
		}
		int dataLen = dataSwap.length;
		// Left at zero, so the summary always names block 0 first.
		byte[] firstBlockID = new byte[1];

		byte[] _sumHeadInfo = new byte[14];
		int pos = 0;
		System.arraycopy(magic, 0, _sumHeadInfo, pos, 4);
		
		pos += 4;
		System.arraycopy(version, 0, _sumHeadInfo, pos, 1);
		
		pos += 1;
		System.arraycopy(ByteUtils.integer2bytes(blockCount), 0,
				_sumHeadInfo, pos, 4);

		pos += 4;
		System.arraycopy(ByteUtils.integer2bytes(dataLen), 0, _sumHeadInfo,
				pos, 4);

		pos += 4;
		System.arraycopy(firstBlockID, 0, _sumHeadInfo, pos, 1);
		swapQueue.offer(_sumHeadInfo);
		int i = 0;
		// The loop ends through the return once blockCount blocks are queued; 2500 bytes go out as
		// 1000, 1000 and 500. Payloads under 1000 bytes skip it and go out as block 0.
		while (BLOCK_SIZE <= dataSwap.length) {
			// the last block may be shorter than BLOCK_SIZE
			byte[] tempDataSwap = new byte[Math.min(BLOCK_SIZE, dataSwap.length - i * BLOCK_SIZE)];
			System.arraycopy(dataSwap, i * BLOCK_SIZE, tempDataSwap, 0, tempDataSwap.length);
			
			swapQueue.offer(packData(i, tempDataSwap));
			i++;
			if(i  >= blockCount){
				return;
			}
		}
		swapQueue.offer(packData(i, dataSwap));
	}
	
	/**
	 * pack one block: id, length, data
	 * @param i block index
	 * @param dataSwap
	 */
	private byte[] packData(int i, byte[] dataSwap) {
		byte[] _block = new byte[dataSwap.length + 6];
		int pos = 0;
		System.arraycopy(ByteUtils.integer2bytes(i), 0, _block, pos, 4);
		
		// Blocks never exceed 1000 bytes, so the short holds the length; a 500-byte block becomes
		// 506 bytes.
		short len = (short) dataSwap.length;
		pos += 4;
		System.arraycopy(ByteUtils.short2Bytes(len), 0, _block, pos, 2);
		
		pos += 2;
		System.arraycopy(dataSwap, 0, _block, pos, dataSwap.length);
		return _block;
	}
}
