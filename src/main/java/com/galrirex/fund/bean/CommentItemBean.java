/*
 * Describes one comment: its own id, the commenter's customer id and nickname, the content, and
 * the id, customer id and nickname of the party being replied to. The fields are public, and the
 * getters and setters only pass values through.
 */
package com.galrirex.fund.bean;

public class CommentItemBean {


    /**
     * All id fields are ints that default to 0, and nothing here marks whether a reply target was
     * set, so bereplyid and bereplycustomerid stay 0 and bereplynickname stays null when their
     * setters are never called.
     */
    public int bereplycustomerid;  //被回复人客户ID
    public int bereplyid;//被回复人ID

    public int id;//评论ID
    public String bereplynickname;//被回复人昵称
    public int customerid;//客户ID
    public String content;//内容
    public String nickname;//评论人昵称

    public int getBereplycustomerid() {
        return bereplycustomerid;
    }

    public void setBereplycustomerid(int bereplycustomerid) {
        this.bereplycustomerid = bereplycustomerid;
    }


    public int getBereplyid() {
        return bereplyid;
    }

    public void setBereplyid(int bereplyid) {
        this.bereplyid = bereplyid;
    }

    public String getBereplynickname() {
        return bereplynickname;
    }

    public void setBereplynickname(String bereplynickname) {
        this.bereplynickname = bereplynickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
