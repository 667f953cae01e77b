/*
 * Holds the chart palette as packed ARGB ints, parsed once when the class loads and read as
 * constants by drawing code.
 */
package com.galrirex.chart.utils;

import android.graphics.Color;

public class ColorConst {
    public static final int MA_C1 = Color.parseColor("#5AA0BD");
    public static final int MA_C2 = Color.parseColor("#F08352");
    public static final int ORANGE = Color.parseColor("#F37463");
    public static final int ORANGE2 = Color.parseColor("#FAA37A");
    /**
     * Zero alpha, so anything drawn with it stays invisible.
     */
    public static final int TRANSPARENT = 0x00000000;
    public static final int BLUE = Color.parseColor("#5AA0BD");
    public static final int BLUE2 = Color.parseColor("#4DB8E4");
    public static final int DKBLUE = Color.parseColor("#C5D2DC");
    public static final int CYAN = Color.parseColor("#7ACCC8");
    public static final int YELLOW = Color.parseColor("#FFDE7F");
    public static final int BLACK = Color.parseColor("#393D3F");
    public static final int RED = Color.parseColor("#DA2B3A");
    public static final int RED2 = Color.parseColor("#F76666");
    public static final int GREEN = Color.parseColor("#2D9A86");
    public static final int GREEN2 = Color.parseColor("#62C8C9");
    public static final int GRAY = Color.parseColor("#B4B4B4");
    public static final int GRAY2 = Color.parseColor("#858585");
    public static final int DKGRAY = Color.parseColor("#EBEDEA");
    public static final int PURPLE = Color.parseColor("#CC7CDD");
    /**
     * Built from the constants above, so it must stay after them: these are not compile-time
     * constants, and moving the array earlier would copy zeros instead of colours.
     */
    public static final int[] FUND_ARRAY = new int[]{RED2, ORANGE2, PURPLE, BLUE2, GREEN2};
    public static final int LIGHT_GREED = Color.parseColor("#E8F5FD");
    /**
     * Opaque white written as a literal ARGB value rather than parsed.
     */
    public static final int WHITE = 0xffffffff;
}
