/*
 * Fetches pages of news items for a theme, optionally narrowed to one stock, and passes the parsed
 * list to a responder supplied by the caller. postCatalyticNews pairs an inner request with a
 * CatalyticNewsResponse and runs them through NetworkTask. The responder is handed straight to the
 * task, unlike the Handler path used elsewhere. The page size is fixed, and the page index arrives
 * from the caller as text.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.text.TextUtils;

import com.galrirex.chart.httptask.domain.News;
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

public class CatalyticNews {

	private static CatalyticNews instance;

	/**
	 * Creates the shared instance on first use and returns the same object on every later call.
	 */
	public static CatalyticNews getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new CatalyticNews();
			return instance;
		}
	}

	public void postCatalyticNews(final Activity activity, String themeid,
			String stock, String pageindex, final NetworkTaskHiddenResponder response) {
		Response responseDone = new CatalyticNewsResponse();
		NetworkTask ntask = new NetworkTask(activity, new CatalyticNewsRequest(
				Util.getVersionCode(activity), themeid, stock, pageindex),
				responseDone, response);
		ntask.execute();
	}

	class CatalyticNewsRequest extends Request implements Signable {

		private String oauth_token;

		private String sign;

		/**
		 * The page size is fixed at "4" and has no setter, so each call asks for at most four
		 * items per page.
		 */
		private String pagesize = "4";

		private String themeid;

		private String pageindex;

		private String stock;
		
		public CatalyticNewsRequest(String ver, String themeid, String stock,
				String pageindex) {
			this.ver = ver;
			this.method = "catalyticnews";
			this.themeid = themeid;
			this.pageindex = pageindex;
			this.stock = stock;
		}

		/**
		 * stockno is added only when stock is neither null nor empty. getAParameters applies the
		 * same test, so the body and the signing list always agree on whether the key is present.
		 */
		@Override
		public JSONObject build() throws JSONException {
			JSONObject json = super.build();
			json.put("oauth_token", oauth_token);
			json.put("ver", ver);
			json.put("sign", sign);
			json.put("themeid", themeid);
			json.put("pagesize", pagesize);
			json.put("pageindex", pageindex);
			if (!TextUtils.isEmpty(stock)) {
				json.put("stockno", stock);
			}
			return json;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("ver", ver));
			list.add(new AParameter("oauth_token", oauth_token));
			list.add(new AParameter("themeid", themeid));
			list.add(new AParameter("pagesize", pagesize));
			list.add(new AParameter("pageindex", pageindex));
			if (!TextUtils.isEmpty(stock)) {
				list.add(new AParameter("stockno", stock));
			}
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

		@Override
		public void setAccess_token(String access_token) {
			
		}

		@Override
		public String getAccess_token() {
			return null;
		}
	}

	public class CatalyticNewsResponse extends Response {

		private List<News> newsList;

		private int hasmore;

		/**
		 * Reads news and hasmore without checking isSucc, so a reply lacking either key throws
		 * JSONException. newsList stays null when the array is empty. Each item's summary is
		 * stored through setCreatedby.
		 */
		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			JSONArray array = json.getJSONArray("news");
			hasmore = json.getInt("hasmore");
			if (array != null && array.length() > 0) {
				newsList = new ArrayList<News>();
				for (int i = 0; i < array.length(); i++) {
					News info = new News();
					JSONObject obj = array.getJSONObject(i);
					info.setCreatedtime(obj.getString("time"));
					info.setId(obj.getInt("newsid"));
					info.setTitle(obj.getString("title"));
					info.setCreatedby(obj.getString("summary"));
					newsList.add(info);
				}
			}
			return true;
		}

		public List<News> getNewsList() {
			return newsList;
		}

		/**
		 * Returns the raw integer taken from the reply, not a boolean, despite the is prefix.
		 */
		public int isHasmore() {
			return hasmore;
		}
	}
}
