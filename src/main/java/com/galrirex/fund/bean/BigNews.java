package com.galrirex.fund.bean;

/**
 * 要闻; the same fields as com.galrirex.fund.entity.LiveHomeContent.
 */
public class BigNews extends com.galrirex.fund.entity.LiveHomeContent {

}
