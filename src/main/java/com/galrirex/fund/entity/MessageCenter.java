/*
 * Holds one message-centre entry as eight independent fields with accessors and no logic; every
 * value is kept exactly as supplied.
 */
package com.galrirex.fund.entity;

/**
 * 消息中心的消息
 */
public class MessageCenter {
    private int id;
    private int clienttype;
    /**
     * clienttype and subtype are ints with no range check; an unset one reads as 0.
     */
    private int subtype;
    /**
     * objectid is a string, unlike the int id, so it is kept as text and never parsed here.
     */
    private String objectid;
    private String title;
    private String summary;
    private String createdtime;
    /**
     * weburl is only stored; nothing here opens or checks it.
     */
    private String weburl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClienttype() {
        return clienttype;
    }

    public void setClienttype(int clienttype) {
        this.clienttype = clienttype;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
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

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
