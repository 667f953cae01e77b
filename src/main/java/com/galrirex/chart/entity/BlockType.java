/*
 * Holds one block category with its id, name and block list; only the block list can be read back,
 * since the id and name have setters alone.
 */
package com.galrirex.chart.entity;

import java.util.List;

/**
 * 板块分类 (e.g. industry, concept) with its blocks, as read from blockdef.xml.
 */
public class BlockType {

	private int id;

	private String name;

	private List<Block> blocks;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Block> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<Block> blocks) {
		this.blocks = blocks;
	}
}
