package com.galrirex.fund.utils;

/**
 * The same MD5 helper as Md5Util, under the name the version-B code uses.
 */
public class Md5Utils extends Md5Util {

}
