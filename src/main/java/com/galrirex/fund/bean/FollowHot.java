/*
 * Holds one hot-followed entry: the author's avatar and nickname, a link, content, a publish time,
 * a tag title, a concept name and its change ratio. The getters and setters only mirror the public
 * fields and do no validation.
 */
package com.galrirex.fund.bean;

public class FollowHot {
	   public String headimg;      //头像连接地址
	    public String nickname;     //昵称
	    public String linkurl;      //跳转
	    public String content;     //内容
	    /**
	     * createtime is kept as a raw string, so nothing here parses, orders or formats it;
	     * upratio below is a double that reads 0.0 until set.
	     */
	    public String createtime;  //发布时间
	    public String title;       //标签标题
	    public String conceptname; //概念名称
	    public double upratio;     //涨幅
	    
		public String getConceptname() {
			return conceptname;
		}
		public String getContent() {
			return content;
		}
		public String getCreatetime() {
			return createtime;
		}
		public String getHeadimg() {
			return headimg;
		}
		public String getLinkurl() {
			return linkurl;
		}
		public String getNickname() {
			return nickname;
		}
		public String getTitle() {
			return title;
		}
		public double getUpratio() {
			return upratio;
		}
		public void setConceptname(String conceptname) {
			this.conceptname = conceptname;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}
		public void setLinkurl(String linkurl) {
			this.linkurl = linkurl;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setUpratio(double upratio) {
			this.upratio = upratio;
		}

}
