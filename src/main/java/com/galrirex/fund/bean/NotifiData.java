package com.galrirex.fund.bean;

/**
 * 系统通知
 */
public class NotifiData extends com.galrirex.fund.entity.MessageCenter {

}
