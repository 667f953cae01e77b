/*
 * Holds one buy or sell line of a position: date, operation type, cost, volume and funds.
 */
package com.galrirex.fund.entity;

/**
 * 持仓的买卖明细
 */
public class ClientDetail {
    private String opdate;
    private int optype;
    private double cost;
    /**
     * An int, so a volume above Integer.MAX_VALUE cannot be held.
     */
    private int volume;
    /**
     * Stored as given and not computed from cost and volume here, so the three values can
     * disagree.
     */
    private double funds;

    public String getOpdate() {
        return opdate;
    }

    public void setOpdate(String opdate) {
        this.opdate = opdate;
    }

    public int getOptype() {
        return optype;
    }

    public void setOptype(int optype) {
        this.optype = optype;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getFunds() {
        return funds;
    }

    public void setFunds(double funds) {
        this.funds = funds;
    }
}
