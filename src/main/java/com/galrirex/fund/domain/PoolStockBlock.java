/*
 * Groups stock names under one block, with a block name, reasion text and tagid, stored and
 * returned through plain accessors.
 */
package com.galrirex.fund.domain;

import java.util.List;

public class PoolStockBlock {
    private String blockname;
    private String reasion;
    private int tagid;
    private List<String> stocknames;

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getReasion() {
        return reasion;
    }

    public void setReasion(String reasion) {
        this.reasion = reasion;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public List<String> getStocknames() {
        return stocknames;
    }

    /**
     * The given list reference is stored as it is, not copied, so later changes to the caller's
     * list show through getStocknames, and a null list stays null.
     */
    public void setStocknames(List<String> stocknames) {
        this.stocknames = stocknames;
    }
}
