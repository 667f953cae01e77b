package com.galrirex.fund.utils;

/**
 * The same conversions as ResourceUtils, under the name the theme screens use.
 */
public class ResourceUtil extends ResourceUtils {

}
