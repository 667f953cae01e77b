/*
 * Holds one saved item as nine independent fields with accessors and no logic; strings stay null
 * and ints 0 until set.
 */
package com.galrirex.fund.entity;

/**
 * 收藏
 */
public class ShoucangData {
    private int id;
    private String title;
    private String summary;
    /**
     * datetime is kept as text exactly as supplied and is never parsed here.
     */
    private String datetime;
    /**
     * url is only stored; nothing here opens it.
     */
    private String url;
    /**
     * hasnewcomment and hottype are plain ints with no range check, so any value set is returned
     * unchanged.
     */
    private int hasnewcomment;
    private int hottype;
    /**
     * hypecycle and joinposition are free strings; nothing here checks their form.
     */
    private String hypecycle;
    private String joinposition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHasnewcomment() {
        return hasnewcomment;
    }

    public void setHasnewcomment(int hasnewcomment) {
        this.hasnewcomment = hasnewcomment;
    }

    public int getHottype() {
        return hottype;
    }

    public void setHottype(int hottype) {
        this.hottype = hottype;
    }

    public String getHypecycle() {
        return hypecycle;
    }

    public void setHypecycle(String hypecycle) {
        this.hypecycle = hypecycle;
    }

    public String getJoinposition() {
        return joinposition;
    }

    public void setJoinposition(String joinposition) {
        this.joinposition = joinposition;
    }
}
