/*
 * Pluggable background step that fills the response for a request; NetworkTaskOutlet calls it in
 * place of the built-in post.
 */
package com.galrirex.fund.task;

import com.galrirex.fund.data.Request;
import com.galrirex.fund.data.Response;
import com.galrirex.fw.auth.AuthException;

import java.io.IOException;

import org.json.JSONException;

public interface NetworkTaskPlug {
	public void doInBackground(Request req, Response rsp) throws JSONException,
			IOException, AuthException;
}
