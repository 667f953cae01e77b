/*
 * Gathers one set of indicator values: an image url, an int emotionvalue and an emotion text,
 * several trend and strategy texts, and four lists of nested entries of the types Hostpoint,
 * Fermentedpoint, Abnormalstock and Diggold. Each accessor only stores or returns its field, so
 * the object is filled piece by piece and nothing is computed.
 */
package com.galrirex.fund.entity;

import java.util.List;

/**
 * ***************************************************
 * 
 * @function：情报指标
 **************************************************
 */

public class InformationIndex {
    private String imgurl;
    /**
     * Nothing here links the int emotionvalue to the String emotion; each is set on its own and
     * either can change without the other.
     */
    private int emotionvalue;
    private String emotion;
    private String shorttrend;
    private String midtrend;
    private String strategy;
    private String futuretrend;
    private String joinstrategy;
    private String hypecycle;
    /**
     * All four lists start null, so a reader must check for null before iterating; an unset list
     * and an empty one are different states.
     */
    private List<Hostpoint> hostpoints;
    private List<Fermentedpoint> fermentedpoints;
    private List<Abnormalstock> abnormalstocks;//当天实时异动股票數據
    private List<Diggold> diggolds;//淘金數據
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public int getEmotionvalue() {
        return emotionvalue;
    }
    public void setEmotionvalue(int emotionvalue) {
        this.emotionvalue = emotionvalue;
    }
    public String getEmotion() {
        return emotion;
    }
    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }
    public String getShorttrend() {
        return shorttrend;
    }
    public void setShorttrend(String shorttrend) {
        this.shorttrend = shorttrend;
    }
    public String getMidtrend() {
        return midtrend;
    }
    public void setMidtrend(String midtrend) {
        this.midtrend = midtrend;
    }
    public String getStrategy() {
        return strategy;
    }
    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
    public String getFuturetrend() {
        return futuretrend;
    }
    public void setFuturetrend(String futuretrend) {
        this.futuretrend = futuretrend;
    }
    public String getJoinstrategy() {
        return joinstrategy;
    }
    public void setJoinstrategy(String joinstrategy) {
        this.joinstrategy = joinstrategy;
    }
    public String getHypecycle() {
        return hypecycle;
    }
    public void setHypecycle(String hypecycle) {
        this.hypecycle = hypecycle;
    }
    public List<Hostpoint> getHostpoints() {
        return hostpoints;
    }
    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show through getHostpoints; the other list setters behave the same way.
     */
    public void setHostpoints(List<Hostpoint> hostpoints) {
        this.hostpoints = hostpoints;
    }
    public List<Fermentedpoint> getFermentedpoints() {
        return fermentedpoints;
    }
    public void setFermentedpoints(List<Fermentedpoint> fermentedpoints) {
        this.fermentedpoints = fermentedpoints;
    }
    public List<Abnormalstock> getAbnormalstocks() {
        return abnormalstocks;
    }
    public void setAbnormalstocks(List<Abnormalstock> abnormalstocks) {
        this.abnormalstocks = abnormalstocks;
    }
    public List<Diggold> getDiggolds() {
        return diggolds;
    }
    public void setDiggolds(List<Diggold> diggolds) {
        this.diggolds = diggolds;
    }
    
    
}
