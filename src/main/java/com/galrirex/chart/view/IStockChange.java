/*
 * A listener whose single method receives a CodeName value when a change is reported.
 */
package com.galrirex.chart.view;

import com.galrirex.chart.entity.CodeName;

public interface IStockChange
{
	void onChange(CodeName codeName);
}
