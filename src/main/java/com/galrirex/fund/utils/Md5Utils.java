package com.galrirex.fund.utils;

/**
 * The same MD5 helper as Md5Util, under the name part of the code uses.
 */
public class Md5Utils extends Md5Util {

}
