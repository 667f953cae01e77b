/*
 * Wraps a single group title string behind a getter and setter.
 */
package com.galrirex.fund.bean;

public class GroupTitle {
    private String grouptitle;

    public String getGrouptitle() {
		return grouptitle;
	}

	public void setGrouptitle(String grouptitle) {
		this.grouptitle = grouptitle;
	}

}
