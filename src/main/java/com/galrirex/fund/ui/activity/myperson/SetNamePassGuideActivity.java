/*
 * Shows a guide screen. Its go-set button opens SetNamePassActivity and closes this screen, while
 * the toolbar's back area and the know-it button only close it.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

public class SetNamePassGuideActivity extends BaseActivity implements View.OnClickListener{
	private Toolbar toolbar;
	@Override
	public int getLayoutId() {
		return R.layout.layout_oauth_login_guide;
	}

	@Override
	public void initVariable() {

	}
	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * Puts the shared custom title layout, with an empty title, into the toolbar and routes its
	 * back area to this activity's onClick.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		TextView titleString = (TextView) view.findViewById(R.id.title);
		titleString.setText("");
		titleString.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(view, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void setupEvents() {
		findViewById(R.id.goset_namepass).setOnClickListener(this);
		findViewById(R.id.konw_it).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.goset_namepass:
				Intent intent = new Intent(this, SetNamePassActivity.class);
				startActivity(intent);
				// Because this screen is finished after the form starts, backing out of the form
				// does not return to the guide.
				finish();
				break;
			case R.id.konw_it:
				finish();
				break;
		}
	}
}
