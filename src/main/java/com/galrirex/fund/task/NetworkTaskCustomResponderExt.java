/*
 * Responder that also gets a UI-thread onPreExecute call and a background onMyPrePost call with
 * the filled Response.
 */
package com.galrirex.fund.task;

import com.galrirex.fund.data.Response;

import java.io.IOException;

import org.json.JSONException;

public interface NetworkTaskCustomResponderExt extends NetworkTaskResponder {
	public void onPreExecute();
	public Response onMyPrePost(Response rsp) throws IOException, JSONException;
}
