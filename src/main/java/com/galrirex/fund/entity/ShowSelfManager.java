/*
 * Carries a single int fixed at construction; there is no setter.
 */
package com.galrirex.fund.entity;

/**
 * 收藏页切换时发出的事件：第一页为1，其余为0
 */
public class ShowSelfManager {
    private int show;

    public ShowSelfManager(int show) {
        this.show = show;
    }
}
