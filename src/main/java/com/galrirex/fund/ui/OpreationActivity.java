package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.FeatureAdapter;
import com.galrirex.fund.adapter.HoldAdapter;
import com.galrirex.fund.adapter.MilityFragmentAdapter;
import com.galrirex.fund.adapter.OperationShortcutAdapter;
import com.galrirex.fund.adapter.ShortcutPagerAdapter;
import com.galrirex.fund.data.MyFundInfoRequest;
import com.galrirex.fund.data.MyFundInfoResponse;
import com.galrirex.fund.data.NoreadnumRequest;
import com.galrirex.fund.data.NoreadnumResponse;
import com.galrirex.fund.data.ProfitranklistRequest;
import com.galrirex.fund.data.ProfitranklistResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.MyFundInfo;
import com.galrirex.fund.domain.ProfitranklistItem;
import com.galrirex.fund.domain.Shortcut;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ticai.HaoguchiStockActivity;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.MySvgView;
import com.galrirex.fund.widget.NoScrollListView;
import com.galrirex.fund.widget.PagerScrollView;
import com.galrirex.fund.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OpreationActivity extends BaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, Animation.AnimationListener, View.OnClickListener, ViewSwitcher.ViewFactory {

	private ImageView loadView;
	private PagerScrollView mainScrollView;
	private WrapContentHeightViewPager viewPager;
	private NoScrollListView listview;
	private MilityFragmentAdapter  mAdapter;
	//风格
	private FeatureAdapter fAdapter;
	//持仓
	private HoldAdapter hAdapter;
	private TextView pointOne,pointTwo;
	private View pointContainer;
	
	private OperationShortcutAdapter shortcutAdapter1,shortcutAdapter2, shortcutAdapter3;
	private ShortcutPagerAdapter shortcutPagerAdapter;

	private List<View> viewList;

	private String[] picnames = new String[]{

			"ink01dingyue",
			"ink02liushui",
			"ink03chicang",
			"inkgoodstock",

			"ink04dapan",
			"ink05zixuan",
			"ink06",
			"ink08setting"
	};
	private String[] names = {
			"我的订阅",
			"交易流水",
			"持仓个股",
			"好股池",

			"大盘",
			"自选股",
			"模拟交易",
			"设置"
	};

	private DbUtils db;
	
	private List<ProfitranklistItem> list = new ArrayList<ProfitranklistItem>();
    private int msgCount = 0;
	
	// 动画
	private Animation animationTranslateIn,animationTranslateOut;
	private Animation animationRotateIn, animationRotateOut;
	private ImageView imagSvg;
	private TextView textSvg1;
	private TextSwitcher textSvg2;
	private TextSwitcher textSvg3;
	private MySvgView mySvgView;
	
	private TextView textNumber,operationDatatime;
	private int displayWidth;
	private final int PAGE_SIZE = 10;
	/**
	 * 动画间的文字
	 */
	private String[] textAnimation = new String[]{"收益排行","风格","持股"};
	private int textAnimationType = 1;//当前type
	private boolean isCilck = true;
	
	private boolean isFirstEntered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opreation2);
		loadView = (ImageView) findViewById(R.id.load_view);
		mainScrollView = (PagerScrollView) findViewById(R.id.main_scrollview);
		distableAutoScrollToBottom(mainScrollView);
		listview = (NoScrollListView) findViewById(R.id.listview);
		mAdapter = new MilityFragmentAdapter(this);
		fAdapter = new FeatureAdapter(this);
		hAdapter = new HoldAdapter(this);
		listview.setOnItemClickListener(this);

		pointContainer = findViewById(R.id.point_container);
		pointOne = (TextView) findViewById(R.id.point_one);
		pointTwo = (TextView) findViewById(R.id.point_two);
		
		viewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(this);
		
		viewList = new ArrayList<View>();
		operationDatatime = (TextView) findViewById(R.id.text_number);
		
		db = DbUtils.create(this);
		
		initSvgView();//初始化动画
		
		setTexts(textAnimationType);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			List<Shortcut> list = db.findAll(Shortcut.class);
			if (list == null || list.size() == 0) {
				for (int i = 0; i < names.length; i++) {
					Shortcut item = new Shortcut();
					item.setShortcutid(i);
					item.setShow(1);
					item.setName(names[i]);
					item.setOrderid(i);
					item.setPicname(picnames[i]);
					
					try {
						db.save(item);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	    initShortcut();
		loadMsgNumCount();
		loadData();
		loadNetData(0);
	}
	
	private void startLoading(){
		loadView.setVisibility(View.VISIBLE);
		findViewById(R.id.list_container).setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loadingdialog);
		loadView.startAnimation(anim);
	}
	
	private void stopLoading(){
		loadView.setVisibility(View.GONE);
		findViewById(R.id.list_container).setVisibility(View.VISIBLE);
		loadView.clearAnimation();
	}
	
	private void loadData(){
		if(!NetworkHelper.isNetworkAvailable(this)){
			showCustomToast(R.string.network_error);
		}else{
			if(!isFirstEntered){
				startLoading();
			}
			isFirstEntered = true;
            ProfitranklistRequest rqt = new ProfitranklistRequest();
            rqt.setOrdertype(textAnimationType);

		    new NetworkTask(this, rqt, new ProfitranklistResponse(), new NetworkTaskResponder() {
					
					@Override
					public void onPostExecute(Response result) {
						stopLoading();
						if (result.isSucc()) {
							ProfitranklistResponse resp = (ProfitranklistResponse)result;
                            list = resp.getModel().getData();
							if (textAnimationType == 1) {
								listview.setAdapter(mAdapter);
								mAdapter.clear();
								Collections.sort(list, new ComparatorImp1());
								mAdapter.addAll(list);
							}else if (textAnimationType == 2) {
								listview.setAdapter(fAdapter);
								fAdapter.clear();
								Collections.sort(list,new ComparatorImp2());
								fAdapter.addAll(list);
							}else {
								listview.setAdapter(hAdapter);
								hAdapter.clear();
								Collections.sort(list,new ComparatorImp3());
								hAdapter.addAll(list);
							}
							String start = resp.getModel().getStartdate();
							start = Util.dealTimeMD(start);
							String end = resp.getModel().getEnddate();
							end = Util.dealTimeMD(end);
							String text = "["+ start+"-"+end+"]";
							operationDatatime.setText("本期"+text);
							
						}
					}
				}).execute();
		}
	}
	
	private int dyCount = 0; // 获取用户订阅列表时, 设置个数

	private void loadNetData(int minid) {
		MyFundInfoRequest req = new MyFundInfoRequest();
		req.setMinid(minid);
		req.setPagesize(PAGE_SIZE);
		new NetworkTask(this, req, new MyFundInfoResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					MyFundInfoResponse res = (MyFundInfoResponse)result;
					if (res.getModel() != null) {
						List<MyFundInfo.Fund> funds = res.getModel().getFund();
						dyCount = funds.size();
						PreferencesUtil.putInt(OpreationActivity.this, "dycount", dyCount);
						Log.i("OperationActivity", "已经订阅了" + dyCount+"个");
						
					}
				}
			}
		}).execute();
	}
	
	public void onEventMainThread(Shortcut shortcut){
		initShortcut();
	}
	
	private void initShortcut() {
		List<Shortcut> list = null;
		try {
			list = db.findAll(Selector.from(Shortcut.class).where("show", "=", 1).orderBy("orderid"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		int size = list == null ? 0 : list.size();
		
		if (list == null || size == 0) {
			return;
		}
		if (size <= 4) {
			pointContainer.setVisibility(View.GONE);
			shortcutAdapter1 = new OperationShortcutAdapter(this);
			View v1 = getLayoutInflater().inflate(R.layout.operation_shortcut_layout, null);
			
			GridView gridView1 = (GridView) v1.findViewById(R.id.grid_view);
			gridView1.setSelector(new ColorDrawable(0));
			
			gridView1.setAdapter(shortcutAdapter1);
			gridView1.setOnItemClickListener(shorcutItemClick);

			viewList.clear();
			viewList.add(v1);
			
			shortcutPagerAdapter = new ShortcutPagerAdapter(viewList);
			viewPager.setAdapter(shortcutPagerAdapter);
			
			shortcutAdapter1.clear();
			for(int i = 0; i < size; i++){

						shortcutAdapter1.add(list.get(i));

			}
		}else{
			pointContainer.setVisibility(View.VISIBLE);
			shortcutAdapter1 = new OperationShortcutAdapter(this);
			shortcutAdapter2 = new OperationShortcutAdapter(this);
			View v1 = getLayoutInflater().inflate(R.layout.operation_shortcut_layout, null);
			View v2 = getLayoutInflater().inflate(R.layout.operation_shortcut_layout, null);
			
			GridView gridView1 = (GridView) v1.findViewById(R.id.grid_view);
			gridView1.setSelector(new ColorDrawable(0));
			GridView gridView2 = (GridView) v2.findViewById(R.id.grid_view);
			gridView2.setSelector(new ColorDrawable(0));
			
			gridView1.setAdapter(shortcutAdapter1);
			gridView1.setOnItemClickListener(shorcutItemClick);
			
			gridView2.setAdapter(shortcutAdapter2);
			gridView2.setOnItemClickListener(shorcutItemClick);
			
			viewList.clear();
			viewList.add(v1);
			viewList.add(v2);
			
			shortcutPagerAdapter = new ShortcutPagerAdapter(viewList);
			viewPager.setAdapter(shortcutPagerAdapter);
			
			shortcutAdapter1.clear();
			shortcutAdapter2.clear();
			for(int i = 0; i < size; i++){
				if (i < 4) {
					shortcutAdapter1.add(list.get(i));
				}else if(i>= 4 && i < 8){
					shortcutAdapter2.add(list.get(i));
				}
			}
		}
		
		pointOne.setTextColor(getResources().getColor(R.color.line_color_lightgreen));
		pointOne.setTextSize(13);
		pointTwo.setTextColor(Color.parseColor("#858585"));
		pointTwo.setTextSize(11);
	}
	
	private AdapterView.OnItemClickListener shorcutItemClick = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			Shortcut shortcut = (Shortcut) parent.getAdapter().getItem(position);
			if (shortcut != null) {
				Intent intent = new Intent();
				switch (shortcut.getShortcutid()) {
                //我的订阅
				case 0:
					intent.setClass(OpreationActivity.this, MySubActivity.class);
					startActivity(intent);
					break;
                //交易流水
				case 1:
					intent.setClass(OpreationActivity.this, MyTradeActivity.class);
					startActivity(intent);
					break;
				//持仓个股
				case 2:
                    intent.setClass(OpreationActivity.this, PositionIndividualSharesActivity.class);
					startActivity(intent);
					break;
				//好股池
				case 3:
                    intent.setClass(OpreationActivity.this, HaoguchiStockActivity.class);
					startActivity(intent);
					break;
				//大盘
				case 4:
					intent = new Intent("CHANGE_MAIN_TAB");
					intent.putExtra("currentItem", 3);
					intent.putExtra("vpposition", 1);
					sendBroadcast(intent);
					break;
                //自选股
				case 5:
					intent = new Intent("CHANGE_MAIN_TAB");
					intent.putExtra("currentItem", 3);
					intent.putExtra("vpposition", 0);
					sendBroadcast(intent);
					break;
                //模拟交易
				case 6:
					intent.setClass(OpreationActivity.this, SimuTradeActivity.class);
					startActivity(intent);
					break;
                //设置
				case 7:
					intent.setClass(OpreationActivity.this, SettingShortcutActivity.class);
					startActivity(intent);
					break;
					
				default:
					break;
				}
			}
		}
	};
	
	private void loadMsgNumCount(){
		new NetworkTask(this, new NoreadnumRequest(), new NoreadnumResponse(), new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				NoreadnumResponse res = (NoreadnumResponse) result;
				if (res.isSucc()) {
                    if (shortcutAdapter1 != null) {
                        if (msgCount != res.getData()) {
                            shortcutAdapter1.setMsgCount(res.getData());
                            shortcutAdapter1.notifyDataSetChanged();
                            msgCount = res.getData();
                        }else{
                            shortcutAdapter1.setMsgCount(msgCount);
                            shortcutAdapter1.notifyDataSetChanged();
                        }
                    }

				}
			}
		}).execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position,
			long id) {
		ProfitranklistItem item = new ProfitranklistItem();
		if(textAnimationType==1){
			item = mAdapter.getData().get(position);
		} else if (textAnimationType == 2) {
			item = fAdapter.getData().get(position);
		}else {
			item = hAdapter.getData().get(position);
		}
		
		Intent intent = new Intent(this, FundDetailActivity.class);
		intent.putExtra("fundid", item.getFundid());
		intent.putExtra("fundname", item.getFundname());
		
		startActivity(intent);
		
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			pointOne.setTextColor(getResources().getColor(R.color.line_color_lightgreen));
			pointOne.setTextSize(13);
			pointTwo.setTextColor(Color.parseColor("#858585"));
			pointTwo.setTextSize(11);
		}else{
			pointTwo.setTextColor(getResources().getColor(R.color.line_color_lightgreen));
			pointTwo.setTextSize(13);
			pointOne.setTextColor(Color.parseColor("#858585"));
			pointOne.setTextSize(11);
		}
		
	}
	
	private void initSvgView(){
		/**
		 * 初始化动画
		 */
		imagSvg = (ImageView) findViewById(R.id.image_svg);
		textSvg1 = (TextView) findViewById(R.id.text_svg_1);
		
		TextSwit();
		mySvgView = (MySvgView) findViewById(R.id.mySvgView);
		textNumber = (TextView) findViewById(R.id.text_number);
		displayWidth = getWindowManager().getDefaultDisplay().getWidth()/2 + textNumber.getWidth();
		findViewById(R.id.but_linear).setOnClickListener(this);
		TextNumberIn();
		TextNumberOut();
	}
	
	private void setTexts(int type){
		switch (type) {
		case 1:
			listview.setAdapter(mAdapter);
			mAdapter.clear();
			Collections.sort(list, new ComparatorImp1());
			mAdapter.addAll(list);
			textSvg1.setText(textAnimation[0]);
			textSvg2.setText(textAnimation[1]);
			textSvg3.setText(textAnimation[2]);
			break;
		case 2:
			listview.setAdapter(fAdapter);
			fAdapter.clear();
			Collections.sort(list, new ComparatorImp2());
			fAdapter.addAll(list);
			textSvg1.setText(textAnimation[1]);
			textSvg2.setText(textAnimation[0]);
			textSvg3.setText(textAnimation[2]);
			break;
		case 3:
			listview.setAdapter(hAdapter);
			hAdapter.clear();
			Collections.sort(list, new ComparatorImp3());
			hAdapter.addAll(list);
			textSvg1.setText(textAnimation[2]);
			textSvg2.setText(textAnimation[0]);
			textSvg3.setText(textAnimation[1]);
			break;
		default:
			break;
		}
		textAnimationType = type;
	}
	
	private void TextSwit(){
		textSvg2 = (TextSwitcher) findViewById(R.id.text_svg_2);
		textSvg3 = (TextSwitcher) findViewById(R.id.text_svg_3);
		
		textSvg2.setOnClickListener(this);
		textSvg3.setOnClickListener(this);
		
		textSvg2.setFactory(this);
		textSvg3.setFactory(this);
		Animation in, out;
		in = AnimationUtils.loadAnimation(this, R.anim.text_anim_in);
		out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		textSvg2.setInAnimation(in);
		textSvg2.setOutAnimation(out);
		textSvg3.setInAnimation(in);
		textSvg3.setOutAnimation(out);
	}
	
	/**
	 * 文字移动动画
	 */
	private void TextNumberIn(){
		animationTranslateIn = new TranslateAnimation(0,displayWidth, 0, 0);
		animationTranslateIn.setDuration(500);
		animationTranslateIn.setAnimationListener(this);
		
		animationRotateIn = new RotateAnimation(0f, -90f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animationRotateIn.setFillAfter(true);  
		animationRotateIn.setFillEnabled(true);  
		animationRotateIn.setDuration(300);  
	}
	
	private void TextNumberOut(){
		animationTranslateOut = new TranslateAnimation(displayWidth, 0,0, 0);
		animationTranslateOut.setDuration(500);
		animationTranslateOut.setAnimationListener(this);
		
		animationRotateOut = new RotateAnimation(-90f, 0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animationRotateOut.setFillAfter(true);  
		animationRotateOut.setFillEnabled(true);  
		animationRotateOut.setDuration(300);  
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (isCilck) {
			textNumber.setVisibility(View.VISIBLE);
		}else {
			textNumber.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_linear:
			if (isCilck) {
				isCilck = false;
				textSvg2.setVisibility(View.VISIBLE);
				textSvg3.setVisibility(View.VISIBLE);
				mySvgView.setVisibility(View.VISIBLE);
				mySvgView.startAnimatorLine();
				textNumber.startAnimation(animationTranslateIn);
				imagSvg.startAnimation(animationRotateIn);
			}else {
				isCilck = true;
				stopAnimation();
			}
			
			break;
		case R.id.text_svg_2:
			if (textAnimationType == 1) {
                setTexts(2);
			}else if (textAnimationType == 2 || textAnimationType == 3) {
                setTexts(1);
			}
			isCilck = true;
			stopAnimation();
			break;
			
		case R.id.text_svg_3:
			if (textAnimationType == 1 || textAnimationType == 2) {
                setTexts(3);
				
			}else if (textAnimationType == 3) {
                setTexts(2);
			}
			isCilck = true;
			stopAnimation();
		default:
			break;
		}
		
	}
	private void stopAnimation(){
		mySvgView.stopAnimatorLine();
		textNumber.startAnimation(animationTranslateOut);
		imagSvg.startAnimation(animationRotateOut);
		textSvg2.setVisibility(View.INVISIBLE);
		textSvg3.setVisibility(View.INVISIBLE);
		mySvgView.setVisibility(View.INVISIBLE);
		textNumber.setVisibility(View.VISIBLE);
	}
	
	@Override
	public View makeView() {
		TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(getResources().getColor(R.color.text_color_blue));
        t.setTextSize(13);
		return t;
	}
	
	/**
	 * 排行收益
	 *
	 */
	private class ComparatorImp1 implements Comparator<ProfitranklistItem> {
		@Override
		public int compare(ProfitranklistItem item1, ProfitranklistItem item2) {
			if (item1 != null && item2 != null) {
				if (item1.getProfitrate() < item2.getProfitrate()) {
					return 1;
				} else if (item1.getProfitrate() == item2.getProfitrate()) {
					return 0;
				}
			}
			return -1;
		}
		
	}
	/**
	 * 风格
	 * 
	 */
	private class ComparatorImp2 implements Comparator<ProfitranklistItem> {

		@Override
		public int compare(ProfitranklistItem item1, ProfitranklistItem item2) {
			if (item1 != null && item2 != null) {
				if (item1.getFundtype() > item2.getFundtype()) {
					return 1;
				} else if (item1.getFundtype() == item2.getFundtype()) {
					return 0;
				}
			}
			return -1;
		}
		
	}
	/**
	 * 持仓
	 * 
	 */
	private class ComparatorImp3 implements Comparator<ProfitranklistItem> {
		@Override
		public int compare(ProfitranklistItem item1, ProfitranklistItem item2) {
			if (item1 != null && item2 != null) {
				if (item1.getIsempty() < item2.getIsempty()) {
					return 1;
				} else if (item1.getIsempty() == item2.getIsempty()) {
					return 0;
				}
			}
			return -1;
		}
		
	}

}
