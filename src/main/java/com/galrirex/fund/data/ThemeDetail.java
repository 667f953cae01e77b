/*
 * Requests one investment theme's detail and parses the reply into display fields plus a series of
 * rise values sorted by date. postThemedetail pairs a ThemedetailRequest (method "themedetail",
 * carrying the theme id) with a fresh ThemedetailResponse and passes both, with the caller's
 * responder, to a NetworkTask that it starts at once. The response's paser fills its fields from
 * the JSON and folds the beyondstocks array into one summary sentence. It turns each key of the
 * data object into a StockRise whose date comes from dateFormat, then orders the list with
 * ComparatorTiCaiKuTu.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.util.Log;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, created on the first call to getInstance and returned on every later call.
 */
public class ThemeDetail{
    private static ThemeDetail instance;

    public static ThemeDetail getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ThemeDetail();
        return instance;
    }

    public void postThemedetail(final Activity activty, final String themeid,
                                NetworkTaskHiddenResponder responder) {
        // A new request and a new response are made on every call, so nothing from an earlier
        // theme lookup carries over, and the version code is read from the activity each time.
        new NetworkTask(activty, new ThemedetailRequest(Util.getVersionCode(activty), themeid),
                new ThemedetailResponse(), responder).execute();
    }

    // 投资主题详情
    class ThemedetailRequest extends Request implements Signable {
        /**
         * The token and the signature start null and are filled only through the Signable setters,
         * because this class never computes them itself.
         */
        private String oauth_token;
        private String sign;
        //主题id
        private String themeid;

        public ThemedetailRequest(String ver, String themeid) {
            super();
            this.ver = ver;
            this.method = "themedetail";
            this.themeid = themeid;
        }


        /**
         * Adds the token, version, signature and theme id on top of the base request's JSON.
         */
        public JSONObject build() throws JSONException {
            JSONObject json = super.build();
            json.put("oauth_token", oauth_token);
            json.put("ver", ver);
            json.put("sign", sign);
            json.put("themeid",themeid);
            return json;
        }

        /**
         * The list used for signing holds ver, oauth_token and themeid only, so sign is left out
         * here even though build sends it.
         */
        public List<AParameter> getAParameters() throws AuthException {
            List<AParameter> parameters = new ArrayList<AParameter>();
            parameters.add(new AParameter("ver", ver));
            parameters.add(new AParameter("oauth_token", oauth_token));
            parameters.add(new AParameter("themeid",themeid));
            return parameters;
        }

        public String getOauth_token() {
            return oauth_token;
        }

        public void setOauth_token(String oauth_token) {
            this.oauth_token = oauth_token;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Access tokens are not used by this request: the setter ignores its argument and the
         * getter always returns null.
         */
        public void setAccess_token(String access_token) {
            // do nothing
        }

        public String getAccess_token() {
            return null;
        }
    }


    public class ThemedetailResponse extends Response {
        //状态
        private String status;
        //主题名称
        private String name;
        //是否自选:attention
        private String attention;
        //赞同率
        private double praiserate;
        //反对率
        private double opposerate;
        //主题入选成分股平均涨幅
        private double avgupratio;
        //驱动逻辑摘要
        private String drivelogic;
        //涨幅高于平均涨幅的个股摘要
        private String beyondstocks;
        //若hasmonitor=1，则该主题为监控主题
        private int hasmonitor;
        private List<StockRise> stockRises;

        public ThemedetailResponse() {

        }

        /**
         * Parses the fields in order, and each of getString, getDouble, getInt, getJSONArray and
         * getJSONObject throws JSONException on a missing or mistyped key, which abandons the
         * rest. It returns true once parsing completes, without checking the base success flag.
         */
        public boolean paser(JSONObject json) throws JSONException {
            super.paser(json);
            status = json.getString("status");
            name=json.getString("name");
            attention=json.getString("attention");
            praiserate=json.getDouble("praiserate");
            opposerate=json.getDouble("opposerate");
            avgupratio=json.getDouble("avgupratio");
            drivelogic=json.getString("drivelogic");
            hasmonitor=json.getInt("hasmonitor");
            JSONArray arrayBeyondstocks = json.getJSONArray("beyondstocks");

            // Builds the summary from the first entry and the array length: for [A, B, C] it
            // becomes A等3只个股高于平均涨幅. An empty array leaves beyondstocks null.
            if (arrayBeyondstocks != null && arrayBeyondstocks.length() > 0) {
                beyondstocks = arrayBeyondstocks.getString(0) + "等" + arrayBeyondstocks.length() + "只个股高于平均涨幅";
            }

            JSONObject dataObj = json.getJSONObject("data");
            if (dataObj != null) {
                stockRises = new ArrayList<ThemeDetail.StockRise>();
                Iterator<String> keys = dataObj.keys();

                while (keys.hasNext()) {
                    ThemeDetail.StockRise datas=new StockRise();

                    // Each key of data is a timestamp text and its value is the rise; the double
                    // is narrowed to float for StockRise.
                    String date = String.valueOf(keys.next());
                    Double riseObj = new Double(dataObj.getDouble(date));

                    float rise = riseObj.floatValue();
                    // A key that does not match the yyyy-MM-dd HH:mm:ss pattern gets date 0 from
                    // dateFormat, which places it before any date after the epoch.
                    datas.setDate(dateFormat(date));
                    datas.setRise(rise);
                    stockRises.add(datas);
                }

                // Sorting here gives ascending date order whatever order the keys were read in.
                Collections.sort(stockRises, new ComparatorTiCaiKuTu());
                Log.d("stockRises", "stockRises:"+stockRises.size());
            }

            return true;
        }
        public String getStatus() {
            return status;
        }
        public String getName() {
            return name;
        }
        public String getAttention() {
            return attention;
        }
        public double getPraiserate() {
            return praiserate;
        }
        public double getOpposerate() {
            return opposerate;
        }
        public double getAvgupratio() {
            return avgupratio;
        }
        public String getDrivelogic() {
            return drivelogic;
        }
        public String getBeyondstocks() {
            return beyondstocks;
        }
        public int getHasmonitor() {
            return hasmonitor;
        }
        public List<StockRise> getStockRises() {
            return stockRises;
        }
    }



    /**
     * An inner, non-static class, so each instance is tied to an enclosing ThemeDetail, and paser
     * creates them through the response's own enclosing instance. date holds epoch milliseconds as
     * returned by dateFormat.
     */
    public class StockRise{

        private long date;//日期（毫秒）
        private float rise;
        public long getDate() {
            return date;
        }
        public void setDate(long date) {
            this.date = date;
        }
        public float getRise() {
            return rise;
        }
        public void setRise(float rise) {
            this.rise = rise;
        }

        @Override
        public String toString() {
            return "StockRise [date=" + date + ", rise=" + rise + "]";
        }
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern in the default time zone and returns epoch
     * milliseconds. On a ParseException it prints the stack trace and returns 0 instead of
     * throwing, and a new SimpleDateFormat is made per call.
     */
    public static long dateFormat(String prama){

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dat = null;
        try {
            dat = sdf.parse(prama);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dat == null ? 0 : dat.getTime();
    }

    /**
     * 对比器，按日期升序排列
     */
    private class ComparatorTiCaiKuTu implements Comparator<StockRise> {

        /**
         * Returns 1 when lhs is later and -1 otherwise, so Collections.sort places earlier dates
         * first.
         */
        @Override
        public int compare(StockRise lhs, StockRise rhs) {
            long numebr1 = lhs.getDate();
            long numebr2 = rhs.getDate();
            return (numebr1 > numebr2) ? 1 : -1;
        }

    }


}
