/*
 * Stores the logged-in user's fields as separate key/value entries in the PreferenceHelper
 * instance. saveLoginInfo writes a User's nine fields at once, and each single-field setter,
 * getter and remover touches one key. The getters pass an empty string or 0 as the default.
 */
package com.galrirex.support.biz;

import android.content.Context;

import com.galrirex.support.entity.User;

/**
 * 用户信息辅助类
 * 用于保存登录成功返回的用户信息
 */
public class UserInfoHelper {
	
	private PreferenceHelper helper;

	public UserInfoHelper(Context context) {
		this.helper = PreferenceHelper.getInstance();
	}
	
	/**
	 * 保存登录成功后用户信息
	 * @param info
	 */
    public void saveLoginInfo(User info) {

        // These keys must match the single-field accessors and clearAllLoginInfo, or a saved value
        // would never be read back or cleared. customerid and levelid are stored as ints, and the
        // rest as strings. info must be non-null.
        helper.putInt("customerid", info.getCustomerid());
        helper.putString("openid", info.getOpenid());
        helper.putString("name", info.getName());
        helper.putInt("levelid", info.getLevelid());
        helper.putString("access_token", info.getAccess_token());
        helper.putString("headimgurl", info.getHeadimgurl());
        helper.putString("totalscore", info.getTotalscore());
        helper.putString("numofneedcomplettask", info.getNumofneedcomplettask());
        helper.putString("messagecount", info.getMessagecount());
    }

	public void clearAllLoginInfo() {
		helper.remove("customerid");
        helper.remove("openid");
        helper.remove("name");
        helper.remove("levelid");
        helper.remove("access_token");
        helper.remove("headimgurl");
        helper.remove("totalscore");
        helper.remove("numofneedcomplettask");
        helper.remove("messagecount");
        // dycount, self_list and search_history are never written in this class but are cleared
        // along with the login data. guid and pushtoken are not removed here, so they survive
        // logout.
        helper.remove("dycount");
        helper.remove("self_list");
        helper.remove("search_history");
    }
	
//---------------------------------各字段的get set单独操作----------------------------------//
	public void setGuid(String guid){
		helper.putString("guid", guid);
	}
	public String getGuid(){
		return helper.getString("guid", "");
	}
	public void removeGuid(){
		helper.remove("guid");
	}
	
	public void setPushToken(String pushtoken){
		helper.putString("pushtoken", pushtoken);
	}
	public String getPushToken(){
		return helper.getString("pushtoken", "");
	}
	public void removePushToken(){
		helper.remove("pushtoken");
	}
	
	public void setOpenId(String openid){
		helper.putString("openid", openid);
	}
	public String getOpenId(){
		return helper.getString("openid", "");
	}
	public void removeOpenId(){
		helper.remove("openid");
	}
	
	public void setName(String name){
		helper.putString("name", name);
	}
	public String getName(){
		return helper.getString("name", "");
	}
	public void removeName(){
		helper.remove("name");
	}
	
	public void setLevelId(int levelid){
		helper.putInt("levelid", levelid);
	}
	public int getLevelId(){
		// A missing key reads as 0, so a stored 0 cannot be told apart from no value.
		return helper.getInt("levelid", 0);
	}
	public void removeLevelId(){
		helper.remove("levelid");
	}
	
	public void setAccesstoken(String access_token){
		helper.putString("access_token", access_token);
	}
	public String getAccesstoken(){
		// Callers should test for emptiness, since the default passed here is an empty string
		// rather than null.
		return helper.getString("access_token", "");
	}
	public void removeAccessToken(){
		helper.remove("access_token");
	}
	
	public void setHeadImageUrl(String headimgurl){
		helper.putString("headimgurl", headimgurl);
	}
	public String getHeadImageUrl(){
		return helper.getString("headimgurl", "");
	}
	public void removeHeadImageUrl(){
		helper.remove("headimgurl");
	}
	
	public void setCustomerId(int customerid){
		helper.putInt("customerid", customerid);
	}
	public int getCustomerId(){
		// Like levelid, this key is written with putInt, so it must be read as an int.
		return helper.getInt("customerid", 0);
	}
	public void removeCustomerId(){
		helper.remove("customerid");
	}
	
	public void setTotalScore(String totalscore){
		// Stored as a string to match what saveLoginInfo writes under the same key and the
		// getString read below.
		helper.putString("totalscore", totalscore);
	}
	public String getTotalScore(){
		return helper.getString("totalscore", "");
	}
	public void removeTotalScore(){
		helper.remove("totalscore");
	}
	
	public void setNumComTask(String numofneedcomplettask){
		helper.putString("numofneedcomplettask", numofneedcomplettask);
	}
	public String getNumComTask(){
		return helper.getString("numofneedcomplettask", "");
	}
	public void removeNumComTask(){
		helper.remove("numofneedcomplettask");
	}
	
	public void setMessageCount(String messagecount){
		helper.putString("messagecount", messagecount);
	}
	public String getMessageCount(){
		return helper.getString("messagecount", "");
	}
	public void removeMessageCount(){
		helper.remove("messagecount");
	}
	
}
