package com.galrirex.fund.bean;

/**
 * 分享记录
 */
public class ShareListData {

	private String createtime;
	private String serviceendtime;

	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getServiceendtime() {
		return serviceendtime;
	}
	public void setServiceendtime(String serviceendtime) {
		this.serviceendtime = serviceendtime;
	}
}
