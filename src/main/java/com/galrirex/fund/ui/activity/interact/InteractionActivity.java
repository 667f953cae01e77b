/*
 * Shows three fragment pages in a ViewPager under a toolbar holding three radio-button tabs and a
 * publish icon, and keeps the checked tab and the visible page in step whichever one the user
 * changes. Swipes go through onPageSelected to changeTitleTab, while tab taps go through onClick,
 * which also calls setTopList on that page's fragment. initVariable must fill mList before
 * initWidget builds the adapter from it. The publish icon opens PostedActivity_ for signed-in
 * users and a sign-in prompt dialog for visitors.
 */
package com.galrirex.fund.ui.activity.interact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.ui.activity.myperson.SignInActivity_;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class InteractionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	/**
	 * Page index follows insertion order, so 0, 1 and 2 must match button01 to button03 in
	 * changeTitleTab and onClick.
	 */
	private List<Fragment> mList;
	private BaseFragmentPagerAdapter mAdapter;
	private ViewPager myviewpager;
	private AlertDialog dialog;

	/**
	 * Assigned in initWidget and read by the publish icon's click handler, so it must be set
	 * before that icon can be tapped.
	 */
	private UserInfoHelper user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_interact;
	}

	@Override
	public void initVariable() {
		// Adding in this order makes index 0 the LunguFragment, 1 the FanCoilFragment and 2 the
		// MovableFragment, which the casts in onClick rely on.
		mList = new ArrayList<Fragment>();
		LunguFragment lungu = new LunguFragment();
		FanCoilFragment fancoil = new FanCoilFragment();
		MovableFragment movable = new MovableFragment();

		mList.add(lungu);
		mList.add(fancoil);
		mList.add(movable);
	}

	@Override
	public void initTitle() {
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();

		initCustomTitle();
	}

	RadioButton button01;
	RadioButton button02;
	RadioButton button03;

	private void initCustomTitle() {
		// Inflated without a parent, then attached to the toolbar at full width and height at the
		// end of this method.
		final View view = LayoutInflater.from(this).inflate(R.layout.layout_position_title, null);

		button01 = (RadioButton) view.findViewById(R.id.button01);
		button02 = (RadioButton) view.findViewById(R.id.button02);
		button03 = (RadioButton) view.findViewById(R.id.button03);
		button01.setText("论股");
		button02.setText("粉丝圈");
		button03.setText("活动");

		view.findViewById(R.id.message).setVisibility(View.GONE);

		ImageView search = (ImageView) view.findViewById(R.id.search);
		search.setVisibility(View.VISIBLE);
		search.setImageDrawable(getResources().getDrawable(R.drawable.publish));
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visitors get the sign-in prompt instead of the posting screen.
				if (user.isVisitor()) {
					showConfigDialog();
				} else {
					Intent intent = new Intent();
					intent.setClass(InteractionActivity.this, PostedActivity_.class);
					startActivity(intent);
				}
			}
		});

		ImageView tip_image = (ImageView) view.findViewById(R.id.tip_image);
		tip_image.setVisibility(View.GONE);

		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		user = new UserInfoHelper(this);

		myviewpager = (ViewPager) findViewById(R.id.viewpager);
		// With only three pages, a limit of 3 keeps every page alive once created, so switching
		// tabs does not rebuild fragments.
		myviewpager.setOffscreenPageLimit(3);
		mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
		myviewpager.setAdapter(mAdapter);
		myviewpager.setOnPageChangeListener(this);
		myviewpager.setCurrentItem(0);
	}

	@Override
	public void setupEvents() {
	}

	/**
	 * Clears all three tabs first so only one stays checked and white. A position outside 0 to 2
	 * leaves every tab unchecked and blue and does not move the pager.
	 */
	public void changeTitleTab(int position) {
		resetButton();
		switch (position) {
			case 0:
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(0, true);
				break;
			case 1:
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(1, true);
				break;
			case 2:
				button03.setChecked(true);
				button03.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(2, true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// A swipe to page 1, for example, checks button02 through changeTitleTab.
		changeTitleTab(arg0);
	}

	@Override
	public void onClick(View v) {
		// Unlike changeTitleTab, each tap also calls setTopList on the tapped page's fragment. If
		// the page changes, the pager fires onPageSelected, which runs changeTitleTab and applies
		// the same tab state again.
		switch (v.getId()) {
			case R.id.button01: {
				resetButton();
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(0, true);
				// The cast assumes the adapter returns the mList entry at that index.
				LunguFragment lungu = (LunguFragment) mAdapter.getItem(0);
				lungu.setTopList();
				break;
			}
			case R.id.button02: {
				resetButton();
				button02.setChecked(true);
				button02.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(1, true);
				FanCoilFragment fancoil = (FanCoilFragment) mAdapter.getItem(1);
				fancoil.setTopList();
				break;
			}
			case R.id.button03: {
				resetButton();
				button03.setChecked(true);
				button03.setTextColor(getResources().getColor(R.color.text_color_white));
				myviewpager.setCurrentItem(2, true);
				MovableFragment movable = (MovableFragment) mAdapter.getItem(2);
				movable.setTopList();
				break;
			}
		}
	}

	/**
	 * Puts every tab back to unchecked with blue text before a caller checks one.
	 */
	private void resetButton() {
		button01.setChecked(false);
		button02.setChecked(false);
		button03.setChecked(false);

		button01.setTextColor(getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(getResources().getColor(R.color.text_color_blue));
		button03.setTextColor(getResources().getColor(R.color.text_color_blue));
	}

	public void showConfigDialog() {
		LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = in.inflate(R.layout.layout_post_dialog, null);
		// The dialog is shown before its window content is replaced, so its default layout is
		// built first and then overwritten by the custom view.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView loginView = (TextView) view.findViewById(R.id.post_login);
		TextView cancelView = (TextView) view.findViewById(R.id.post_cancle);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap closes the dialog. The login choice then opens SignInActivity_ with
				// the extra "fromwhere" set to 2.
				dialog.dismiss();
				switch (v.getId()) {
					case R.id.post_cancle: {
						dialog.dismiss();
						break;
					}
					case R.id.post_login: {
						Intent intent = new Intent();
						intent.putExtra("fromwhere", 2);
						intent.setClass(InteractionActivity.this, SignInActivity_.class);
						startActivity(intent);
						break;
					}
				}
			}
		};

		// Both buttons share one listener that branches on the clicked view's id.
		view.findViewById(R.id.post_login).setOnClickListener(onClickListener);
		view.findViewById(R.id.post_cancle).setOnClickListener(onClickListener);
	}
}
