/*
 * Holds a single group title string, null until setGrouptitle is called.
 */
package com.galrirex.fund.domain;

/**
 * 全部卖方二级列表分组时用到的分组名称
 */
public class GroupTitle {

	private String grouptitle;

	public String getGrouptitle() {
		return grouptitle;
	}

	public void setGrouptitle(String grouptitle) {
		this.grouptitle = grouptitle;
	}

}
