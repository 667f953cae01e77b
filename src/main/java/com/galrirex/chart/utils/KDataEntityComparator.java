/*
 * Orders KDataEntity bars by their calendar values, so a sort puts the earliest bar first.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.entity.KDataEntity;

import java.util.Comparator;

public class KDataEntityComparator implements Comparator<KDataEntity> {
    @Override
    public int compare(KDataEntity lhs, KDataEntity rhs) {
        return lhs.getCalendar().compareTo(rhs.getCalendar());
    }
}
