/*
 * Binds a RecyclerView whose first row is a trader header and whose other rows are posts, and
 * sends and handles the network requests those rows trigger. The header is drawn from two JSON
 * objects passed in through setJson and setJson1, and each setter rebinds position 0; post rows
 * come from the base adapter's data list. Clicks call loadNetData or loadNetData2, which post
 * through a NetManager that reports back to dispatchResponseToUi. That method parses the body and
 * runs refreshData on the activity's UI thread, choosing the case by the API number used as the
 * request tag. The fields i and type carry the clicked row and action from a click to its reply,
 * so a click must set them before its request goes out.
 */
package com.galrirex.fund.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.FundImpression;
import com.galrirex.fund.bean.PostContent;
import com.galrirex.fund.bean.TopPosts;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.OperationDetailActivity_;
import com.galrirex.fund.ui.activity.interact.FanTraderActivity;
import com.galrirex.fund.ui.activity.interact.ImpressionActivity_;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;
import com.galrirex.fund.widget.customerview.LineView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets one onClick in this class serve the header buttons, the post
 * bodies and the sign-in dialog button, told apart by view id.
 */
@SuppressLint("ResourceAsColor")
public class TraderAdapter extends BaseRecyclerMultipleItemAdapter<PostContent> implements NetResponseListener,OnClickListener {
	/**
	 * Cast to Activity for toasts and inflation, and to FanTraderActivity in dispatchResponseToUi,
	 * so it must be that activity.
	 */
	private Context context;
	/**
	 * Trader id from setId; it is sent with the sign-in, praise and 435 requests and passed to the
	 * detail and impression screens.
	 */
	private int id;
	private int praisenum;
	/**
	 * Header data set by setJson; the header shows only default bars until it is non-null.
	 */
	private JSONObject json;
	private NetManager netManager;
	private TextView dialog_data;
	private TextView dialog_tite;
    /**
     * Impression tag data set by setJson1, read from its "data" array.
     */
    private JSONObject json1;
    private int num;
	private int opposenum;
	private int ispraise;
	/**
	 * i is the adapter position of the post whose heart was tapped; type is 0 for sign-in, 1 to
	 * collect and 2 to uncollect. Both are read back by refreshData when the 436 reply arrives.
	 */
	private int i, type;
	/**
	 * Set by refreshData to whether the last 436 reply had a status ending in "001"; the heart
	 * click reads it to decide whether to swap the icon.
	 */
	private boolean bool=true;
	private int minid = 0;
	/**
	 * 0 until the user has signed in; onClick sets it to 1 when the sign-in dialog's button is
	 * pressed.
	 */
	private int hasmark=0;
	private int marknum=0;
	private AlertDialog dialog;
	/**
	 * Shared by tosShow, which reapplies a pattern before each format, so the pattern from an
	 * earlier call never carries over.
	 */
	DecimalFormat df = new DecimalFormat();
	

	public TraderAdapter(Context context) {
		super(context);
		this.context = context;
		// This adapter is passed as the response listener, so every reply comes back through
		// dispatchResponseToUi.
		netManager = new NetManager(null, this, new WeakHashMap<>());
	}

	/**
	 * Holder for one post row; the views are looked up once here and reused when the row is
	 * recycled.
	 */
	public class LunGuAInfoViewHolder extends RecyclerView.ViewHolder {

		// 标题
		TextView post_title;
		// 详情
		TextView post_details;
		// 发布时间
		TextView post_name;
		// 评论数量
		TextView post_quantity;
		// 收藏
		ImageView post_enshrine;
		LinearLayout post_lin;
		// 个人信息
		LinearLayout post_person;
		// 帖子详情
		LinearLayout post_deti;
		// 头像
		CircleImageView post_atlas;
		// 图片
		CircleImageView post_image1;
		// 图片
		CircleImageView post_image2;
		// 图片
		CircleImageView post_image3;
		// 图片
		CircleImageView post_image4;
		// 图片
		CircleImageView post_image5;
		// 昵称显示
		TextView post_nickname;
		// 等级控件
		TextView post_grade;

		public LunGuAInfoViewHolder(View itemView) {
			super(itemView);
            post_title=(TextView) itemView.findViewById(R.id.post_title);
            post_details=(TextView) itemView.findViewById(R.id.post_details);
            post_name=(TextView) itemView.findViewById(R.id.post_name);
            post_quantity=(TextView) itemView.findViewById(R.id.post_quantity);
            post_enshrine=(ImageView) itemView.findViewById(R.id.post_enshrine);
            post_lin=(LinearLayout) itemView.findViewById(R.id.post_lin);
            post_person=(LinearLayout) itemView.findViewById(R.id.post_person);
            post_deti=(LinearLayout) itemView.findViewById(R.id.post_deti);
            post_atlas=(CircleImageView) itemView.findViewById(R.id.post_atlas);
            post_image1=(CircleImageView) itemView.findViewById(R.id.post_image1);
            post_image2=(CircleImageView) itemView.findViewById(R.id.post_image2);
            post_image3=(CircleImageView) itemView.findViewById(R.id.post_image3);
            post_image4=(CircleImageView) itemView.findViewById(R.id.post_image4);
            post_image5=(CircleImageView) itemView.findViewById(R.id.post_image5);
            post_nickname=(TextView) itemView.findViewById(R.id.post_nickname);
            post_grade=(TextView) itemView.findViewById(R.id.post_grade);

		}

	}

	/**
	 * Holder for the trader header: sign-in button, praise and oppose bars, feature text, top-post
	 * list and up to five impression tags.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {

		TextView trader_sign;
		LinearLayout trader_lay;
		TextView trader_text;
		LinearLayout trader_impression;
		LinearLayout trader_lin;
		TextView trader_stick;
		LinearLayout trader_agree;
		TextView trader_awesome;
		LinearLayout trader_fall;
		View trader_view;
		TextView trader_out;
		/**
		 * trader_tv1~5为特质标签
		 */
		TextView trader_tv1;
		TextView trader_tv2;
		TextView trader_tv3;
		TextView trader_tv3_1;
		TextView trader_tv4;
		TextView trader_tv5;
		// iv为特质下面分割虚线
		ImageView trader_iv1;
		ImageView trader_iv2;
		LineView riseNumber;
		LineView dropNumber;
		LinearLayout view_lin;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			trader_sign=(TextView)itemView.findViewById(R.id.trader_sign);
			trader_lay=(LinearLayout) itemView.findViewById(R.id.trader_lay);
			trader_text=(TextView) itemView.findViewById(R.id.trader_text);
			trader_impression=(LinearLayout) itemView.findViewById(R.id.trader_impression);
			trader_lin = (LinearLayout) itemView.findViewById(R.id.trader_lin);
			trader_stick=(TextView) itemView.findViewById(R.id.trader_stick);
			trader_agree=(LinearLayout) itemView.findViewById(R.id.trader_agree);
			trader_awesome=(TextView) itemView.findViewById(R.id.trader_awesome);
			trader_fall=(LinearLayout) itemView.findViewById(R.id.trader_fall);
			trader_view =itemView.findViewById(R.id.trader_view);
			trader_out =(TextView) itemView.findViewById(R.id.trader_out);
			trader_tv1 =(TextView) itemView.findViewById(R.id.trader_tv1);
			trader_tv2 =(TextView) itemView.findViewById(R.id.trader_tv2);
			trader_tv3 =(TextView) itemView.findViewById(R.id.trader_tv3);
			trader_tv3_1 =(TextView) itemView.findViewById(R.id.trader_tv3_1);
			trader_tv4 =(TextView) itemView.findViewById(R.id.trader_tv4);
			trader_tv5 =(TextView) itemView.findViewById(R.id.trader_tv5);
			trader_iv1 =(ImageView) itemView.findViewById(R.id.trader_iv1);
			trader_iv2 =(ImageView) itemView.findViewById(R.id.trader_iv2);
			riseNumber=(LineView)itemView.findViewById(R.id.text_ticaiku_rise_number);
			dropNumber=(LineView)itemView.findViewById(R.id.text_ticaiku_drop_number);
			view_lin = (LinearLayout) itemView.findViewById(R.id.view_lin);

		}

	}

	@Override
	public LunGuAInfoViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		// A null data list counts as zero post rows instead of throwing.
		return getDataList() == null ? 0 : getDataList().size();
	}

    @Override
    public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trader, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public LunGuAInfoViewHolder onCreateContentView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_post_list_item, parent, false);
        return new LunGuAInfoViewHolder(view);
    }

    @Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body can be read only once, so it is kept as a string for both parsing and
			// logging.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			((FanTraderActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// 内容
		if (holder instanceof LunGuAInfoViewHolder) {
			final LunGuAInfoViewHolder viewHolder = (LunGuAInfoViewHolder) holder;
		    // 填充item内容
			final PostContent postcontent = getItemData(position);
			// An empty avatar URL gets a drawable background; displayImage still runs with the
			// same URL afterwards.
			if("".equals(postcontent.getHeadimg())){
				viewHolder.post_atlas.setBackgroundResource(R.drawable.icondoctor);
			}
			ImageLoader.getInstance().displayImage(postcontent.getHeadimg(), viewHolder.post_atlas, DisplayOptionUtils.options);
			// Hidden first because the holder may be recycled from a post with a level; it is
			// shown again only when the level is above 0, e.g. level 3 shows "Lv3".
			viewHolder.post_grade.setVisibility(View.GONE);
			String nickname;
			// Nicknames longer than 12 characters are cut to their first 12; a 15-character name
			// keeps characters 0 to 11.
			if(postcontent.getNickname().length()>12){
				 nickname=postcontent.getNickname().substring(0,12);
			}else{
				 nickname=postcontent.getNickname();
			}
			viewHolder.post_nickname.setText(nickname);
			// 评级
			if (postcontent.getLevel() > 0) {
				viewHolder.post_grade.setVisibility(View.VISIBLE);
				viewHolder.post_grade.setText("Lv" + postcontent.getLevel());
			}
			// 图片集合
			viewHolder.post_lin.setVisibility(View.GONE);
			if (postcontent.getImgarr() != null) {
				String[] imgarr = postcontent.getImgarr();
				int count = imgarr.length;
				if (count > 0) {
					// At most five image views exist, so an array of 8 URLs shows only the first
					// 5.
					if (count > 5) {
						count = 5;
					}
					viewHolder.post_lin.setVisibility(View.VISIBLE);
					// Views 1 to 5 are hidden first because this holder may be recycled. The loop
					// then shows only those with an image. Images 3 to 5 are loaded without
					// display options.
					viewHolder.post_image1.setVisibility(View.GONE);
					viewHolder.post_image2.setVisibility(View.GONE);
					viewHolder.post_image3.setVisibility(View.GONE);
					viewHolder.post_image4.setVisibility(View.GONE);
					viewHolder.post_image5.setVisibility(View.GONE);
					for (int i = count - 1; i >= 0; i--) {
						switch (i) {
						case 0:
							viewHolder.post_image1.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imgarr[0],viewHolder.post_image1, DisplayOptionUtils.options);
							break;
						case 1:
							viewHolder.post_image2.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imgarr[1],viewHolder.post_image2, DisplayOptionUtils.options);
							break;
						case 2:
							viewHolder.post_image3.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imgarr[2],viewHolder.post_image3);
							break;
						case 3:
							viewHolder.post_image4.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imgarr[3],viewHolder.post_image4);
							break;
						case 4:
							viewHolder.post_image5.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imgarr[4],viewHolder.post_image5);
							break;
						}
					}
				}
			}
			if (postcontent.getIscollect() == 0) {
				viewHolder.post_enshrine.setImageResource(R.drawable.heart_empty);
			} else {
				viewHolder.post_enshrine.setImageResource(R.drawable.heart);
			}
			viewHolder.post_title.setText(postcontent.getTitle());
			viewHolder.post_details.setText(postcontent.getContent());
			viewHolder.post_name.setText(postcontent.getDatetime());
		    viewHolder.post_quantity.setText(postcontent.getCommentcount()+"");
            // The post object is stored on the body so the shared onClick can open that post's
            // detail screen.
            viewHolder.post_deti.setTag(postcontent);
		    viewHolder.post_deti.setOnClickListener(this);
			// The position tag is copied into i on a heart tap so refreshData can find the same
			// item when the reply arrives.
			viewHolder.post_enshrine.setTag(position);
			// Both tags hold the author's customer id, read back as an Integer when the medal list
			// or person center is opened.
			viewHolder.post_lin.setTag(postcontent.getCustomerid());
			viewHolder.post_person.setTag(postcontent.getCustomerid());
			// A new listener is made on each bind so it closes over this row's postcontent and
			// holder.
			OnClickListener onclick=new OnClickListener() {
				@Override
				public void onClick(View v) {
				switch(v.getId()){
					//勋章列表
				case R.id.post_lin:
					int customerid=(Integer)v.getTag();
					Intent intent=new Intent();
					intent.putExtra("customerid", customerid);
					intent.setClass(context, MyMedalActivity_.class);
					context.startActivity(intent);
						break;
				case R.id.post_enshrine:
					// The current collect flag picks the request: 0 sends type 1 to collect,
					// otherwise type 2 to uncollect. The item's flag itself is only flipped in
					// refreshData after a successful reply.
					if(postcontent.getIscollect()==0){
						i=(Integer)v.getTag();
						type=1;
						loadNetData("436", postcontent.getId(),type);
						if(bool){
							viewHolder.post_enshrine.setImageResource(R.drawable.heart);
						}
					}else{
					i=(Integer)v.getTag();
					type=2;
                    loadNetData("436", postcontent.getId(),type);
					if(bool){
						viewHolder.post_enshrine.setImageResource(R.drawable.heart_empty);
					  }
					}
						break;
				case R.id.post_person:
					int postid=(Integer)v.getTag();
                	Intent intent1 =new Intent(context, PersonCenterActivity.class);
                    intent1.putExtra("customerid",postid);
                    context.startActivity(intent1);
				    break;
				}
     		 }
			};
			viewHolder.post_enshrine.setOnClickListener(onclick);
			viewHolder.post_lin.setOnClickListener(onclick);
			viewHolder.post_person.setOnClickListener(onclick);
		} else if (holder instanceof HeaderViewHolder) {
			// 填充头部内容
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			Log.i("json", json+"");
			viewHolder.trader_impression.setOnClickListener(this);
			viewHolder.trader_lin.setOnClickListener(this);
			// Both bars start at 50 each time the header binds, and keep that split when json is
			// null.
			viewHolder.riseNumber.setBaiFei(50);
			viewHolder.dropNumber.setBaiFei(50);
            context.getResources().getIdentifier("portrait0"+id,"drawable", "com.galrirex.fund");
										
			viewHolder.dropNumber.setLent(false);
			try {
				if (json != null) {
					// Any missing key makes getInt throw; the catch below then skips the rest of
					// the header, including the impression tags from json1.
					minid=json.getInt("minid");
					ispraise=json.getInt("ispraise");
					hasmark=json.getInt("hasmark");
					marknum=json.getInt("marknum");
					praisenum = Integer.valueOf(json.getString("praisenum"));
					opposenum= Integer.valueOf(json.getString("opposenum"));
					// Both fractions are computed before the zero check, but they are used only
					// when num is non-zero. Example: praisenum 3 and opposenum 1 give num 4, bars
					// 75 and 25, and labels "给力 75.0%" and "不给力 25.0%".
					num = Integer.valueOf(praisenum + opposenum);
					Float fpraisenum = Float.valueOf(praisenum) / num;
					Float fopposenum = Float.valueOf(opposenum) / num;
					if(num!=0){
						viewHolder.riseNumber.setBaiFei(Float.valueOf(fpraisenum) * 100);
						viewHolder.dropNumber.setBaiFei(Float.valueOf(fopposenum) * 100);
						viewHolder.trader_awesome.setText("给力 " + tosShow("0",Float.valueOf(fpraisenum) * 100)+ "%");
						viewHolder.trader_out.setText("不给力 " + tosShow("0",Float.valueOf(fopposenum) * 100) + "%");
					}else{
						viewHolder.riseNumber.setBaiFei(Float.valueOf(0) * 100);
						viewHolder.dropNumber.setBaiFei(Float.valueOf(0) * 100);
						viewHolder.trader_awesome.setText("给力 " +"0.0%");
						viewHolder.trader_out.setText("不给力 " + "0.0%");
					}
					viewHolder.trader_stick.setText(json.getString("feature"));
					if(hasmark==0){
						viewHolder.trader_text.setText("(总签到数："+marknum+")");
						viewHolder.trader_sign.setText("签到");
						// The listener reads hasmark when tapped, not when bound, so the later
						// message is shown only after the dialog button has set hasmark to 1.
						viewHolder.trader_lay.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(hasmark==0){
									//判断是否有网络
									if(NetWorkTypeUtils.isNetUnavailable()){
									ToastHelper.showBottomInfo((Activity) context,R.string.network_not_connected);
									}else{
									// type 0 marks the 436 request as a sign-in so refreshData
									// writes to the dialog. The dialog is opened right after the
									// request, and refreshData's sign-in branch needs dialog_data,
									// which openOptionsDialog creates.
									type=0;
									loadNetData("436", id,type);
									openOptionsDialog();
									viewHolder.trader_sign.setText("已签到");
									// The count is raised on screen without waiting for the reply;
									// with marknum 9 the label becomes "(总签到数：10)".
									marknum=marknum+1;
									viewHolder.trader_text.setText("(总签到数："+marknum+")");
									viewHolder.trader_sign.setTextColor(context.getResources().getColor(R.color.text_color_gray));
									viewHolder.trader_lay.setClickable(true);
									}
								}else{
									ToastHelper.showBottomInfo((Activity) context,"今天已签到,明天再来吧！");
								}
								
							}
						});
					}else{
						viewHolder.trader_text.setText("(总签到数："+marknum+")");
						viewHolder.trader_sign.setText("已签到");
						viewHolder.trader_sign.setTextColor(context.getResources().getColor(R.color.text_color_gray));
						viewHolder.trader_lay.setClickable(true);
					}
			        // Vote listeners are attached only while ispraise is 0. Otherwise the toast is
			        // shown every time the header rebinds, such as after setJson or setJson1.
			        if(ispraise==0){
						viewHolder.trader_agree.setOnClickListener(this);
						viewHolder.trader_fall.setOnClickListener(this);
			        }else{
			        	ToastHelper.showBottomInfo((Activity)context, "点过了");
			        }
					List<TopPosts> listtitle = JsonHelper.deserializeList(json.getJSONArray("topposts").toString(), TopPosts.class);
					// Rows added on an earlier bind are removed first so rebinding the header does
					// not repeat the list.
					viewHolder.view_lin.removeAllViews();
					if(listtitle.size()>0&&listtitle!=null){
						viewHolder.trader_view.setVisibility(View.VISIBLE);
					OnClickListener onclick=new OnClickListener() {
						@Override
						public void onClick(View v) {
							TopPosts topposts = (TopPosts) v.getTag();
							Intent intent=new Intent();
							intent.putExtra("id", topposts.getId());
							intent.setClass(context, InvitationActivity_.class);
							context.startActivity(intent);
						}
					};
					// Each top post gets its own inflated row; the image and title share one
					// listener that opens the post by the tag on the tapped view.
					for(int index=0;index<listtitle.size();index++){
						View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_lungu_list_item,null);
					    ImageView lungu_image=(ImageView) view.findViewById(R.id.lungu_image);
					    TextView lungu_title=(TextView) view.findViewById(R.id.lungu_title);
					    View lungu_xiantiao =view .findViewById(R.id.lungu_xiantiao);
				    	TopPosts topposts = listtitle.get(index);
				    	lungu_image.setBackgroundResource(R.drawable.tagico_up);
						lungu_title.setText(topposts.getTitle());
				    	lungu_image.setTag(index);
				    	lungu_title.setTag(topposts);
						// The first row's divider is shown and the last row's is made invisible;
						// rows in between keep the layout's own setting. A single row counts as
						// first and keeps its divider.
						if(index==0){
							lungu_xiantiao.setVisibility(View.VISIBLE);
						}else if(index==listtitle.size()-1){
							lungu_xiantiao.setVisibility(View.INVISIBLE);
						}
				    	lungu_image.setOnClickListener(onclick);
				    	lungu_title.setOnClickListener(onclick);
						viewHolder.view_lin.addView(view);
						}
				 }
				}
				if (json1 != null) {
					List<FundImpression> fundimprelist = JsonHelper.deserializeList(json1.getJSONArray("data").toString(), FundImpression.class);
							// The two third-position views are cleared before the loop, so tv3
							// adds no length to the width test at index 2.
							viewHolder.trader_tv3.setText("");
							viewHolder.trader_tv3_1.setText("");
							if (fundimprelist != null && fundimprelist.size() > 0) {
								// The first five impressions fill tv1 to tv5 in order; any further
								// entries match no branch and are ignored.
								for (int index = 0; index < fundimprelist.size(); index++) {
									FundImpression funimpre = fundimprelist.get(index);
									if (index == 0) {
										viewHolder.trader_tv1.setVisibility(View.VISIBLE);
										viewHolder.trader_tv1.setText(funimpre.getImpressionname() + "+"+ funimpre.getPraisecount());
										viewHolder.trader_iv1.setVisibility(View.VISIBLE);
									} else if (index == 1) {
										viewHolder.trader_tv2.setVisibility(View.VISIBLE);
										viewHolder.trader_tv2.setText(funimpre.getImpressionname() + "+"+ funimpre.getPraisecount());
										viewHolder.trader_iv1.setVisibility(View.VISIBLE);
									} else if (index == 2) {
										// The third tag moves to the second line when the
										// characters already placed, divided by the screen width
										// in pixels, exceed 0.02314. Example: 9 characters on a
										// 1080-pixel screen give about 0.0083, so it stays on the
										// first line; 25 or more characters exceed the limit
										// there. The dashed separators iv1 and iv2 are switched to
										// match.
										Float text = Float.valueOf(viewHolder.trader_tv1.getText().length()+ viewHolder.trader_tv2.getText().length()+ viewHolder.trader_tv3.getText().length());
										Float format = text/ Integer.valueOf(getScreenWidth(context));
										if (format > 0.02314) {
											viewHolder.trader_tv3_1.setVisibility(View.VISIBLE);
											viewHolder.trader_tv3_1.setText(funimpre.getImpressionname()+ "+" + funimpre.getPraisecount());
											viewHolder.trader_iv1.setVisibility(View.GONE);
											viewHolder.trader_iv2.setVisibility(View.VISIBLE);
										} else {
											viewHolder.trader_tv3.setVisibility(View.VISIBLE);
											viewHolder.trader_tv3.setText(funimpre.getImpressionname() + "+" + funimpre.getPraisecount());
											viewHolder.trader_iv1.setVisibility(View.VISIBLE);
											viewHolder.trader_iv2.setVisibility(View.GONE);
										}
									} else if (index == 3) {
										viewHolder.trader_tv4.setVisibility(View.VISIBLE);
										viewHolder.trader_tv4.setText(funimpre.getImpressionname()+ "+" + funimpre.getPraisecount());
										viewHolder.trader_iv1.setVisibility(View.GONE);
										viewHolder.trader_iv2.setVisibility(View.VISIBLE);
									} else if (index == 4) {
										viewHolder.trader_tv5.setVisibility(View.VISIBLE);
										viewHolder.trader_tv5.setText(funimpre.getImpressionname()+ "+" + funimpre.getPraisecount());
									}
								}
							}
						  }
			}catch (JSONException e) {
			       e.printStackTrace();
			}
			}
	}
	private void loadNetData(String apiNum,int id,int type) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		// 收藏与签到
		if ("436".equals(apiNum)) {
			// The id argument hides the field of the same name: sign-in passes the trader id and
			// collecting passes the post id. Other API numbers are sent with only the base
			// parameters.
			parameters.add(new AParameter("id",id));
			parameters.add(new AParameter("type",type));
		}
		netManager.httpPost(context, parameters, apiNum);
	}

	// 赞和踩的数据请求
	private void loadNetData2(String apiNum, int viewtype) {
		// 判断是否有网络
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((Activity) context,
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			// 赞踩
			if ("214".equals(apiNum)) {
				parameters.add(new AParameter("praisetype", 4));
				parameters.add(new AParameter("viewtype", viewtype));
				parameters.add(new AParameter("objectid", id));
			}
			netManager.httpPost(context, parameters, apiNum);
		}
	}

	/**
	 * Also checks the network first; for "435" it sends the trader id with the given minid and
	 * hasmore values.
	 */
	private void loadNetData3(String apiNum, int minid,int hasmore) {
		// 判断是否有网络
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((Activity) context,
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			if ("435".equals(apiNum)) {
				parameters.add(new AParameter("id", id));
				parameters.add(new AParameter("minid", minid));
				parameters.add(new AParameter("hasmore", hasmore));
			}
			netManager.httpPost(context, parameters, apiNum);
		}
	}

	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			// 赞或踩
			case 214:
				// Any 214 reply marks the trader as already voted; the reply body is not checked.
				ispraise =1;
				
				break;
			// 收藏或签到
			case 436:
				// Success is a status ending in "001"; anything else clears bool and changes no
				// item.
				if(json.getString("status").endsWith("001")){
					if(type==0){
						if(json.getString("status").endsWith("001")){
						 dialog_data.setText("已签到"+marknum+"次");
						 }else{
						 dialog_tite.setText("签到失败");
						 dialog_data.setVisibility(View.GONE);
						 }
					}else{
                    // i was set by the heart tap that sent this request. The toast is chosen from
                    // the flag before it is flipped, so an item at 0 says "收藏成功" and then becomes
                    // 1.
                    PostContent postcontent = getItemData(i);
					if(postcontent.getIscollect()==0){
					ToastHelper.showBottomInfo((Activity)context, "收藏成功");
					}else{
					ToastHelper.showBottomInfo((Activity)context, "取消收藏");
					}
			        if (postcontent.getIscollect()==0) {
			        	postcontent.setIscollect(1);
					} else {
						postcontent.setIscollect(0);
					}
					bool=true;
					}
				}else {
					bool=false;
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setJson(JSONObject json) {
		this.json = json;
		// Position 0 is the header row, so only the header rebinds with the new data; setJson1
		// works the same way.
		notifyItemChanged(0);
	}

	/**
	 * Only stores the id; the header is not rebound until setJson or setJson1 is called.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setJson1(JSONObject json1) {
		this.json1 = json1;
		notifyItemChanged(0);
	}
	public void openOptionsDialog() {
		LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=layoutinflater.inflate(R.layout.layout_sign_dialog, null);
		dialog = new AlertDialog.Builder(context).create();
		// show() runs before the window's content is replaced with the custom layout and centered
		// at wrap-content size.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		window.setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		// 获取布局内的控件对象
		  dialog_data=(TextView) view.findViewById(R.id.dialog_data);
		  dialog_tite=(TextView) view.findViewById(R.id.dialog_tite);
		  TextView dialog_sign_bu=(TextView) view.findViewById(R.id.dialog_sign_bu);
		  // The dialog button is handled by this adapter's onClick, which closes the dialog and
		  // sets hasmark.
		  dialog_sign_bu.setOnClickListener(this);
	}

	  /**
	   * Any non-null, non-empty pattern argument selects "##0.0"; its content is otherwise
	   * ignored. null or "" selects "###0.0;-###0.0". Example: 75.0f formats as "75.0".
	   */
	  public String tosShow(String patter, float num) {
			if (patter != null && !patter.equals("")) {
				df.applyPattern("##0.0");
			} else {
				df.applyPattern("###0.0;-###0.0");
			}
			return df.format(num);
		}
	  /**
	   * Returns the default display's width in pixels; the impression layout divides by it.
	   */
	  public static int getScreenWidth(Context context) {
			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
			 Display display = manager.getDefaultDisplay(); 
			 return display.getWidth(); 
	  }

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.trader_lin:
		OperationDetailActivity_.intent(context).fundId(id).start();
		break;
	case R.id.trader_agree:
		if(ispraise==0){
			// Only the local count changes here; the next header bind reads praisenum from json
			// again. Setting ispraise at once blocks a second vote before the 214 reply arrives.
			praisenum++;
			loadNetData2("214", 0);
			ispraise=1;
			ToastHelper.showBottomInfo((Activity)context, "赞");
		}else{
			ToastHelper.showBottomInfo((Activity)context, "已点过");
		}
		break;
	case R.id.trader_fall:
		if(ispraise==0){
			opposenum++;
			loadNetData2("214", 1);
			ispraise=1;
			ToastHelper.showBottomInfo((Activity)context, "跌");
		}else{
			ToastHelper.showBottomInfo((Activity)context, "点过了");
		}
		break;
	case R.id.trader_impression:
		Intent intent = new Intent();
		Bundle bu = new Bundle();
		// The trader id goes in a Bundle under "id" for the impression screen.
		bu.putInt("id", id);
		intent.putExtras(bu);
		intent.setClass(context, ImpressionActivity_.class);
		context.startActivity(intent);
		break;
	case R.id.post_deti:
		// The tag was set to this row's PostContent during binding, so the detail screen receives
		// that post's id.
		PostContent postcontent = (PostContent) v.getTag();
		Intent intent_invi=new Intent();
		intent_invi.putExtra("id", postcontent.getId());
		intent_invi.setClass(context, InvitationActivity_.class);
		context.startActivity(intent_invi);
		break;
	case R.id.dialog_sign_bu:
		dialog.cancel();
		ToastHelper.showBottomInfo((Activity)context, "签到成功");
		// From here the sign-in button's listener shows the "already signed in" toast instead of
		// sending another request.
		this.hasmark=1;
		break;
	}
}
}
