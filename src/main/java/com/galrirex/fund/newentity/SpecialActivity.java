/*
 * Runs a scratch-card screen for a discount code. After the first global layout it sizes the
 * RubberView from the container, less 30 by 40 pixels, and initializes it through handler message
 * 0. It then either shows a code already stored for the customer and hides the card, or requests a
 * code from the server and shows it under the card. Wiping more than 35% of the card saves the
 * code once with the inherited userService and hides the card through message 2. The back view
 * closes the activity.
 */
package com.galrirex.fund.newentity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.GetSpecialCodeRequest;
import com.galrirex.fund.data.GetSpecialCodeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;

public class SpecialActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private View layout;
	private int width;
	private int height;
	private TextView conView;// 优惠码内容
	private RubberView myView;// 刮板
	protected String discountcode;// 获取的优惠码
	/**
	 * Handles messages on the main thread, so each branch changes views on the UI thread. what 0
	 * sets up the card, 1 passes the code to it, and 2 hides it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				FrameLayout.LayoutParams prams = (FrameLayout.LayoutParams) myView.getLayoutParams();
				prams.width = width;
				prams.height = height;
				myView.setLayoutParams(prams);
				Log.i("Customer2", String.valueOf(myView.getWidth()));
				Log.i("Customer2", String.valueOf(myView.getHeight()));
				Log.i("Customer3",
						String.valueOf(myView.getLayoutParams().width));
				Log.i("Customer3",
						String.valueOf(myView.getLayoutParams().height));
				myView.init(SpecialActivity.this, width, height);
				initView();
			} else if (msg.what == 1) {
				myView.setDiscountcode(discountcode);
			} else if (msg.what == 2) {
				myView.setVisibility(View.GONE);
			}

		}
	};
	/**
	 * Guards the wipe callback so the code is saved and the card hidden only once, however many
	 * more wipe events arrive.
	 */
	private boolean isShowed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.special_act);
		layout = findViewById(R.id.layout01);
		conView = (TextView) findViewById(R.id.content);
		myView = (RubberView) findViewById(R.id.lottery_myview);
		myView.setOnWipeListener(new RubberView.onWipeListener() {

			@Override
			public void onWipe(int percent) {
				if (percent > 35) {

					if (isShowed == false) {
						userService.setDiscountCode(discountcode,
								userService.getCustomerid());
						handler.sendEmptyMessage(2);
						Log.i("Cusss", "aaaaaaaaaaa\ufffd\ufffd\ufffd\ufffd\ufffd\u06ff\ufffd\ufffd\ufffd\u0279\ufffd");
					}
					isShowed = true;
				}

			}
		});

		// measure3 only registers a listener; the card is set up later, once layout has given the
		// container a real size.
		measure3();
		getScreenSize();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		// A stored code, such as one saved by onWipe, is shown directly with the card hidden, and
		// no request is made.
		if (!TextUtils.isEmpty(userService.getDiscountCode(userService
				.getCustomerid()))) {
			conView.setText(userService.getDiscountCode(userService
					.getCustomerid()));
			myView.setVisibility(View.GONE);

		} else {
			getSpecialCode2();
		}
	}

	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("Screen", "density----" + String.valueOf(dm.density));
		Log.i("Screen", "widthPixels----" + String.valueOf(dm.widthPixels));
		Log.i("Screen", "heightPixels----" + String.valueOf(dm.heightPixels));
		// Logs the diagonal in inches: 1080 by 1920 pixels at density 3 gives about 2203 pixels at
		// 480 per inch, or about 4.59.
		double diaPix = Math.sqrt(Math.pow(dm.widthPixels, 2)
				+ Math.pow(dm.heightPixels, 2));
		double screenSize = diaPix / (dm.density * 160);
		Log.i("Screen", "screenSize----" + String.valueOf(screenSize));
	}

	// 布局完成后取得尺寸，再初始化刮板
	private void measure3() {
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so this runs for the first layout only; otherwise later layouts
				// would resend message 0 and re-init the card.
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// A 720 by 400 container gives the card 690 by 360.
				width = layout.getWidth() - 30;
				height = layout.getHeight() - 40;
				Log.i("Customer1", String.valueOf(width));
				Log.i("Customer1", String.valueOf(height));
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}

	// 获取优惠码
	private void getSpecialCode() {
		NetworkTask task = new NetworkTask(this, new GetSpecialCodeRequest(),
				new GetSpecialCodeResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						GetSpecialCodeResponse res = (GetSpecialCodeResponse) result;
						discountcode = res.getDiscountcode();
						Log.i("TAG", discountcode);
						conView.setText(discountcode);
					}
				});
		task.execute();
	}

	// 第二次获取优惠劵，只有当道没获取后，才进行该方法
	private void getSpecialCode2() {
		NetworkTask task = new NetworkTask(this, new GetSpecialCodeRequest(),
				new GetSpecialCodeResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						GetSpecialCodeResponse res = (GetSpecialCodeResponse) result;
						discountcode = res.getDiscountcode();
						// The text is set from the response before the success check, so the card
						// covers whatever code the response returned.
						conView.setText(discountcode);
						// Only an unsuccessful response changes the card's visibility: it is
						// hidden when a code is already stored and shown otherwise.
						if (!result.isSucc()) {
							if (!TextUtils.isEmpty(userService
									.getDiscountCode(userService.getCustomerid()))) {
								myView.setVisibility(View.GONE);
							} else {
								myView.setVisibility(View.VISIBLE);
							}
						}

					}
				});
		task.execute();
	}

	protected void onResume() {
		super.onResume();

	}

	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}

	}

}
