/*
 * Parses a page of interaction topics into InteractiveTheme objects, along with hasmore (an int
 * here) and minid. The constructor flag decides how the first topic is treated. On a first load,
 * topic 0 becomes the operations topic in yunyinData and the rest go to data. On later loads every
 * topic goes to data.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.InteractiveTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveResponse extends Response {
	private int hasmore;
	private int minid;
	private List<InteractiveTheme> data;
	private InteractiveTheme yunyinData;
	/**
	 * The constructor always overwrites this default.
	 */
	private boolean mIsFirstLoad = true;
	
	public InteractiveResponse(boolean isFirstLoad) {
		this.mIsFirstLoad = isFirstLoad;
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			// On failure data stays null and false is returned.
			return false;
		} else {
			hasmore = json.getInt("hasmore");
			minid = json.getInt("minid");
			// data is recreated on each successful parse, so earlier pages are not kept.
			data = new ArrayList<InteractiveTheme>();
			JSONArray topic = json.getJSONArray("topic");
			if (topic != null && topic.length() > 0) {
				for (int i = 0; i < topic.length(); i++) {
					JSONObject obj = topic.getJSONObject(i);
					InteractiveTheme topicdata = new InteractiveTheme();
					topicdata.setTopicid(obj.getInt("topicid"));
					topicdata.setTopicdate(obj.getString("topicdate"));
					topicdata.setTopictitle(obj.getString("topictitle"));
					topicdata.setTopicsummary(obj.getString("topicsummary"));
					topicdata.setLikecount(obj.getInt("likecount"));
					topicdata.setDiscusscount(obj.getInt("discusscount"));
					topicdata.setReadcount(obj.getInt("readcount"));
					topicdata.setFundid(obj.getInt("fundid"));
					topicdata.setZhuxianid(obj.getInt("zhuxianid"));
					topicdata.setImgurl(obj.getString("imgurl"));
					// Example: a first load with three topics puts topic 0 in yunyinData and two
					// in data. A later load with three topics puts all three in data and leaves
					// yunyinData null. An empty topic array leaves data empty.
					if (this.mIsFirstLoad) {//互动首页第一次加载
						if (i == 0) {//数据的第一个是运营主题
							this.yunyinData = topicdata;
						}else {
							this.data.add(topicdata);
						}
					}else {
						this.data.add(topicdata);
					}
				}
			}
			return true;
		}
	}

	public int getHasMore() {
		return hasmore;
	}

	public int getMinid() {
		return minid;
	}

	/**
	 * 互动主题的数据
	 * 
	 * @return
	 */
	public List<InteractiveTheme> getData() {
		return data;
	}

	/**
	 * 运营主题
	 * 
	 * @return
	 */
	public InteractiveTheme getYunyinData() {
		return yunyinData;
	}
}
