/*
 * Parsed answer to the update check. The base Response reads the status first, and only on success
 * are the five update fields read from the same JSON object. softVersion holds an integer
 * versionCode as text, which UpdateManager compares with the installed app. softDesc becomes the
 * dialog message and softDownloadUrl the download source.
 */
package com.galrirex.fund.update;

import com.galrirex.fund.data.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse extends Response {
	private String softVersion;
	private String softVersionName;
	private String softDesc;
	private String softDownloadUrl;
	private String description;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		// On failure it returns false and leaves every update field null.
		if(!super.isSucc())return false;
		// getString throws JSONException when a key is absent, so a successful reply must carry
		// all five keys.
		this.softVersion = json.getString("softVersion");
		this.softVersionName = json.getString("softVersionName");
		this.softDesc = json.getString("softDesc");
		this.softDownloadUrl = json.getString("softDownloadUrl");
		this.description = json.getString("description");
		return true;
	}
	public String getSoftVersion() {
		return softVersion;
	}
	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}
	public String getSoftVersionName() {
		return softVersionName;
	}
	public void setSoftVersionName(String softVersionName) {
		this.softVersionName = softVersionName;
	}
	public String getSoftDesc() {
		return softDesc;
	}
	public void setSoftDesc(String softDesc) {
		this.softDesc = softDesc;
	}
	public String getSoftDownloadUrl() {
		return softDownloadUrl;
	}
	public void setSoftDownloadUrl(String softDownloadUrl) {
		this.softDownloadUrl = softDownloadUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
