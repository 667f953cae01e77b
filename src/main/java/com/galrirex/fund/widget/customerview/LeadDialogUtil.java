/*
 * Shows a series of guide images in a full-screen dialog, one per tap, through a lazily created
 * shared instance. createDialog builds and shows the dialog only while none exists.
 * setDialogContent inflates a fresh layout for the image at index and re-runs on each tap until
 * the last image, whose tap resets index and dismisses the dialog.
 */
package com.galrirex.fund.widget.customerview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.galrirex.fund.R;

public class LeadDialogUtil {

	private int index = 0;

	/**
	 * The shared instance keeps the context from the first getInstance call.
	 */
	private static LeadDialogUtil leadUtil = null;

	private Context context = null;

	private LayoutInflater inflater = null;

	private LeadDialog dialog = null;

	public LeadDialogUtil(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public static LeadDialogUtil getInstance(Context context)
	{
		if(leadUtil == null){
			Object obj = new Object();
			synchronized (obj) {
				leadUtil = new LeadDialogUtil(context);
			}
		}
		return leadUtil;
	}

	public void createDialog(int[] resourceIds)
	{
		// The dialog is kept after dismissal, so later calls on the same instance show nothing.
		if(dialog == null){
			dialog = new LeadDialog(context, R.style.MyDialogStyle);
			setDialogContent(dialog,resourceIds);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

	/**
	 * 显示当前引导图，点击后切换到下一张，最后一张点击后关闭
	 */
	@SuppressLint("InflateParams")
	private void setDialogContent(final Dialog dialog,final int[] resourceIds) {

		final int length = null != resourceIds ? resourceIds.length : 0;

		View popupView = inflater.inflate(R.layout.layout_leading_dialog, null);

		ImageView imageView = (ImageView) popupView.findViewById(R.id.image_view);

		imageView.setBackgroundResource(resourceIds[index]);

		popupView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With three images, the first two taps show images two and three, and the third
				// tap resets index to 0 and dismisses.
				if(index < length - 1)
				{
					index++;

					setDialogContent(dialog, resourceIds);

				}else{
					index = 0;

					dialog.dismiss();
				}

			}
		});

		dialog.setContentView(popupView);


	}



	public class LeadDialog extends Dialog
	{

		public LeadDialog(Context context) {
			super(context);
		}

		public LeadDialog(Context context, int theme) {
			super(context, theme);
		}

	}


}
