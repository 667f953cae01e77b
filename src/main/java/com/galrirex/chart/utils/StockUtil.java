/*
 * Collects stock-screen helpers: a trading-hours test, an up, flat or down colour pick, a compact
 * amount formatter backed by the shared DecimalFormat fields at the end of the class, fixed lists
 * of index codes, and an eight-hour clock shift.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.entity.StkCode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockUtil {
    /**
     * 判断是否为股票的交易时间
     */
    public boolean isOnTrade(Date date) {
        // Uses the Date's local-time fields; since && binds tighter than ||, the result is true
        // for 9:30–9:59, all of hours 10, 13 and 14, 11:00–11:30, and exactly 15:00.
        int hours = date.getHours();
        int min = date.getMinutes();
        return (hours == 10 || hours == 13 || hours == 14 || hours == 9
                && min >= 30 || hours == 11 && min <= 30 || hours == 15
                && min == 0);
    }

    public static int colorPicker(float refValue, float curValue) {
        // Red above the reference, gray when equal, green below.
        return curValue > refValue ? ColorConst.RED : (curValue == refValue ? ColorConst.GRAY : ColorConst.GREEN);
    }

    public static String getAmountFormat(double price) {
        // Bands are chosen on the absolute value, so negatives format like positives: 123456 gives
        // "12.35万", 250000000 gives "2.50亿", and anything under 10000 keeps two plain decimals.
        double price_tmp = Math.abs(price);
        return price_tmp < 10000.0 ? AMOUNT_NORMAL_FORMATER.format(price) : (price_tmp < 1000000.0 ? AMOUNT_TEN_THOUSAND_FORMATER
                .format(price / 10000.0) : (price_tmp < 100000000.0 ? AMOUNT_MILLION_FORMATER
                .format(price / 10000.0) : AMOUNT_YI_FORMATER
                .format(price / 100000000.0)));
    }

    public static Map<String, StkCode> getSituationMap() {
        // Eight codes keyed by their own code string; only the code is set on each StkCode.
        Map<String, StkCode> map = new HashMap<String, StkCode>();
        StkCode stkCode = new StkCode();
        stkCode.setCode("SH000001");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SZ399001");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SH000300");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SZ399005");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SZ399006");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SH000016");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SH000010");
        map.put(stkCode.getCode(), stkCode);

        stkCode = new StkCode();
        stkCode.setCode("SZ399106");
        map.put(stkCode.getCode(), stkCode);
        return map;
    }

    public static List<StkCode> getIndexData() {
        // Four codes in a fixed insertion order, each also present in the situation map.
        List<StkCode> stkcodes = new ArrayList<StkCode>();
        StkCode shenzheng = new StkCode();
        shenzheng.setCode("SZ399001");
        stkcodes.add(shenzheng);

        StkCode chuangye = new StkCode();
        chuangye.setCode("SZ399006");
        stkcodes.add(chuangye);

        StkCode lushen = new StkCode();
        lushen.setCode("SH000300");
        stkcodes.add(lushen);

        StkCode zhongxiao = new StkCode();
        zhongxiao.setCode("SZ399005");
        stkcodes.add(zhongxiao);

        return stkcodes;
    }

    public static Date GM8ToGMT(Date date) {
        // Shifts the given Date back eight hours in place and returns the same instance, so the
        // caller's object changes too.
        date.setTime(date.getTime() - 1000 * 60 * 60 * 8);
        return date;
    }

    private static final DecimalFormat AMOUNT_NORMAL_FORMATER = new DecimalFormat("0.00");
    private static final DecimalFormat AMOUNT_TEN_THOUSAND_FORMATER = new DecimalFormat("0.00万");
    private static final DecimalFormat AMOUNT_MILLION_FORMATER = new DecimalFormat("0.00万");
    private static final DecimalFormat AMOUNT_YI_FORMATER = new DecimalFormat("0.00亿");
}
