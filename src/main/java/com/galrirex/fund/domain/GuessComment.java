/*
 * Holds one comment on a stock guess: author, head image URL, publish time, stock number and name,
 * and content. All are strings that stay null until set.
 */
package com.galrirex.fund.domain;

/**
 * 竞猜评论
 */
public class GuessComment {

	/**
	 * Set through setAuhor; any caller must use this exact name.
	 */
	private String auhor;
	private String headimgurl;
	private String publictime;
	private String stockno;
	private String stockname;
	private String content;

	public void setAuhor(String auhor) {
		this.auhor = auhor;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setPublictime(String publictime) {
		this.publictime = publictime;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
