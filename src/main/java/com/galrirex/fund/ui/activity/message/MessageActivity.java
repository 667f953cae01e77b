/*
 * Message centre screen: a pager holding three fragments, with three radio buttons as tabs above
 * it. Tab clicks move the pager, and every page change, whether from a tab or a swipe, comes back
 * through onPageSelected to selectTab, which restyles all the tabs. The fragment list, the tab
 * list and the title array are parallel, so index 0, 1 and 2 mean the same page in each. The
 * toolbar gets a custom title view whose back arrow also calls onClick.
 */
package com.galrirex.fund.ui.activity.message;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 消息中心
 * <p>Three pages: system notices, comments and trade notices, switched by the tabs or by
 * swiping. The comment and trade pages show their unread dots (tv_dots2, tv_dots3) in this
 * layout.</p>
 */
@EActivity
public class MessageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Injected by AndroidAnnotations when the layout is set, so it can be used in initTitle.
	 */
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	private List<RadioButton> tabs = new ArrayList<RadioButton>();
	/**
	 * Filled in initVariable before initWidget hands it to the adapter; the order must match the
	 * tab ids handled in onClick.
	 */
	private List<Fragment> mList;
	private ViewPager viewPager;

	@Override
	public int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	public void initVariable() {
		mList = new ArrayList<Fragment>();
		mList.add(new NotificationFragment());
		mList.add(new CommentFragment());
		mList.add(new TransactionFragment());
	}

	@Override
	public void initTitle() {
		// titleColor comes from BaseActivity, where it is the status bar colour resource.
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		// Inflated without a parent, so the root's own layout params are dropped; the size is
		// given explicitly when it is added to the toolbar.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		ImageView backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		// The back arrow's id reaches the R.id.back case of onClick, which closes the screen.
		backView.setOnClickListener(this);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("消息");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		tabs.add((RadioButton) findViewById(R.id.button01));
		tabs.add((RadioButton) findViewById(R.id.button02));
		tabs.add((RadioButton) findViewById(R.id.button03));
		// titles[i] labels tabs[i]; the loop runs over tabs, so there must be at least as many
		// titles as tabs.
		String[] titles = { "通知", "评论", "交易" };
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setText(titles[i]);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList));
		// With three pages the limit is 2, so all fragments stay alive and switching tabs never
		// rebuilds them.
		viewPager.setOffscreenPageLimit(mList.size() - 1);
		viewPager.setOnPageChangeListener(this);
		// The pager starts on page 0, so the first tab is styled here rather than waiting for a
		// page change.
		selectTab(0);
	}

	@Override
	public void setupEvents() {
		// Tab clicks only move the pager; the tab styling follows from onPageSelected.
		for (RadioButton tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button01:
			// Animated scroll; the tab highlight follows once the pager reports the new page.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.button02:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.button03:
			viewPager.setCurrentItem(2, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes and tab clicks both end here, so the tab styling has a single source.
		selectTab(position);
	}

	/**
	 * The selected tab gets white text on the blue background, the others blue text on white.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			RadioButton tab = tabs.get(i);
			boolean selected = i == position;
			// Exactly one tab is checked, the one at position.
			tab.setChecked(selected);
			tab.setTextColor(getResources().getColor(
					selected ? R.color.text_color_white : R.color.text_color_blue));
			tab.setBackgroundResource(selected ? R.drawable.blue_round_blue_bg
					: R.drawable.white_rounded_bg);
		}
	}
}
