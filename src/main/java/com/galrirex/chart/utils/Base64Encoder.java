package com.galrirex.chart.utils;

/**
 * Base64 (RFC 4648 alphabet, '=' padding, no line breaks); the same as com.galrirex.fund.utils.Base64Encoder.
 */
public class Base64Encoder extends com.galrirex.fund.utils.Base64Encoder {

}
