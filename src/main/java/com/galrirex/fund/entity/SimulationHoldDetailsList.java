package com.galrirex.fund.entity;

/**
 * 模拟持仓的买卖明细; the same fields as ClientDetail.
 */
public class SimulationHoldDetailsList extends ClientDetail {

}
