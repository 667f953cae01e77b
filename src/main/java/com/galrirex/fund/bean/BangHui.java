/*
 * Holds four strings for one display entry: a name, a remark, a background image reference and a
 * link URL. Each is a public field with a getter and setter that do no checks, so unset values
 * stay null.
 */
package com.galrirex.fund.bean;

public class BangHui {
    public String name;       //名称

    public String remark;     //内容备注
    public String imgback;    //背景图
    public String linkurl;    //连接url

	public String getImgback() {
		return imgback;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public String getName() {
		return name;
	}
	public String getRemark() {
		return remark;
	}
	public void setImgback(String imgback) {
		this.imgback = imgback;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
    
}
