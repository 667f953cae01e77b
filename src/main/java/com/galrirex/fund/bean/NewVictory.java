/*
 * Holds one post entry: the author's avatar and name, a text title, a stock name and change ratio,
 * content, a time string, a type string and a jump URL. Each is a public field with a getter and
 * setter that do nothing but read or assign it.
 */
package com.galrirex.fund.bean;

public class NewVictory {
    public String headimg;      //头像
    public String nickname;    //名称
    public String title;       //文字标题
    public String stockname;    //股票名称
    public double upratio;       //涨幅
    public String content;      //内容
    public String createtime;     //时间
    /**
     * absorbtype is free text rather than a code, so no set of allowed values is enforced; like
     * every String field here, it is null until set.
     */
    public String  absorbtype;     //吸收类型
    public String  gourl;     //跳转url
	public String getAbsorbtype() {
		return absorbtype;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getGourl() {
		return gourl;
	}
	public String getHeadimg() {
		return headimg;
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
	public void setAbsorbtype(String absorbtype) {
		this.absorbtype = absorbtype;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setGourl(String gourl) {
		this.gourl = gourl;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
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

}
