/*
 * Holds one option as its text and an int selected flag; an unset flag reads as 0, which differs
 * from the selected value 1.
 */
package com.galrirex.fund.entity;

/**
 * 日期选择列表的一项，selected为1时选中
 */
public class PopData {
    private String data;
    private int selected;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
