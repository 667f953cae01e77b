/*
 * Keeps one shared map from Block id to Block, filled from the Block lists of a BlockType list.
 * Lookups of unknown ids get a new placeholder Block.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.entity.Block;
import com.galrirex.chart.entity.BlockType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Block的工厂，供应整个系统的Block类型
 * 
 * 
 */
public class BlockFactory {
	private static BlockFactory mInstance;
	/**
	 * id：Block的ID
	 */
	private Map<Integer, Block> mMap;

	private BlockFactory() {
		if (null == mMap) {
			mMap = new ConcurrentHashMap<Integer, Block>();
		}
	}

	public static BlockFactory getInstance() {
		if (null == mInstance) {
			mInstance = new BlockFactory();
		}
		return mInstance;
	}

	public synchronized void initData(List<BlockType> list) {
		if (null == mMap) {
			mMap = new ConcurrentHashMap<Integer, Block>();
		}
		// The map is filled only while empty, so later calls are ignored once data is loaded; a
		// duplicate id keeps the last Block put.
		if (mMap.size() == 0) {
			for (BlockType type : list) {
				for (Block e : type.getBlocks()) {
					mMap.put(Integer.valueOf(e.getId()), e);
				}
			}
		}
	}

	public Block getBlockEntity(int blockID) {
		Block result = mMap.get(Integer.valueOf(blockID));
		// The placeholder is not stored, so each miss returns a new object; id 42 gives a Block
		// named "42".
		if (null == result) {
			result = new Block();
			result.setName(String.valueOf(blockID));
			result.setId(blockID);
		}
		return result;
	}

	public boolean isInitData() {
		return mMap.size() != 0;
	}

}
