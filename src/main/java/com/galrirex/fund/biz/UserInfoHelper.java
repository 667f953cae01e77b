/*
 * Persists the logged-in user's profile, session flags and third-party login tokens as key/value
 * entries through SharedPreferencesHelper. saveLoginInfo writes a whole User at once, and the
 * single-field set/get/remove methods use the same keys, so values written by one path are read by
 * the other. clearAllLoginInfo erases the login set on sign-out. The Sina and QQ blocks store a
 * token together with its lifetime and the time it was saved, and their token getters return an
 * empty string once that lifetime has passed. getUserLevel is a static mapping from a level id to
 * a display name and touches no stored state.
 */
package com.galrirex.fund.biz;

import android.content.Context;

import com.galrirex.fund.bean.User;

/**
 * 用户信息业务层
 */
public class UserInfoHelper {
	// 本地缓存帮助类
	private SharedPreferencesHelper helper;

	/**
	 * Each instance wraps its own SharedPreferencesHelper built from the given context, and every
	 * read and write below goes through it.
	 */
	public UserInfoHelper(Context context) {
		helper = new SharedPreferencesHelper(context);
	}

	/******************************** 复合登录信息操作 *************************************/
	/**
	 * 保存登录信息
	 */
	public void saveLoginInfo(User info) {
		// info must be non-null, since a getter is called on it for each field; the thirteen keys
		// written here are the same ones the single-field setters use and clearAllLoginInfo
		// removes.
		helper.putString("openid", info.getOpenid());
		helper.putString("name", info.getName());
		helper.putString("alias", info.getAlias());
		helper.putInt("levelid", info.getLevelid());
		helper.putString("access_token", info.getAccess_token());
		helper.putString("headimgurl", info.getHeadimgurl());
		helper.putBoolean("hasshared", info.isHasshared());
		helper.putString("sharecode", info.getSharecode());
		helper.putBoolean("hasinputsharecode", info.isHasinputsharecode());
		helper.putInt("customerid", info.getCustomerid());
		helper.putString("totalscore", info.getTotalscore());
		helper.putString("numofneedcomplettask",
				info.getNumofneedcomplettask());
		helper.putString("messagecount", info.getMessagecount());
	}

	/**
	 * 保存是否是游客
	 */
	public void setIsVisitor(boolean isvisitor) {
		helper.putBoolean("visitor", isvisitor);
	}

	/**
	 * 获取是否是游客
	 */
	public boolean isVisitor() {
		// Defaults to true, so a user counts as a visitor until setIsVisitor(false) has been
		// stored.
		return helper.getBoolean("visitor", true);
	}

	/**
	 * 移除是否是游客
	 */
	public void removeIsVisitor() {
		helper.remove("visitor");
	}

	/**
	 * 保存登录密码
	 */
	public void setPass(String pass) {
		// Stored under pass, which clearAllLoginInfo removes, so a sign-out also drops the saved
		// password.
		helper.putString("pass", pass);
	}

	/**
	 * 获取登录密码
	 */
	public String getPass() {
		return helper.getString("pass");
	}

	/**
	 * 移除登录密码
	 */
	public void removePass() {
		helper.remove("pass");
	}

	/**
	 * 保存guid
	 */
	public void setGuid(String guid) {
		// guid is not touched by clearAllLoginInfo, so it stays stored across sign-out and later
		// sign-in.
		helper.putString("guid", guid);
	}

	/**
	 * 获取guid
	 */
	public String getGuid() {
		return helper.getString("guid");
	}

	/**
	 * 移除guid
	 */
	public void removeGuid() {
		helper.remove("guid");
	}

	/**
	 * 保存推送Token
	 */
	public void setPushToken(String pushtoken) {
		helper.putString("pushtoken", pushtoken);
	}

	/**
	 * 获取推送Token
	 */
	public String getPushToken() {
		return helper.getString("pushtoken");
	}

	/**
	 * 移除推送Token
	 */
	public void removePushToken() {
		helper.remove("pushtoken");
	}

	/**
	 * 清除所有的登录信息（根据获取到的登录信息）
	 */
	public void clearAllLoginInfo() {
		// Removes the keys written by saveLoginInfo, plus pass, visitor, dycount and
		// selfstock_sort. guid, pushtoken and the sina_ and qq_ entries are kept.
		helper.remove("openid");
		helper.remove("name");
		helper.remove("alias");
		helper.remove("levelid");
		helper.remove("access_token");
		helper.remove("headimgurl");
		helper.remove("hasshared");
		helper.remove("sharecode");
		helper.remove("hasinputsharecode");
		helper.remove("customerid");
		helper.remove("totalscore");
		helper.remove("numofneedcomplettask");
		helper.remove("messagecount");
		helper.remove("pass");
		// With visitor gone, isVisitor() falls back to true.
		helper.remove("visitor");
		// dycount and selfstock_sort are only removed here; nothing in this class writes them.
		helper.remove("dycount");
		helper.remove("selfstock_sort");
	}

	/******************************** 单一登录信息操作 *************************************/
	/**
	 * 保存openid
	 */
	public void setOpenId(String openid) {
		// Writes the same openid key as saveLoginInfo, so calling it after a full save replaces
		// just that one field.
		helper.putString("openid", openid);
	}

	/**
	 * 获取openid
	 */
	public String getOpenId() {
		return helper.getString("openid");
	}

	/**
	 * 移除openid
	 */
	public void removeOpenId() {
		helper.remove("openid");
	}

	/**
	 * 保存name
	 */
	public void setName(String name) {
		helper.putString("name", name);
	}

	/**
	 * 获取name
	 */
	public String getName() {
		return helper.getString("name");
	}

	/**
	 * 移除name
	 */
	public void removeName() {
		helper.remove("name");
	}

	/**
	 * 保存系统内部昵称
	 */
	public void setAlias(String alias) {
		helper.putString("alias", alias);
	}

	/**
	 * 获取系统内部昵称
	 */
	public String getAlias() {
		return helper.getString("alias");
	}

	/**
	 * 移除系统内部昵称
	 */
	public void removeAlias() {
		helper.remove("alias");
	}

	/**
	 * 保存levelid
	 */
	public void setLevelId(int levelid) {
		helper.putInt("levelid", levelid);
	}

	/**
	 * 获取levelid
	 */
	public int getLevelId() {
		// The stored id can be passed to getUserLevel to get its display name.
		return helper.getInt("levelid");
	}

	/**
	 * 移除levelid
	 */
	public void removeLevelId() {
		helper.remove("levelid");
	}

	/**
	 * 保存AccessToken
	 */
	public void setAccessToken(String access_token) {
		helper.putString("access_token", access_token);
	}

	/**
	 * 获取AccessToken
	 */
	public String getAccessToken() {
		return helper.getString("access_token");
	}

	/**
	 * 移除AccessToken
	 */
	public void removeAccessToken() {
		helper.remove("access_token");
	}

	/**
	 * 保存头像地址
	 */
	public void setHeadImageUrl(String headimgurl) {
		helper.putString("headimgurl", headimgurl);
	}

	/**
	 * 获取头像地址
	 */
	public String getHeadImageUrl() {
		return helper.getString("headimgurl");
	}

	/**
	 * 移除头像地址
	 */
	public void removeHeadImageUrl() {
		helper.remove("headimgurl");
	}

	/**
	 * 保存是否已经分享过
	 */
	public void setHasShared(Boolean hasshared) {
		helper.putBoolean("hasshared", hasshared);
	}

	/**
	 * 获取是否已经分享过
	 */
	public Boolean getHasShared() {
		return helper.getBoolean("hasshared");
	}

	/**
	 * 移除是否已经分享过
	 */
	public void removeHasShared() {
		helper.remove("hasshared");
	}

	/**
	 * 保存分享码
	 */
	public void setShareCode(String sharecode) {
		helper.putString("sharecode", sharecode);
	}

	/**
	 * 获取分享码
	 */
	public String getShareCode() {
		return helper.getString("sharecode");
	}

	/**
	 * 移除分享码
	 */
	public void removeShareCode() {
		helper.remove("sharecode");
	}

	/**
	 * 保存是否已经输入分享码
	 */
	public void setHasInputShareCode(Boolean hasinputsharecode) {
		helper.putBoolean("hasinputsharecode", hasinputsharecode);
	}

	/**
	 * 获取是否已经输入分享码
	 */
	public Boolean getHasInputShareCode() {
		return helper.getBoolean("hasinputsharecode");
	}

	/**
	 * 移除是否已经输入分享码
	 */
	public void removeHasInputShareCode() {
		helper.remove("hasinputsharecode");
	}

	/**
	 * 保存customerid
	 */
	public void setCustomerId(int customerid) {
		helper.putInt("customerid", customerid);
	}

	/**
	 * 获取customerid
	 */
	public int getCustomerId() {
		return helper.getInt("customerid");
	}

	/**
	 * 移除customerid
	 */
	public void removeCustomerId() {
		helper.remove("customerid");
	}

	/**
	 * 保存totalscore
	 */
	public void setTotalScore(String totalscore) {
		helper.putString("totalscore", totalscore);
	}

	/**
	 * 获取totalscore
	 */
	public String getTotalScore() {
		return helper.getString("totalscore");
	}

	/**
	 * 移除totalscore
	 */
	public void removeTotalScore() {
		helper.remove("totalscore");
	}

	/**
	 * 保存NumComTask
	 */
	public void setNumComTask(String numofneedcomplettask) {
		helper.putString("numofneedcomplettask", numofneedcomplettask);
	}

	/**
	 * 获取NumComTask
	 */
	public String getNumComTask() {
		return helper.getString("numofneedcomplettask");
	}

	/**
	 * 移除NumComTask
	 */
	public void removeNumComTask() {
		helper.remove("numofneedcomplettask");
	}

	/**
	 * 保存MessageCount
	 */
	public void setMessageCount(String messagecount) {
		helper.putString("messagecount", messagecount);
	}

	/**
	 * 获取MessageCount
	 */
	public String getMessageCount() {
		return helper.getString("messagecount");
	}

	/**
	 * 移除MessageCount
	 */
	public void removeMessageCount() {
		helper.remove("messagecount");
	}

	/**
	 * 将用户的级别id转成用户级别名称
	 */
	public static String getUserLevel(int i) {
		// The empty initial value is always overwritten, because the default branch covers every
		// id not listed.
		String userlevel = "";
		switch (i) {
		case 1:
			userlevel = "注册用户";
			break;
		case 2:
			userlevel = "手机用户";
			break;
		case 3:
			userlevel = "金蟾营";
			break;
		case 4:
			userlevel = "金蟾绅";
			break;
		case 5:
			userlevel = "金蟾王";
			break;
		case 6:
			userlevel = "九五金蟾";
			break;
		case 7:
			userlevel = "368(体验版)";
			break;
		case 8:
			userlevel = "998(体验版)";
			break;
		case 98:
			userlevel = "体验用户";
			break;
		case 99:
			userlevel = "公司内部员工";
			break;
		// Any id without its own case, for example 0, 9, 97 or a negative number, maps to the
		// visitor label.
		default:
			userlevel = "游客";
			break;
		}
		return userlevel;
	}

	/******************************** 第三方登陆 ********************************************/
	/**
	 * 保存sina
	 */
	public void saveSinaInfo(String access_token, String uid, long expires_in) {
		helper.putString("sina_access_token", access_token);
		helper.putString("sina_uid", uid);
		helper.putLong("sina_expires_in", expires_in);
		// Records when the token was saved, in milliseconds; getSinaAccessToken measures the
		// token's age from this moment.
		helper.putLong("sina_authorize_time", System.currentTimeMillis());
	}

	/**
	 * 获取access_token，授权已过期时返回空串
	 */
	public String  getSinaAccessToken(){
		// Age in whole seconds, truncated by integer division; a token saved 7,200,900 ms ago
		// gives 7200.
		long dValue = (System.currentTimeMillis() - helper.getLong("sina_authorize_time")) / 1000;
		// The token counts as expired only when its age is strictly greater than expires_in, which
		// is treated as seconds: with expires_in 7200, an age of 7200 still returns the token and
		// 7201 returns an empty string.
		if (dValue> helper.getLong("sina_expires_in")) {
			return "";
		}
		else {
			// Falls back to an empty string when no token was stored, so callers get the same
			// value for a missing token and an expired one.
			return helper.getString("sina_access_token", "");
		}
	}

	/**
	 * 获取uid
	 */
	public String getSinaUid() {
		// The uid has no expiry check and stays readable after the token has expired.
		return helper.getString("sina_uid", "");
	}

	/**
	 * 保存qq
	 */
	public void saveQQInfo(String access_token, String openid, long expiresIn) {
		helper.putString("qq_access_token", access_token);
		helper.putString("qq_openid", openid);
		helper.putLong("qq_expires_in", expiresIn);
		// Same scheme as the Sina block but with the qq_ prefix, so the two providers' entries
		// never overwrite each other.
		helper.putLong("qq_authorize_time", System.currentTimeMillis());
	}

	/**
	 * 获取QQ的access_token，授权已过期时返回空串
	 */
	public String getQQAccessToken() {
		// Same truncated-seconds age as for Sina; for example, with expiresIn 3600 saved 3601
		// seconds ago, 3601 > 3600 and an empty string is returned.
		long dValue = (System.currentTimeMillis() - helper.getLong("qq_authorize_time")) / 1000;
		if (dValue > helper.getLong("qq_expires_in")) {
			return "";
		} else {
			return helper.getString("qq_access_token", "");
		}
	}

	/**
	 * 获取QQ的openid
	 */
	public String getQQOpenid() {
		// Like getSinaUid, this is returned whether or not the QQ token has expired.
		return helper.getString("qq_openid", "");
	}
}
