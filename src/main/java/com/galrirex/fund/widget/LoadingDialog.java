/*
 * Dialog built from the loadingDialog style and loading_dialog layout; its loading_img view is
 * spun with the loadingdialog animation by addAnimation and stopped by clearAnimation.
 */
package com.galrirex.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galrirex.fund.R;

public class LoadingDialog extends Dialog {

	private Context mContext;
	private View loadingimg;

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
		setContentView(R.layout.loading_dialog);
		// Null if the layout has no such id, which is why both animation methods check it.
		loadingimg = findViewById(R.id.loading_img);
		mContext = context;
	}

	/**
	 * Loads a fresh Animation on each call, so calling it again replaces the running one.
	 */
	public void addAnimation() {
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.loadingdialog);
		if (loadingimg != null) {
			loadingimg.startAnimation(operatingAnim);
		}
	}

	public void clearAnimation() {
		if (loadingimg != null) {
			if (loadingimg.getAnimation() != null) {
				loadingimg.clearAnimation();
			}
		}
	}
}
