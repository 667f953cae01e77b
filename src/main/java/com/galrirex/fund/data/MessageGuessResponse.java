/*
 * Parses the server's reply to a stock-pair guess and turns it into a sentence for the user. paser
 * first lets the base Response read the common part, and reads the guess fields only when isSucc()
 * reports success. getMessage then uses the stored result flag and the two rise ratios to pick one
 * of five wordings, formatting each price to two decimals and each ratio through
 * Util.dealPercentWithoutFont.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞猜下注及查看返回的竞猜结果响应类
 * 
 */
public class MessageGuessResponse extends Response {
	private int guessid;
	private String publictime;
	private int result;
	private String stocknoofwin;
	private String stocknameofwin;
	private double newpriceofwin;
	private double uprationofwin;
	private String stocknooflost;
	private String stocknameoflost;
	private double newpriceoflost;
	private double uprationoflost;
	private String imgurl;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		// This local flag shadows the result field, so the parsed outcome has to be stored through
		// this.result.
		boolean result = false;
		super.paser(json);
		// 判断返回是否正确
		if (super.isSucc()) {
			// 解析相应内容
			guessid = json.getInt("guessid");
			publictime = json.getString("publictime");
			this.result = json.getInt("result");
			stocknoofwin = json.getString("stocknoofwin");
			stocknameofwin = json.getString("stocknameofwin");
			newpriceofwin = json.getDouble("newpriceofwin");
			// The JSON keys read for the two ratios are "upratioofwin" and "upratiooflost",
			// spelled differently from the field names.
			uprationofwin = json.getDouble("upratioofwin");
			stocknooflost = json.getString("stocknooflost");
			stocknameoflost = json.getString("stocknameoflost");
			newpriceoflost = json.getDouble("newpriceoflost");
			uprationoflost = json.getDouble("upratiooflost");
			imgurl = json.getString("imgurl");

			// True only when the base reports success and every key above was present.
			result = true;
		}
		return result;
	}

	public int getGuessid() {
		return guessid;
	}

	public String getPublictime() {
		return publictime;
	}

	public int getResult() {
		return result;
	}

	public String getStocknoofwin() {
		return stocknoofwin;
	}

	public String getStocknameofwin() {
		return stocknameofwin;
	}

	public double getNewpriceofwin() {
		return newpriceofwin;
	}

	public double getUprationofwin() {
		return uprationofwin;
	}

	public String getStocknooflost() {
		return stocknooflost;
	}

	public String getStocknameoflost() {
		return stocknameoflost;
	}

	public double getNewpriceoflost() {
		return newpriceoflost;
	}

	public double getUprationoflost() {
		return uprationoflost;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getMessage(){
		String msg = "";
		int result = getResult();
		// Only 0 counts as a lost guess; any other result value takes the correct-guess branch.
		if (result == 0) {
			// result 为 0 表示竞猜失败，涨幅低的一方放在前面
			if (getUprationofwin() > getUprationoflost()) {
				msg = "你竞猜失败啦！"
						+ getStocknameoflost()
						+ "的涨幅（"
						+ String.format("%.2f", getNewpriceoflost())
						+ "　"
						+ Util.dealPercentWithoutFont(getUprationoflost())
						+ "）" + "低于" + getStocknameofwin() + "（"
						+ String.format("%.2f", getNewpriceofwin()) + "　"
						+ Util.dealPercentWithoutFont(getUprationofwin())
						+ "）！";
			} else {
				msg = "你竞猜失败啦！"
						+ getStocknameofwin()
						+ "的涨幅（"
						+ String.format("%.2f", getNewpriceofwin())
						+ "　"
						+ Util.dealPercentWithoutFont(getUprationofwin())
						+ "）" + "低于" + getStocknameoflost() + "（"
						+ String.format("%.2f", getNewpriceoflost()) + "　"
						+ Util.dealPercentWithoutFont(getUprationoflost())
						+ "）！";
			}
		}else{
			// 竞猜正确：涨幅相同、前者高于后者、后者高于前者三种情况
			if(getUprationoflost()==getUprationofwin()){
				msg = "你竞猜完全正确！"
						+ getStocknameofwin()
						+ "的涨幅（"
						+ String.format("%.2f", getNewpriceofwin())
						+ "　"
						+ Util.dealPercentWithoutFont(getUprationofwin())
						+ "）" + "与" + getStocknameoflost() + "（"
						+ String.format("%.2f", getNewpriceoflost()) + "　"
						+ Util.dealPercentWithoutFont(getUprationoflost())
						+ "）相同！相同的涨跌幅简直是缘分啊，所以算您赢！";
			}else if(getUprationofwin()>getUprationoflost()){
				// Prices use "%.2f", so 10.5 prints as "10.50".
				msg = "你竞猜完全正确！"
						+ getStocknameofwin()
						+ "的涨幅（"
						+ String.format("%.2f", getNewpriceofwin())
						+ "　"
						+ Util.dealPercentWithoutFont(getUprationofwin())
						+ "）" + "超过" + getStocknameoflost() + "（"
						+ String.format("%.2f", getNewpriceoflost()) + "　"
						+ Util.dealPercentWithoutFont(getUprationoflost())
						+ "）！";
			}else{
			    msg = "你竞猜完全正确！"
						+ getStocknameoflost()
						+ "的涨幅（"
						+ String.format("%.2f", getNewpriceoflost())
						+ "　"
						+ Util.dealPercentWithoutFont(getUprationoflost())
						+ "）" + "超过" + getStocknameofwin() + "（"
						+ String.format("%.2f", getNewpriceofwin()) + "　"
						+ Util.dealPercentWithoutFont(getUprationofwin())
						+ "）！";
			}
		}
		return msg;
	}
}
