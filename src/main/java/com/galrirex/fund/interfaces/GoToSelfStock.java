/*
 * Holds two mutable int positions, position and vpposition. Both are set together by the
 * constructor and can be read or changed through getters and setters.
 */
package com.galrirex.fund.interfaces;

/**
 * 前往自选页面
 */
public class GoToSelfStock {
	private int position;
	private int vpposition;
	
	
	public GoToSelfStock(int position, int vpposition) {
		super();
		this.position = position;
		this.vpposition = vpposition;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getVpposition() {
		return vpposition;
	}
	public void setVpposition(int vpposition) {
		this.vpposition = vpposition;
	}
}
