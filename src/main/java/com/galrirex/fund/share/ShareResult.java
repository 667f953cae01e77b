/*
 * An immutable event: both values are set in the constructor and only read afterwards. A receiver
 * can compare actname with its own class name to ignore shares started by other screens.
 */
package com.galrirex.fund.share;

/**
 * Result of a share, posted on EventBus to the screen that started it: actname is that screen's
 * class name, result the share SDK's code (0 done, -2 cancelled, -4 denied).
 */
public class ShareResult {

	private String actname;
	private int result;

	public ShareResult(String actname, int result) {
		this.actname = actname;
		this.result = result;
	}

	public String getActname() {
		return actname;
	}

	public int getResult() {
		return result;
	}

}
