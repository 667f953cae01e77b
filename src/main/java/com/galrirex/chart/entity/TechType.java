/*
 * One selectable indicator: its name plus two flags, default (shown first) and selected, which has
 * a setter only.
 */
package com.galrirex.chart.entity;

/**
 * One technical indicator choice in the K-line indicator list, e.g. "VOL" or "MACD".
 */
public class TechType {

	private String type;

	/** the indicator shown first when a K-line opens */
	private boolean isDefault;

	/**
	 * Set by the list's selection but not read anywhere in this class.
	 */
	private boolean isSelected;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
