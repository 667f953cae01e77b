/*
 * Orders row maps by the number parsed from the text under a chosen key, ascending with SORT_ASC
 * and descending with SORT_DESC.
 */
package com.galrirex.chart.utils;

import java.util.Comparator;
import java.util.Map;

public class ListMapComparator implements Comparator<Map<String, Object>> {
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = -1;
    private String key;
    private int sort;

    public ListMapComparator(String key, int sort) {
        this.key = key;
        this.sort = sort;
    }

    @Override
    public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
        float value = Float.parseFloat(StringUtil.getNumber(lhs.get(key).toString()))
                - Float.parseFloat(StringUtil.getNumber(rhs.get(key).toString()));
        // For example, values 3 and 5 give a difference of -2, so SORT_ASC returns -1 and puts 3
        // first.
        return value > 0 ? sort * SORT_ASC : (value == 0 ? 0 : sort * SORT_DESC);
    }
}
