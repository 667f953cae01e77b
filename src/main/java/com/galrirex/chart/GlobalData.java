/*
 * A lazily created singleton holding one Auth object. It stays null until setAuth is called, and
 * getAuth returns whatever was set last.
 */
package com.galrirex.chart;

import com.galrirex.chart.fw.auth.Auth;

/**
 * Process-wide data shared by the request tasks: the signing keys, created once and kept here.
 */
public class GlobalData {

	private static GlobalData instance;

	private Auth auth;

	private GlobalData() {
	}

	public static synchronized GlobalData getInstance() {
		if (instance == null) {
			instance = new GlobalData();
		}
		return instance;
	}

	public Auth getAuth() {
		return auth;
	}

	public void setAuth(Auth auth) {
		this.auth = auth;
	}
}
