/*
 * Binds a RecyclerView that has one header showing a post and content rows showing its replies,
 * and sends the praise, stance and collect requests those views trigger. The header is filled from
 * json01 (after the libary bean). The content rows come from InvitationData items held by the base
 * adapter. json02's matchstock list turns stock keys in the post text into clickable links. Click
 * handlers call the lodata* methods, which post through netManager with a tag; the reply reaches
 * dispatchResponseToUi and then refreshData on the UI thread. Fields such as id, content,
 * iscollect, ispraise and isPraisedTheme are shared by binding, click handlers and response
 * handling, so setId must run before any request that sends the id field.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.HeaderData;
import com.galrirex.fund.bean.HearderDatas;
import com.galrirex.fund.bean.InvitationData;
import com.galrirex.fund.bean.Matchstock;
import com.galrirex.fund.bean.Replynested;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.ImageBroswerActivity;
import com.galrirex.fund.ui.activity.interact.InvitationActivity;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.CircleImageView;
import com.galrirex.fund.widget.customerview.FavorLayout;
import com.galrirex.fund.widget.customerview.LineView;
import com.galrirex.fund.widget.customerview.MyView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请的recyview Header的头
 */
public class HeaderRecyviewAdapter extends BaseRecyclerMultipleItemAdapter<InvitationData> implements NetResponseListener{
	/**
	 * The hosting activity, used for inflation, starting activities, system services and
	 * runOnUiThread, and for findViewById when a radio option is checked.
	 */
	private InvitationActivity context;
	/**
	 * Created with this adapter as its listener, so responses come back through
	 * dispatchResponseToUi.
	 */
	private NetManager netManager;
	/**
	 * Header post JSON, read on every header bind; its iscollect entry is rewritten after a
	 * successful collect toggle so a later rebind shows the new state.
	 */
	private JSONObject json01;
	/**
	 * Holds the matchstock array used to link stock keys in the post text.
	 */
	private JSONObject json02;
	/**
	 * Vote options deserialized from json01's data array; during binding, index m here matches
	 * element m of that array.
	 */
	private List<HeaderData> mHeaderDatas = new ArrayList<HeaderData>();
	/**
	 * Filled from json02 together with array2; addClickablePart reads the two by the same index.
	 */
	private List<Matchstock> matchstocks = new ArrayList<Matchstock>();//匹配的股票信息
	private boolean Label = true;
	/**
	 * Tells refreshData which kind of 214 request a response belongs to: 0 for a reply praise, 1
	 * for a header stance. Both kinds share that tag, so the value must be set before each
	 * request.
	 */
	private int isPraisedTheme=0;
	/**
	 * Object id sent by lodatafandui and lodataShouCang; it stays 0 until setId is called.
	 */
	private int id;
	private int num;//投票数值
	private double ratio;
	private double ratio2;
	private double ratio3;
	int fundid;
	int lz_id;
	int lz_id2;
	int id_vote;
	int id_vote1;
	int id_vote2;
	int id_vote3;
	int m_number;
	 double praisenum;//赞
	 double opposenum;//踩


	public int getPinmu_number() {
		return pinmu_number;
	}

	public void setPinmu_number(int pinmu_number) {
		this.pinmu_number = pinmu_number;
	}

	/**
	 * Set in onCreateHeaderView to 1 or 2 by comparing the inflated header's height with hight.
	 */
	int pinmu_number;//标记屏幕尺寸 指定分辨率显示成员变量
	public NotificationLister notificationLister;

	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;
	}

	HearderDatas libary;
	Matchstock matchstock;
	int selectedIndex = -1;
	private Replynested reply;

	/**
	 * Screen height from setHight; it must be set before the header view is created for that
	 * comparison to use it.
	 */
	int hight;//屏幕高度

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHight(int hight){
		this.hight=hight;
	}


	public HeaderRecyviewAdapter(InvitationActivity context) {
		super(context);
		this.context=context;
		netManager = new NetManager(null, this, new WeakHashMap<>());
	}

	/**
	 * Post body text, written on each header bind from libary or json01 and read later by
	 * addClickablePart and getHttpPostion; it stays empty if neither source is set.
	 */
	String content = "";//正文内容

	/**
	 * Rebinds adapter position 0 so the header reflects the new JSON.
	 */
	public void setJson01(JSONObject json01) {
		this.json01 = json01;
		notifyItemChanged(0);
	}
	/**
	 * No notify here, so stock links appear only on the next header bind; setting this before
	 * setJson01 lets that call's rebind pick it up.
	 */
	public void setJson02(JSONObject json02) {
		this.json02 = json02;
	}
	public HearderDatas getLibary() {
		return libary;
	}
	public void setLibary(HearderDatas libary) {
		this.libary = libary;
	}
	public Matchstock getMatchstock() {
		return matchstock;
	}
	public void setMatchstock(Matchstock matchstock) {
		this.matchstock = matchstock;
	}
	/**
	 * Inflates the header layout and records pinmu_number: 1 when the view's current height
	 * exceeds hight, 2 otherwise, including when the heights are equal.
	 */
	@Override
	public MyHeaderViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_head,parent, false);
		if (view.getHeight()>hight){
			pinmu_number=1;
		}else{
			pinmu_number=2;
		}
		LogUtils.i(TAG,"++++++++++++++++++++++++++++++>"+pinmu_number);
		MyHeaderViewHolder vh = new MyHeaderViewHolder(view);
		return vh;
	}
	@Override
	public MyViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_content, parent, false);
		MyViewHolder vv = new MyViewHolder(view);
		return vv;
	}

	/**
	 * No footer holder is created; null is returned.
	 */
	@Override
	public MyViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}
	/**
	 * A null data list counts as zero rows.
	 */
	@Override
	public int getContentItemCount() {
		return getDataList() != null ? getDataList().size() : 0;
	}

	/**
	 * 初始化数据
	 * @param holder
	 * @param position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Content rows: each reply item fills a recycled MyViewHolder, so reply_img is emptied
		// before images are added and most visibilities are set explicitly on every bind.
		if (holder instanceof MyViewHolder) {
			final MyViewHolder myviewHolder = (MyViewHolder) holder;
			final InvitationData item = getItemData(position);//拿到item
			LogUtils.i(TAG, "数据大小" + item);
			// reply, lz_id and lz_id2 are fields, so they hold the values of the most recently
			// bound row, not necessarily the row that is later tapped.
			reply = item.getReplys();
			lz_id=item.getIsposter();//判断数据的 是不是楼主
			LogUtils.i(TAG,"是不是楼主++++++++++++++++++++>>>>>"+lz_id);
			myviewHolder.tv_author.setText(item.getNickname());
			myviewHolder.tv_author.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, PersonCenterActivity.class);
					intent.putExtra("customerid",item.getCustomerid());
					context.startActivity(intent);
				}
			});//用户昵称
			myviewHolder.tv_time.setText(item.getCreatedtime()); //时间
			myviewHolder.tv_content.setText(item.getContent());//内容
			myviewHolder.tv_lv.setText("LV" + item.getLevel());//等级
			myviewHolder.tv_floor.setText(""+item.getFloor()+"楼");

			// At most five images are added (i < 5). A null imgarr adds none and an empty one
			// hides the strip, though the nickname check further down sets the strip's visibility
			// again.
			final String[] str=item.getImgarr();//动态添加图片
			myviewHolder.reply_img.removeAllViews();
			if (item.getImgarr()!=null){
				if (str.length==0){
					myviewHolder.reply_img.setVisibility(View.GONE);
				}else{
					if (str.length>0){
						for (int i=0;i<str.length;i++){
							if (i<5){
								View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_add_pictures, null);
								CircleImageView imageView = (CircleImageView) view.findViewById(R.id.add_image);
								imageView.setPadding(5, 0, 0, 0);
								ImageLoader.getInstance().displayImage(str[i], imageView);
								myviewHolder.reply_img.addView(view);
							}
						}
					}
				}
			}

			myviewHolder.tv_zannumber.setText(""+item.getPraisenum());//点赞的数目
			myviewHolder.tv_huifu.setText("回复");
			// Haspraise is a field shared by all rows and picks the icon at bind time; the click
			// handler below reads the item's own flag instead.
			Haspraise=item.getHaspraise();
			myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (notificationLister != null) {
						notificationLister.onitemClick(myviewHolder.itemView,position);
					}
				}
			});
			// A nickname equal to 网友 hides the level and the image strip; any other name shows
			// both, overriding the GONE set above for an empty image array.
			if (myviewHolder.tv_author.getText().equals("网友")){
				myviewHolder.tv_lv.setVisibility(View.GONE);
				myviewHolder.reply_img.setVisibility(View.GONE);
			}else{
				myviewHolder.tv_lv.setVisibility(View.VISIBLE);
				myviewHolder.reply_img.setVisibility(View.VISIBLE);
			}

			myviewHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {//EventBus 点击回复通知主界面显示键盘
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(item);
					InputMethodManager m = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			myviewHolder.reply_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, MyMedalActivity_.class);
					intent.putExtra("id",item.getCustomerid());
					context.startActivity(intent);
				}
			});
			if (reply != null) {
				myviewHolder.linear_reply.setVisibility(View.VISIBLE);//回复是否显示
				lz_id2=reply.getIsposter();//判断是不是楼主
				LogUtils.i(TAG,"是不是楼主----------------------->>>>>"+lz_id2);
				myviewHolder.replynested_author.setText(reply.getNickname());//用户昵称
				myviewHolder.replynested_content.setText(reply.getContent());//内容
				myviewHolder.replynested_time.setText(reply.getCreatedtime());//时间
				if (myviewHolder.replynested_author.getText().equals("网友")){
					myviewHolder.replynested_lv.setVisibility(View.GONE);
				}
			} else {
				myviewHolder.linear_reply.setVisibility(View.GONE);
			}
			//楼主标记
			if (lz_id==1){
				myviewHolder.image_lz.setVisibility(View.VISIBLE);
			}else{
				myviewHolder.image_lz.setVisibility(View.GONE);
			}
			// The icon reflects the item's flag at bind time: 0 shows the empty praise drawable,
			// any other value the filled one.
			if (Haspraise==0){
				myviewHolder.img_zan.setBackgroundResource(R.drawable.prise);
			}else{
				myviewHolder.img_zan.setBackgroundResource(R.drawable.priseon);
			}
			LogUtils.i(TAG, "返回数值---------------" + Haspraise);
			myviewHolder.img_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtils.i(TAG, "返回数值++++++++++++++++"+Haspraise);
					// Case 0 changes the icon, the flag and the shown count at once, then sends
					// tag 214 with isPraisedTheme 0; a praisenum of 7, for example, is shown as 8.
					// After that the flag is 1, so later taps take case 1, which only resends the
					// request and leaves the response toast to report the result.
					switch (item.getHaspraise()) {
						case 0://未点赞
							myviewHolder.img_zan.setBackgroundResource(R.drawable.priseon);
							item.setHaspraise(1);
							isPraisedTheme = 0;
							lodataDianzan("214", item.getId());
							myviewHolder.tv_zannumber.setText(""+Integer.valueOf(item.getPraisenum() + 1));
							break;
						case 1:
							isPraisedTheme = 0;
							lodataDianzan("214", item.getId());
							break;
					}
				}
			});
		}else if (holder instanceof MyHeaderViewHolder) {//头部数据
			// Header: libary values are copied first, then json01, when present, overwrites them
			// and builds the widgets. The field writes (content, iscollect, funid, customerid,
			// praisenum, opposenum) are what click handlers and addClickablePart read later.
			final MyHeaderViewHolder viewHolder=(MyHeaderViewHolder)holder;
			String nikeName ;//昵称
			String title ; //标题
			String time;//时间
			int commentcount ;//评论数
			int votetype ; //投票
			String headimgurl ;//头像
			String imgurl; //url
			int level;//等级
			String levelName;//等级名字
			// The locals assigned here reach the widgets only through the json01 block, which
			// assigns each used one again; without json01 the header widgets are not filled.
			if (libary!=null) {
				nikeName = libary.getNickname();//昵称
				title = libary.getTitle();// 标题
				content = libary.getContent();//内容
				time = libary.getDatetime();//时间
				commentcount = libary.getCommentcount();//评论数
				votetype = libary.getVotetype();//投票类型
				iscollect = libary.getIscollect();//是否收藏
				headimgurl = libary.getHeadimgurl();//头像
				imgurl = libary.getImgurl();//配图
				 funid = libary.getFundid();//基金
				level = libary.getLevel();//等级
				levelName = libary.getLevelname();//等级名字
				customerid = libary.getCustomerid();//会员id
				praisenum = libary.getPraisenum();//点赞
				opposenum = libary.getOpposenum();//否定
				int isvote=libary.getIsvote();//投示否投票
			}
			if (json01!=null){
				try {
					// The typed list and the raw array both come from the same data array, so
					// mHeaderDatas.get(m) lines up with array element m.
					mHeaderDatas= JsonHelper.deserializeList(json01.getJSONArray("data").toString(),HeaderData.class);
					final JSONArray array=json01.getJSONArray("data");
					// Option views from a previous bind are removed first so a rebind does not
					// duplicate them.
					viewHolder.radioGroup.removeAllViews();
					viewHolder.layout_chebox.removeAllViews();
					viewHolder.myview_layout.removeAllViews();
					//投票选项
					if (array!=null && array.length()>0){
						int length=array.length();
						viewHolder.layout_toupiao.setVisibility(View.VISIBLE);
						// Each option gets a radio button and a checkbox whose view id is the
						// option id, plus a MyView bar set to ratio*100; a ratio of 0.25, for
						// example, gives 25.
						for (int m=0;m<length;m++){
							JSONObject jsonObject=array.getJSONObject(m);
							// Index 1 is read only when the data array holds at least two options.
							id_vote1=mHeaderDatas.get(0).getId();
							if (mHeaderDatas.size()>1){
								id_vote2=mHeaderDatas.get(1).getId();
							}
							RadioButton radioButton;
							CheckBox checkBox;
							radioButton=new RadioButton(context);
							radioButton.setPadding(20,10,0,0);
							radioButton.setText(mHeaderDatas.get(m).getTitle());
							radioButton.setId(mHeaderDatas.get(m).getId());
							viewHolder.radioGroup.addView(radioButton,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
							checkBox=new CheckBox(context);
							checkBox.setText(mHeaderDatas.get(m).getTitle());
							checkBox.setId(mHeaderDatas.get(m).getId());
							viewHolder.layout_chebox.addView(checkBox,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
							MyView myView=new MyView(context);
							myView.setBaiFei((float) mHeaderDatas.get(m).getRatio()*100);
							viewHolder.myview_layout.addView(myView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

						}
					}else{
						viewHolder.layout_toupiao.setVisibility(View.GONE);
					}
					nikeName = json01.getString("nickname");//昵称
					title = json01.getString("title");// 标题
					content = json01.getString("content");//内容
					time = json01.getString("datetime");//时间
					commentcount = json01.getInt("commentcount");
					votetype = json01.getInt("votetype");//投票类型
					 iscollect = json01.getInt("iscollect");//是否收藏
					headimgurl = json01.getString("headimgurl");//头像
					 imgurl = json01.getString("imgurl");//配图
					 ispraise = json01.getInt("ispraise");//判断用户是否 已经顶过(踩过)
					 funid = json01.getInt("fundid");//基金
					 level = json01.getInt("level");//等级
					customerid = json01.getInt("customerid");//会员id
					final JSONArray s=json01.getJSONArray("imgarr");
					 praisenum = json01.getDouble("praisenum");
					 opposenum = json01.getDouble("opposenum");
					viewHolder.number1.setLent(true);
					viewHolder.number2.setLent(false);
					LogUtils.i(TAG,"funid--------------->"+funid);
					// Level 0 hides the level label; other levels leave its visibility unchanged.
					if (level==0){
						viewHolder.tv_invitation_lv.setVisibility(View.GONE);
					}
					// Medal URLs are joined with commas and split again. An empty imgarr yields
					// one empty string, so one slot is still inflated with an empty URL, and only
					// the first five entries are shown.
					String sss="";
					for (int i=0;i<s.length();i++){
						if (sss.equals("")){
							sss=s.get(i).toString();
						}else{
							sss+=(","+s.get(i).toString());
						}
					}
					viewHolder.layou_xunzhang.removeAllViews();
					String[] str=sss.split(",");
					if (str.length>0){
						for (int i=0;i<str.length;i++){
							if (i<5){
								LogUtils.i(TAG,"leve------------------->"+str[i]);
								View view= LayoutInflater.from(context).inflate(R.layout.layout_dynamic_add_pictures,null);
								CircleImageView imageView = (CircleImageView) view.findViewById(R.id.add_image);
								imageView.setPadding(5,0,0,0);
								ImageLoader.getInstance().displayImage(str[i],imageView);
								viewHolder.layou_xunzhang.addView(view);
							}
						}
					}
					//百分比，投票率 /  跟数据一起 返回
					 floatPraiserate = Integer.valueOf(json01.getString("praisenum"));
					 // The counts are read as strings and parsed with Integer.valueOf, which needs
					 // integer text and throws NumberFormatException otherwise. The ratios are
					 // computed before the zero check; when num is 0 only the else branch runs, so
					 // the NaN from 0/0 is never displayed.
					 floatOpposerate = Integer.valueOf(json01.getString("opposenum"));
					 num= Integer.valueOf(floatPraiserate + floatOpposerate);
					final Float fpraisenum = Float.valueOf(floatPraiserate) / num;
					final Float fopposenum = Float.valueOf(floatOpposerate) / num;
					// Example: praise 3 and oppose 1 give num 4, bars of 75 and 25, and labels
					// ending 3(75.0%) and 1(25.0%) through tosShow. The labels' counts come from
					// the double fields cast to int, while the bars use the parsed strings.
					if ((num)!=0){
						viewHolder.number1.setBaiFei(Float.valueOf(fpraisenum)*100);
						viewHolder.number2.setBaiFei(Float.valueOf(fopposenum)*100);
						int m= (int) praisenum;
						int o= (int) opposenum;
						viewHolder.text_ticaiku_rise.setText("说的好 "+m+"("+tosShow("0", Float.valueOf(fpraisenum) * 100)+"%"+")");
						viewHolder.text_ticaiku_drop.setText("什么鬼 "+o+"("+tosShow("0", Float.valueOf(fopposenum)*100)+"%"+")");
					}else{
						viewHolder.number1.setBaiFei(0);
						viewHolder.number2.setBaiFei(0);
						viewHolder.text_ticaiku_rise.setText("说的好 (0.0%)");
						viewHolder.text_ticaiku_drop.setText("什么鬼(0.0%)");
					}
					viewHolder.image_header.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PersonCenterActivity.class);
							intent.putExtra("customerid", customerid);
							context.startActivity(intent);
						}
					});

					//说的好---------》给最佳 言论点赞
					viewHolder.text_ticaiku_rise.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// ispraise becomes 1 before any response arrives, so a second tap
							// toasts locally whatever the server returned. isPraisedTheme 1 makes
							// a successful 214 response also post Refresher.
							switch (ispraise){
								case 0://未点赞
									floatPraiserate++;
									isPraisedTheme=1;
									lodatafandui("214",0);
									ispraise=1;
									break;
								case 1:
									ToastHelper.showBottomInfo(context,"已点过");
									break;
							}
						}
					});
					//什么鬼,--------》给反对 言论点赞
					viewHolder.text_ticaiku_drop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same flow as the rise label, but it sends viewtype 1.
							switch (ispraise){
								case 0:
									floatPraiserate++;
									isPraisedTheme=1;
									lodatafandui("214",1);
									ispraise=1;
									break;
								case 1:
									ToastHelper.showBottomInfo(context,"已点过");
									break;
							}
						}
					});
					viewHolder.layou_xunzhang.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            Intent intent=new Intent(context, MyMedalActivity_.class);
                            intent.putExtra("id",customerid);
                            context.startActivity(intent);
						}
					});
					ImageLoader.getInstance().displayImage(imgurl, viewHolder.imageView);
					viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The image browser gets a one-element URL array read again from
							// json01 at tap time; on a JSONException that element stays null.
							String[] urls = new String[1];
							try {
								urls[0]=json01.getString("imgurl");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(context, ImageBroswerActivity.class);
							intent.putExtra("position", 0);
							intent.putExtra("imageurls", urls);
							context.startActivity(intent);
						}
					});
				// An empty avatar URL falls back to the icondoctor drawable.
				if (headimgurl.length()==0){
					viewHolder.image_header.setBackgroundResource(R.drawable.icondoctor);
				}else{
					ImageLoader.getInstance().displayImage(headimgurl, viewHolder.image_header);
				}
				// votetype 1 shows single choice and 2 shows multiple choice; other values leave
				// both visibilities as they were.
				if (votetype==1){
					viewHolder.radioGroup.setVisibility(View.VISIBLE);//显示单选
					viewHolder.layout_chebox.setVisibility(View.GONE);
				}
				if (votetype==2){
					viewHolder.radioGroup.setVisibility(View.GONE);
					viewHolder.layout_chebox.setVisibility(View.VISIBLE);
				}
				if (iscollect==0){
					viewHolder.dianzan_Button.setBackgroundResource(R.drawable.heart_empty);
				}else{
					viewHolder.dianzan_Button.setBackgroundResource(R.drawable.heart);
				}
					viewHolder.dianzan_Button.setOnClickListener(new View.OnClickListener() {//收藏  1 是收藏  0没有收藏

						@Override
						public void onClick(View v) {
							LogUtils.i(TAG,"是否收藏++++++++++++++++++++++ 收藏是1  没有是0"+iscollect);
							// The switch reads iscollect, which flips only in refreshData after a
							// 001 response, so a tap before then sends the same type again. Type 1
							// is sent when not collected and type 2 when collected, and the heart
							// icon changes at once.
							switch (iscollect) {
								case 0:  //收藏
									lodataShouCang("436", 1);
									viewHolder.favorLayout.addFavor();
									viewHolder.dianzan_Button.setBackgroundResource(R.drawable.heart);
									break;
								case 1:
									lodataShouCang("436",2);
									viewHolder.dianzan_Button.setBackgroundResource(R.drawable.heart_empty);
									break;
							}
						}
					});
					viewHolder.tv_invitation_author.setText(nikeName);//昵称
					// substring(length - 1) needs non-empty content; empty content gives an empty
					// textcontent.
					textcontent=content.toString().length()>0 ? content.toString().substring(content.toString().length()-1) : "";
					viewHolder.tv_invitation_content.setText(content);//内容
					viewHolder.tv_invitation_time.setText(time);//时间
					viewHolder.tv_invitation_title.setText(title);
					viewHolder.commentcount_number.setText(""+commentcount);
					viewHolder.tv_invitation_lv.setText("LV"+level);//等级
					// The vote button starts disabled on each bind and is enabled once a radio
					// option is checked; its click only shows a toast.
					viewHolder.vote_button.setEnabled(false);
					viewHolder.vote_button.setTextColor(Color.parseColor("#ffffff"));
					viewHolder.vote_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastHelper.showBottomInfo(context,"点击");
						}
					});
					viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							viewHolder.vote_button.setEnabled(true);
							// The checked button is found through the activity by its view id,
							// which is the option id set when the buttons were built.
							RadioButton rb = (RadioButton) context.findViewById(group.getCheckedRadioButtonId());
							Toast.makeText(context, "得到的"+rb.getId(), Toast.LENGTH_LONG).show();
							LogUtils.i(TAG,"rb==================>"+rb.getId());
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (json02!=null){
				try {
					// matchstocks and array2 come from the same matchstock array, which
					// addClickablePart indexes in parallel; a missing key throws JSONException and
					// leaves the text as set above.
					matchstocks = JsonHelper.deserializeList(json02.getJSONArray("matchstock").toString(), Matchstock.class);
					array2 = json02.getJSONArray("matchstock");
					if (array2 != null && array2.length() > 0) {
						// LinkMovementMethod lets taps reach the ClickableSpans; content here is
						// the field set earlier in this same bind.
						viewHolder.tv_invitation_content.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
						viewHolder.tv_invitation_content.setText(addClickablePart(content) , TextView.BufferType.SPANNABLE);//设置Span
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 1 means collected; read from libary or json01 on bind and flipped by refreshData on a
	 * successful 436 response.
	 */
	int iscollect;//0没有收藏
	/**
	 * Header stance state, read from json01 and set to 1 locally on the first rise or drop tap.
	 */
	int ispraise;

	/**
	 * Row holder for one reply; its views are looked up once in the constructor and refilled on
	 * every bind.
	 */
	public class  MyViewHolder extends RecyclerView.ViewHolder{
		 TextView tv_huifu;               //回复
		 TextView replynested_author;     //回复作者
		 TextView replynested_content;    //回复内容
		 TextView replynested_time;       //回复时间
		 TextView tv_zannumber;           //赞的数量
		 TextView tv_floor;              //楼的层号
		 TextView tv_author;               //作者
		 TextView tv_lv;               // lv等级
		 TextView tv_content;                //内容
		 TextView tv_time;               //时间
		 ImageView img_zan;              //赞
		 LinearLayout reply_img;         //动态添加回复图片
		 LinearLayout linear_reply;      //回复的区域
		 ImageView image_lz;             //楼主的标志
		 TextView replynested_lv;         //回复的等级
		 TextView lz;
		 FavorLayout favorLayout;
		 public int  position;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_floor=(TextView)itemView.findViewById(R.id.tv_floor);
			reply_img=(LinearLayout)itemView.findViewById(R.id.reply_img);
			tv_lv=(TextView)itemView.findViewById(R.id.tv_reply_lv); //lv等级
			tv_author = (TextView) itemView.findViewById(R.id.tv_reply_author);
			tv_content = (TextView) itemView.findViewById(R.id.tv_reply_comment);
			tv_time = (TextView) itemView.findViewById(R.id.tv_reply_time);
			tv_zannumber=(TextView)itemView.findViewById(R.id.tv_zan);//赞点赞
			tv_huifu=(TextView)itemView.findViewById(R.id.tv_reply);//回复
			linear_reply=(LinearLayout)itemView.findViewById(R.id.lineart_reply);//回复区域
			replynested_author=(TextView)itemView.findViewById(R.id.tv_Replynested_author);
			replynested_content=(TextView)itemView.findViewById(R.id.tv_Replynested_content);
			replynested_time=(TextView)itemView.findViewById(R.id.tv_Replynested_time);
			img_zan=(ImageView)itemView.findViewById(R.id.img_zan);
			image_lz=(ImageView) itemView.findViewById(R.id.tv_reply_lz);
			replynested_lv=(TextView)itemView.findViewById(R.id.tv_Replynestend_lv);
		}
	}
	int funid;
	int customerid;
	 /**
	  * Haspraise and the two parsed counts are shared fields written during binding; the counts
	  * hold the values from the last header bind.
	  */
	 int Haspraise;
	 int floatPraiserate;
	 int floatOpposerate;
	/*================================头部==================*/
	public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Header holder; radioGroup, layout_chebox and myview_layout are filled at bind time with
		 * one child per vote option.
		 */
		LineView number1;  //赞的进度比
		LineView number2; //黯的进度比
		TextView tv_invitation_author;
		TextView tv_invitation_content;
		TextView tv_invitation_time;
		TextView tv_invitation_title;
		TextView tv_invitation_lv;
		ImageButton dianzan_Button;
		TextView text_ticaiku_rise; //上涨
		TextView text_ticaiku_drop; //下跌
		TextView commentcount_number; //评论个数
		ImageView imageView;
		CircleImageView image_header;//头像
		LinearLayout linear_layout;//等级布局
		LinearLayout layout_linview;
		LinearLayout layou_xunzhang;//勋章布局
		private RadioGroup radioGroup;  //单选
		LinearLayout layout_chebox; //多选
		Button vote_button; //投票按钮
		private RelativeLayout layout_toupiao;
		private TextView vote_textView; //投票人数
		private RelativeLayout myview_layout;
		private RelativeLayout toupiao_layout; //投票区域
		private MyView myView;
		private MyView myView2;
		private MyView myView3;
		private TextView tv_a;
		private TextView tv_b;
		private TextView tv_c;

		public int position;
		private FavorLayout favorLayout;
		public MyHeaderViewHolder(View itemView) {
			super(itemView);
			layou_xunzhang=(LinearLayout)itemView.findViewById(R.id.layou_xunzhang);//动态加载勋章

			linear_layout=(LinearLayout)itemView.findViewById(R.id.lin_lv_layout);
			tv_invitation_lv=(TextView) itemView.findViewById(R.id.tv_invitation_lv);

			layout_toupiao=(RelativeLayout)itemView.findViewById(R.id.Layout_toupiao);
			vote_textView=(TextView)itemView.findViewById(R.id.vote_textView);//投票人数
			myview_layout=(RelativeLayout)itemView.findViewById(R.id.myView_layout);

			tv_a=(TextView)itemView.findViewById(R.id.tv_a);//a
			tv_b=(TextView)itemView.findViewById(R.id.tv_b);//b
			tv_c=(TextView)itemView.findViewById(R.id.tv_c);//c

			myview_layout=(RelativeLayout)itemView.findViewById(R.id. myView_layout);//投票进度条区域

			myView=(MyView)itemView.findViewById(R.id.myview);//进度条
			myView2=(MyView)itemView.findViewById(R.id.myview2);
			myView3=(MyView)itemView.findViewById(R.id.myview3);

			tv_invitation_author = (TextView) itemView.findViewById(R.id.tv_invitation_author);//发帖的作者
			tv_invitation_content = (TextView) itemView.findViewById(R.id.tv_invitation_content); //内容
			tv_invitation_time = (TextView) itemView.findViewById(R.id.tv_invitation_time); //发帖时间
			tv_invitation_title = (TextView) itemView.findViewById(R.id.tv_invitation_title); //标题
			dianzan_Button=(ImageButton)itemView.findViewById(R.id.imgb_heart);
			text_ticaiku_rise=(TextView)itemView.findViewById(R.id.text_ticaiku_rise);
			text_ticaiku_drop=(TextView)itemView.findViewById(R.id.text_ticaiku_drop);
			commentcount_number=(TextView)itemView.findViewById(R.id.text_message_number);
			imageView=(ImageView)itemView.findViewById(R.id.img_content);
			image_header=(CircleImageView) itemView.findViewById(R.id.img_head);
			number1 = (LineView) itemView.findViewById(R.id.progress_01);//进度条
			number2 = (LineView) itemView.findViewById(R.id.progress_02);//进度条

			favorLayout=(FavorLayout)itemView.findViewById(R.id.fldianzan);
			radioGroup = (RadioGroup) itemView.findViewById(R.id.radiogroup);//单选
			layout_chebox=(LinearLayout)itemView.findViewById(R.id.layot_checkbox);//多选
			vote_button=(Button)itemView.findViewById(R.id.vote_button);
		}
	}
	/**
	 * Implemented by the host to receive taps on a whole reply row, together with the position
	 * captured at bind time.
	 */
	public interface NotificationLister {
		public void onitemClick(View view, int postion);
	}

	/**
	 * 点赞 再赞一个
	 * @param string
	 */
	protected void lodatafandui(String string,int i) {
		// Sends the header stance under the given tag with praisetype 5, the id field as objectid
		// and viewtype i; without network it only toasts. Callers set isPraisedTheme first, since
		// refreshData reads it when the reply arrives.
		if (!NetworkHelper.isNetworkAvailable(context)) {
			ToastHelper.showBottomInfo(context,"当前网络连接不稳定,请检查你的网络设置");
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("praisetype", Integer.valueOf(5)));
			list.add(new AParameter("objectid", Integer.valueOf(id)));
			list.add(new AParameter("viewtype", Integer.valueOf(i)));//  0点赞立场 1反对立场
			netManager.httpPost(context, list, string);
		}
	}

	/**
	 * 投票
	 * @param string
	 */
	protected void lodataVote(String string,int id,int id_vote) {
		// Sends one option id as optionids for the given id, which shadows the field, with no
		// network check; refreshData handles the tag 441.
		List<AParameter> list = AppUtils.CreateAparameters();
		list.add(new AParameter("id", Integer.valueOf(id)));
		list.add(new AParameter("optionids", Integer.valueOf(id_vote)));
		netManager.httpPost(context, list, string);
	}
	/**
	 * 点赞
	 * @param string
	 */
	protected void lodataDianzan(String string,int id) {
		// Praises one reply: objectid is the id passed in, which shadows the id field, and
		// praisetype 9 and viewtype 1 are fixed. Without network it toasts instead.
		if (!NetworkHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT).show();
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("praisetype", Integer.valueOf(9)));
			list.add(new AParameter("objectid", Integer.valueOf(id)));
			list.add(new AParameter("viewtype", Integer.valueOf(1)));
			netManager.httpPost(context, list, string);
		}
	}
	/**
	 * 收藏
	 * @param string
	 */
	protected void lodataShouCang(String string,int type) {
		// type is 1 or 2 from the heart click and id comes from the field; iscollect is left
		// unchanged here and flips only in refreshData.
		if (!NetworkHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT).show();
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("type", Integer.valueOf(type)));
			list.add(new AParameter("id", Integer.valueOf(id)));
			netManager.httpPost(context, list, string);
		}
	}
	/**
	 * Reads and parses the body on the calling thread, then runs refreshData on the UI thread with
	 * the tag as an Integer. An IOException or invalid JSON is only logged, so that request shows
	 * no toast.
	 */
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			String response = res.body().string();
			final JSONObject json = new JSONObject(response);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为"+ response);
			context.runOnUiThread(new Runnable() {
				public void run() {
					refreshData(json,Integer.valueOf(tag));
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The status text is mapped through NetStatusUtils.getStatusCode and compared with codes per
	 * tag; tags other than 436, 441 and 214 are ignored.
	 */
	protected void refreshData(JSONObject json, Integer valueOf) {
		try {
			String status_string = json.getString("status");
			String status_code = NetStatusUtils.getStatusCode(status_string);
			switch (valueOf) {
				case 436://收藏
					// On 001 iscollect flips and is written back to json01, so the next header
					// bind, which reads iscollect from json01, keeps the new state.
					if ("001".equals(status_code)) {
						if(iscollect==0){
							iscollect=1;
							LogUtils.i(TAG,"是否收藏++++++++++++++++++++++ 收藏是1  没有是0  ;"+iscollect);
							ToastHelper.showBottomInfo(context, "收藏成功");
						}else{
							iscollect=0;
							LogUtils.i(TAG,"是否收藏++++++++++++++++++++++ 收藏是1  没有是0  ;"+iscollect);
							ToastHelper.showBottomInfo(context, "取消收藏");
						}
						json01.put("iscollect", iscollect);
					} else {
						ToastHelper.showBottomInfo(context, "操作失败");
					}
					break;
				case 441://投票
					// Only a 001 status produces a toast for 441.
					if ("001".equals(status_code)) {
						ToastHelper.showBottomInfo(context, "投票成功");
					} else {
						if ("001".equals(status_code)) {
							ToastHelper.showBottomInfo(context, "已经点过了");
						}
					}
					break;
				case 214: // 点赞，再赞一个
					// A 001 for a stance (isPraisedTheme 1) also posts Refresher(true) on
					// EventBus. 008 toasts the same text for both kinds, and other codes show
					// nothing.
					if ("001".equals(status_code)) {
						if (isPraisedTheme == 0) {
							ToastHelper.showBottomInfo(context, "点赞成功");
						} else {
							ToastHelper.showBottomInfo(context, "成功");
							EventBus.getDefault().post(new Refresher(true));
						}
					} else if ("008".equals(status_code)) {
						if (isPraisedTheme == 0) {
							ToastHelper.showBottomInfo(context, "已经点过了");
						} else {
							ToastHelper.showBottomInfo(context, "已经点过了");

						}
					}

					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shared formatter; tosShow applies a pattern again on each call.
	 */
	DecimalFormat df = new DecimalFormat(); // 格式化
	/**
	 * Formats with one decimal: a null or empty pattern uses ###0.0 with an explicit negative
	 * form, and any other string uses ##0.0. The string's content is otherwise ignored, so
	 * tosShow("0", 66.666f) gives 66.7.
	 */
	public String tosShow(String patter, float num) {

		if (patter == null || patter.equals("")) {
			df.applyPattern("###0.0;-###0.0");
		} else {

			df.applyPattern("##0.0");
		}
		return df.format(num);
	}

	/**
	 * Set from json02 on header bind; addClickablePart loops over its length.
	 */
	JSONArray array2;
	String stockname;
	String stocknumber;
	String radio_title;                   //标题1
	String radio_title2;                  //标题2
	String radio_title3;                  //标题3
	String textcontent;                   //文章内容

	//返回文章中一个CharSequence,该S其中所有的文字被添加了ClickableSpans后的对象
	//这里获取要添加超链的文本在文本中出现位置,设置前景色,
	//设置点击事件，添加ClickableSpan(可交互文本)
	SpannableString spanStr;
	/**
	 * Copies str into a builder and links the first occurrence of each matched stock key. The loop
	 * needs matchstocks to have at least array2.length() entries, which holds when both come from
	 * the same JSON array. For example, str "buy ABC now" with key ABC is spanned from 4 to 7.
	 */
	private SpannableStringBuilder addClickablePart(String str) {
		SpannableString spanStr = new SpannableString("");
		SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
		ssb.append(str);
		if (array2.length() > 0) {
			//一个用来存储匹配到的股票号的数组
			final String[] stockArr = new String[array2.length()];
			for (int i = 0; i < stockArr.length; i++) {
				String key = matchstocks.get(i).getKey();
				final String stock_number = matchstocks.get(i).getStockno();
				// stockArr[i] is filled before the skip below, so array indexes stay aligned with
				// matchstocks even for keys absent from the text.
				stockArr[i]= stock_number;
				// spanStr is empty, so the offset is just indexOf(key). Only the first occurrence
				// of each key is linked. A key missing from the text gives -1 and is skipped, since
				// setSpan rejects a negative start.
				if (str.indexOf(key) < 0) continue;
				final int start = str.indexOf(key) + spanStr.length();
				final int position = i;
				// Each span opens StockSituationActivity with the whole stock number array and
				// this key's index; by tap time the loop has filled every slot. updateDrawState
				// paints the link blue without an underline.
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						String stocknumber=stock_number;
						Intent intent = new Intent(context, StockSituationActivity.class);
						LogUtils.i(TAG,"stockArr==============="+stocknumber);
						intent.putExtra("stocknoarray",stockArr);//股票号数组
						intent.putExtra("position", position);//根据item 拿到下标，调到对应的股票
						context.startActivity(intent);
					}
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(context.getResources().getColor(R.color.bg_color_blue));
						ds.setUnderlineText(false);
					}
				}, (start),( key.length() + start), 0);
			}
		}
		// append("") returns the same builder.
		return ssb.append("");
	}


	//匹配内容中的符合要求的key
	public Map<String, Integer> getHttpPostion(String key) {
		// Treats key as a regular expression over the content field and returns the first match's
		// start and end. No match gives an empty map, and an invalid pattern throws
		// PatternSyntaxException.
		LogUtils.i(TAG, "key>>>>>>>>>" + key);
		Map<String, Integer> map = new HashMap<String, Integer>();
		String regull = key;
		Pattern pattern = Pattern.compile(regull);
		Matcher matcher = pattern.matcher(content);
		if (matcher.find()) {
			map.put("start", matcher.start());
			map.put("end", matcher.end());
		}
		return map;
	}

}
