/*
 * Stores the signed-in user's profile, third-party login tokens and assorted app flags in the
 * private "fundclient" SharedPreferences file. The constructor opens the file once and keeps a
 * single Editor that every write method shares. Each writer puts its values and then commits
 * synchronously, so any edits still pending on that editor are written at the same time. Readers
 * query the preferences directly and return a fixed default when a key is missing. Token getters
 * pair with their save methods: saving records the lifetime and the save time, and reading
 * compares the two.
 */
package com.galrirex.fund.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrirex.fund.domain.User;

/**
 * 用户Service
 */
public class UserService {

	/**
	 * Read side of the file; every getter queries it directly, so it sees whatever the last commit
	 * wrote.
	 */
	private SharedPreferences sp;
	/**
	 * Created once and reused by every method; a put made by one method stays pending until the
	 * next commit on this editor, whichever method makes that commit.
	 */
	private SharedPreferences.Editor editor;
	private Context mContext;

	public UserService(Context context) {
		mContext = context;
		sp = mContext.getSharedPreferences("fundclient",
				Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	public void saveUser(User user) {
		// Runs the base step and then the other step. Both steps write totalscore,
		// numofneedcomplettask and messagecount when they are non-null, and each step commits
		// separately, so the file is written twice.
		saveUserBaseInfo(user);
		saveUserOtherInfo(user);
	}

	/**
	 * Null String fields are skipped and keep their stored value, so a partly filled User updates
	 * only the fields it carries.
	 */
	public void saveUserBaseInfo(User user) {
		if (user.getName() != null)
			editor.putString("username", user.getName());
		if (user.getPass() != null)
			editor.putString("password", user.getPass());
		if (user.getOpenid() != null)
			editor.putString("openid", user.getOpenid());
		if (user.getAlias() != null)
			editor.putString("alias", user.getAlias());
		if (user.getAccess_token() != null)
			editor.putString("access_token", user.getAccess_token());
		if (user.getHeadimgurl() != null)
			editor.putString("headimgurl", user.getHeadimgurl());

		// These five values are put on every call; an int or boolean cannot be null, so a User
		// whose customerid is 0 replaces a stored id with 0.
		editor.putInt("customerid", user.getCustomerid())
				.putInt("levelid", user.getLevelid())
				.putBoolean("visitor", user.isVisitor())
				.putBoolean("hasshared", user.isHasshared())
				.putString("sharecode", user.getSharecode());
		
		if (user.getTotalscore() != null)
			editor.putString("totalscore", user.getTotalscore());
		if (user.getNumofneedcomplettask() != null)
			editor.putString("numofneedcomplettask", user.getNumofneedcomplettask());
		if (user.getMessagecount()!= null)
			editor.putString("messagecount", user.getMessagecount());
		
		editor.commit();
	}

	public void saveUserOtherInfo(User user) {
		if (user.getMobile() != null)
			editor.putString("mobile", user.getMobile());
		if (user.getImei() != null)
			editor.putString("imei", user.getImei());
		// Stored as a String under "customerId", a different key from the int "customerid" read by
		// getCustomerId and getCustomerid.
		if (user.getCustomerId() != null)
			editor.putString("customerId", user.getCustomerId());
		if (user.getPushtoken() != null)
			editor.putString("pushtoken", user.getPushtoken());
		if (user.getGuid() != null)
			editor.putString("guid", user.getGuid());
		if (user.getType() != null)
			editor.putString("type", user.getType());
		if (user.getIds() != null)
			editor.putString("ids", user.getIds());
		if (user.getSinaAccessToken() != null)
			editor.putString("sina_access_token",
					user.getSinaAccessToken());
		if (user.getSinaUid() != null)
			editor.putString("sina_uid", user.getSinaUid());
		if (user.getQqAccessToken() != null)
			editor.putString("qq_access_token", user.getQqAccessToken());
		if (user.getQqOpenid() != null)
			editor.putString("qq_openid", user.getQqOpenid());
		if (user.getRenrenAccessToken() != null)
			editor.putString("renren_access_token",
					user.getRenrenAccessToken());
		
		// Repeated from saveUserBaseInfo, so calling this method on its own still stores the
		// counters.
		if (user.getTotalscore() != null)
			editor.putString("totalscore", user.getTotalscore());
		if (user.getNumofneedcomplettask() != null)
			editor.putString("numofneedcomplettask", user.getNumofneedcomplettask());
		if (user.getMessagecount()!= null)
			editor.putString("messagecount", user.getMessagecount());
		
		editor.commit();
	}

	/**
	 * 删除用户信息
	 */
	public void removeUser() {
		// Clears the identity and login keys in one commit. Keys not listed here stay in place,
		// among them headimgurl, sharecode, hasshared, imei, pushtoken, installed, autoLogin,
		// iswork and every expires_in and authorize_time key.
		editor.remove("username");
		editor.remove("password");
		editor.remove("openid");
		editor.remove("alias");
		editor.remove("levelid");
		editor.remove("visitor");
		editor.remove("customerid");
		editor.remove("access_token");
		editor.remove("mobile");
		editor.remove("guid");
		editor.remove("type");
		editor.remove("ids");
		editor.remove("sina_access_token");
		editor.remove("sina_uid");
		editor.remove("qq_access_token");
		editor.remove("qq_openid");
		editor.remove("renren_access_token");
		
		editor.remove("totalscore");
		editor.remove("numofneedcomplettask");
		editor.remove("messagecount");
		editor.commit();
	}

	/**
	 * 设置是否安装
	 */
	public void setInstalled(boolean isInstalled) {
		editor.putBoolean("installed", isInstalled).commit();
	}

	/**
	 * 获取是否安装
	 */
	public boolean isInstalled() {
		return sp.getBoolean("installed", false);
	}

	/**
	 * 获取是否游客
	 */
	public boolean isVisitor() {
		// Defaults to true, so a device with no saved user counts as a visitor until
		// saveUserBaseInfo or setVisitor stores false.
		return sp.getBoolean("visitor", true);
	}

	/**
	 * 设置是否游客
	 */
	public void setVisitor(boolean isVisitor) {
		editor.putBoolean("visitor", isVisitor);
		editor.commit();
	}

	/**
	 * 设置用户编号
	 */
	public void setCustomerId(int customerid) {
		editor.putInt("customerid", customerid);
		editor.commit();
	}

	/**
	 * 获取用户编号
	 */
	public int getCustomerId() {
		// Reads the same key as getCustomerid and returns 0 when no user has been saved.
		return sp.getInt("customerid", 0);
	}

	/**
	 * 获取个人邀请码
	 */
	public String getShareCode() {
		return sp.getString("sharecode", "");
	}
	/**
	 * 设置抽奖码个数
	 */
	public void setCjCount(int cjcount) {
		editor.putInt("cjcount", cjcount);
		editor.commit();
	}

	/**
	 * 获取抽奖码个数
	 */
	public int getCjCount() {
		return sp.getInt("cjcount", 0);
	}

	/**
	 * 设置发放的优惠码
	 */
	public void setDiscountCode(String discountcode, int customerid) {
		// The key carries the customer id as a suffix: customerid 42 gives "discountcode42". Codes
		// for different users on one device therefore don't overwrite each other.
		editor.putString("discountcode" + customerid, discountcode);
		editor.commit();
	}

	/**
	 * 获取发放的优惠码
	 */
	public String getDiscountCode(int customerid) {
		return sp.getString("discountcode" + customerid, "");
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		return sp.getString("username", "");
	}

	/**
	 * 获取头像地址
	 * 
	 * @return
	 */
	public String getUserimg() {
		return sp.getString("headimgurl", "");
	}

	/**
	 * 保存头像地址
	 * 
	 * @param imageurl
	 */
	public void setUserimg(String imageurl) {
		editor.putString("headimgurl", imageurl).commit();
	}

	/**
	 * 获取用户密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return sp.getString("password", "");
	}

	/**
	 * 获取openid
	 * 
	 * 
	 * @return
	 */
	public String getOpenid() {
		// Goes through the generic String getter, which also returns an empty string when the key
		// is missing.
		return getUserStringTypePrama("openid");
	}

	/**
	 * 获取用户级别
	 */
	public int getLevelId() {
		return sp.getInt("levelid", 0);
	}

	/**
	 * 保存用户级别
	 */
	public void setLevelId(int levelId) {
		editor.putInt("levelid", levelId).commit();
	}

	/**
	 * 获取用户是否在上班
	 * 
	 * @return
	 */
	public boolean isWorking() {
		// Returns true when the flag has never been set.
		return sp.getBoolean("iswork", true);
	}

	/**
	 * 保存用户上下班标志 true:正在上班 false：下班
	 */
	public void setWorking(boolean isShowing) {
		editor.putBoolean("iswork", isShowing).commit();
	}

	/**
	 * 保存推送编号
	 */
	public void setPushToken(String pushtoken) {
		editor.putString("pushtoken", pushtoken).commit();
	}

	/**
	 * 获取推送编号
	 */
	public String getPushToken() {
		return sp.getString("pushtoken", "");
	}

	/**
	 * 获取otaregular
	 */
	public int getOtaregular() {
		return sp.getInt("otaregular", 0);
	}

	/**
	 * 保存otaregular
	 */
	public void saveOtaregular(int otaregular) {
		editor.putInt("otaregular", otaregular).commit();
	}

	/**
	 * 保存聊天基金id
	 */
	public void setChatFundId(int fundId) {
		editor.putInt("chatfundid", fundId).commit();
	}

	/**
	 * 获取聊天基金id
	 */
	public int getChatFundId() {
		// Returns -1 when no fund id has been saved.
		return sp.getInt("chatfundid", -1);
	}

	/**
	 * 保存当前appshare次数
	 */
	public void setAppShareCount(int count) {
		editor.putInt("appsharecount", count).commit();
	}

	/**
	 * 获取当前appshare次数
	 */
	public int getAppShareCount() {
		return sp.getInt("appsharecount", 0);
	}

	/**
	 * 获取access_token
	 * 
	 * 
	 * @return
	 */
	public String getAccessToken() {
		return getUserStringTypePrama("access_token");
	}

	/**
	 * 保存手机识别码
	 */
	public void saveImei(String imei) {
		saveUserPrama("imei", imei);
	}

	/**
	 * 获取手机识别码
	 */
	public String getImei() {
		return getUserStringTypePrama("imei");
	}

	/**
	 * 获取顾客id
	 * 
	 * @return
	 */
	public int getCustomerid() {
		return sp.getInt("customerid", 0);
	}

	/**
	 * 自动登录标志
	 * 
	 * @return
	 */
	public boolean isAutoLogin() {
		return sp.getBoolean("autoLogin", false);
	}

	public void setAutoLogin(boolean autoLogin) {
		editor.putBoolean("autoLogin", autoLogin).commit();
	}

	/**
	 * 保存ids
	 */
	public void saveIds(String ids) {
		saveUserPrama("ids", ids);
	}

	/**
	 * 获取ids
	 */
	public String getIds() {
		return sp.getString("ids", "");
	}

	/**
	 * 保存手机号
	 */
	public void saveMobile(String mobile) {
		saveUserPrama("mobile", mobile);
	}
	/**
	 * 保存用户总积分
	 */
	public void saveTotalscore(String totalscore) {
		saveUserPrama("totalscore", totalscore);
	}
	/**
	 * 保存需完成任务数
	 */
	public void saveNumofneedcomplettask(String numofneedcomplettask) {
		saveUserPrama("numofneedcomplettask", numofneedcomplettask);
	}
	/**
	 * 保存消息条数
	 */
	public void saveMessagecount(String messagecount) {
		saveUserPrama("messagecount", messagecount);
	}
	
	/**
	 * 获取用户总积分
	 */
	public String getTotalscore() {
		// These counters are stored as Strings and default to "0" rather than an empty string.
		return sp.getString("totalscore", "0");
	}
	/**
	 * 获取需完成任务数
	 */
	public String getNumofneedcomplettask() {
		return sp.getString("numofneedcomplettask", "0");
	}
	/**
	 * 获取消息条数
	 */
	public String getMessagecount() {
		return sp.getString("messagecount", "0");
	}

	/**
	 * 保存新浪授权信息
	 */
	public void saveSinaInfo(String access_token, String uid, long expires_in) {
		// Each saveUserPrama call commits on its own, so this method makes four commits. The
		// current wall-clock time in milliseconds becomes sina_authorize_time, which
		// getSinaAccessToken measures against.
		saveUserPrama("sina_access_token", access_token);
		saveUserPrama("sina_uid", uid);
		saveUserPrama("sina_expires_in", expires_in);
		saveUserPrama("sina_authorize_time",
				System.currentTimeMillis());
	}

	/**
	 * 获取新浪授权信息 新浪微博授权码
	 */
	public String getSinaAccessToken() {
		// Seconds elapsed since authorization: the millisecond difference divided by 1000, so
		// sina_expires_in is treated as seconds. Example: authorized 3600 s ago with expires_in
		// 7200 gives 3600 ≤ 7200, and the token is returned; 7201 s after authorization the result
		// is an empty string.
		long time = (System.currentTimeMillis() - sp.getLong(
				"sina_authorize_time", 0)) / 1000;

		long life = sp.getLong("sina_expires_in", 0);
		// When nothing was ever saved, an authorize time of 0 makes the elapsed time huge while
		// life is 0, so an empty string is returned.
		if (time > life) {
			return "";
		} else {
			return sp.getString("sina_access_token", "");
		}
	}

	/**
	 * 获取新浪授权信息 新浪用户uid
	 */
	public String getSinaUid() {
		return sp.getString("sina_uid", "");
	}

	/**
	 * 保存腾讯授权信息
	 */
	public void saveQQInfo(String access_token, String openid, long expiresIn) {
		saveUserPrama("qq_access_token", access_token);
		saveUserPrama("qq_openid", openid);
		saveUserPrama("qq_expires_in", expiresIn);
		// As with Sina, getQQAccessToken uses this timestamp to measure expiry in seconds.
		saveUserPrama("qq_authorize_time", System.currentTimeMillis());

	}

	/**
	 * 获取腾讯授权信息 腾讯微博授权码
	 */
	public String getQQAccessToken() {
		// Same expiry rule as the Sina getter: the result is empty once the elapsed seconds exceed
		// qq_expires_in, and also when nothing was saved.
		long time = (System.currentTimeMillis() - sp.getLong(
				"qq_authorize_time", 0)) / 1000;

		long life = sp.getLong("qq_expires_in", 0);
		if (time > life) {
			return "";
		} else {
			return sp.getString("qq_access_token", "");
		}
	}

	/**
	 * 获取腾讯授权信息 openid
	 */
	public String getQQOpenid() {
		return sp.getString("qq_openid", "");
	}

	/**
	 * 保存人人网授权信息
	 */
	public void saveRenrenInfo(String access_token, long expiresIn) {
		saveUserPrama("renren_access_token", access_token);
		saveUserPrama("renren_expires_in", expiresIn);
		saveUserPrama("renren_authorize_time",
				System.currentTimeMillis());

	}

	/**
	 * 获取人人网授权信息 人人网授权码
	 */
	public String getRenrenAccessToken() {
		// Same rule again with renren_expires_in: the result is empty after expiry or when nothing
		// was saved.
		long time = (System.currentTimeMillis() - sp.getLong(
				"renren_authorize_time", 0)) / 1000;

		long life = sp.getLong("renren_expires_in", 0);
		if (time > life) {
			return "";
		} else {
			return sp.getString("renren_access_token", "");
		}
	}

	/*---------------------------------------保存用户数据的方法---------------------------------------*/
	public void saveUserPrama(String key, String value) {
		// The overload is chosen by the Java type of value, and each overload commits at once. A
		// key saved as long must be read back as long; SharedPreferences throws ClassCastException
		// when the getter's type doesn't match.
		editor.putString(key, value).commit();
	}

	public void saveUserPrama(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void saveUserPrama(String key, long value) {
		editor.putLong(key, value).commit();
	}

	public String getUserStringTypePrama(String key) {
		return sp.getString(key, "");
	}

	public long getUserLongTypePrama(String key) {
		return sp.getLong(key, 0);
	}

}
