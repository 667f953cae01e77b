/*
 * Parses a single stock quote reply into flat fields: after the base Response parse, it reads a
 * nested "data" object and copies each value into the field of the same name through its setter.
 * The fields cover the current, opening and previous closing prices, five buy and five sell price
 * levels with their volumes, and upratio, upamount, uplimitratio and the issidecar flag. The
 * getters then hand these values to callers. The "data" object is read only when the base class
 * reports success; otherwise every field keeps its Java default, and paser still returns true.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class StockQuotesResponse extends Response {

    /**
     * Identity of the quoted stock, read with getString from the "stockno" and "stockname" keys;
     * both stay null until a successful parse.
     */
    private String  stockno;
    private String  stockname;
    /**
     * Single-value prices taken from the keys of the same name; a skipped parse leaves them at
     * 0.0, which callers cannot tell apart from a real zero price.
     */
    private double  nowprice;
    private double  assistnowprice;
    private double  yesterdayclose;
    private double  openprice;
    private double  currentbuy;
    private double  currentsell;
    /**
     * Sell levels are declared from 5 down to 1 and buy levels from 1 to 5; each field maps only
     * to the key with its own name, so declaration order has no effect on parsing.
     */
    private double  sellprice5;
    private double  sellprice4;
    private double  sellprice3;
    private double  sellprice2;
    private double  sellprice1;
    private double  buyprice1;
    private double  buyprice2;
    private double  buyprice3;
    private double  buyprice4;
    private double  buyprice5;
    /**
     * Volumes are held as double to match getDouble, so a whole-number volume such as 300 in the
     * JSON is stored as 300.0.
     */
    private double  sellvol1;
    private double  sellvol2;
    private double  sellvol3;
    private double  sellvol4;
    private double  sellvol5;
    private double  buyvol1;
    private double  buyvol2;
    private double  buyvol3;
    private double  buyvol4;
    private double  buyvol5;
    /**
     * uplimitratio, issidecar, upratio and upamount are read last in paser; issidecar uses
     * getBoolean, so its key must hold a boolean or a string that org.json accepts as one, such as
     * "true".
     */
    private double  uplimitratio;
    private boolean  issidecar;
    private double  upratio;
    private double  upamount;
    /**
     * Delegates the common fields to super.paser, then reads from resp.getJSONObject("data")
     * rather than the root. A missing key or a value that is not numeric throws JSONException, so
     * a partial "data" object leaves the fields before the failing key set and the rest at their
     * previous values. org.json's getDouble also accepts numeric strings, so "nowprice":"12.5"
     * yields 12.5.
     */
    @Override
    public boolean paser(JSONObject resp) throws JSONException {
        super.paser(resp);
        // Only a successful base parse reaches the "data" object; on failure no field is touched,
        // so an instance parsed twice keeps the values from its earlier reply.
        if(super.isSucc()) {
            // getJSONObject throws JSONException when "data" is missing or is not an object, so a
            // successful reply must carry it.
            JSONObject data = resp.getJSONObject("data");
            setAssistnowprice(data.getDouble("assistnowprice"));
            setBuyprice1(data.getDouble("buyprice1"));
            setBuyprice2(data.getDouble("buyprice2"));
            setBuyprice3(data.getDouble("buyprice3"));
            setBuyprice4(data.getDouble("buyprice4"));
            setBuyprice5(data.getDouble("buyprice5"));
            setCurrentbuy(data.getDouble("currentbuy"));
            setCurrentsell(data.getDouble("currentsell"));
            setNowprice(data.getDouble("nowprice"));
            setOpenprice(data.getDouble("openprice"));
            setSellprice1(data.getDouble("sellprice1"));
            setSellprice2(data.getDouble("sellprice2"));
            setSellprice3(data.getDouble("sellprice3"));
            setSellprice4(data.getDouble("sellprice4"));
            setSellprice5(data.getDouble("sellprice5"));
            setStockname(data.getString("stockname"));
            setStockno(data.getString("stockno"));
            setYesterdayclose(data.getDouble("yesterdayclose"));
            setBuyvol1(data.getDouble("buyvol1"));
            setBuyvol2(data.getDouble("buyvol2"));
            setBuyvol3(data.getDouble("buyvol3"));
            setBuyvol4(data.getDouble("buyvol4"));
            setBuyvol5(data.getDouble("buyvol5"));
            setSellvol1(data.getDouble("sellvol1"));
            setSellvol2(data.getDouble("sellvol2"));
            setSellvol3(data.getDouble("sellvol3"));
            setSellvol4(data.getDouble("sellvol4"));
            setSellvol5(data.getDouble("sellvol5"));
            setIssidecar(data.getBoolean("issidecar"));
            setUpamount(data.getDouble("upamount"));
            setUplimitratio(data.getDouble("uplimitratio"));
            setUpratio(data.getDouble("upratio"));
        }
        // The result is true on both paths, so callers need isSucc() to learn whether the fields
        // were filled.
        return true;
    }
    /**
     * Plain accessors follow; paser fills the fields through these setters, so any logic added to
     * a setter also runs during parsing.
     */
    public String getStockno() {
        return stockno;
    }
    public void setStockno(String stockno) {
        this.stockno = stockno;
    }
    public String getStockname() {
        return stockname;
    }
    public void setStockname(String stockname) {
        this.stockname = stockname;
    }
    public double getNowprice() {
        return nowprice;
    }
    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }
    public double getAssistnowprice() {
        return assistnowprice;
    }
    public void setAssistnowprice(double assistnowprice) {
        this.assistnowprice = assistnowprice;
    }
    public double getYesterdayclose() {
        return yesterdayclose;
    }
    public void setYesterdayclose(double yesterdayclose) {
        this.yesterdayclose = yesterdayclose;
    }
    public double getOpenprice() {
        return openprice;
    }
    public void setOpenprice(double openprice) {
        this.openprice = openprice;
    }
    public double getCurrentbuy() {
        return currentbuy;
    }
    public void setCurrentbuy(double currentbuy) {
        this.currentbuy = currentbuy;
    }
    public double getCurrentsell() {
        return currentsell;
    }
    public void setCurrentsell(double currentsell) {
        this.currentsell = currentsell;
    }
    public double getBuyprice1() {
        return buyprice1;
    }
    public void setBuyprice1(double buyprice1) {
        this.buyprice1 = buyprice1;
    }
    public double getBuyprice2() {
        return buyprice2;
    }
    public void setBuyprice2(double buyprice2) {
        this.buyprice2 = buyprice2;
    }
    public double getBuyprice3() {
        return buyprice3;
    }
    public void setBuyprice3(double buyprice3) {
        this.buyprice3 = buyprice3;
    }
    public double getBuyprice4() {
        return buyprice4;
    }
    public void setBuyprice4(double buyprice4) {
        this.buyprice4 = buyprice4;
    }
    public double getBuyprice5() {
        return buyprice5;
    }
    public void setBuyprice5(double buyprice5) {
        this.buyprice5 = buyprice5;
    }
    public double getSellprice1() {
        return sellprice1;
    }
    public void setSellprice1(double sellprice1) {
        this.sellprice1 = sellprice1;
    }
    public double getSellprice2() {
        return sellprice2;
    }
    public void setSellprice2(double sellprice2) {
        this.sellprice2 = sellprice2;
    }
    public double getSellprice3() {
        return sellprice3;
    }
    public void setSellprice3(double sellprice3) {
        this.sellprice3 = sellprice3;
    }
    public double getSellprice4() {
        return sellprice4;
    }
    public void setSellprice4(double sellprice4) {
        this.sellprice4 = sellprice4;
    }
    public double getSellprice5() {
        return sellprice5;
    }
    public void setSellprice5(double sellprice5) {
        this.sellprice5 = sellprice5;
    }
    public double getBuyvol1() {
        return buyvol1;
    }
    public void setBuyvol1(double buyvol1) {
        this.buyvol1 = buyvol1;
    }
    public double getBuyvol2() {
        return buyvol2;
    }
    public void setBuyvol2(double buyvol2) {
        this.buyvol2 = buyvol2;
    }
    public double getBuyvol3() {
        return buyvol3;
    }
    public void setBuyvol3(double buyvol3) {
        this.buyvol3 = buyvol3;
    }
    public double getBuyvol4() {
        return buyvol4;
    }
    public void setBuyvol4(double buyvol4) {
        this.buyvol4 = buyvol4;
    }
    public double getBuyvol5() {
        return buyvol5;
    }
    public void setBuyvol5(double buyvol5) {
        this.buyvol5 = buyvol5;
    }
    public double getSellvol1() {
        return sellvol1;
    }
    public void setSellvol1(double sellvol1) {
        this.sellvol1 = sellvol1;
    }
    public double getSellvol2() {
        return sellvol2;
    }
    public void setSellvol2(double sellvol2) {
        this.sellvol2 = sellvol2;
    }
    public double getSellvol3() {
        return sellvol3;
    }
    public void setSellvol3(double sellvol3) {
        this.sellvol3 = sellvol3;
    }
    public double getSellvol4() {
        return sellvol4;
    }
    public void setSellvol4(double sellvol4) {
        this.sellvol4 = sellvol4;
    }
    public double getSellvol5() {
        return sellvol5;
    }
    public void setSellvol5(double sellvol5) {
        this.sellvol5 = sellvol5;
    }
    public boolean isIssidecar() {
        return issidecar;
    }
    public void setIssidecar(boolean issidecar) {
        this.issidecar = issidecar;
    }
    public double getUpratio() {
        return upratio;
    }
    public void setUpratio(double upratio) {
        this.upratio = upratio;
    }
    public double getUpamount() {
        return upamount;
    }
    public void setUpamount(double upamount) {
        this.upamount = upamount;
    }
    public double getUplimitratio() {
        return uplimitratio;
    }
    public void setUplimitratio(double uplimitratio) {
        this.uplimitratio = uplimitratio;
    }

}
