/*
 * Drives the theme-library detail screen as a RecyclerView adapter whose first row is a large
 * header and whose other rows are discussion comments. The header is rebuilt from shared fields
 * (libary, json01, json02, index, the sort code and the page counters) each time row 0 is rebound,
 * so setters and click handlers change those fields and then call notifyItemChanged(0). Every
 * request goes through one NetManager with this adapter as its listener. dispatchResponseToUi
 * parses the reply and hands it to refreshData on the UI thread, which switches on the request
 * number. The header list view swaps between a news adapter and a stock adapter depending on
 * index.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.CuiHuaNews;
import com.galrirex.fund.bean.DiscussComment;
import com.galrirex.fund.bean.StockRise;
import com.galrirex.fund.bean.ThemeLibary;
import com.galrirex.fund.bean.TiCaiStockListData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.customerview.LineView;
import com.galrirex.fund.widget.customerview.NoScrollListView;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题材库详情列表Adapter
 *
 */
@SuppressLint("UseValueOf")
public class ThemeKuAdapter extends BaseRecyclerMultipleItemAdapter<DiscussComment> implements NetResponseListener, View.OnClickListener {
	/**
	 * Theme whose name, attention, monitor flag and average rise fill the header; set through
	 * setLibary and flipped in place after a monitor toggle succeeds.
	 */
	private ThemeLibary libary;
	/**
	 * Header payload read for beyondstocks, the date-to-rise map under data, and the praiserate
	 * and opposerate fractions; the vote section and bar colours are only refreshed while it is
	 * non-null.
	 */
	private JSONObject json01;
	/**
	 * First page of related stocks, moved into sAdapter once and guarded by pageindex and
	 * isLoadedStocks.
	 */
	private JSONObject json02;
	private BaseFragmentPagerAdapter pageAdapter;
	private List<Fragment> fragments=new ArrayList<Fragment>();
	/**
	 * Selected header tab: 0 shows news through chAdapter, any other value shows stocks through
	 * sAdapter.
	 */
	private int index=0;
	/**
	 * 1-based page of related stocks; the more button increments it before posting 1106, and the
	 * 1106 reply checks it to choose between replacing and appending.
	 */
	private int pageindex=1;
	/**
	 * 1 when the server reports more stock pages; it decides whether the more button shows on the
	 * stock tab and whether a click loads anything.
	 */
	private int hasmore=0;
	private int pagesize=20;
	/**
	 * Adapter position of the last comment whose like area was clicked, -1 until then. The 426
	 * reply updates the comment at this position, so a second click before the first reply arrives
	 * overwrites it.
	 */
	private int praisePosition = -1;
	/**
	 * The monitor toggle and the bullish or bearish vote both post to 214; this flag is set just
	 * before each request (0 for monitor, 1 for vote) so the 214 reply knows which one it answers.
	 */
	private int isPraisedTheme=0;
	/**
	 * Keeps a rebind of the header from adding json02's stocks to sAdapter a second time.
	 */
	private boolean isLoadedStocks=false;
	private Context context;
	/**
	 * Header values copied from libary at bind time; when libary is null they keep their last
	 * values, starting from empty strings and zero.
	 */
	String name="";
	String attention="";
	int hasmonitor=0;
	double avgupratio=0;
	private LayoutInflater inflater;
	private BaseAbstractAdapter<CuiHuaNews> chAdapter;
	private TiCaiKuStockAdapter sAdapter;
	private NetManager netManager;
	private Drawable drawable1;
	private Drawable drawable2;
	/**
	 * Half the width difference between the two monitor labels, taken off the horizontal padding
	 * so the button stays about the same width whichever label it shows.
	 */
	private float length;
	/**
	 * Sort codes: the rise column toggles between 1 and 2, the conform column between 3 and 4, and
	 * sortOrderBy holds the active one, starting at 3. orderStocks turns a code into arrow icons
	 * and sAdapter.sortBy applies it.
	 */
	private int sortOrderBy1=1;
	private int sortOrderBy2=3;
	private int sortOrderBy=sortOrderBy2;
	private FragmentManager fm;
	/**
	 * The context must be a FragmentActivity, because its support fragment manager is fetched by
	 * cast; several handlers also cast it to ThemeKuDetailActivity.
	 */
	public ThemeKuAdapter(Context context) {
		super(context);
		this.context=context;
		drawable1 = context.getResources().getDrawable(R.drawable.prise);
		drawable2 = context.getResources().getDrawable(R.drawable.priseon);
		// The adapter itself is the response listener, so every reply arrives in
		// dispatchResponseToUi.
		netManager = new NetManager(null, this,new WeakHashMap<String, Object>());

		// Example: if the long label measures 48 and the short one 24, length is 12, and the
		// monitored state gets 15 - 12 = 3 as its horizontal padding value.
		Paint paint=new Paint();
		float length1=paint.measureText("监控");
		float length2=paint.measureText("取消监控");
		length=(length2-length1)/2;

		fm=((FragmentActivity) context).getSupportFragmentManager();
		inflater=LayoutInflater.from(context);
		// News adapter for tab 0, using the view-holder pattern: a recycled row keeps its
		// CuiHuaNewsHolder in its tag, so findViewById runs only once per row view.
		chAdapter=new BaseAbstractAdapter<CuiHuaNews>(context){
			@Override
			public View getView(int position, View convertView, ViewGroup viewGroup) {
				CuiHuaNewsHolder holder=null;
				if(convertView==null){
					holder=new CuiHuaNewsHolder();
					convertView=ThemeKuAdapter.this.inflater.inflate(R.layout.layout_themeku_cuihua_news_item,null);
					holder.desView=(TextView)convertView.findViewById(R.id.description);
					holder.timeView=(TextView)convertView.findViewById(R.id.time);
					convertView.setTag(holder);
				}else{
					holder=(CuiHuaNewsHolder)convertView.getTag();
				}
				CuiHuaNews news=getItem(position);
				holder.desView.setText(news.getTitle());
				holder.timeView.setText(news.getTime());
				return convertView;
			}
		};
		// Stock adapter for tab 1, filled from json02 and from 1106 replies.
		sAdapter=new TiCaiKuStockAdapter(context);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Rows are told apart by holder type: a comment row binds one DiscussComment, while the
		// header rebinds all of the header state.
		if (holder instanceof CommentListViewHolder) {
			final CommentListViewHolder viewHolder = (CommentListViewHolder) holder;
			DiscussComment item = getItemData(position);
			viewHolder.contentView.setText(item.getComment());
			viewHolder.authorView.setText( item.getAuthor()+" "+TimeUtils.dealTime2HHmm3(item.getCommentdate()));
			// A zero comment count shows a fixed label instead of the number.
			if (item.getCommentcount() == 0) {
				viewHolder.commentView.setText("评论");
			} else {
				viewHolder.commentView.setText(item.getCommentcount() + "");
			}
			// didlike 0 picks the prise drawable and any other value picks priseon.
			// setCompoundDrawables draws with the drawable's bounds, so they are set to its
			// intrinsic size first.
			Drawable drawable=item.getDidlike() == 0 ? drawable1 : drawable2;
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			viewHolder.praiseView.setCompoundDrawables(drawable,null,null,null);
			viewHolder.praiseView.setText(item.getLikecount() + "");

			// The like and comment areas share one listener class that tells them apart by view
			// id; item and position are captured at bind time.
			viewHolder.itemView.findViewById(R.id.linear_01).setOnClickListener(new PraiseCommentClickListener(item, position));
			viewHolder.itemView.findViewById(R.id.linear_02).setOnClickListener(new PraiseCommentClickListener(item, position));
			viewHolder.position = position;
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemListener != null) {
						onItemListener.onItemClick(viewHolder.itemView, position);
					}
				}
			});

		} else if (holder instanceof HeaderViewHolder) {
			final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			if(libary!=null){
				name=libary.getName();
				attention=libary.getAttention();
				hasmonitor=libary.getHasmonitor();
				avgupratio=libary.getAvgupratio();
			}

			try {
				if(json01!=null){
					// beyondstocks must be in json01: a missing key throws JSONException, and the
					// catch at the end skips the rest of the header binding.
					List<String> beyondstocks = JsonHelper.deserializeList(json01.getJSONArray("beyondstocks").toString(),String.class);
					if(beyondstocks.size()>0){
						String barstr=beyondstocks.get(0)+"等"+beyondstocks.size()+"只个股高于平均涨幅";
					}

					List<StockRise> stockRises = new ArrayList<StockRise>();
					// data maps date strings in yyyy-MM-dd HH:mm:ss form to rise values; each pair
					// becomes a StockRise holding the date as epoch milliseconds, and the list is
					// then ordered oldest first.
					JSONObject obj=json01.getJSONObject("data");
					if(obj!=null&&obj.length()>0){
						Iterator<String> key=obj.keys();
						while(key.hasNext()){
							StockRise datas=new StockRise();
							String date=key.next();
							float rise = new Double(obj.getDouble(date)).floatValue();
							datas.setDate(dateFormat(date));
							datas.setRise(rise);
							stockRises.add(datas);
						}
						Collections.sort(stockRises, new ComparatorTiCaiKuTu());
						Log.d("stockRises","stockRises:"+stockRises.size());
					}

					json01.getString("drivelogic");
					initFragments();
					// Rates arrive as fractions and are scaled to percent for the line views, so
					// 0.625 becomes 62.5. The text labels instead format the raw fraction through
					// dealUpradioStr2.
					float praiserate = new Double(json01.getDouble("praiserate") * 100).floatValue();
					float opposerate = new Double(json01.getDouble("opposerate") * 100).floatValue();
					// When neither rate is positive, both bars and both labels show zero.
					if(praiserate>0||opposerate>0){
						viewHolder.lineView01.setBaiFei(praiserate);
						viewHolder.lineView02.setBaiFei(opposerate);
						viewHolder.zhangView.setText("看涨(" + StringColorUtils.dealUpradioStr2( json01.getDouble("praiserate")) + ")");
						viewHolder.dieView.setText("看跌(" + StringColorUtils.dealUpradioStr2( json01.getDouble("opposerate")) + ")");
					}else{
						viewHolder.lineView01.setBaiFei(0);
						viewHolder.lineView02.setBaiFei(0);
						viewHolder.zhangView.setText("看涨(0.00%)");
						viewHolder.dieView.setText("看跌(0.00%)");
					}

					// The bar colour follows the larger rate: red when bullish leads, green when
					// bearish leads, light gray on a tie.
					if(praiserate>opposerate){
						viewHolder.barView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_red));
						viewHolder.barView.setTextColor(context.getResources().getColor(R.color.text_color_white));
					}else if(praiserate<opposerate){
						viewHolder.barView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_green));
						viewHolder.barView.setTextColor(context.getResources().getColor(R.color.text_color_white));
					}else{
						viewHolder.barView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
						viewHolder.barView.setTextColor(context.getResources().getColor(R.color.text_color_black));
					}

					viewHolder.itemView.findViewById(R.id.but_ticaiku_rise_num).setOnClickListener(new VsClickListener());
					viewHolder.itemView.findViewById(R.id.but_ticaiku_drop_number).setOnClickListener(new VsClickListener());
				}

				viewHolder.themenameView.setText(name);
				// hasmonitor 1 shows the cancel label with its padding narrowed by length; any
				// other value shows the short label with padding 15.
				if(hasmonitor==1){
					viewHolder.jkongView.setText("取消监控");
					viewHolder.jkongView.setPadding(ResourceUtils.dip2px(context,15-length),ResourceUtils.dip2px(context,5),ResourceUtils.dip2px(context,15-length),ResourceUtils.dip2px(context,5));
				}else{
					viewHolder.jkongView.setText("监控");
					viewHolder.jkongView.setPadding(ResourceUtils.dip2px(context,15),ResourceUtils.dip2px(context,5),ResourceUtils.dip2px(context,15),ResourceUtils.dip2px(context,5));
				}
				// Sets the flag before posting so the 214 reply is read as a monitor toggle.
				viewHolder.jkongView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isPraisedTheme=0;
						jiankong("214",libary);
					}
				});
				viewHolder.attendView.setText("关注度  "+attention);
				viewHolder.upradioView.setText("日均涨幅  "+StringColorUtils.dealUpradioStr2(avgupratio));
				viewHolder.attendView.setOnClickListener(new AttenedClickListener());
				viewHolder.upradioView.setOnClickListener(new AttenedClickListener());

				viewHolder.barView.setText(name+"题材吧");

				// The first stock page is taken from json02 only once, sorted by the current
				// sortOrderBy, with hasmore read from the same payload.
				if(json02!=null&&pageindex==1&&!isLoadedStocks){
					List<TiCaiStockListData> list=JsonHelper.deserializeList(json02.getJSONArray("data").toString(),TiCaiStockListData.class);
					viewHolder.button02.setText("相关个股");
					sAdapter.addData(list,true);
					sAdapter.sortBy(sortOrderBy);
					hasmore=json02.getInt("hasmore");
					isLoadedStocks=true;
				}

				viewHolder.itemView.findViewById(R.id.linear_ticaiku_but_rise).setOnClickListener(new SortClickListener());
				viewHolder.itemView.findViewById(R.id.linear_ticaiku_but_conform).setOnClickListener(new SortClickListener());
				viewHolder.itemView.findViewById(R.id.imag_ticaiku_conform_help).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "为您呈现龙头相似度最高的个股，相似度越高表示受此题材的影响越大。");
					}
				});
				ImageView image01= (ImageView) viewHolder.itemView.findViewById(R.id.imag_ticaiku_rise);
				ImageView image02= (ImageView) viewHolder.itemView.findViewById(R.id.imag_ticaiku_conform);
				// Resets both arrows, then marks the one that belongs to the active sort code.
				orderStocks(image01,image02);

				if(index==0){
					changeTitleTab(0, viewHolder.button01, viewHolder.button02);
					viewHolder.itemView.findViewById(R.id.linear_ticaiku_stock_show).setVisibility(View.GONE);
					// The news tab shows nodata_01 and hides the more button when chAdapter holds
					// no items.
					if(chAdapter.getmListData().size()==0){
						viewHolder.itemView.findViewById(R.id.nodata_01).setVisibility(View.VISIBLE);
						viewHolder.itemView.findViewById(R.id.nodata_02).setVisibility(View.GONE);
						viewHolder.moreView.setVisibility(View.GONE);
					}else{
						viewHolder.itemView.findViewById(R.id.nodata_01).setVisibility(View.GONE);
						viewHolder.itemView.findViewById(R.id.nodata_02).setVisibility(View.GONE);
						viewHolder.moreView.setVisibility(View.VISIBLE);
					}
					viewHolder.listView.setAdapter(chAdapter);
					viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							CuiHuaNews news=chAdapter.getItem(position);
							String title=news.getTitle();
							String summary=news.getSummary();
							// Opening a news item sends theme id "0" when libary is null.
							NewsDetailActivity_.intent(context)
									.type(2)
									.themeid(libary!=null?(""+libary.getId()):"0")
									.navsid(""+news.getNewsid())
									.title(title)
									.summary(summary)
									.start();
						}
					});
				}else{
					changeTitleTab(1, viewHolder.button01, viewHolder.button02);
					viewHolder.itemView.findViewById(R.id.linear_ticaiku_stock_show).setVisibility(View.VISIBLE);
					viewHolder.listView.setAdapter(sAdapter);
					viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							TiCaiStockListData news=sAdapter.getItem(position);
							// Opens the stock view with a one-element stock number array at
							// position 0.
							Intent intent=new Intent(context,StockSituationActivity.class);
							intent.putExtra("stocknoarray",new String[]{news.getStockno()});
							intent.putExtra("position",0);
							intent.putExtra("themeid",libary!=null?(""+libary.getId()):"0");
							context.startActivity(intent);
						}
					});
					// On the stock tab the more button shows only when the list is non-empty and
					// hasmore is 1.
					if(sAdapter.getCount()==0){
						viewHolder.itemView.findViewById(R.id.nodata_01).setVisibility(View.GONE);
						viewHolder.itemView.findViewById(R.id.nodata_02).setVisibility(View.VISIBLE);
						viewHolder.moreView.setVisibility(View.GONE);
					}else{
						viewHolder.itemView.findViewById(R.id.nodata_01).setVisibility(View.GONE);
						viewHolder.itemView.findViewById(R.id.nodata_02).setVisibility(View.GONE);
						if(hasmore==1){
							viewHolder.moreView.setVisibility(View.VISIBLE);
						}else{
							viewHolder.moreView.setVisibility(View.GONE);
						}
					}

				}

				viewHolder.button01.setOnClickListener(new CuihuaNewsClickListener());
				viewHolder.button02.setOnClickListener(new CuihuaNewsClickListener());

				viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On the news tab the more button opens the full news list; on the stock
						// tab it loads the next page.
						if(index==0){
							CuiHuaNewsActivity_.intent(context).themeid(libary!=null?libary.getId():0).start();
						}else{
							// Without more pages the click does nothing; otherwise the next page
							// number is stored before the request, so the 1106 reply appends.
							if(hasmore==1){
								pageindex++;
								relativeStock("1106");
							}
						}
					}

				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds two fragments of the same class that differ only in their type argument, 0 and 1,
	 * both carrying the theme id; libary must be non-null here.
	 */
	private void initFragments() {
		ThemeKuZoushiFragmant2 fragment1=new ThemeKuZoushiFragmant2();
		ThemeKuZoushiFragmant2 fragment2=new ThemeKuZoushiFragmant2();
		Bundle bundle=new Bundle();
		bundle.putInt("type",0);
		bundle.putString("themeid",""+libary.getId());
		fragment1.setArguments(bundle);
		Bundle bundle1=new Bundle();
		bundle1.putInt("type",1);
		bundle1.putString("themeid",""+libary.getId());
		fragment2.setArguments(bundle1);
		fragments.add(fragment1);
		fragments.add(fragment2);
	}

	/**
	 * Example: code 2 leaves tv02 on zhangdie and sets tv01 to zhangdiejiangxu; a code outside 1
	 * to 4 leaves both on zhangdie.
	 */
	private void orderStocks(ImageView tv01,ImageView tv02){
		tv01.setImageResource(R.drawable.zhangdie);
		tv02.setImageResource(R.drawable.zhangdie);
		switch (sortOrderBy){
			case 1:
				tv01.setImageResource(R.drawable.zhangdieshengxu);
				break;
			case 2:
				tv01.setImageResource(R.drawable.zhangdiejiangxu);
				break;
			case 3:
				tv02.setImageResource(R.drawable.zhangdiejiangxu);
				break;
			case 4:
				tv02.setImageResource(R.drawable.zhangdieshengxu);
				break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public long dateFormat(String prama) {
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = s.parse(prama);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date==null?0:date.getTime();
	}

	/**
	 * Clears both buttons, then checks and whitens the one for position 0 or 1; any other position
	 * leaves both cleared.
	 */
	private void changeTitleTab(int position, RadioButton button01, RadioButton button02) {
		resetButton(button01, button02);
		switch (position) {
			case 0:
				button01.setChecked(true);
				button01.setTextColor(context.getResources().getColor(R.color.text_color_white));
				break;

			case 1:
				button02.setChecked(true);
				button02.setTextColor(context.getResources().getColor(R.color.text_color_white));
				break;
		}
	}

	private void resetButton(RadioButton button01, RadioButton button02) {
		button01.setChecked(false);
		button02.setChecked(false);
		button01.setTextColor(context.getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(context.getResources().getColor(R.color.text_color_blue));
	}

	/**
	 * Configures cycling auto-scroll with interval 6000 that stops while touched, then starts it
	 * from the first page.
	 */
	private void setUpViewPager(AutoScrollViewPager viewPager) {
		viewPager.setInterval(6000);
		viewPager.setCurrentItem(0);
		viewPager.setStopScrollWhenTouch(true);
		viewPager.setCycle(true);
		viewPager.setDirection(1);
		viewPager.setSlideBorderMode(0);
		viewPager.startAutoScroll();
	}

	/**
	 * libary must be non-null. viewtype is taken from the monitor flag at send time, and the 214
	 * reply flips that flag on success.
	 */
	private void jiankong(String apinum, ThemeLibary libary) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("praisetype", 2)); //1 表示对盘中表态观点点赞或者不赞；2表示对题材监控的点赞
		parameters.add(new AParameter("viewtype", libary.getHasmonitor()==1?1:0)); //1表示对我监控的题材取消点赞监控；0表示新增监控
		parameters.add(new AParameter("objectid", libary.getId())); //如果praisetype=1则为盘中表态观点ID；如果praisetype=2则为题材id
		netManager.httpPost(context, parameters, apinum);
	}

	/**
	 * Only the comment id is sent; the 426 reply finds the comment again through praisePosition.
	 */
	private void zanComment(String apinum, DiscussComment comment) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("commentid", comment.getCommentid()));
		netManager.httpPost(context, parameters, apinum);
	}

	/**
	 * Votes on the current theme; type 0 comes from the rise button and 1 from the drop button.
	 */
	private void supportOrAgainst(String apinum,int type){
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("praisetype", 1)); //praisetype为1表示对盘中表态观点点赞或者不赞
		parameters.add(new AParameter("viewtype", type)); //viewtype为0表示对盘中表态观点点赞，1表示对盘中表态观点不赞
		parameters.add(new AParameter("objectid", libary.getId())); //如果praisetype=1则为盘中表态观点ID；如果praisetype=2则为题材id
		netManager.httpPost(context, parameters, apinum);
	}

	/**
	 * Requests page pageindex of pagesize stocks, sending theme id 0 when libary is null.
	 */
	private void relativeStock(String apinum){
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("themeid",libary!=null?libary.getId():0));
		parameters.add(new AParameter("pageindex", pageindex));
		parameters.add(new AParameter("pagesize", pagesize));
		netManager.httpPost(context, parameters, apinum);
	}

	@Override
	public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_themeku_header, parent, false);
		return new HeaderViewHolder(view);
	}
	@Override
	public CommentListViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_themeku_comment_item, parent, false);
		return new CommentListViewHolder(view);
	}
	@Override
	public BottomViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		return getDataList() != null ? getDataList().size() : 0;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			final String jsonStr=res.body().string();
			final JSONObject json=new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			((ThemeKuDetailActivity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json,Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * apinum is the parsed tag: 214 is a monitor toggle or vote, 426 a comment like, 1106 a page
	 * of stocks; other numbers are ignored.
	 */
	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			String status = json.getString("status");
			String statuscode=NetStatusUtils.getStatusCode(status);
			switch(apinum){
				case 214:
					// Status 001 is success; with isPraisedTheme 0 the monitor flag flips,
					// otherwise the vote result is sent out on EventBus.
					if("001".equals(statuscode)){
						if(isPraisedTheme==0){
							if(libary.getHasmonitor()==0){
								// The toast only appears when adding a monitor, because the flag
								// is still the old value here.
								ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "监控成功，请在热点首页的排序类别下点击查看");
							}
							// Flipping the flag and rebinding row 0 updates the label, because the
							// header copies hasmonitor from libary.
							libary.setHasmonitor(libary.getHasmonitor()==1?0:1);
							notifyItemChanged(0);
						}else{
							EventBus.getDefault().post(new Refresher(true));
						}
					}else{
						// On failure the message depends on which request was pending and, for a
						// monitor toggle, on whether it was cancelling or adding.
						if(isPraisedTheme==0){
							if(libary.getHasmonitor()==1){
								ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "取消监控失败");
							}else{
								ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "监控失败");
							}
						}else{
							ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "已经点过啦");
						}
					}
					break;
				case 426:
					if("001".equals(statuscode)){
						ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "点赞成功");
						// Raises the like count by one and marks the comment as liked locally, so
						// no reload is needed.
						if (praisePosition != -1) {
							DiscussComment comment = getItemData(praisePosition);
							int temp = comment.getLikecount();
							comment.setLikecount(temp + 1);
							comment.setDidlike(1);
							notifyItemChanged(praisePosition);
						}
					}else if("008".equals(statuscode)){
						ToastHelper.showBottomInfo((ThemeKuDetailActivity)context, "已经点过啦");
					}
					break;
				case 1106:
					List<TiCaiStockListData> list=JsonHelper.deserializeList(json.getJSONArray("data").toString(),TiCaiStockListData.class);
					// Page 1 replaces the stock list and later pages append; the result is sorted
					// by code 3 and hasmore is refreshed.
					if(pageindex==1){
						sAdapter.addData(list,true);
					}else{
						sAdapter.addData(list,false);
					}
					sAdapter.sortBy(3);
					hasmore=json.getInt("hasmore");
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评论列表视图持有者
	 */
	public class CommentListViewHolder extends RecyclerView.ViewHolder {
		private TextView contentView;
		private TextView authorView;
		private TextView praiseView;
		private TextView commentView;
		/**
		 * Adapter position recorded on each bind.
		 */
		public int position;
		public CommentListViewHolder(View itemView) {
			super(itemView);
			contentView = (TextView) itemView.findViewById(R.id.content);
			authorView = (TextView) itemView.findViewById(R.id.comment_author);
			praiseView = (TextView) itemView.findViewById(R.id.praise);
			commentView = (TextView) itemView.findViewById(R.id.comment_amount);

		}
	}

	/**
	 * 头视图持有者
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView themenameView;
		TextView jkongView;
		TextView attendView;
		TextView upradioView;
		ViewPager viewpager;
		/**
		 * button01 selects index 0 and button02 selects index 1.
		 */
		RadioButton button01;//催化信息按钮
		RadioButton button02;//相关个股按钮
		NoScrollListView listView;
		TextView moreView;
		TextView barView;
		LineView lineView01;
		LineView lineView02;
		TextView zhangView;
		TextView dieView;
		public int position;
		public HeaderViewHolder(View itemView) {
			super(itemView);
			themenameView=(TextView)itemView.findViewById(R.id.themename);
			jkongView=(TextView)itemView.findViewById(R.id.jk_view);
			attendView=(TextView)itemView.findViewById(R.id.attention);
			upradioView=(TextView)itemView.findViewById(R.id.upradio);
			viewpager= (ViewPager) itemView.findViewById(R.id.view_pager);
			button01 = (RadioButton) itemView.findViewById(R.id.button01);
			button02 = (RadioButton) itemView.findViewById(R.id.button02);
			listView= (NoScrollListView)itemView.findViewById(R.id.list_view);
			moreView= (TextView)itemView.findViewById(R.id.more);
			barView= (TextView)itemView.findViewById(R.id.theme_bar);
			lineView01=(LineView)itemView.findViewById(R.id.progress_01);
			lineView02=(LineView)itemView.findViewById(R.id.progress_02);
			lineView01.setLent(true);
			lineView02.setLent(false);
			zhangView=(TextView)itemView.findViewById(R.id.text_ticaiku_rise);
			dieView=(TextView)itemView.findViewById(R.id.text_ticaiku_drop);

		}
	}

	/**
	 * 尾视图持有者
	 */
	public class BottomViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public BottomViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}

	/**
	 * Does not rebind; the new theme shows on the next header bind, for example after setJson01 or
	 * setJson02.
	 */
	public void setLibary(ThemeLibary libary){
		this.libary = libary;
	}

	/**
	 * Rebinds the header so the new payload is shown.
	 */
	public void setJson01(JSONObject json01){
		this.json01=json01;
		notifyItemChanged(0);
	}

	public void setJson02(JSONObject json02){
		this.json02=json02;
		notifyItemChanged(0);
	}

	/**
	 * Unlike the tab buttons, this does not rebind the header.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public BaseAbstractAdapter<CuiHuaNews> getChAdapter() {
		return chAdapter;
	}

	/**
	 * Switches the tab by button id and rebinds the header, which swaps the list adapter and the
	 * no-data views.
	 */
	private class CuihuaNewsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button01:
					index=0;
					break;
				case R.id.button02:
					index=1;
					break;
			}
			notifyItemChanged(0);
		}
	}

    /**
     * Holds the comment and position captured at bind time for its like or comment area.
     */
    private class PraiseCommentClickListener implements View.OnClickListener{
        private DiscussComment item;
        private int position;
        public PraiseCommentClickListener(DiscussComment item, int position){
            this.item = item;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_01: //点赞
                    // Stores the position first, so the 426 reply can find the comment.
                    praisePosition = position;
                    zanComment("426", item);
                    break;
                case R.id.linear_02: //评论
                    // Posts the comment itself on EventBus for whichever subscriber opens the
                    // comment view.
                    EventBus.getDefault().post(item);
                    break;
            }
        }
    }

	/**
	 * Sets the vote flag before posting, so the 214 reply is read as a vote and not as a monitor
	 * toggle.
	 */
	private class VsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			isPraisedTheme=1;
			switch(v.getId()){
				case R.id.but_ticaiku_rise_num:
					supportOrAgainst("214",0);
					break;
				case R.id.but_ticaiku_drop_number:
					supportOrAgainst("214",1);
					break;
			}
		}
	}

	/**
	 * Each column keeps its own toggle. Example: starting at 3, a rise click gives 1, another
	 * gives 2, and a conform click then gives 4, because that column's last code was 3.
	 */
	private class SortClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.linear_ticaiku_but_rise:
					sortOrderBy1=sortOrderBy1==1?2:1;
					sortOrderBy=sortOrderBy1;
					break;

				case R.id.linear_ticaiku_but_conform:
					sortOrderBy2=sortOrderBy2==3?4:3;
					sortOrderBy=sortOrderBy2;
					break;
			}

			// Sorts at once, then rebinds the header so the arrows match.
			sAdapter.sortBy(sortOrderBy);
			notifyItemChanged(0);
		}
	}

	/**
	 * Orders StockRise entries by date, oldest first.
	 */
	private class ComparatorTiCaiKuTu implements Comparator<StockRise> {
		@Override
		public int compare(StockRise lhs, StockRise rhs) {
			long numebr1=lhs.getDate();
			long numebr2=rhs.getDate();
			return numebr1>numebr2?1:-1;
		}
	}

	/**
	 * Cached views of one news row, kept in the row's tag.
	 */
	private class CuiHuaNewsHolder{
		TextView desView;
		TextView timeView;
	}

	/**
	 * Shows an explanatory toast for the attention or average-rise label, chosen by view id.
	 */
	private class AttenedClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.attention:
					ToastHelper.showBottomInfo((ThemeKuDetailActivity) context,"关注度分为5个等级，很高，较高，一般，较低，很低，关注度越高表示市场对此题材越感兴趣。");
					break;

				case R.id.upradio:
					ToastHelper.showBottomInfo((ThemeKuDetailActivity) context,"题材所属股每日涨幅平均趋势，追涨找龙头、低位挖牛股，参考一下心中有数。");
					break;
			}
		}
	}
}
