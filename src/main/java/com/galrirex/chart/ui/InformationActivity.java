/*
 * Hosts news, notices and research-report screens as TabHost tabs, with a row of three TextViews
 * acting as the visible tab bar. Clicking one of them underlines it in blue, colours it blue,
 * turns the others black and unmarked, and selects the TabHost tab at the same index, so txtList
 * order must match tab order. changeTab adjusts the layout to SituationActivity's stock type. It
 * runs during setup and again on each broadcast delivered through ReceiveFactory.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.view.IReceiveBean;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseTabActivity implements
		IReceiveBean {
	private TabHost mTabHost;
	private List<TextView> txtList;
	private Drawable drawableBlueLine;
	private View mViewSearch;

	private static final String TAB1 = "新闻";
	private static final String TAB2 = "公告";
	private static final String TAB3 = "研究报告";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chart_information_tabs);

		initView();

		ReceiveFactory.getInstance().getData().add(this);
	}

	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().remove(this);
		super.onDestroy();
	}

	private void initView() {
		mTabHost = getTabHost();

		// Each tab's tag equals its title, which lets changeTab find the research tab by the same
		// constant.
		setIndicator(0, TAB1, new Intent(this, NewsActivity.class), TAB1);

		setIndicator(0, TAB2, new Intent(this, NoticeActivity.class), TAB2);
		setIndicator(0, TAB3, new Intent(this, ResearchActivity.class), TAB3);
		// The third indicator view is kept so changeTab can remove it and add it back later. It
		// has to be fetched after all three tabs are added.
		mViewSearch = mTabHost.getTabWidget().getChildTabViewAt(2);

		mTabHost.setCurrentTabByTag(TAB1);

		// 新闻。公告。研究报告
		View.OnClickListener onClickEvent = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 设置选中TAB、下划线和文字颜色
				for (int n = 0; n < txtList.size(); n++) {
					TextView e = txtList.get(n);
					if (v.getId() == txtList.get(n).getId()) {
						e.setCompoundDrawables(null, null, null,
								drawableBlueLine);
						e.setTextColor(ColorConst.BLUE);
						// The clicked label's position n in txtList selects tab n, for example the
						// third label selects the research tab.
						mTabHost.setCurrentTab(n);
					} else {
						e.setCompoundDrawables(null, null, null, null);
						e.setTextColor(ColorConst.BLACK);
					}
				}

			}

		};

		// 设置下方划条
		drawableBlueLine = this.getResources().getDrawable(
				R.drawable.chart_chooseline);
		// Without bounds, setCompoundDrawables would draw nothing, so the underline gets its own
		// minimum size.
		drawableBlueLine.setBounds(0, 0,
				drawableBlueLine.getMinimumWidth(),
				drawableBlueLine.getMinimumHeight());

		txtList = new ArrayList<TextView>();
		txtList.add((TextView) findViewById(R.id.chart_txtnew));
		txtList.add((TextView) findViewById(R.id.chart_txtnotice));
		txtList.add((TextView) findViewById(R.id.chart_txtresearch));

		for (TextView e : txtList) {
			e.setOnClickListener(onClickEvent);
		}

		// This must run after the drawable and click listeners are set, because it may call
		// performClick on the first label.
		changeTab();

	}

	private void setIndicator(int icon, String tag, Intent intent, String title) {

		View localView = LayoutInflater.from(mTabHost.getContext()).inflate(
				R.layout.chart_information_tab, null);

		TextView tabTitle = (TextView) localView
				.findViewById(R.id.chart_information_tab_textview);

		tabTitle.setText(title);
		TabHost.TabSpec localTabSpec = mTabHost.newTabSpec(tag)
				.setIndicator(localView).setContent(intent);

		mTabHost.addTab(localTabSpec);

	}

	private void changeTab() {

		// The fourth entry of getCompoundDrawables is the bottom drawable, meaning the underline.
		// If the research tab is selected or underlined, selection moves to news, and the
		// simulated click moves the underline to match.
		if (TAB3.equals(mTabHost.getCurrentTabTag())
				|| txtList.get(2).getCompoundDrawables()[3] != null) {
			mTabHost.setCurrentTabByTag(TAB1);
			txtList.get(0).performClick();
		}

		// The child count shows the current state: 3 means the research indicator is present, 2
		// means it was removed. For example, type 0 with 3 children removes it, leaving 2, and a
		// later type 0 broadcast sees 2 and does nothing. Stock types other than 0 and 1 change
		// nothing.
		int tabCount = mTabHost.getTabWidget().getChildCount();

		if (SituationActivity.getStockType() == 0
				&& tabCount == 3) {

			mTabHost.getTabWidget().removeView(mViewSearch);

			((TextView) findViewById(R.id.chart_txtnotice)).setText("直播");

			txtList.get(2).setVisibility(View.GONE);

		} else if (SituationActivity.getStockType() == 1
				&& tabCount == 2) {

			mTabHost.getTabWidget().addView(mViewSearch);

			((TextView) findViewById(R.id.chart_txtnotice)).setText("公告");

			txtList.get(2).setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		changeTab();
	}
}
