/*
 * Hosts three child pages in a ViewPager under a row of three tab headers, and keeps the header
 * styling, the pager position and currentIndex in step. onCreate reads the starting tab.
 * onViewCreated must run initData before initWidget, because the adapter built there reads mList.
 * Header taps, swipes and the title's left image all end up here. The posting page and the
 * counselor chat both need a non-zero level id; otherwise a toast is shown and the login screen
 * opens.
 */
package com.galrirex.fund.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.interact.LunguFrg;
import com.galrirex.fund.interact.MovableFrg;
import com.galrirex.fund.interact.PostFrg;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.fragment.BaseTitleFragment;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InteractFrg extends BaseTitleFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView slide_text1, slide_text2, slide_text3;
	private View slide_view1, slide_view2, slide_view3;
	/**
	 * Index of the selected tab, 0 to 2. It defaults to 1, the middle page, which matches the
	 * header styling that initWidget applies before the pager moves.
	 */
	private int currentIndex = 1;
	private FragmentPagerAdapter mAdapter;// vp的适配器
	private List<Fragment> mList;// fragment容器
	private ViewPager slide_viewpager;

	@Override
	public int getLayoutId() {
		return  R.layout.layout_slide;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// getInt returns 0 when the key is absent, so arguments without "subposition" open the
			// first tab, not the default middle one.
			currentIndex = getArguments().getInt("subposition");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		initWidget();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle(R.string.interact);
		titleHelper.setLeftBackImage(R.drawable.navico_sevice);
		titleHelper.showRightView02(false);
		titleHelper.getLeftImage01().setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		getView().findViewById(R.id.slide_lin1).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin2).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin3).setOnClickListener(this);
		getView().findViewById(R.id.slide_lin3).setVisibility(View.VISIBLE);
		slide_text1 = (TextView) getView().findViewById(R.id.slide_text1);
		slide_view1 = getView().findViewById(R.id.slide_view1);
		slide_text2 = (TextView) getView().findViewById(R.id.slide_text2);
		slide_view2 = getView().findViewById(R.id.slide_view2);
		slide_text3 = (TextView) getView().findViewById(R.id.slide_text3);
		slide_view3 = getView().findViewById(R.id.slide_view3);

		slide_viewpager = (ViewPager) getView().findViewById(R.id.slide_viewpager);

		slide_text1.setText("活动");
		slide_text2.setText("论股");
		slide_text3.setText("发帖");

		// The default styling marks the middle tab as selected: its underline is visible and its
		// text white, while the other two are dimmed. A start index of 1 or 2 is then restyled by
		// the page change that setCurrentItem fires below.
		slide_view1.setVisibility(View.INVISIBLE);
		slide_view3.setVisibility(View.INVISIBLE);
		slide_text1.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
		slide_text2.setTextColor(ContextUtil.getColor(R.color.text_color_white));
		slide_text3.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));

		// A limit of 3 covers every other page of this three-page pager, so no child page is torn
		// down while swiping between them.
		slide_viewpager.setOffscreenPageLimit(3);
		// The adapter serves the fragments from mList by index, so tab index, list index and pager
		// position are always the same number.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// 返回要显示的fragment
				return mList.get(position);
			}

			@Override
			public int getCount() {
				// 返回要显示的fragment的数量
				return mList.size();
			}
		};
		slide_viewpager.setAdapter(mAdapter);
		slide_viewpager.setOnPageChangeListener(this);
		// For 1 or 2 this moves the pager off page 0 and fires onPageSelected, which restyles the
		// header and, for 2, runs the login check.
		slide_viewpager.setCurrentItem(currentIndex);
		// The pager already shows page 0, so no page change fires; style the header here.
		if (currentIndex == 0) {
			changeTitleTab(0);
		}
	}

	@Override
	public void initData() {
		// The order of the adds fixes the page order (0 movable, 1 lungu, 2 post) to match the
		// header texts set in initWidget.
		mList = new ArrayList<Fragment>();
		MovableFrg movable = new MovableFrg();
		LunguFrg lungu = new LunguFrg();
		PostFrg post = new PostFrg();
		mList.add(movable);
		mList.add(lungu);
		mList.add(post);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.slide_lin1:
				currentIndex = 0;
				slide_view1.setVisibility(View.VISIBLE);
				slide_view2.setVisibility(View.INVISIBLE);
				slide_view3.setVisibility(View.INVISIBLE);
				slide_text1.setTextColor(ContextUtil.getColor(R.color.text_color_white));
				slide_text2.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text3.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				// The header is styled directly here. The pager move then fires onPageSelected,
				// which applies the same styling again through changeTitleTab.
				slide_viewpager.setCurrentItem(currentIndex, true);
				break;
			case R.id.slide_lin2:
				currentIndex = 1;
				slide_view1.setVisibility(View.INVISIBLE);
				slide_view2.setVisibility(View.VISIBLE);
				slide_view3.setVisibility(View.INVISIBLE);
				slide_text1.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text2.setTextColor(ContextUtil.getColor(R.color.text_color_white));
				slide_text3.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_viewpager.setCurrentItem(currentIndex, true);
				break;
			case R.id.slide_lin3:
				// A level id of 0 counts as not logged in. The tap then only shows a toast and
				// opens login, and the pager stays where it was.
				if (infoHelper.getLevelId() == 0) {
					ToastUtil.show(getActivity(), "登录才能发帖哦");
					new ActivityBuilder(LoginActivity.class).start();
				} else {

					currentIndex = 2;
					slide_view1.setVisibility(View.INVISIBLE);
					slide_view2.setVisibility(View.INVISIBLE);
					slide_view3.setVisibility(View.VISIBLE);
					slide_text1.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
					slide_text2.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
					slide_text3.setTextColor(ContextUtil.getColor(R.color.text_color_white));
					slide_viewpager.setCurrentItem(currentIndex, true);
				}
				break;
			// left_image_01 is the title's left image, wired in initTitle. It opens the counselor
			// chat only for logged-in users.
			case R.id.left_image_01:
				if (infoHelper.getLevelId() == 0) {
					ToastUtil.show(getActivity(), "登录才能与顾问对话噢！");
					new ActivityBuilder(LoginActivity.class).start();
				} else {
					new ActivityBuilder(ChatActivity.class).start();
				}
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

	/**
	 * Runs for swipes as well as setCurrentItem calls, so swiping onto the posting page gets the
	 * same login check as tapping its header.
	 */
	@Override
	public void onPageSelected(int position) {
//如果用户没有登录
		if(position == 2) {
			if(infoHelper.getLevelId() == 0) {
				ToastUtil.show(getActivity(), "登录才能发帖哦");
				new ActivityBuilder(LoginActivity.class).start();
				// Not logged in: the target drops from 2 to 1, and changeTitleTab(1) scrolls the
				// pager back there, so the posting page is left as soon as it is reached.
				position--;
			}else {
				position = 2;
			}
		}
		changeTitleTab(position);
		currentIndex = position;
	}
	
	
	/**
	 * 改变title的样式，并带上动画
	 */
	public void changeTitleTab(int position) {
		switch (position) {
			case 0:
				currentIndex = 0;
				slide_view1.setVisibility(View.VISIBLE);
				slide_view2.setVisibility(View.INVISIBLE);
				slide_view3.setVisibility(View.INVISIBLE);
				slide_text1.setTextColor(ContextUtil.getColor(R.color.text_color_white));
				slide_text2.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text3.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_viewpager.setCurrentItem(currentIndex, true);
				break;
			case 1:
				currentIndex = 1;
				slide_view1.setVisibility(View.INVISIBLE);
				slide_view2.setVisibility(View.VISIBLE);
				slide_view3.setVisibility(View.INVISIBLE);
				slide_text1.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text2.setTextColor(ContextUtil.getColor(R.color.text_color_white));
				slide_text3.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_viewpager.setCurrentItem(currentIndex, true);
				break;
			case 2:
				currentIndex = 2;
				slide_view1.setVisibility(View.INVISIBLE);
				slide_view2.setVisibility(View.INVISIBLE);
				slide_view3.setVisibility(View.VISIBLE);
				slide_text1.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text2.setTextColor(ContextUtil.getColor(R.color.line_alpha_color_white));
				slide_text3.setTextColor(ContextUtil.getColor(R.color.text_color_white));
				slide_viewpager.setCurrentItem(currentIndex, true);
				break;
			default:
				break;
		}
	}
}
