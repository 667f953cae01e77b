/*
 * Shows a full-screen guide that steps through the drawable ids in config, one per tap. The dialog
 * and the current index are static, so CreateDialog must run before showConfigDialog, and a second
 * CreateDialog replaces the first dialog reference.
 */
package com.galrirex.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galrirex.fund.R;

public class DialogUtil {
	public static Dialog dialog;
	/**
	 * Static, so it is shared by all calls. It returns to 0 when a guide is created and when the last image is tapped.
	 */
	public static int index = 0; // 用于显示的图片的index
	public static void CreateDialog(Context context,int[] config){
		dialog = new Dialog(context, R.style.MyDialogStyle);
		index = 0;
		
		showConfigDialog(context,config);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT); // 全屏
	}

	public static void showConfigDialog(final Context context,final int[]config){
		int len = 0;
		if (config != null)
			len = config.length;
		final int length = len;
		
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.layout_leading_dialog, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
		// index must fall inside config, so config needs at least one id.
		imageView.setBackgroundResource(config[index]);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three ids, the taps at index 0 and 1 advance to 1 and 2; the tap at index 2
				// fails 2 < 2, so it resets the index and dismisses the dialog.
				if(index < length-1)
				{
					index++;
					// Each step inflates a fresh view and swaps it in as the window content.
					showConfigDialog(context,config);
					
				}else{
					index = 0;
					dialog.dismiss();
				}
			}
		});
		dialog.getWindow().setContentView(view);
	}
}
