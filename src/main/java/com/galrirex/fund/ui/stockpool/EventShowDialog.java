/*
 * Event carrying an int dialog type, such as either constant; the no-arg constructor leaves it
 * zero.
 */
package com.galrirex.fund.ui.stockpool;

public class EventShowDialog {

	public static final int TYPE_DIALOG_SHARE = 1;
	public static final int TYPE_DIALOG_NO_RIGHT = 2;
	
	private int mType;
	public EventShowDialog() {
		
	}
	
	public EventShowDialog(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}
	
}
