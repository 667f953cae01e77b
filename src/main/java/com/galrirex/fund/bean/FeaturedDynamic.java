/*
 * Holds one featured post: the author's avatar, nickname and customer id, a title and content, a
 * content type code, an image array, user and content tags, a stock name with its change ratio, an
 * area type code and a jump URL. Each public field has a getter and setter that only read or
 * assign it.
 */
package com.galrirex.fund.bean;

public class FeaturedDynamic {
	public String headimg; //头像
	public String nickname; //昵称
	public String content;  //内容
    public String title;   //标题
    /**
     * contenttype and areatype are bare int codes with no range enforced here, and both read 0
     * until set.
     */
    public int contenttype;  //内容类型
    /**
     * setImgarr stores the array reference it is given and getImgarr returns that same reference,
     * so a change made to the array through either one is seen by every holder; the field is null
     * until set.
     */
    public String[] imgarr;   //图片数组
    public String usertag;    //用户标签
    public String stockname;  //股票名称
    public String contenttag;  //内容标签
    public double upratio;     //涨幅
    public int areatype;      //  9大板块
    public int customerId;     //客户id
    public String gourl;      //跳转链接地址
	public int getAreatype() {
		return areatype;
	}
	public String getContent() {
		return content;
	}
	public String getContenttag() {
		return contenttag;
	}
	public int getContenttype() {
		return contenttype;
	}
	public int getCustomerId() {
		return customerId;
	}
	public String getGourl() {
		return gourl;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String[] getImgarr() {
		return imgarr;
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
	public double getUpratio() {
		return upratio;
	}
	public String getUsertag() {
		return usertag;
	}
	public void setAreatype(int areatype) {
		this.areatype = areatype;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContenttag(String contenttag) {
		this.contenttag = contenttag;
	}
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public void setGourl(String gourl) {
		this.gourl = gourl;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setImgarr(String[] imgarr) {
		this.imgarr = imgarr;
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
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public void setUsertag(String usertag) {
		this.usertag = usertag;
	}
}
