package com.galrirex.fund.bean;

/**
 * 新闻评论回复
 */
public class Replys extends Replynested {

}
