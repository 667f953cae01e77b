/*
 * Shows a pull-to-refresh list of tutors loaded once from the tutor list request, and opens
 * TutorActivity for the tapped row. onCreate sets up the image options, the title bar and the
 * list, then starts the load. A successful reply is appended to the adapter's list, and the list
 * is redrawn with a layout animation. The adapter binds recycled rows through a view holder and
 * marks the first two rows with header text and colored lines. Each tutor picture loads through
 * ImageLoader, with a listener that switches a gray placeholder background on and off.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TutorlistRequest;
import com.galrirex.fund.data.TutorlistResponse;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TutorListActivity extends BaseActivity implements View.OnClickListener{
	
	private DisplayImageOptions options;
	private PullToRefreshListView plistview;
	private ListView mlistView;
	private TutorListAdapter madapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.tutor_list);
		initVariable();
		initTitle();
		initView();
	}
	
	private void initVariable(){
		// These display options are shared by every row's image load in getView.
		options = Util.initOptions(true);
	}
	
	private void initTitle(){
		findViewById(R.id.back).setOnClickListener(this);
		TextView titlename = (TextView)findViewById(R.id.title);
		titlename.setText("导师列表");
	}
	
	private void initView(){
		plistview = (PullToRefreshListView)findViewById(R.id.plistview);
		mlistView = plistview.getRefreshableView();
		madapter = new TutorListAdapter(this);
		// Starting with an empty list lets getCount return 0 before the reply arrives, instead of
		// reading a null list.
		madapter.setTutorList(new ArrayList<TutorlistResponse.Tutor>());
		mlistView.setAdapter(madapter);
		mlistView.setDivider(null);
		mlistView.setDividerHeight(0);
		
		loadTutorListData();
	}
	
	private void loadTutorListData(){
		// Without a connection only a toast appears and no request is made. Nothing in this class
		// retries later.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			this.showCustomToast("当前网络连接不可用，请检查");
		} else {
			new NetworkTask(this, new TutorlistRequest(), new TutorlistResponse(), new NetworkTaskResponder() {
				@Override
				public void onPostExecute(Response result) {
					// Only a succeeding result is cast to TutorlistResponse. A status ending in
					// "002" shows a no-data toast, and any other failure leaves the list empty
					// with no message.
					if (result.isSucc()) {
						TutorlistResponse res = (TutorlistResponse) result;
						addData(res.getList());
					} else if(result.getStatus().endsWith("002")){
						showCustomToast("没有数据");
					}
				}
			}).execute();
		}
	}
	
	private void addData(List<TutorlistResponse.Tutor> list) {
		// A null or empty list returns early and leaves the adapter and the animation unchanged.
		if (list == null || list.size() == 0)
			return;
		
		// This appends rather than replaces, so rows from every successful load would accumulate.
		// onCreate starts a single load.
		madapter.getTutorList().addAll(list);
		madapter.notifyDataSetChanged();
		mlistView.setLayoutAnimation(getListAnim());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		}
	}
	
	private class TutorListAdapter extends BaseAdapter{

		private List<TutorlistResponse.Tutor> tutorList;
		private Context context;
		
		public TutorListAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return tutorList.size();
		}

		@Override
		public Object getItem(int position) {
			return tutorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			TutorViewHolder holder;
			// A row is inflated only when no recycled view is given, and its holder is kept in the
			// tag. A recycled row keeps the previous tutor's state, so every field below is set
			// again on each bind.
			if(convertView == null){
				holder = new TutorViewHolder();
				
				convertView = LayoutInflater.from(context).inflate(R.layout.tutor_list_item_layout, null);
				
				holder.tipinfoview = (TextView)convertView.findViewById(R.id.tip_header);
				holder.nameiew = (TextView)convertView.findViewById(R.id.tutor_name);
				holder.goodatview = (TextView)convertView.findViewById(R.id.tutor_begood);
				holder.guideview = (TextView)convertView.findViewById(R.id.guide_which);
				holder.imageview = (ImageView)convertView.findViewById(R.id.tutor_image);
				holder.lineview = convertView.findViewById(R.id.view1);
				
				convertView.setTag(holder);
			}else{
				holder = (TutorViewHolder)convertView.getTag();
			}
			
			TutorlistResponse.Tutor tutor = (TutorlistResponse.Tutor)getItem(position);
			
			//set the name of tutor
			holder.nameiew.setText(tutor.getTutorname());
			
			//set the tutor be good at
			holder.goodatview.setText(tutor.getBegoodat());
			
			//set which tutor to guide
			if(TextUtils.isEmpty(tutor.getGuidecp())){
				// The guide text is hidden when empty and made visible again in the other branch,
				// because a recycled row may arrive hidden.
				holder.guideview.setVisibility(View.GONE);
			}else{
				holder.guideview.setVisibility(View.VISIBLE);
				holder.guideview.setText(tutor.getGuidecp());
			}
			
			//set image
			if(TextUtils.isEmpty(tutor.getTutorimage())){
				// An empty image URL gets the gray background and no picture. No request is made.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageview);
				// The cancel above stops an earlier load for this recycled ImageView from filling
				// it later. Clearing the drawable removes the previous tutor's picture.
				holder.imageview.setImageDrawable(null);
				holder.imageview.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
			}
			else {
				// The listener shows a gray background while loading, on failure and on cancel,
				// and clears it once the picture arrives.
				ImageLoader.getInstance().displayImage(tutor.getTutorimage(), holder.imageview,
						options, new TutorImageLoadListener());
			}
			
			//set color of tip and line
			if(position ==0 ){
				// Position 0 gets the best-match header and a blue line, and position 1 the
				// other-tutors header and a light green line. Every later row hides the header and
				// clears its text, so a view first used for row 0 and reused at row 5 loses its
				// header.
				holder.tipinfoview.setVisibility(View.VISIBLE);
				holder.tipinfoview.setText("根据你提供的相关信息，与你最匹配的导师是");
				holder.lineview.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
			}else if(position ==1 ){
				holder.tipinfoview.setVisibility(View.VISIBLE);
				holder.tipinfoview.setText("其他导师");
				holder.lineview.setBackgroundColor(getResources().getColor(R.color.line_color_lightgreen));
			}else{
				holder.tipinfoview.setVisibility(View.GONE);
				holder.tipinfoview.setText("");
				holder.lineview.setBackgroundColor(getResources().getColor(R.color.line_color_lightgreen));
			}
			
			//click to get tutor detail
			convertView.setOnClickListener(new choiceOneTutorClickListener2(context,this.getTutorList(),position));
			
			return convertView;
		}

		public List<TutorlistResponse.Tutor> getTutorList() {
			return tutorList;
		}

		public void setTutorList(List<TutorlistResponse.Tutor> tutorList) {
			this.tutorList = tutorList;
		}
	}
	
	private class TutorViewHolder {
		TextView tipinfoview;
		TextView nameiew;
		TextView goodatview;
		TextView guideview;
		ImageView imageview;
		View lineview;
	}
	
	/**
	 * Built on each bind with the adapter's live list and the row position. The tutor itself is
	 * read only when the row is clicked.
	 */
	private class choiceOneTutorClickListener2 implements View.OnClickListener {
		private Context context;
		private List<TutorlistResponse.Tutor> list;
		private int position;

		public choiceOneTutorClickListener2(Context context,
				List<TutorlistResponse.Tutor> list, int position) {
			this.list = list;
			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// A null or empty list does nothing. Otherwise the tutor at the stored position
			// supplies the id, name, image URL and introduction extras for TutorActivity.
			if (list != null && list.size() > 0) {
				Intent intent = new Intent(context, TutorActivity.class);
				TutorlistResponse.Tutor tutor = list.get(position);
				intent.putExtra("tutorid", tutor.getTutorid());
				intent.putExtra("tutorname", tutor.getTutorname());
				intent.putExtra("tutorimage", tutor.getTutorimage());
				intent.putExtra("introduction", tutor.getIntroduction());
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Keeps the image view's background gray while no picture is shown, and makes it transparent
	 * after a successful load.
	 */
	private class TutorImageLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String url, View view) {
			view.setBackgroundColor(getResources().getColor(
							R.color.bg_color_lightgray));
		}

		@Override
		public void onLoadingComplete(String url, View view, Bitmap bitmap) {
			((ImageView) view).setBackgroundColor(0x00000000);
		}

		@Override
		public void onLoadingFailed(String url, View view, FailReason reason) {
			view.setBackgroundColor(getResources().getColor(
					R.color.bg_color_lightgray));
		}

		@Override
		public void onLoadingStarted(String url, View view) {
			view.setBackgroundColor(getResources().getColor(
					R.color.bg_color_lightgray));
		}

	}
}
