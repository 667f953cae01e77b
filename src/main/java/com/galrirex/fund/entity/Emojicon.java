package com.galrirex.fund.entity;

/**
 * 聊天输入框的表情(emoji)；输入框回调中传出，目前回调不读取其内容
 */
public class Emojicon {
}
