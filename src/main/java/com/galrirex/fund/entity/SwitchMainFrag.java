/*
 * Both positions are fixed by the constructor and only read afterwards, so each switch needs a new
 * object.
 */
package com.galrirex.fund.entity;

/**
 * 切换主界面标签的事件：position为主标签，subposition为其中的子页
 */
public class SwitchMainFrag {
    private int position;
    private int subposition;

    public SwitchMainFrag(int position, int subposition) {
        this.position = position;
        this.subposition = subposition;
    }

    public int getPosition() {
        return position;
    }

    public int getSubposition() {
        return subposition;
    }
}
