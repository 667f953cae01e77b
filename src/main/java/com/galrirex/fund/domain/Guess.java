package com.galrirex.fund.domain;

/**
 * 竞猜股票
 */
public class Guess extends GuestStock {

}
