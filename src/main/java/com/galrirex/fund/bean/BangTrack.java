/*
 * Carries one tracked-operation entry: a title, a stock name and its change ratio, a nickname, an
 * operation state and its label, a reply count, a target URL and a creation time. The fields are
 * public and mirrored by getters and setters that only read or assign them, so nothing here
 * validates or formats a value.
 */
package com.galrirex.fund.bean;

public class BangTrack {
	   public String title;      //标题
	    public String stockname;  //股票名称
	    public double upratio;     //涨幅
	    public String nickname;   //名称
	    public String tracktype;  //操作状态
	    public String typelable;  //操作类别标签
	    /**
	     * msgnum is a plain int that starts at 0, and the setter stores any value it is given,
	     * including a negative one; createdtime is kept as a raw string and is never parsed.
	     */
	    public int msgnum;        //回复数量
	    public String gotourl;    //跳转url
	    public String createdtime; //创建时间
	    
		public String getCreatedtime() {
			return createdtime;
		}
		public String getGotourl() {
			return gotourl;
		}
		public int getMsgnum() {
			return msgnum;
		}
		public String getNickname() {
			return nickname;
		}
		public String getStockname() {
			return stockname;
		}
		public String getTitle() {
			return title;
		}
		public String getTracktype() {
			return tracktype;
		}
		public String getTypelable() {
			return typelable;
		}
		public double getUpratio() {
			return upratio;
		}
		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}
		public void setGotourl(String gotourl) {
			this.gotourl = gotourl;
		}
		public void setMsgnum(int msgnum) {
			this.msgnum = msgnum;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setStockname(String stockname) {
			this.stockname = stockname;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTracktype(String tracktype) {
			this.tracktype = tracktype;
		}
		public void setTypelable(String typelable) {
			this.typelable = typelable;
		}
		public void setUpratio(double upratio) {
			this.upratio = upratio;
		}

}
