/*
 * Hosts a two-page ViewPager, with MessageContentFragment at index 0 and TraderPostFragment at
 * index 1, switched by two radio buttons in a custom toolbar title. initVariable must build mList
 * before initWidget creates the pager adapter from it. Button clicks move the pager, and each page
 * change restyles the buttons through onPageSelected, so the highlight also follows swipes.
 */
package com.galrirex.fund.ui.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 评论详情页
 * 
 * 
 */

@EActivity
public class CommentContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	@ViewById(R.id.tl_custom)
	Toolbar toolbar; 

	
	/**
	 * Assigned only in initCustomTitle, so changeTitleTab, resetButton and onClick need initTitle
	 * to have run first.
	 */
	RadioButton button01,button02;
	
	private List<Fragment> mList;
	
	TraderPostFragment move;
	
	private ViewPager myviewpager;
	
	private BaseFragmentPagerAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 stands for a missing extra. Only the value 1 changes anything, opening the second
		// page. Any other value keeps page 0, which initWidget selected. myviewpager is assigned
		// only in initWidget, so that method must already have run by this point.
		int id = getIntent().getIntExtra("fragid", -1);
		LogUtils.i(TAG, "fragid++++++++++++++++>>>>>>>"+id);
		
		if (id != -1) {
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
		
		// List order is page order, and changeTitleTab and onClick rely on it: index 0 is
		// MessageContentFragment, index 1 is TraderPostFragment.
		mList=new ArrayList<Fragment>();
		MessageContentFragment message=new MessageContentFragment();
		
		move=new TraderPostFragment();
		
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

	private void initCustomTitle() {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.layout_operation_title, null);
		toolbar.removeView(view);
		button01=(RadioButton) view.findViewById(R.id.button01);
		button02=(RadioButton) view.findViewById(R.id.button02);
		
		FrameLayout back=(FrameLayout) view.findViewById(R.id.back);
		ImageView backView=(ImageView) view.findViewById(R.id.message);
		// The back control reuses the R.id.message image with a left arrow. Clicks go to the
		// surrounding FrameLayout and close the activity.
		backView.setImageDrawable(getResources().getDrawable(R.drawable.left));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		ImageView sousuo=(ImageView) view.findViewById(R.id.search);
		ImageView tip_image =(ImageView) view.findViewById(R.id.tip_image);
		tip_image.setVisibility(View.GONE);
		sousuo.setVisibility(View.GONE);
	
		button01.setText(" 评     论 ");
		button02.setText("操盘手发帖");
		
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		
		toolbar.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

	}

	@Override
	public void initWidget() {
		
		myviewpager = (ViewPager)findViewById(R.id.viewpager);
		mAdapter=new BaseFragmentPagerAdapter(getSupportFragmentManager(),mList);
		//添加数据源
		myviewpager.setAdapter(mAdapter);
		// The listener is attached before setCurrentItem(0), so later page changes, whether from a
		// swipe or a button, reach onPageSelected.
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
	 * Marks the given page's button as checked, with white text on the blue rounded background,
	 * and gives the other button blue text on the white background. It then scrolls the pager to
	 * that page. A position other than 0 or 1 only resets both buttons.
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
	
	/**
	 * Touches check state and text colour only, so every caller sets both backgrounds itself
	 * afterwards.
	 */
	private void resetButton(){
		button01.setChecked(false);
		button02.setChecked(false);
		
		button01.setTextColor(getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(getResources().getColor(R.color.text_color_blue));
		
	}

	@Override
	public void onClick(View v) {
		// Applies the same styling as changeTitleTab directly. If the page then actually changes,
		// onPageSelected runs changeTitleTab and arrives at the same styling.
		switch(v.getId()){
			case R.id.button01:{
				resetButton();
				button01.setChecked(true);
				button01.setTextColor(getResources().getColor(R.color.text_color_white));
				button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
				button02.setBackgroundResource(R.drawable.white_rounded_bg);
				button02.setTextColor(getResources().getColor(R.color.text_color_blue));
				myviewpager.setCurrentItem(0, true);
				break;
				}
			case R.id.button02:{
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
		
	}
	
}
