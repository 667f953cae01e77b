package com.galrirex.fund.utils;

/**
 * The same network check as NetworkHelper, under the name part of the code uses.
 */
public class NetWorkUtils extends NetworkHelper {

}
