package com.galrirex.support.net;

import org.json.JSONObject;

/**
 * 描述 网络请求返回状态监听
 * <p>
 */

public interface NetStatusListener {

    /**
     * 请求出错
     */
    void onError(int apinum);

    /**
     * 更新UI界面
     */
    void updateUI(int apinum, JSONObject response);

    /**
     * 数据解析
     */
    void paserJson(int apinum, JSONObject response);
}
