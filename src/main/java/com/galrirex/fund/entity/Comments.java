/*
 * Holds one comment as plain mutable state with no logic: every getter returns exactly what its
 * setter last stored, and unset fields keep Java defaults, 0 for the ints and null for the
 * strings, the image array and the reply holder.
 */
package com.galrirex.fund.entity;

import com.galrirex.fund.bean.Replys;

/**
 * 操盘手操作的评论
 */
public class Comments {
    private int commentid;
    private int customerid;
    private String author;
    private int level;
    private String comment;
    private String commentdate;
    /**
     * The array is stored and returned by reference, so changes made through either the caller's
     * copy or the getter's result show up in the other.
     */
    private String[] imgarr;
    private int didlike;
    private int likecount;
    /**
     * Replies are kept as a single Replys object, not a list; nothing here creates one, so it
     * stays null until setReplys is called.
     */
    private Replys replys;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentdate() {
        return commentdate;
    }

    public void setCommentdate(String commentdate) {
        this.commentdate = commentdate;
    }

    public String[] getImgarr() {
        return imgarr;
    }

    public void setImgarr(String[] imgarr) {
        this.imgarr = imgarr;
    }

    public int getDidlike() {
        return didlike;
    }

    public void setDidlike(int didlike) {
        this.didlike = didlike;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public Replys getReplys() {
        return replys;
    }

    public void setReplys(Replys replys) {
        this.replys = replys;
    }
}
