/*
 * Shows the about screen: four fixed paragraphs joined into one text view after full-width to
 * half-width conversion, plus the version name from Util. The back button closes the screen.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.utils.Util;

public class VersionActivity extends BaseActivity implements View.OnClickListener {
	private TextView version;
	String[] strs = new String[] {
			"1、好股互动，全称“股票信息互动管理软件”，简称“好股互动”。专门为上班族忙碌人士量身定做的手机炒股应用。每天热点股票和买卖点实时推送，为上班族节省99%选股时间，用1%的时间命中市场热点牛股。特色功能：买卖点操作：10名风格不同的操盘人，买卖操作即时推送至手机，买卖点一目了然，直接跟进马上检验操作成果！无需盯盘，研究指标、分析技术面、看走势费尽心思找买卖点。热点好股池：独特选股主线，捕捉市场最热门股票，覆盖率达80%。从选股逻辑、个股亮点等提供全面专业的分析报告，无需再逛论坛、听消息、泡股吧，花费大量时间找股票。",
			"2、我们提醒您注意，由于可能受到的运营商线路、服务系统繁忙或故障，客户端手机的性能及故障，以及互联网上其他不可预测的因素影响，有可能造成消息推送或者个股行情延迟、中断、错误的风险。",
			"3、好股互动提供的任何操作建议，操作理由、投资决策等，只对您的投资起到辅助作用，据此操作造成的任何风险和后果，均由用户自己负责，好股互动不对您的投资情况承担任何责任，所有决策及后果由您负责。",
			"4、用户在使用过程中产生的数据流量由运营商收取，与好股互动无关。", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		StringBuilder info = new StringBuilder();
		// Each paragraph is converted in place, indented by six spaces and ended with a newline.
		// Running the conversion again gives the same text, because its results fall outside the
		// ranges it converts.
		for (int i = 0; i <= strs.length - 1; i++) {
			strs[i] = ToDBC(strs[i]);
			info.append("      ");
			info.append(strs[i]);
			info.append("\n");
		}
		((TextView) findViewById(R.id.production)).setText(info.toString());
		version = (TextView) findViewById(R.id.version);
		version.setText(Util.getVersionName(this));
	}

	/*
	 * 全角转半角
	 */
	private String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int n = 0; n < c.length; n++) {
			// Maps the ideographic space 12288 to a plain space, and moves characters 65281 to
			// 65374 down by 65248 into 33 to 126. For example, the full-width comma 65292 becomes
			// 44, a plain comma. All other characters are kept as they are.
			if (c[n] == 12288) {
				c[n] = (char) 32;
				continue;
			}
			if (c[n] > 65280 && c[n] < 65375)
				c[n] = (char) (c[n] - 65248);
		}
		return new String(c);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
