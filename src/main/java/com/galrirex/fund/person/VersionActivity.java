/*
 * Shows the app's description text with the installed version name, and asks the server whether a
 * newer version exists. onCreate builds the text, binds the views and sends request 701. When
 * updateUI receives that response, it compares the installed version code with the server's
 * softVersion and labels the update button. The description passes through a full-width to
 * half-width conversion before it is displayed.
 */
package com.galrirex.fund.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionActivity extends BaseTitleActivity implements NetStatusListener{

	/**
	 * tv_abend shows the installed version name, and tv_update shows the update state and takes
	 * clicks.
	 */
	TextView tv_abend, tv_update;

	/**
	 * Each entry becomes one indented paragraph in initWidget, and each entry is overwritten in
	 * place with its converted form.
	 */
	String[] strs = {
			"1、好股互动，全称“股票信息互动管理软件”，简称“好股互动”。专门为上班族忙碌人士量身定做的手机炒股应用。每天热点股票和买卖点实时推送，为上班族节省99%选股时间，用1%的时间命中市场热点牛股。特色功能：买卖点操作：10名风格不同的操盘人，买卖操作即时推送至手机，买卖点一目了然，直接跟进马上检验操作成果！无需盯盘，研究指标、分析技术面、看走势费尽心思找买卖点。热点好股池：独特选股主线，捕捉市场最热门股票，覆盖率达80%。从选股逻辑、个股亮点等提供全面专业的分析报告，无需再逛论坛、听消息、泡股吧，花费大量时间找股票。",
			"2、我们提醒您注意，由于可能受到的运营商线路、服务系统繁忙或故障，客户端手机的性能及故障，以及互联网上其他不可预测的因素影响，有可能造成消息推送或者个股行情延迟、中断、错误的风险。",
			"3、好股互动提供的任何操作建议，操作理由、投资决策等，只对您的投资起到辅助作用，据此操作造成的任何风险和后果，均由用户自己负责，好股互动不对您的投资情况承担任何责任，所有决策及后果由您负责。",
			"4、用户在使用过程中产生的数据流量由运营商收取，与好股互动无关。" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();

		// Called after initWidget so that tv_update exists when updateUI writes to it.
		getUpdateInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_update:// 升级检查
			// Only shows a toast. Nothing is downloaded here.
			ToastUtil.show(this, "检查更新");
			break;
		}
	}

	private void getUpdateInfo() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", 1));
		NetCallBackBackground back = new NetCallBackBackground(className,
				701);
		back.setNetListener(this);
		NetManager.RequestASyncBackground(list, back);
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("版本说明");
	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_version;
	}

	@Override
	public void initWidget() {
		StringBuilder sb = new StringBuilder();
		// Converts each paragraph, prefixes six spaces as an indent and ends it with a newline.
		for (int i = 0; i <= strs.length - 1; i++) {
			strs[i] = ToDBC(strs[i]);
			sb.append("      ");
			sb.append(strs[i]);
			sb.append("\n");
		}
		((TextView) findViewById(R.id.production)).setText(sb.toString());

		tv_update = (TextView) findViewById(R.id.tv_update);
		tv_abend = (TextView) findViewById(R.id.version);

		tv_update.setOnClickListener(this);
		tv_abend.setText(AppUtil.getVerName(this) + "");

	}

	/**
	 * Maps the ideographic space (12288) to a plain space (32). Each full-width form from 65281 to
	 * 65374 is shifted down by 65248 to its ASCII counterpart, e.g. the full-width comma 65292
	 * becomes ',' (44).
	 */
	private String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int n = 0; n < c.length; n++) {
			if (c[n] == 12288) {
				c[n] = (char) 32;
				continue;
			}
			if (c[n] > 65280 && c[n] < 65375)
				c[n] = (char) (c[n] - 65248);
		}
		return new String(c);
	}

	/**
	 * On failure the update button keeps its layout text.
	 */
	@Override
	public void onError(int apinum) {
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
	}

	@SuppressLint("ResourceAsColor") @Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 701:
			try {
				// The app counts as current when the installed version code is at least
				// softVersion, e.g. 5 >= 5 shows the latest-version text, while 4 < 5 shows the
				// new version's name.
				if (AppUtil.getVerCode(this) >= Integer.parseInt(json
						.getString("softVersion"))) {
					tv_update.setText("已是最新版本");
					tv_update.setBackgroundResource(R.color.text_color_gray);
				} else {
					tv_update.setText("有更新" + json.getString("softVersionName"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
