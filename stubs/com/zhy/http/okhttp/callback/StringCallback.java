// Stand-in for okhttputils (com.zhy:okhttputils, not served) callback.StringCallback, written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the response body over as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
