package com.galrirex.chart.httptask;

import com.galrirex.chart.httptask.data.Response;

import java.io.IOException;

import org.json.JSONException;

/***************************************************************************
    通用返回接口扩展（如显示提示信息：ProgressBar）
	描    述：1) 为了使NetworkTask执行的任务更加完善（如弹出提示信息），
				可以在NetworkTask执行之前和之后做一些事情，所以用此回调接口。
              2) 当通过定制接口返回的实体类时，可以使用本接口。

***************************************************************************/
public interface NetworkTaskCustomResponderExt extends NetworkTaskResponder {
    /**
     * NetworkTask执行之前被调用，一般在这里做一些准备工作，如弹出提示信息
     */
    public void onPreExecute();

    /**
     * NetworkTask执行之后被调用，一般在这里做"善后工作"，如清除提示信息
     */
    public Response onMyPrePost(Response rsp) throws IOException, JSONException;
}
