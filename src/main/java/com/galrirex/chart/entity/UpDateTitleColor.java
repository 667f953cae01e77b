/*
 * Carries one float as an EventBus payload; the subscriber reads it through getValue.
 */
package com.galrirex.chart.entity;

/**
 * EventBus event: the price change of the shown stock, whose sign picks the title colour.
 */
public class UpDateTitleColor {

	private float value;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
