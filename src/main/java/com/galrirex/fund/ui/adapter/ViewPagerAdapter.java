/*
 * Pages through a list of banner images, each inflated from layout_image and loaded by ImageLoader
 * from its image url, or filled light gray when the url is empty. getnList clears and returns the
 * live list, and callers fill that list in place. Because getItemPosition always reports
 * POSITION_NONE, the pager rebuilds every page when the data changes. Tapping a banner opens
 * either an invitation screen or a web detail page, chosen by the banner's ispost value.
 */
package com.galrirex.fund.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.BannerArea;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.DisplayOptionUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * ClassName: ViewPagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter{
	private Context context;
	private List<BannerArea> bList;
	/**
	 * Overwritten on each instantiateItem call, so it refers only to the page inflated last.
	 */
	private ImageView imageview;
	
	public ViewPagerAdapter(Context context) {
		this.context = context;
		bList = new ArrayList<BannerArea>();
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public int getCount() {
		return bList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is a view itself, so identity is enough to match a
		// page to its key.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((ImageView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BannerArea area = bList.get(position);
		// The context must be an Activity, or this cast throws ClassCastException.
		imageview = (ImageView)(((Activity)context).getLayoutInflater().inflate(R.layout.layout_image, null));

		ImageView view_image = (ImageView) imageview.findViewById(R.id.view_image);
		container.addView(imageview);
		String url = area.getImgurl();
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, view_image,
					DisplayOptionUtils.options);
		}else{
			view_image.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
		}
		view_image.setOnClickListener(new ImageClickListener(area));

		return  view_image;
	}

	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
	 * = 5.
	 */
	public static int dp2px(Context context, int dp) {
		float scale =context.getResources().getDisplayMetrics().density;
		return  (int) (dp * scale + 0.5f);
	}
	
	/**
	 * The list is cleared before it is returned, so any banners that callers do not add back are
	 * lost.
	 */
	public List<BannerArea> getnList() {
		bList.clear();
		return bList;
	}
	
	
	public class ImageClickListener implements View.OnClickListener{
		private BannerArea area;
		public ImageClickListener(BannerArea area) {
			this.area = area;
		}
		@Override
		public void onClick(View v) {
			// With ispost 0 the banner's id goes to the invitation screen, with 1 its gotourl
			// opens in the detail page, and any other value does nothing.
			switch (area.getIspost()) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("id", area.getId());
				intent.setClass(context, InvitationActivity_.class);
				context.startActivity(intent);
				break;
			case 1:
				NewsDetailActivity_.intent(context).url(area.getGotourl()).start();
				break;
			default:
				break;
			}
		}
	}
	
	
}
