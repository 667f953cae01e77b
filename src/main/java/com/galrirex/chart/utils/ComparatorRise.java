/*
 * Compares two row maps by the number stored under "right2", ascending when type is 1 and
 * descending for any other type, then breaks ties by the "right0" text.
 */
package com.galrirex.chart.utils;

import java.util.Comparator;
import java.util.Map;

public class ComparatorRise implements Comparator<Map<String, Object>> {
    private int type;

    public ComparatorRise(int type) {
        this.type = type;
    }

    @Override
    public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {

        // Both maps must hold this key with a parseable number, or compare throws.
        double numebr1 = Double.parseDouble(lhs.get("right2").toString());
        double numebr2 = Double.parseDouble(rhs.get("right2").toString());
        int flag = 0;
        if (type == 1) {//升序排序
            if (numebr1 > numebr2) {
                flag = 1;
            } else if (numebr1 < numebr2) {
                flag = -1;
            }
        } else {//降序排列
            if (numebr1 > numebr2) {
                flag = -1;
            } else if (numebr1 < numebr2) {
                flag = 1;
            }
        }

        // The tie-break ignores type, so equal "right2" values with "A" and "B" always put "A"
        // first.
        if (flag == 0) {//第二级比较
            String rightData1 = lhs.get("right0").toString();
            String rightData2 = rhs.get("right0").toString();
            flag = rightData1.compareTo(rightData2);
        }
        return flag;
    }

}
