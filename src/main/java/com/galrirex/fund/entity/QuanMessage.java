/*
 * Plain bean for one message: ids, text, image, sender details, the hasding and dingnum values,
 * and a creation time, each stored and returned unchanged by its accessor pair.
 */
package com.galrirex.fund.entity;

/**
 * ***************************************************
 * 
 * @function：圈子留言
 **************************************************
 */

public class QuanMessage {
    private int customerid;//留言客户id
    private int commentid;//留言id
    private String content;//留言内容
    private String imgurl;//留言图片
    /**
     * A new object reads 0, outside the three documented types, and the setter accepts any int, so
     * readers must allow for values other than 1 to 3.
     */
    private int sendertype;//留言人类型:1：普通用户，2：大v，3：大神
    private String sender;//留言者
    private String headimg;//留言者头像
    private String holddesc;//用户置顶
    /**
     * hasding and dingnum are set separately; nothing here changes dingnum when hasding is set, so
     * keeping them consistent is left to the caller.
     */
    private int hasding;//是否顶了
    private int dingnum;//顶的数量
    /**
     * createdtime is a String, so no parsing, time zone or ordering rules apply inside this class.
     */
    private String createdtime;//留言创建时间
    
    
    
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public int getDingnum() {
        return dingnum;
    }

    public void setDingnum(int dingnum) {
        this.dingnum = dingnum;
    }

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendertype() {
        return sendertype;
    }

    public void setSendertype(int sendertype) {
        this.sendertype = sendertype;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHolddesc() {
        return holddesc;
    }

    public void setHolddesc(String holddesc) {
        this.holddesc = holddesc;
    }

    public int getHasding() {
        return hasding;
    }

    public void setHasding(int hasding) {
        this.hasding = hasding;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }
    
    
    
}
