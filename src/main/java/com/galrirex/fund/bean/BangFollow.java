/*
 * Holds one feed entry that pairs a titled link with two commenter identities, the current one and
 * the previous one, plus a stock's name, code and change ratio. Every field is public and also has
 * a plain getter and setter, so callers may use either path and will see the same value. No method
 * checks or converts anything: strings stay null, id and isself stay 0, and upratio stays 0.0
 * until they are set.
 */
package com.galrirex.fund.bean;

public class BangFollow {
	   public int id;            //ID
	    public String title;      //标题
	    public String url;        //url
	    public String lable;      //标签
	    /**
	     * isself is an int, not a boolean, and the class gives no meaning to any value beyond
	     * storing it, so it reads 0 until set.
	     */
	    public int    isself;       //是否自己
	    public String lastheadimg;  //评论人头像
	    public String lastname;     //前一个评论人 昵称
	    public String nickname;     //当前评论人昵称
	    public String headimg;      //当前评论人头像
	    public String time;         //评论时间
	    public String stockname;    //股票名称+代码
	    public String stockno;      // 股票代码
	    /**
	     * upratio is a double with no scaling applied here, so a value such as 2.35 passed to
	     * setUpratio comes back unchanged from getUpratio.
	     */
	    public double upratio;       //涨幅
	    public String stockdetailurl;//股票搜索链接
	    
		public String getHeadimg() {
			return headimg;
		}
		public int getId() {
			return id;
		}
		public int getIsself() {
			return isself;
		}
		public String getLable() {
			return lable;
		}
		public String getLastheadimg() {
			return lastheadimg;
		}
		public String getLastname() {
			return lastname;
		}
		public String getNickname() {
			return nickname;
		}
		public String getStockdetailurl() {
			return stockdetailurl;
		}
		public String getStockname() {
			return stockname;
		}
		public String getStockno() {
			return stockno;
		}
		public String getTime() {
			return time;
		}
		public String getTitle() {
			return title;
		}
		public double getUpratio() {
			return upratio;
		}
		public String getUrl() {
			return url;
		}
		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setIsself(int isself) {
			this.isself = isself;
		}
		public void setLable(String lable) {
			this.lable = lable;
		}
		public void setLastheadimg(String lastheadimg) {
			this.lastheadimg = lastheadimg;
		}
		public void setLastname(String lastname) {
			this.lastname = lastname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setStockdetailurl(String stockdetailurl) {
			this.stockdetailurl = stockdetailurl;
		}
		public void setStockname(String stockname) {
			this.stockname = stockname;
		}
		public void setStockno(String stockno) {
			this.stockno = stockno;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setUpratio(double upratio) {
			this.upratio = upratio;
		}
		public void setUrl(String url) {
			this.url = url;
		}

}
