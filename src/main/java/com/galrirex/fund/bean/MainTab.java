/*
 * Pairs a main tab index with a sub tab index as two public ints with getters and setters; both
 * read 0 until set.
 */
package com.galrirex.fund.bean;

public class MainTab {

    public int maintab;
    public int subtab;

    public int getMaintab() {
        return maintab;
    }

    public void setMaintab(int maintab) {
        this.maintab = maintab;
    }

    public int getSubtab() {
        return subtab;
    }

    public void setSubtab(int subtab) {
        this.subtab = subtab;
    }
}
