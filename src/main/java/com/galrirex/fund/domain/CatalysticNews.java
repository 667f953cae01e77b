package com.galrirex.fund.domain;

/**
 * 题材催化新闻
 */
public class CatalysticNews extends com.galrirex.fund.bean.CuiHuaNews {

}
