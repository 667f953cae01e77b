/*
 * Orders minute points by ascending timestamp, using explicit comparisons so large stamps cannot
 * overflow as a subtraction would.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.entity.MinuteEntity;

import java.util.Comparator;

public class MinuteEntityComparator implements Comparator<MinuteEntity> {

	@Override
	public int compare(MinuteEntity lhs, MinuteEntity rhs) {
		int lhsTime = lhs.getDatatimeStamp();
		int rhsTime = rhs.getDatatimeStamp();
		return lhsTime > rhsTime ? 1 : (lhsTime == rhsTime ? 0 : -1);
	}

}
