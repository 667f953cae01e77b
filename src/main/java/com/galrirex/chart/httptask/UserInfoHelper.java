/*
 * Stores and reads the signed-in user's profile and session values as named entries through the
 * shared SharedPreferencesHelper instance, with one set, get and remove method per key.
 * saveLoginInfo copies the fields of a User into the same keys that the single-field accessors
 * use, and clearAllLoginInfo removes them again, so a key string changed in one place must be
 * changed in all of them. getUserLevel turns a numeric level id into its display name without
 * touching storage. The Sina and QQ groups store a token with its lifetime and the time it was
 * saved, and their token getters return "" once that lifetime has passed.
 */
package com.galrirex.chart.httptask;

import android.content.Context;

import com.galrirex.chart.httptask.domain.User;

//权限管理
public class UserInfoHelper {

	/**
	 * Holds the object returned by getInstance, so every UserInfoHelper reads and writes through
	 * that one helper.
	 */
	SharedPreferencesHelper helper = null;

	public UserInfoHelper(Context con) {
		// Builder receives the given Context on every construction, before any accessor of this
		// object can run.
		helper = SharedPreferencesHelper.getInstance();
		helper.Builder(con);
	}

	/**
	 * 是否游客
	 * 
	 * @param lookVisitor
	 */
	public void setIsVisitor(boolean lookVisitor) {
		helper.putBoolean("visitor", lookVisitor);
	}

	public boolean isVisitor() {
		return helper.getBoolean("visitor");
	}

	public void removeIsVisitor() {
		helper.remove("visitor");
	}

	/**
	 * 密码
	 * 
	 * @param pass
	 */
	public void setPass(String pass) {
		helper.putString("pass", pass);
	}

	public String getPass() {
		return helper.getString("pass");
	}

	public void removePass() {
		helper.remove("pass");
	}

	/**
	 * guid
	 */
	public void setGuid(String guid) {
		helper.putString("guid", guid);
	}

	public String getGuid() {
		return helper.getString("guid");
	}

	public void removeGuid() {
		helper.remove("guid");
	}

	/**
	 * 推送token
	 */
	public void setPushToken(String pushtoken) {
		helper.putString("pushtoken", pushtoken);
	}

	public String getPushToken() {
		return helper.getString("pushtoken");
	}

	public void removePushToken() {
		helper.remove("pushtoken");
	}

	/**
	 * 保存现在账号信息
	 * 
	 * @param info
	 */
	public void saveLoginInfo(User info) {
		// Writes thirteen keys and leaves pass, visitor, guid and pushtoken untouched; levelid and
		// customerid are stored as ints and hasshared and hasinputsharecode as booleans, so they
		// must be read back with getInt and getBoolean, as the matching getters do. info must not
		// be null, since its getters are called directly.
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
		helper.putString("numofneedcomplettask", info.getNumofneedcomplettask());
		helper.putString("messagecount", info.getMessagecount());
	}

	/**
	 * 清除所有登录信息
	 */
	public void clearAllLoginInfo() {
		// Removes every key saveLoginInfo writes, plus pass, visitor, dycount and
		// selfstock_sort. The guid, pushtoken and the sina_ and qq_ keys are kept.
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
		helper.remove("visitor");
		// dycount and selfstock_sort have no accessors in this class; they are cleared here along
		// with the login data.
		helper.remove("dycount");
		helper.remove("selfstock_sort");
	}

	/**
	 * openid
	 */
	public void setOpenId(String openid) {
		// Shares the openid key with saveLoginInfo, so whichever of the two runs last sets the
		// stored value.
		helper.putString("openid", openid);
	}

	public String getOpenId() {
		return helper.getString("openid");
	}

	public void removeOpenId() {
		helper.remove("openid");
	}

	/**
	 * 用户名
	 */
	public void setName(String name) {
		helper.putString("name", name);
	}

	public String getName() {
		return helper.getString("name");
	}

	public void removeName() {
		helper.remove("name");
	}

	/**
	 * 昵称
	 */
	public void setAlias(String alias) {
		helper.putString("alias", alias);
	}

	public String getAlias() {
		return helper.getString("alias");
	}

	public void removeAlias() {
		helper.remove("alias");
	}

	/**
	 * 权限ID
	 */
	public void setLevelId(int levelId) {
		helper.putInt("levelid", levelId);
	}

	public int getLevelId() {
		// Pass the result to getUserLevel to get its display name.
		return helper.getInt("levelid");
	}

	public void removeLevelId() {
		helper.remove("levelid");
	}

	/**
	 * token
	 */
	public void setAccessToken(String token) {
		helper.putString("access_token", token);
	}

	public String getAccessToken() {
		return helper.getString("access_token");
	}

	public void removeAccessToken() {
		helper.remove("access_token");
	}

	/**
	 * 头像
	 */
	public void setHeadImageUrl(String headImageUrl) {
		helper.putString("headimgurl", headImageUrl);
	}

	public String getHeadImageUrl() {
		return helper.getString("headimgurl");
	}

	public void removeHeadImageUrl() {
		helper.remove("headimgurl");
	}

	/**
	 * 是否分享
	 */
	public void setHasShared(Boolean flag) {
		helper.putBoolean("hasshared", flag);
	}

	public Boolean getHasShared() {
		return helper.getBoolean("hasshared");
	}

	public void removeHasShared() {
		helper.remove("hasshared");
	}

	/**
	 * 推荐码
	 */
	public void setShareCode(String code) {
		helper.putString("sharecode", code);
	}

	public String getShareCode() {
		return helper.getString("sharecode");
	}

	public void removeShareCode() {
		helper.remove("sharecode");
	}

	/**
	 * true 输入过推荐码
	 */
	public void setHasInputShareCode(Boolean flag) {
		helper.putBoolean("hasinputsharecode", flag);
	}

	public Boolean getHasInputShareCode() {
		return helper.getBoolean("hasinputsharecode");
	}

	public void removeHasInputShareCode() {
		helper.remove("hasinputsharecode");
	}

	/**
	 * 客户ID
	 */
	public void setCustomerId(int customerid) {
		helper.putInt("customerid", customerid);
	}

	public int getCustomerId() {
		return helper.getInt("customerid");
	}

	public void removeCustomerId() {
		helper.remove("customerid");
	}

	/**
	 * 钻石个数
	 */
	public void setTotalScore(String totalscore) {
		helper.putString("totalscore", totalscore);
	}

	public String getTotalScore() {
		return helper.getString("totalscore");
	}

	public void removeTotalScore() {
		helper.remove("totalscore");
	}

	/**
	 * 新手任务总记录数
	 */
	public void setNumComTask(String numofneedcomplettask) {
		helper.putString("numofneedcomplettask", numofneedcomplettask);
	}

	public String getNumComTask() {
		return helper.getString("numofneedcomplettask");
	}

	public void removeNumComTask() {
		helper.remove("numofneedcomplettask");
	}

	/**
	 * 未读消息
	 */
	public void setMessageCount(String messagecount) {
		helper.putString("messagecount", messagecount);
	}

	public String getMessageCount() {
		return helper.getString("messagecount");
	}

	public void removeMessageCount() {
		helper.remove("messagecount");
	}

	/**
	 * 根据用户等级ID转换用户名称
	 */
	public static String getUserLevel(int id) {
		// Ids 1 to 8, 98 and 99 each have their own label; any other id, such as 0, 9 or -1,
		// reaches the default and returns the same visitor label that is set here.
		String userLevelName = "游客";
		switch (id) {
		case 1:
			userLevelName = "注册用户";
			break;
		case 2:
			userLevelName = "手机用户";
			break;
		case 3:
			userLevelName = "金蟾营";
			break;
		case 4:
			userLevelName = "金蟾绅";
			break;
		case 5:
			userLevelName = "金蟾王";
			break;
		case 6:
			userLevelName = "九五金蟾";
			break;
		case 7:
			userLevelName = "368(体验版)";
			break;
		case 8:
			userLevelName = "998(体验版)";
			break;
		case 98:
			userLevelName = "体验用户";
			break;
		case 99:
			userLevelName = "公司内部员工";
			break;
		default:
			userLevelName = "游客";
			break;
		}
		return userLevelName;
	}
	
	/**
	 * 保存sina登录信息
	 * 
	 * @param token
	 * @param uid
	 * @param expiresIn
	 */
	public void saveSinaInfo(String token, String uid, long expiresIn) {
		// The save time below comes from the wall clock in milliseconds, while getSinaAccessToken
		// treats expiresIn as seconds; all four keys are written together so the expiry check
		// compares a matching pair.
		helper.putString("sina_access_token", token);
		helper.putString("sina_uid", uid);
		helper.putLong("sina_expires_in", expiresIn);
		helper.putLong("sina_authorize_time", System.currentTimeMillis());
	}

	/**
	 * 获取token,只有在未过期的情况下才有
	 * 
	 * @return
	 */
	public String getSinaAccessToken() {
		// Elapsed time is computed in whole seconds by truncating division. With expiresIn 7200, a
		// token saved 7,200,900 ms ago gives 7200, which is not greater than 7200, so the token is
		// still returned; at 7,201,000 ms it gives 7201 and the method returns "".
		long authorize_time = helper.getLong("sina_authorize_time");
		long temp = (System.currentTimeMillis() - authorize_time) / 1000;
		long expires_in = helper.getLong("sina_expires_in");
		if (temp > expires_in) {
			return "";
		}
		// Passes "" as the fallback for a missing token, the same value that the expired branch
		// returns, so callers test one empty value for both cases.
		String token = helper.getString("sina_access_token", "");
		return token;
	}

	/**
	 * 获取uid
	 * 
	 * @return
	 */
	public String getSinaUid() {
		// Read with no expiry check, so a uid can still be returned after getSinaAccessToken has
		// started giving "".
		String uid = helper.getString("sina_uid", "");
		return uid;
	}

	//保存qq登录信息
    public void saveQQInfo(String access_token, String openid, long expiresIn) {
    	// Mirrors saveSinaInfo under qq_ keys, so saving one provider's login leaves the other
    	// provider's entries in place.
    	helper.putString("qq_access_token", access_token);
    	helper.putString("qq_openid", openid);
    	helper.putLong("qq_expires_in", expiresIn);
    	helper.putLong("qq_authorize_time", System.currentTimeMillis());
       
    }
	    
	    /**
	     * 获取token,只有在未过期的情况下才有
	     *
	     * @return
	     */
	    public String getQQAccessToken() {
	        // Same check as getSinaAccessToken on the qq_ keys: once the elapsed whole seconds are
	        // strictly greater than qq_expires_in, the method returns "".
	        long authorize_time = helper.getLong("qq_authorize_time");
	        long temp = (System.currentTimeMillis() - authorize_time) / 1000;
	        long expires_in = helper.getLong("qq_expires_in");
	        if (temp > expires_in) {
	            return "";
	        }
	        String token = helper.getString("qq_access_token", "");
	        return token;
	    }
	    
	    
	    /**
	     * 获取openid
	     *
	     * @return
	     */
	    public String getQQOpenid() {
	        // Like getSinaUid, no expiry check applies here.
	        String openid = helper.getString("qq_openid", "");
	        return openid;
	    }
}
