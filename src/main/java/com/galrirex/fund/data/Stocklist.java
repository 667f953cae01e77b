/*
 * Sends the "ticaiku_stocklist" call and parses its reply: postStockList builds a StocklistRequest
 * for a theme and page, pairs it with a new StocklistResponse and the caller's responder, and
 * starts a NetworkTask. Each request asks for 20 items per page with ordertype "0", and apart from
 * sign the same values go into both the JSON body and the signing parameter list. The reply
 * becomes a list of TiCaiStockListData items plus an int hasmore value. The request, response and
 * item types are non-static inner classes, so each instance belongs to a Stocklist object such as
 * the one from getInstance().
 */
package com.galrirex.fund.data;

import android.app.Activity;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for the "ticaiku_stocklist" call, reached through getInstance().
 */
public class Stocklist {
    
    /**
     * Shared instance, created on the first getInstance() call and returned unchanged afterwards.
     */
    private static Stocklist getRequest;
    
    public static Stocklist getInstance() {
 	    if(getRequest!=null)
 	    	return getRequest;
 	    getRequest = new Stocklist();
 	    return getRequest;
 	}
    
    /**
     * The version string comes from Util.getVersionCode(activity) rather than a fixed value, and a
     * new response object is made per call, so replies never share state.
     */
    public void postStockList(Activity activity, String themeid, String pageindex, NetworkTaskHiddenResponder r) {
        StocklistRequest req = new StocklistRequest(Util.getVersionCode(activity), themeid, pageindex);
        NetworkTask task = new NetworkTask(activity, req, new StocklistResponse(), r);
        task.execute();
    }
    
    /**
     * Its fields are set only through the constructor and the Signable setters; pagesize has no
     * setter, so every call sends "20".
     */
    class StocklistRequest extends Request implements Signable {
    	
    	private String themeid;
    	private String pagesize = "20";
        private String pageindex;
        private String oauth_token;
        private String sign;
        
        public StocklistRequest(String versionCode, String themeid, String pageindex) {
            this.ver = versionCode;
            this.method = "ticaiku_stocklist";
            this.themeid = themeid;
            this.pageindex = pageindex;
        }

        /**
         * ordertype is written as the literal "0" both here and in getAParameters, so the two must
         * be changed together.
         */
        @Override
        public JSONObject build() throws JSONException {
            JSONObject root = super.build();            
            root.put("oauth_token", oauth_token);
            root.put("ver", ver);
            root.put("sign", sign);
            root.put("themeid", themeid);
            root.put("pagesize", pagesize);
            root.put("pageindex", pageindex);
            root.put("ordertype", "0");
            return root;
        }
        
        @Override
        public List<AParameter> getAParameters() throws AuthException {
            List<AParameter> list=new ArrayList<AParameter>();
            list.add(new AParameter("ver", ver));
            list.add(new AParameter("oauth_token",oauth_token));
            list.add(new AParameter("themeid",themeid));
            list.add(new AParameter("pagesize",pagesize));
            list.add(new AParameter("pageindex",pageindex));
            list.add(new AParameter("ordertype", "0"));
            return list;
        }
        
        @Override
        public String getOauth_token() {
            return oauth_token;
        }
        
        @Override
        public void setOauth_token(String oauth_token) {
            this.oauth_token = oauth_token;
        }
        
        @Override
        public String getSign() {
            return sign;
        }
        
        @Override
        public void setSign(String sign) {
            this.sign = sign;
        }
        
        /**
         * No-op: this request has no access token, and getAccess_token always returns null.
         */
        @Override
        public void setAccess_token(String access_token) {
            
        }
        
        @Override
        public String getAccess_token() {
            return null;
        }
    }
    
    public class StocklistResponse extends Response {
        private List<TiCaiStockListData> newsList;
        private int hasmore;

        /**
         * Reads hasmore and the "data" array from the root after the base parse, without an
         * isSucc() check. When the array is empty, newsList is left as it was (null on a fresh
         * response), so callers must check for null rather than for an empty list; otherwise a new
         * list gets one item per element. Both branches return true.
         */
        @Override
        public boolean paser(JSONObject root) throws JSONException {
            super.paser(root);
            JSONArray ja = root.getJSONArray("data");
            hasmore = root.getInt("hasmore");
            if (ja != null && ja.length() > 0) {
                newsList = new ArrayList<TiCaiStockListData>();
                for (int i = 0; i < ja.length(); i++) {
                    TiCaiStockListData n = new TiCaiStockListData();
                    JSONObject obj = ja.getJSONObject(i);
                    n.setIsgoodstock(obj.getInt("isgoodstock"));
                    n.setNewsid(obj.getLong("newsid"));
                    n.setRelevancy(obj.getInt("relevancy"));
                    n.setStockname(obj.getString("stockname"));
                    n.setStockno(obj.getString("stockno"));
                    n.setTitle(obj.getString("title"));
                    n.setUpratio(obj.getDouble("upratio"));
                    newsList.add(n);
                }
            } else {
                return true;
            }
            return true;
        }
        
        public List<TiCaiStockListData> getNewsList() {
            return newsList;
        }
        
        /**
         * Returns the int read from "hasmore" as is; callers compare it themselves.
         */
        public int isHasmore() {
            return hasmore;
        }
    }
    
    
    /**
     * Plain holder for one list entry; isgoodstock and relevancy are ints and newsid is a long,
     * matching the getInt and getLong calls in paser.
     */
    public class TiCaiStockListData {
    	private String stockno;
    	private String stockname;
    	private int isgoodstock;
    	private int relevancy;
    	private double upratio;
    	private long newsid;
    	private String title;
    	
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

    	public int getIsgoodstock() {
    		return isgoodstock;
    	}

    	public void setIsgoodstock(int isgoodstock) {
    		this.isgoodstock = isgoodstock;
    	}

    	public int getRelevancy() {
    		return relevancy;
    	}

    	public void setRelevancy(int relevancy) {
    		this.relevancy = relevancy;
    	}

    	public double getUpratio() {
    		return upratio;
    	}

    	public void setUpratio(double upratio) {
    		this.upratio = upratio;
    	}

    	public long getNewsid() {
    		return newsid;
    	}

    	public void setNewsid(long newsid) {
    		this.newsid = newsid;
    	}

    	public String getTitle() {
    		return title;
    	}

    	public void setTitle(String title) {
    		this.title = title;
    	}
    }
}
