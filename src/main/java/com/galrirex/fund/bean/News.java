package com.galrirex.fund.bean;

/**
 * 题材新闻
 */
public class News extends com.galrirex.fund.domain.News {

}
