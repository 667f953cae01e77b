package com.galrirex.fund.bean;

/**
 * 导航
 */
public class Nav extends com.galrirex.fund.domain.Nav {

}
