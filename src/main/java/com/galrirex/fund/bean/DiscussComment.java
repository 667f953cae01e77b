package com.galrirex.fund.bean;

/**
 * 题材评论
 */
public class DiscussComment extends com.galrirex.fund.domain.DiscussComment {

}
