/*
 * Bundles what a chart needs to label its Y axis: title strings and colours for the left and right
 * sides, colours for the latitude lines, a value range and a list of longitude integers. It only
 * stores and returns these. Nothing ties the list lengths together or checks that minValue is
 * below maxValue.
 */
package com.galrirex.chart.entity;

import java.util.List;

public class AxisYTitle {
	/**
	 * The capitalised field names let the two title setters assign without this., because their
	 * lowercase parameters are different identifiers.
	 */
	private List<String> LeftTitleList;
	private List<String> RightTitleList;
	private List<Integer> leftColorList;
	private List<Integer> rightColorList;
	private List<Integer> latitudeColorList;
	
	/**
	 * These are range endpoints only; they are stored as given and never compared with each other.
	 */
	private float maxValue;
	private float minValue;
	
	private List<Integer> longitude;
	
	public List<String> getLeftTitleList() {
		return LeftTitleList;
	}
	/**
	 * Stores the caller's list itself, so later edits to that list show through the getter.
	 */
	public void setLeftTitleList(List<String> leftTitleList) {
		LeftTitleList = leftTitleList;
	}
	public List<String> getRightTitleList() {
		return RightTitleList;
	}
	public void setRightTitleList(List<String> rightTitleList) {
		RightTitleList = rightTitleList;
	}
	public List<Integer> getLeftColorList() {
		return leftColorList;
	}
	public void setLeftColorList(List<Integer> leftColorList) {
		this.leftColorList = leftColorList;
	}
	public List<Integer> getRightColorList() {
		return rightColorList;
	}
	public void setRightColorList(List<Integer> rightColorList) {
		this.rightColorList = rightColorList;
	}
	public List<Integer> getLatitudeColorList() {
		return latitudeColorList;
	}
	public void setLatitudeColorList(List<Integer> latitudeColorList) {
		this.latitudeColorList = latitudeColorList;
	}
	public float getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	public float getMinValue() {
		return minValue;
	}
	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}
	public List<Integer> getLongitude() {
		return longitude;
	}
	public void setLongitude(List<Integer> longitude) {
		this.longitude = longitude;
	}
	
}
