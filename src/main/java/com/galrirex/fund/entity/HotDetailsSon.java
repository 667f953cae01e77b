/*
 * Plain bean of six String fields and one int, each with a getter and setter that store and return
 * the value unchanged.
 */
package com.galrirex.fund.entity;

public class HotDetailsSon {
    private String joinposition;
    private String logic;
    private String shortmovercontent;
    private String weeklogic;
    private String riskwarning;
    /**
     * hypecycle and joinposition share their names and String type with fields in Hostpoint, but
     * no code here copies values between the two classes.
     */
    private String hypecycle;
    /**
     * hascollect is an int, not a boolean, and the setter accepts any value; a new object reads 0.
     */
    private int hascollect;
    public String getJoinposition() {
        return joinposition;
    }
    public void setJoinposition(String joinposition) {
        this.joinposition = joinposition;
    }
    public String getLogic() {
        return logic;
    }
    public void setLogic(String logic) {
        this.logic = logic;
    }
    public String getShortmovercontent() {
        return shortmovercontent;
    }
    public void setShortmovercontent(String shortmovercontent) {
        this.shortmovercontent = shortmovercontent;
    }
    public String getWeeklogic() {
        return weeklogic;
    }
    public void setWeeklogic(String weeklogic) {
        this.weeklogic = weeklogic;
    }
    public String getRiskwarning() {
        return riskwarning;
    }
    public void setRiskwarning(String riskwarning) {
        this.riskwarning = riskwarning;
    }
    public String getHypecycle() {
        return hypecycle;
    }
    public void setHypecycle(String hypecycle) {
        this.hypecycle = hypecycle;
    }
    public int getHascollect() {
        return hascollect;
    }
    public void setHascollect(int hascollect) {
        this.hascollect = hascollect;
    }
    
    
}
