/*
 * Builds display text for signed numbers and two labels, either as HTML font tags or as a
 * SpannableString colored from a start index to the end.
 */
package com.galrirex.support.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 操作字符串显示颜色
 */
public class StringColorUtils {

    /**
     * Type 1 picks the first label in #f03940; every other value, including 0, picks the second in
     * #04b235.
     */
    public static String dealOperationStr(int type) {
        return type == 1 ? "<font color='" + "#f03940" + "'>" + " 买入  " + "</font>" : "<font color='" + "#04b235" + "'>" + " 卖出  " + "</font>";
    }
    /**
     * Positive values get a plus sign and #f03940, negatives #04b235, and zero or NaN #828485;
     * e.g. 1.234 gives +1.23%. String.format uses the default locale, so the separator may be a
     * comma.
     */
    public static String dealUpradioColor(double upradio){
        return upradio >0.00 ? ("<font color='" + "#f03940" +"'>+"+String.format("%.2f", upradio) + "%</font>") ://
                upradio < 0.00 ? ("<font color='" + "#04b235" + "'>" + String.format("%.2f", upradio) + "%</font>") : ("<font color='" + "#828485" + "'>" + String.format("%.2f", upradio) + "%</font>");

    }

    /**
     * Prints the value times 100, so 0.0123 shows as +1.23%.
     */
    public static String dealUpradioColor100(double upradio){
        return upradio >0.00 ? ("<font color='" + "#f03940" +"'>+"+String.format("%.2f", upradio*100) + "%</font>") :
                upradio < 0.00 ? ("<font color='" + "#04b235" + "'>" + String.format("%.2f", upradio*100) + "%</font>") : ("<font color='" + "#828485" + "'>" + String.format("%.2f", upradio*100) + "%</font>");
    }


    public static String dealUpradioStr(double upradio,boolean multiplyHundred) {

        if(multiplyHundred){
            upradio=upradio*100.00;
        }
        return upradio >0.00 ? ("+" + String.format("%.2f", upradio) + "%") :
                upradio < 0.00 ? (String.format("%.2f", upradio) + "%") : (String.format("%.2f", upradio) + "%");
    }

    public static SpannableString dealColorStr(String str, int startIndex, int color){
        SpannableString sp;
        sp = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);//设置颜色
        // startIndex must lie within 0 to str.length(), or setSpan throws.
        sp.setSpan(colorSpan, startIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


}
