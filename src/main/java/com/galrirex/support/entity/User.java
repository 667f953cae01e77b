package com.galrirex.support.entity;

/**
 * 用户信息：登录返回的user，以及注册时提交的账号信息
 */
public class User extends com.galrirex.chart.httptask.domain.User {

}
