/*
 * Keeps the signed-in user's profile, credentials and third-party login tokens in a private
 * SharedPreferences file named "fundclient", and reads them back with empty-string, zero or fixed
 * boolean defaults. Every writer shares the one editor obtained in the constructor, so the next
 * commit from any method also writes edits staged elsewhere. saveUser writes the base fields and
 * then the other fields, and skips null strings so that earlier values survive. Each third-party
 * token is stored with its lifetime and the time it was saved, and its getter returns an empty
 * string once that lifetime has passed.
 */
package com.galrirex.chart.httptask;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrirex.chart.httptask.domain.User;

/**
 * 用户信息保存到sp中
 */
public class UserService {
	/**
	 * Backing store for every getter, which sees committed values only, not edits still staged on
	 * the editor.
	 */
	private SharedPreferences sp;
	/**
	 * A single editor is reused by all writers, so a commit in any method also writes whatever
	 * earlier calls staged without committing.
	 */
	private SharedPreferences.Editor editor;
	private Context mContext;

	public UserService(Context context) {
		mContext = context;
		// Every instance opens the same named file and so sees the same data; MODE_PRIVATE limits
		// access to this app.
		sp = mContext.getSharedPreferences("fundclient", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void saveUser(User user) {
		// Base fields are committed first, then the remaining fields in a second, separate commit.
		saveUserBaseInfo(user);
		saveUserOtherInfo(user);
	}

	public void saveUserBaseInfo(User user) {
		// Null strings are skipped rather than written, so a partly filled User leaves the stored
		// values for those keys in place.
		if (user.getName() != null) {
			editor.putString("username", user.getName());
		}
		if (user.getPass() != null) {
			editor.putString("password", user.getPass());
		}
		if (user.getOpenid() != null) {
			editor.putString("openid", user.getOpenid());
		}
		if (user.getAlias() != null) {
			editor.putString("alias", user.getAlias());
		}
		if (user.getAccess_token() != null) {
			editor.putString("access_token", user.getAccess_token());
		}
		if (user.getHeadimgurl() != null) {
			editor.putString("headimgurl", user.getHeadimgurl());
		}

		// Primitive fields have no null case and are always overwritten, even with 0 or false from
		// a partly filled User.
		editor.putInt("customerid", user.getCustomerid());
		editor.putInt("levelid", user.getLevelid());
		editor.putBoolean("visitor", user.isVisitor());
		editor.commit();
	}

	public void saveUserOtherInfo(User user) {
		if (user.getMobile() != null) {
			editor.putString("mobile", user.getMobile());
		}
		if (user.getImei() != null) {
			editor.putString("imei", user.getImei());
		}
		// customerId is a string key, separate from the int key customerid written by
		// saveUserBaseInfo.
		if (user.getCustomerId() != null) {
			editor.putString("customerId", user.getCustomerId());
		}
		if (user.getPushtoken() != null) {
			editor.putString("pushtoken", user.getPushtoken());
		}
		if (user.getGuid() != null) {
			editor.putString("guid", user.getGuid());
		}
		if (user.getType() != null) {
			editor.putString("type", user.getType());
		}
		if (user.getIds() != null) {
			editor.putString("ids", user.getIds());
		}
		if (user.getSinaAccessToken() != null) {
			editor.putString("sina_access_token", user.getSinaAccessToken());
		}
		if (user.getSinaUid() != null) {
			editor.putString("sina_uid", user.getSinaUid());
		}
		if (user.getQqAccessToken() != null) {
			editor.putString("qq_access_token", user.getQqAccessToken());
		}
		if (user.getQqOpenid() != null) {
			editor.putString("qq_openid", user.getQqOpenid());
		}
		if (user.getRenrenAccessToken() != null) {
			editor.putString("renren_access_token", user.getRenrenAccessToken());
		}
		editor.commit();
	}

	public void removeUser() {
		// Clears the login data in one commit; keys not listed here, such as headimgurl, imei,
		// customerId, pushtoken, autoLogin and the token save times and lifetimes, remain stored.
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
		editor.commit();
	}

	public boolean isVisitor() {
		// Defaults to true, so when nothing is saved the user counts as a visitor.
		return sp.getBoolean("visitor", true);
	}

	public void setVisitor(boolean isVisitor) {
		editor.putBoolean("visitor", isVisitor);
		editor.commit();
	}

	public String getUsername() {
		return sp.getString("username", "");
	}

	public String getUserimg() {
		return sp.getString("headimgurl", "");
	}

	public void setUserimg(String imageurl) {
		// Only stages the value; it is written when some later method commits the shared editor.
		editor.putString("headimgurl", imageurl);
	}

	public String getPassword() {
		return sp.getString("password", "");
	}

	public String getOpenid() {
		return getUserStringTypePrama("openid");
	}

	public int getLevelId() {
		return sp.getInt("levelid", 0);
	}

	public void setLevelId(int levelId) {
		editor.putInt("levelid", levelId).commit();
	}

	public void setPushToken(String pushtoken) {
		editor.putString("pushtoken", pushtoken).commit();
	}

	public String getPushToken() {
		return sp.getString("pushtoken", "");
	}

	public int getOtaregular() {
		return sp.getInt("otaregular", 0);
	}

	public void saveOtaregular(int otaregular) {
		editor.putInt("otaregular", otaregular).commit();
	}
	
	public void setChatFundId(int fundId) {
		editor.putInt("chatfundid", fundId).commit();
	}

	public int getChatFundId() {
		return sp.getInt("chatfundid", 0);
	}

	public void setAppShareCount(int count) {
		editor.putInt("appsharecount", count).commit();
	}

	public int getAppShareCount() {
		return sp.getInt("appsharecount", 0);
	}
	
	/**
	 * <p>
	 * 获取认证令牌
	 * <p>
	 */
	public String getAccessToken() {
		return getUserStringTypePrama("access_token");
	}

	public void saveImei(String imei) {
		saveUserPrama("imei", imei);
	}

	public String getImei() {
		return getUserStringTypePrama("imei");
	}

	public int getCustomerid() {
		return sp.getInt("customerid", 0);
	}
	
	public boolean isAutoLogin(){
		return sp.getBoolean("autoLogin", false);
	}
	
	public void setAutoLogin(boolean autoLogin){
		editor.putBoolean("autoLogin", autoLogin).commit();
	}
	
	public void saveIds(String ids) {
		saveUserPrama("ids", ids);
	}
	
	public String getIds(){
		return sp.getString("ids", "");
	}

	public void saveMobile(String mobile) {
		saveUserPrama("mobile", mobile);
	}

    /**************************** 第三方登录信息 保存  *************************/

    /**
     * <p>
     * 保存新浪微博的登录信息
     * <p>
     */
	public void saveSinaInfo(String access_token, String uid, long expires_in) {
        // Each call commits separately, so this makes four writes; the saved time is the base for
        // the expiry check in getSinaAccessToken.
        saveUserPrama("sina_access_token", access_token);
        saveUserPrama("sina_uid", uid);
        // The getter compares this with elapsed seconds, so it must be given in seconds.
        saveUserPrama("sina_expires_in", expires_in);
        saveUserPrama("sina_authorize_time", System.currentTimeMillis());
	}

    /**
     * <p>
     * 获取新浪的认证令牌
     * <p>
     */
	public String getSinaAccessToken() {
        long authorizeTime = sp.getLong("sina_authorize_time", 0);
        long currentTime = System.currentTimeMillis();
        // Elapsed whole seconds since saving. For example, a token saved 7,201,000 ms ago with
        // expires_in 7200 gives 7201 > 7200 and is treated as expired. If nothing was saved,
        // authorizeTime is 0, which makes the elapsed time huge while expires_in is 0, so the
        // method returns an empty string.
        long result = (currentTime - authorizeTime) / 1000;
        long expires_in = sp.getLong("sina_expires_in", 0);
        if (result > expires_in) {
            return "";
        }
		return sp.getString("sina_access_token", "");
	}

    /**
     * 获取新浪的认证id
     */
	public String getSinaUid() {
		return sp.getString("sina_uid", "");
	}

    /**
     * 保存腾讯qq登录信息
     */
	public void saveQQInfo(String access_token, String openid, long expiresIn) {
        saveUserPrama("qq_access_token", access_token);
        saveUserPrama("qq_openid", openid);
        saveUserPrama("qq_expires_in", expiresIn);
        saveUserPrama("qq_authorize_time", System.currentTimeMillis());
	}

    /**
     * <p>
     * 获取腾讯qq的认证令牌
     * <p>
     */
	public String getQQAccessToken() {
        long authorizeTime = sp.getLong("qq_authorize_time", 0);
        long currentTime = System.currentTimeMillis();
        // Same expiry rule as the Sina token: if more seconds have passed than qq_expires_in, the
        // method returns an empty string.
        long result = (currentTime - authorizeTime) / 1000;
        long expires_in = sp.getLong("qq_expires_in", 0);
        if (result > expires_in) {
            return "";
        }
		return sp.getString("qq_access_token", "");
	}

    /**
     * 获取QQ的认证id
     */
	public String getQQOpenid() {
		return sp.getString("qq_openid", "");
	}

    /**
     * 保存人人登录信息
     */
    public void saveRenrenInfo(String access_token, long expiresIn) {
        saveUserPrama("renren_access_token", access_token);
        saveUserPrama("renren_expires_in", expiresIn);
        saveUserPrama("renren_authorize_time", System.currentTimeMillis());
    }

    /**
     * <p>
     * 获取人人的认证令牌
     * <p>
     */
    public String getRenrenAccessToken() {
        long authorizeTime = sp.getLong("renren_authorize_time", 0);
        long currentTime = System.currentTimeMillis();
        // Same expiry rule again, using the renren save time and lifetime.
        long result = (currentTime - authorizeTime) / 1000;
        long expires_in = sp.getLong("renren_expires_in", 0);
        if (result > expires_in) {
            return "";
        }
        return sp.getString("renren_access_token", "");
    }

    /**
     * 存储用户数据
     */
	public void saveUserPrama(String name, String prama) {
		// The overloads choose putString, putInt or putLong by argument type, and each commits at
		// once, which also writes any edits staged elsewhere.
		editor.putString(name, prama).commit();
	}

    public void saveUserPrama(String name, int prama) {
        editor.putInt(name, prama).commit();
    }
    
    public void saveUserPrama(String name, long prama) {
        editor.putLong(name, prama).commit();
    }

    /**
     * 获取String类型数据
     */
	public String getUserStringTypePrama(String name) {
		return sp.getString(name, "");
	}

    /**
     * 获取long类型数据
     */
    public long getUserLongTypePrama(String name) {
        // Returns 0 for a missing key.
        return sp.getLong(name, 0);
    }
}
