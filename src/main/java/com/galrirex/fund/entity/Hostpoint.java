/*
 * Plain bean for one entry made of an int hostid plus blockname, newstitle, hypecycle and
 * joinposition strings, each exposed through a getter and setter pair.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：主升浪
 **************************************************
 */

public class Hostpoint {
    /**
     * A new object holds 0 here, which reads the same as an id of 0 that was set explicitly.
     */
    private int hostid;
    private String blockname;
    private String newstitle;
    /**
     * hypecycle is free text with no fixed set of values enforced here; HotDetailsSon and
     * InformationIndex also carry a hypecycle String.
     */
    private String hypecycle;
    private String joinposition;
    public int getHostid() {
        return hostid;
    }
    public void setHostid(int hostid) {
        this.hostid = hostid;
    }
    public String getBlockname() {
        return blockname;
    }
    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }
    public String getNewstitle() {
        return newstitle;
    }
    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }
    public String getJoinposition() {
        return joinposition;
    }
    public void setJoinposition(String joinposition) {
        this.joinposition = joinposition;
    }
    public String getHypecycle() {
        return hypecycle;
    }
    public void setHypecycle(String hypecycle) {
        this.hypecycle = hypecycle;
    }
    
    
    
    
    
}
