/*
 * Carries one integer type code, fixed at construction, such as the show-search or hide-search
 * constant.
 */
package com.galrirex.fund.ui.stockpool;

public class EventUpdateUi {

    public static final int TYPE_SHOW_SEARCH = 1;
    public static final int TYPE_HIDE_SEARCH = 2;

    private int mType;

    public EventUpdateUi(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

}
