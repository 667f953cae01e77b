package com.galrirex.fund.bean;

/**
 * 用户
 */
public class User extends com.galrirex.chart.httptask.domain.User {

}
