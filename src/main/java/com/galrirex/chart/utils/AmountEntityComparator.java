/*
 * Orders AmountDayEntity values by comparing their calendar values with compareTo, so a sort puts
 * the earliest first.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.entity.AmountDayEntity;

import java.util.Comparator;

public class AmountEntityComparator implements Comparator<AmountDayEntity> {
    @Override
    public int compare(AmountDayEntity lhs, AmountDayEntity rhs) {
        return lhs.getCalendar().compareTo(rhs.getCalendar());
    }
}
