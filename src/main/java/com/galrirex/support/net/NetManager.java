/*
 * Issues HTTP requests through OkHttpUtils. RequestASyncBackground resolves the endpoint URL from
 * the callback's apinum via RequestUrls, serialises the parameter list to JSON with ApiUtil, and
 * posts it with the stored user's token, id and open id as headers. The given
 * NetCallBackBackground then handles the response. RequestUrlWithoutAparam sends a bare GET to a
 * caller-supplied URL.
 */
package com.galrirex.support.net;

import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.log.KLog;
import com.galrirex.support.utils.ApiUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.MediaType;

/**
 * 描述 网络请求工具类
 * <p>
 */

public class NetManager {

    public static final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * The callback must already carry its className and apinum, since both the URL and the body
     * depend on them; className also becomes the request tag and the log tag.
     */
    public static void RequestASyncBackground(List<AParameter> aParameterList, NetCallBackBackground netCallBackBackground) {
        // 获得classname和apinum.
        String className = netCallBackBackground.getClassName();
        int apinum = netCallBackBackground.getApinum();

        // 获得请求url.
        String url = RequestUrls.getApiUrl(apinum);
        KLog.i(className, "API接口" + apinum + "请求地址: " + url);

        // 获得参数.
        String jsonParam = ApiUtil.ConvertParamToJson(className, apinum, aParameterList);
        KLog.i(className, "API接口" + apinum + "请求参数为:" + jsonParam.toString());
        UserInfoHelper userInfoHelper = new UserInfoHelper(BaseContext.getContext());
        OkHttpUtils
                .postString()
                .mediaType(mediaType)
                .content(jsonParam)
                .url(url)
                .tag(className)
                .addHeader("usertoken", userInfoHelper.getAccesstoken())
                .addHeader("userid", "" + userInfoHelper.getCustomerId())
                .addHeader("openid", userInfoHelper.getOpenId())
                .build()
                .execute(netCallBackBackground);
    }

    /**
     * No body, headers or tag are added; the callback receives the response as a string.
     */
    public static void RequestUrlWithoutAparam(String url, StringCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(callback);
    }
}
