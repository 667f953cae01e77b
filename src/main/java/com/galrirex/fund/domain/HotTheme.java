package com.galrirex.fund.domain;

/**
 * 热门题材; the same bean as com.galrirex.fund.bean.HotTheme.
 */
public class HotTheme extends com.galrirex.fund.bean.HotTheme {

}
