/*
 * Holds a theme's numeric id, its name and an integer monitoring flag; the setters store values as
 * given with no checks.
 */
package com.galrirex.fund.bean;

/**
 * 热门题材
 */
public class HotTheme {

	private int id;
	private String name;
	private int hasmoniter;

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
	public int getHasmoniter() {
		return hasmoniter;
	}
	public void setHasmoniter(int hasmoniter) {
		this.hasmoniter = hasmoniter;
	}
}
