package com.galrirex.fund.entity;

/**
 * 最牛个股; the same fields as GoodStockNumber.
 */
public class MostCattle extends GoodStockNumber {

}
