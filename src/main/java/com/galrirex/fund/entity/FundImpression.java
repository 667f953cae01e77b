/*
 * Plain bean for one impression entry holding a name, an int id and a count, each read and written
 * only through its accessor pair.
 */
package com.galrirex.fund.entity;

public class FundImpression {
    private String impressionname;//自选印象名称
    private int impressionid;//自选印象id
    /**
     * Held as a String, so any text is accepted and a caller must parse it before doing
     * arithmetic; it is null until set.
     */
    private String praisecount;//点赞数
    public String getImpressionname() {
        return impressionname;
    }
    public void setImpressionname(String impressionname) {
        this.impressionname = impressionname;
    }
    public int getImpressionid() {
        return impressionid;
    }
    public void setImpressionid(int impressionid) {
        this.impressionid = impressionid;
    }
    public String getPraisecount() {
        return praisecount;
    }
    public void setPraisecount(String praisecount) {
        this.praisecount = praisecount;
    }
    
    
}
