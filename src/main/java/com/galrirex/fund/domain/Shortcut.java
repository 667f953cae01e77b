/*
 * Holds one home shortcut: a row id, a shortcut id, a name, a picture name, an order number and a
 * show flag.
 */
package com.galrirex.fund.domain;

/**
 * 首页快捷入口(存于本地数据库, 表 Shortcut)
 */
public class Shortcut {

	private int id;
	/**
	 * id and shortcutid are two separate ints; nothing here keeps them equal.
	 */
	private int shortcutid;
	private String name;
	private String picname;
	/**
	 * Stored as given; ordering by it is left to whoever reads the shortcuts.
	 */
	private int orderid;
	/**
	 * Reads 0 when never set, and the setter accepts any int, not just 0 or 1.
	 */
	private int show; // 1: 显示

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShortcutid() {
		return shortcutid;
	}

	public void setShortcutid(int shortcutid) {
		this.shortcutid = shortcutid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

}
