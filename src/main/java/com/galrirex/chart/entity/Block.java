/*
 * Plain holder for one block, filled either from the block definition file (id and name) or from
 * the block detail reply (sid and member codes); which source filled it decides which fields are
 * set.
 */
package com.galrirex.chart.entity;

import java.util.List;

/**
 * 板块: from blockdef.xml (id, name) or from the block detail reply (sid, member codes).
 */
public class Block {

	/** numeric block ID, as in blockdef.xml and the ranking requests */
	private int id;

	private String name;

	/** 8-byte block ID of the block detail reply, a two-letter prefix plus the number */
	private String sid;

	/**
	 * Member stocks of the block; null until setStkCodes runs.
	 */
	private List<StkCode> stkCodes;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public List<StkCode> getStkCodes() {
		return stkCodes;
	}

	public void setStkCodes(List<StkCode> stkCodes) {
		this.stkCodes = stkCodes;
	}
}
