/*
 * Defines one constant boolean, set to true, that other code can read as a logging switch.
 */
package com.galrirex.support.constants;

public class LogConfig {
    public final static boolean LOG_TAG = true;
}
