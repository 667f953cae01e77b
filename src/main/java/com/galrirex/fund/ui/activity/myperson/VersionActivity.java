/*
 * Shows an about screen with a custom toolbar title, the app's version name and a block of
 * numbered product and usage notices. The base class hooks do the work: initTitle styles the
 * system bar and toolbar and adds an inflated title bar whose back area finishes the activity,
 * while initWidget builds the body text from the paragraph array. initVariable and setupEvents do
 * nothing here.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.ui.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class VersionActivity extends BaseActivity{

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	private LinearLayout backView;
	private LinearLayout layout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_version;
	}

	@Override
	public void initVariable() {

	}

	@Override
	public void initTitle() {
		// Colour the system bar, make the toolbar the action bar, then place the custom title view
		// inside it.
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);

		toolbar.removeView(view);
		// The custom title view fills the whole toolbar in both directions.
		toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT);

		backView = (LinearLayout) view.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(R.string.banben);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		
		// Looked up on the activity rather than the inflated title view, so this view belongs to
		// the activity's own layout.
		TextView tv_abend = (TextView) findViewById(R.id.version);
		tv_abend.setText(AppUtils.getVersionName(this));

	}
	/**
	 * Body paragraphs, each already carrying its number; initWidget overwrites every entry with
	 * its half-width form.
	 */
	String[] strs = new String[] {
			"1、好股互动，全称“股票信息互动管理软件”，简称“好股互动”。专门为上班族忙碌人士量身定做的手机炒股应用。"
					+ "每天热点股票和买卖点实时推送，为上班族节省99%选股时间，用1%的时间命中市场热点牛股。"
					+ "特色功能：买卖点操作：10名风格不同的操盘人，买卖操作即时推送至手机，买卖点一目了然，直接跟进马上检验操作成果！"
					+ "无需盯盘，研究指标、分析技术面、看走势费尽心思找买卖点。"
					+ "热点好股池：独特选股主线，捕捉市场最热门股票，"
					+ "覆盖率达80%。"
					+ "从选股逻辑、个股亮点等提供全面专业的分析报告，无需再逛论坛、听消息、泡股吧，花费大量时间找股票。",
			"2、我们提醒您注意，由于可能受到的运营商线路、服务系统繁忙或故障，客户端手机的性能及故障，以及互联网上其他不可预测的因素影响，有可能造成消息推送或者个股行情延迟、中断、错误的风险。",
			"3、好股互动提供的任何操作建议，操作理由、投资决策等，只对您的投资起到辅助作用，据此操作造成的任何风险和后果，均由用户自己负责，好股互动不对您的投资情况承担任何责任，所有决策及后果由您负责。",
			"4、用户在使用过程中产生的数据流量由运营商收取，与好股互动无关。"};

	@Override
	public void initWidget() {
		StringBuilder stringBuilder = new StringBuilder();
		// Each paragraph is converted, stored back into strs, then appended after six spaces and
		// before a newline, so the text view shows one indented paragraph per line.
		for (int i = 0; i <= strs.length - 1; i++) {
			strs[i] = ToDBC(strs[i]);
			stringBuilder.append("      ").append(strs[i]).append("\n");
		}
		TextView textView = (TextView) findViewById(R.id.production);
		textView.setText(stringBuilder.toString());
	}

	// Converts full-width characters to their half-width equivalents
	private String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int n = 0; n < c.length; n++) {
			// The ideographic space U+3000 becomes an ordinary ASCII space.
			if (c[n] == '\u3000') {
				c[n] = ' ';
			} else if (c[n] > '\uFF00' && c[n] < '\uFF5F') {
				// Full-width forms U+FF01 to U+FF5E sit 65248 (0xFEE0) above their ASCII
				// counterparts, e.g. '１' U+FF11 becomes '1' U+0031. The bounds are exclusive, so
				// U+FF00 and U+FF5F are left alone.
				c[n] = (char) (c[n] - 65248);

			}
		}
		return new String(c);
	}

	@Override
	public void setupEvents() {

	}

}
