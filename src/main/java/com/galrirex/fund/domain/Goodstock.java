/*
 * Holds one recommended-stock post: publish time, author, content and stock name as strings. The
 * class offers only setters, and unset fields stay null.
 */
package com.galrirex.fund.domain;

/**
 * 好股推荐
 */
public class Goodstock {

	private String publictime;
	private String author;
	private String content;
	private String stockname;

	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

}
