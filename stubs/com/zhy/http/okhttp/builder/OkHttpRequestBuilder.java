// Stand-in for okhttputils (com.zhy:okhttputils, not served) request builders, written from this app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects url, tag, headers and, for POST, the string body and its media type.
 */
public class OkHttpRequestBuilder {

    private static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private final String method;
    private final Request.Builder builder = new Request.Builder();
    private MediaType mediaType = DEFAULT_MEDIA_TYPE;
    private String content = "";

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) {
        builder.addHeader(key, value);
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        if ("POST".equals(method)) {
            // A POST without content() sends an empty body here; the okhttputils string post
            // throws when no content is given.
            builder.post(RequestBody.create(mediaType, content));
        } else {
            builder.get();
        }
        return new RequestCall(builder.build());
    }
}
