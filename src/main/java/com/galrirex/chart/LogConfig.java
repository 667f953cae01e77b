/*
 * Gives one global switch for whether to log, and builds log tags from a class's simple name, cut
 * to at most MAX_TAG_LEN characters.
 */
package com.galrirex.chart;

/***
 * log tag管理类<br>
 * <p><p>
 *      1.全局统一设定log是否输出<br>
 *      2.tag的长度限制,避免常用tag长度的定义带来的维护性问题<br>
 * </p>
 * <p><p>调用说明:<br>
 *     if(LogConfig.isDebug()){<br>
 *      Log.i(LogConfig.getLogTag(LogTestActivity.class),"Hello World!");<br>
 *     }<br>
 * </p>
 */
public class LogConfig {
    //////////////////////////////////////////
    private static final boolean DEBUG = true;
    //tag的最大的长度
    private static final int MAX_TAG_LEN = 20;
    ///////////////////////////////////////////

    public static boolean isDebug(){
      return DEBUG;
    }
    /***
     *获得简化的log tag,长度最大不超过 @link MAX_TAG_LEN
     */
    public static String getLogTag(Class<?> clazz){
           String tag = clazz.getSimpleName();
           // A longer name keeps its first 18 characters and gets ".." appended, so the result is
           // exactly 20 characters. For example, "ChartIndexFragmentAdapter" (25 characters)
           // becomes "ChartIndexFragment..". Names of 20 characters or fewer are returned as they
           // are.
           if(tag.length() > MAX_TAG_LEN){
               StringBuffer buffer = new StringBuffer(MAX_TAG_LEN);
               buffer.append(tag.subSequence(0,MAX_TAG_LEN -2));//保留两个字符的位置,用于替换为相应的省略号
               buffer.append("..");
               tag = buffer.toString();
           }
           return tag;
    }
}
