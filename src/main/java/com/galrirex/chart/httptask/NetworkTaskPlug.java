package com.galrirex.chart.httptask;

import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.httptask.data.Request;
import com.galrirex.chart.httptask.data.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 线程所需实现的插入口接口
 */
public interface NetworkTaskPlug {
	/** 在线程中执行 */
	public void doInBackground(Request req, Response rsp) throws JSONException,
			IOException, AuthException;
}
