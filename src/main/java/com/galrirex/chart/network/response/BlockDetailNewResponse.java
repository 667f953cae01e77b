package com.galrirex.chart.network.response;

/**
 * 板块内容应答包  S_BlockDetailNew
 *
 */
public class BlockDetailNewResponse extends Response {
}
