package com.galrirex.fund.bean;

/**
 * 动态
 */
public class Dynamic extends com.galrirex.fund.entity.Dynamic {

}
