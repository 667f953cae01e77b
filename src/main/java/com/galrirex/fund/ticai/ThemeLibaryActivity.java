/*
 * Hosts a theme-type list fragment and a theme detail fragment inside a sliding menu layout, with
 * a popup for choosing the sort order. Fragments are added under tag1 and tag2 and later looked up
 * by those tags. The popup's choice sets orderBy, and changeThemeDetail sets typeName. Both then
 * reset the detail fragment to page 1 and reload it with typeName and orderBy when the network is
 * available. EventBus, registered in onCreate and unregistered in onDestroy, delivers
 * EventExploedMenu to close the menu. onResume asks the list fragment to load its data.
 */
package com.galrirex.fund.ticai;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.EventExploedMenu;
import com.galrirex.fund.interfaceimpl.ThemeDetailListener;
import com.galrirex.fund.slidingmenu.SlidingFragmentActivity;
import com.galrirex.fund.slidingmenu.SlidingMenu;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.ResourceUtil;
import com.galrirex.fund.widget.StockProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThemeLibaryActivity extends SlidingFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener, ThemeDetailListener{

	//用来管理滑动菜单视图
	private SlidingMenu slidingMenu;
	/**
	 * These tags must match the ones passed to replace(), because every later fragment lookup uses
	 * them.
	 */
	private String tag1="ThemeListFragment",tag2="ThemeDetailFragment";
	
	/**
	 * Screen width in pixels. getScreenParam sets it before initView, because the menu width and
	 * the popup offset depend on it.
	 */
	private int sWidth;
	
	private PopupWindow popWindow;
	//弹出的排序列表框
	private ListView orderListView;
	
	/**
	 * Maps popup rows to server sort codes: row 0 gives 1, row 1 gives 0 and row 2 gives 2. The
	 * start value 1 matches the first row's label.
	 */
	private int orderBy=1; 
	
	private StockProgressDialog dialog;
	
	private String typeName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getScreenParam();
		initView();
		EventBus.getDefault().register(this);
	}
	
	private void initView(){
		setContentView(R.layout.frame_content);
		setBehindContentView(R.layout.frame_menu);
		ThemeTypeListFragment typeListFragment=new ThemeTypeListFragment();
		View listLayout=this.findViewById(R.id.list_fragment);
		// A fragment is added only if its container exists in one of the two inflated layouts.
		if(listLayout!=null){
			getSupportFragmentManager().beginTransaction().replace(R.id.list_fragment, typeListFragment,tag1).commit();
		}
		ThemeTypeDetailFragment detailFragment=new ThemeTypeDetailFragment();
		View detailFra=this.findViewById(R.id.detail_fragment);
		if(detailFra!=null){
			getSupportFragmentManager().beginTransaction().replace(R.id.detail_fragment, detailFragment,tag2).commit();
		}
		findViewById(R.id.fl_button).setOnClickListener(this);
		findViewById(R.id.explone).setOnClickListener(this);
		findViewById(R.id.pl_attend).setOnClickListener(this);
		initPopWindow();
		initSlidingMenu();
	}
	
	/**
	 * 初始化滑动菜单
	 */
	private void initSlidingMenu(){
		slidingMenu=getSlidingMenu();
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setFadeDegree(0.5f);
		// The menu takes a quarter of the screen width, so a 1080-pixel screen gives a 270-pixel
		// menu.
		slidingMenu.setBehindWidth((int)(sWidth*0.25));
		slidingMenu.setShadowDrawable(new ColorDrawable(com.galrirex.fund.R.color.trans));
		slidingMenu.setShadowWidth(0);
		slidingMenu.setSlidingEnabled(true);
		// While the menu is open, only the explone button shows. Closing it restores fl_button and
		// the sort label pl_attend.
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			public void onOpen() {
				findViewById(R.id.explone).setVisibility(View.VISIBLE);
				findViewById(R.id.fl_button).setVisibility(View.GONE);
				findViewById(R.id.pl_attend).setVisibility(View.GONE);
			}
		});
		slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			public void onClose() {
				findViewById(R.id.explone).setVisibility(View.GONE);
				findViewById(R.id.fl_button).setVisibility(View.VISIBLE);
				findViewById(R.id.pl_attend).setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void initPopWindow(){
		List<String> items=new ArrayList<String>();
		items.add(0, "关注度");
		items.add(1, "日均涨幅");
		items.add(2, "题材名称");
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.run_text_layout, com.galrirex.fund.R.id.type_content, items);
		//用于测量弹窗列表项高度
		View measureView=LayoutInflater.from(this).inflate(R.layout.run_text_layout, null);
		View phView=findViewById(R.id.pl_attend);
		orderListView=new ListView(this);
		orderListView.setDivider(null);
		orderListView.setDividerHeight(0);
		orderListView.setFadingEdgeLength(0);
		orderListView.setVerticalScrollBarEnabled(true);
		orderListView.setSelector(new ColorDrawable(getResources().getColor(com.galrirex.fund.R.color.bg_color_blue)));
		orderListView.setOnItemClickListener(this);
		orderListView.setAdapter(adapter);
		// The popup width is pl_attend's natural width minus 10dp.
		popWindow=new PopupWindow(orderListView, measureWidth(phView)-ResourceUtil.dip2px(this, 10.0f), measureHeight(measureView)*adapter.getCount());
		popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.galrirex.fund.R.color.bg_color_blue)));
		// A focusable popup that can be touched outside is dismissed by an outside tap or the back
		// key.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		
	}
	
	private void loadListData(){
		if(getSupportFragmentManager().findFragmentByTag(tag1)!=null ){
			((ThemeTypeListFragment)getSupportFragmentManager().findFragmentByTag(tag1)).loadTypeDataByEmpty();
		}
	}
	
	
	
	/**
	 * 获取屏幕宽度参数
	 */
	private void getScreenParam(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sWidth=dm.widthPixels;
	}
	
	/** 测量View的高度**/
	private int measureHeight(View view){
		// UNSPECIFIED specs let the view take its natural size, which is the only size available
		// for a view that is not attached.
		int width = View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    int height = View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
		return view.getMeasuredHeight();
		
	}
	
	/** 测量View的宽度**/
	private int measureWidth(View view){
		int width = View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    int height = View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
		return view.getMeasuredWidth();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_button:
				delayToogleAnimation();
				break;
			case R.id.explone:
				delayToogleAnimation();
				break;
			case R.id.pl_attend:
				int[] location=new int[2];
				v.getLocationInWindow(location);
				if(popWindow.isShowing()){
					popWindow.dismiss();
				}else{
					 // Toggles the popup. The x offset of sWidth-240 pixels is counted from the
					 // anchor's left edge.
					 popWindow.showAsDropDown(v, sWidth-240, -10);
				}
				break;
			default:
				break;
		}
	}
	
	private void delayToogleAnimation(){
		// The Handler is bound to the main looper, so the toggle runs after the current click has
		// finished dispatching.
		new Handler().post(new Runnable() {
			public void run() {
				if (slidingMenu.isMenuShowing()) {
					slidingMenu.showContent();
				} else {
					slidingMenu.showMenu();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadListData();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public void onBackPressed() {
		// Back first closes a showing progress dialog and leaves the activity only when no dialog
		// is up.
		if(dialog!=null && dialog.isShowing()){
			cloaseDialog();
		}else{
			super.onBackPressed();
		}
	}
	
	
	
	/**
	 * EventBus calls this by its onEvent name for each EventExploedMenu posted. It only closes an
	 * open menu.
	 */
	public void onEvent(EventExploedMenu em){
		if(slidingMenu.isMenuShowing()){
			slidingMenu.showContent();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent==orderListView){
			popWindow.dismiss();
			if(position==0){
				orderBy=1;
				((TextView)findViewById(R.id.pl_attend)).setText("排列[关注度] ");
			}else if(position==1){
				orderBy=0;
				((TextView)findViewById(R.id.pl_attend)).setText("排列[日均涨幅] ");
			}else{
				orderBy=2;
				((TextView)findViewById(R.id.pl_attend)).setText("排列[题材名] ");
			}
			String content=(String) orderListView.getAdapter().getItem(position);
			// The network toast goes through getParent(), so this activity must be hosted inside a
			// TiCaiMainActivity.
			if(!NetworkHelper.isNetworkAvailable(this)){
				((TiCaiMainActivity)getParent()).showCustomToast(R.string.network_error);
			}else{
				((ThemeTypeDetailFragment)getSupportFragmentManager().findFragmentByTag(tag2)).setPageIndex(1);
				((ThemeTypeDetailFragment)getSupportFragmentManager().findFragmentByTag(tag2)).loadActualThemeData(typeName, orderBy);
			}
		}
	}

	@Override
	public void changeThemeDetail(String type,int orderby) {
		typeName=type;
		if(!NetworkHelper.isNetworkAvailable(this)){
			((TiCaiMainActivity)getParent()).showCustomToast(R.string.network_error);
		}else{
			((ThemeTypeDetailFragment)getSupportFragmentManager().findFragmentByTag(tag2)).setPageIndex(1);
			((ThemeTypeDetailFragment)getSupportFragmentManager().findFragmentByTag(tag2)).loadActualThemeData(typeName, orderBy);
		}
	}

	@Override
	public int getOrderBy() {
		return orderBy;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}
	
	public void showDialog(){
		// Creates the dialog only once. cloaseDialog sets it back to null, so the next call builds
		// a new one.
		if(dialog==null){
			dialog=StockProgressDialog.show(getParent(),R.string.loading_message);
		}
	}
	
	public void cloaseDialog(){
		if(dialog!=null && dialog.isShowing()){
			dialog.clearAnimation();
			dialog.dismiss();
			dialog=null;
		}
	}
	
}
