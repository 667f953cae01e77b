/*
 * Holds a trader's id, profit rate and popularity together with a list of Posts; the list
 * reference is kept as given.
 */
package com.galrirex.fund.bean;

import java.util.List;

/**
 * 粉丝圈操盘手
 */
public class TradersFans {

	private int id;
	private double profitrate;
	private int popularity;
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<Posts> posts;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public int getPopularity() {
		return popularity;
	}
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
	public List<Posts> getPosts() {
		return posts;
	}
	public void setPosts(List<Posts> posts) {
		this.posts = posts;
	}
}
