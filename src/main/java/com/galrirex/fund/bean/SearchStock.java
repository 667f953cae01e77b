/*
 * Adds an array of theme strings to HotStock's code, name and selection flag.
 */
package com.galrirex.fund.bean;

/**
 * 搜索结果:股票
 */
public class SearchStock extends HotStock {

	private String[] themes;
	public String[] getThemes() {
		return themes;
	}
	public void setThemes(String[] themes) {
		this.themes = themes;
	}
}
