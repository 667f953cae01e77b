package com.galrirex.support.biz;

/**
 * json解析辅助类; the same as com.galrirex.fund.biz.JsonHelper.
 */
public class JsonHelper extends com.galrirex.fund.biz.JsonHelper {

}
