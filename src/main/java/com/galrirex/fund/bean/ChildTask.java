package com.galrirex.fund.bean;

/**
 * 任务
 */
public class ChildTask extends com.galrirex.fund.entity.ChildTask {

}
