package com.galrirex.fund.entity;

/**
 * 模拟交易的委托(可撤单)
 */
public class SimulationChargeback extends com.galrirex.fund.bean.EntrustInfo {

}
