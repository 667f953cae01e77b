package com.galrirex.fund.interfaces;

/**
 * Title:修改顶栏颜色
 */

public class ModifyImpressionColor {
	
}
