/*
 * Holds one public mutable static flag, LOG_DEBUG, which starts as true.
 */
package com.galrirex.fund.app;

public class AppBuildConfig {
    public static boolean LOG_DEBUG = true;

}
