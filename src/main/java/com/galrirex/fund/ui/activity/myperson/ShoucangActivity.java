/*
 * Hosts two pages in a ViewPager, an InvitationFragment first and a NewsFragment second, switched
 * by swiping or by two radio buttons in a custom toolbar. Button clicks and page changes apply the
 * same styling: the selected button becomes checked with white text on blue, and the other becomes
 * white with blue text. An int extra "fragid" equal to 1 requests the second page at creation. The
 * toolbar comes from AndroidAnnotations injection, while the pager is looked up in initWidget,
 * which needs mList from initVariable to be built first.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ShoucangActivity extends BaseActivity implements NetResponseListener, View.OnClickListener, ViewPager.OnPageChangeListener {
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	RadioButton button01, button02;
	private ViewPager myviewpager;
	/**
	 * Page order matters: index 0 is the invitation page and index 1 is the news page, matching
	 * button01 and button02.
	 */
	private List<Fragment> mList;
	private BaseFragmentPagerAdapter mAdapter;
	NewsFragment move;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is the default when the extra is absent. Only 1 changes the page; any other value
		// keeps the page set in initWidget.
		int id = getIntent().getIntExtra("fragid", -1);
		LogUtils.i(TAG, "fragid++++++++++++++++>>>>>>>" + id);
		if (id != -1) {// 1 打开新闻页
			if (id == 1) {
				myviewpager.setCurrentItem(id);
			}

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_comment_content;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	@Override
	public void initVariable() {
		// Must run before initWidget, which passes this list to the pager adapter.
		mList = new ArrayList<>();
		InvitationFragment message = new InvitationFragment();
		move = new NewsFragment();
		mList.add(message);
		mList.add(move);
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * Builds the two-button title with the search and tip icons hidden, sets the tab labels and
	 * makes the back frame finish the activity.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_title, null);
		toolbar.removeView(view);
		button01 = (RadioButton) view.findViewById(R.id.button01);
		button02 = (RadioButton) view.findViewById(R.id.button02);
		FrameLayout back = ((FrameLayout) view.findViewById(R.id.back));
		ImageView backView = (ImageView) view.findViewById(R.id.message);
		backView.setImageDrawable(getResources().getDrawable(R.drawable.left));
		back.setOnClickListener(new View.OnClickListener() {// 返回键
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView sousuo = (ImageView) view.findViewById(R.id.search);
		ImageView tip_image = (ImageView) view.findViewById(R.id.tip_image);
		tip_image.setVisibility(View.GONE);
		sousuo.setVisibility(View.GONE);
		button01.setText("帖子");
		button02.setText("新闻");
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		myviewpager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter serves the fragments in mList order.
		mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
		myviewpager.setAdapter(mAdapter);
		// This listener lets swipes restyle the title buttons through onPageSelected.
		myviewpager.setOnPageChangeListener(this);
		myviewpager.setCurrentItem(0);

	}

	@Override
	public void setupEvents() {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		changeTitleTab(position);
	}

	/**
	 * Position 0 highlights button01 and position 1 highlights button02. Any other position only
	 * resets both buttons to unchecked with blue text. When reached from a swipe, setCurrentItem
	 * targets the page that is already selected.
	 */
	private void changeTitleTab(int position) {
		resetButton();
		switch (position) {
			case 0:
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
				button02.setBackgroundResource(R.drawable.white_rounded_bg);
				button02.setTextColor(getResources().getColor(R.color.text_color_blue));
				myviewpager.setCurrentItem(0, true);
				break;
			case 1:
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
				button01.setBackgroundResource(R.drawable.white_rounded_bg);
				button01.setTextColor(getResources().getColor(R.color.text_color_blue));
				myviewpager.setCurrentItem(1, true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks repeat changeTitleTab's styling and then move the pager. A change of page fires
		// onPageSelected, which applies the same styling again.
		switch (v.getId()) {
			case R.id.button01:
				resetButton();
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
				button02.setBackgroundResource(R.drawable.white_rounded_bg);
				button02.setTextColor(getResources().getColor(R.color.text_color_blue));
				myviewpager.setCurrentItem(0, true);
				break;
			case R.id.button02:
				resetButton();
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
				button01.setBackgroundResource(R.drawable.white_rounded_bg);
				button01.setTextColor(getResources().getColor(R.color.text_color_blue));
				myviewpager.setCurrentItem(1, true);
				break;
		}
	}

	// 重置按钮
	private void resetButton() {
		// Clears both checks and sets both texts to blue. Backgrounds are left for the caller to
		// set.
		button01.setChecked(false);
		button02.setChecked(false);
		button01.setTextColor(getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(getResources().getColor(R.color.text_color_blue));
	}

	/**
	 * This screen sends no requests, so any response is ignored.
	 */
	@Override
	public void dispatchResponseToUi(Response res, String tag) {

	}

}
