/*
 * Shows the first two stages of a self-check in one list screen. Step one is five fixed situations
 * built locally by getData. Tapping one sends its id to MyCheckValueResponse.getMyCheckValueTow,
 * and the reply reaches the handler as a message that swaps the shared adapter over to the
 * step-two list. The field type (0 or 1) records which list the adapter holds, and both item taps
 * and the back button read it. A tap in step two opens MyCheckThreeActivity, and a screen started
 * with a nonzero qid extra skips step one.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyCheckAdapter;
import com.galrirex.fund.data.MyCheckOneDataResponse;
import com.galrirex.fund.data.MyCheckValueResponse;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自查第一部界面
 */
public class MyCheckOneActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String TAG = MyCheckOneActivity.class.getSimpleName();
	/**
	 * 数据加载第一步成功
	 */
	public static final int NET_OK_ONE = 0x83;
	/**
	 * 数据加载二成功
	 */
	public static final int NET_OK_TOW = 0x88;
	/**
	 * 数据加载错误
	 */
	public static final int EREEO_NET = 0x87;
	/**
	 * 当前页面动态数据显示控件
	 */
	private TextView textTast;
	private NoScrollListView list;
	private MyCheckAdapter myAdapter;
	/**
	 * Step-one rows; the single adapter is pointed at this list or at datas_Tow, never both.
	 */
	private List<MyCheckOneDataResponse.MyCheckOneData> datas_One = new ArrayList<MyCheckOneDataResponse.MyCheckOneData>();
	private List<MyCheckOneDataResponse.MyCheckOneData> datas_Tow = new ArrayList<MyCheckOneDataResponse.MyCheckOneData>();
	private MyCheckValueResponse checkValueResponse;
	
	/**
	 * Set only when a nonzero qid extra arrives; back then closes the screen instead of returning
	 * to step one.
	 */
	private boolean isMe = false; // 是从记录传来的数据
	
	/**
	 * 记录当前视图类型 0：表示第一步、1：表示第二步
	 */
	private int type;
	
	private String titleTop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_check_activity_one_layout);
		init();
	}
	
	private void init(){
		// init also runs when back is pressed in step two, so it resets type, rebuilds the adapter
		// and re-reads the intent; with qid 0 that path ends in localDataOne.
		type = 0;
		// 如果有这两个则表示，该页面不是从自查开始的
		int pid = getIntent().getIntExtra("qid", 0);
		String pTitle = getIntent().getStringExtra("question");
		
		checkValueResponse = MyCheckValueResponse.getMyCheckValueResponse();
		textTast = (TextView) findViewById(R.id.text_state);
		findViewById(R.id.back).setOnClickListener(this);
		list = (NoScrollListView) findViewById(R.id.list_boby);
		// 用户选择第二步之前的数据加载适配器
		myAdapter = new MyCheckAdapter(this, datas_One);
		list.setAdapter(myAdapter);
		list.setOnItemClickListener(this);
		Log.d(TAG, "ID:"+pid+"TITLE:"+pTitle);
		if (NetWorkUtils.isNetworkAvailable(this)) {
			if (pid != 0) {
				type = 1;
				isMe = true;
				if(TextUtils.isEmpty(pTitle)) {
					// Without a passed title, the heading falls back to the local step-one entry
					// for pid; getData only knows ids 1 to 5.
					titleTop = getData(pid).getTitle_one();
				}else {
					titleTop = pTitle;
				}
				// type is already 1 here, so taps are read from datas_Tow once the handler fills
				// it.
				checkValueResponse.getMyCheckValueTow(this, handler, new String[]{"selectedid"}, new String[]{String.valueOf(pid)});
			}else {
				localDataOne();
			}
		} else {
			showCustomToast("无网络");
		}
		// Runs right after any request is started; a later NET_OK_TOW reply with data replaces
		// this with the chosen state.
		textTast.setText("选择你当前的状态");
	}
	
	private void localDataOne(){
		// removeAll on itself empties the list before it is refilled.
		datas_One.removeAll(datas_One);
		type = 0;
		// Builds ids 1 through 5; a null from getData is logged and skipped rather than added.
		for (int i = 1; i != 6; i++) {
			MyCheckOneDataResponse.MyCheckOneData rest = getData(i);
			if(rest != null){
				datas_One.add(rest);
			}else {
				Log.d(TAG, "数据设置错误");
			}
		}
		myAdapter.setData(datas_One);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// From step one, or from a screen opened with qid, back closes; from step two it
			// rebuilds step one.
			if(type == 0 || isMe){
				finish();
			}else{
				init();
			}
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case NET_OK_ONE://第一步加数据
				MyCheckOneDataResponse dataResponse = (MyCheckOneDataResponse) msg.obj;
				if(dataResponse != null){
					// A reply counts as good when its trimmed status ends with "001"; a missing or
					// empty data list leaves the current rows and type unchanged.
					if(dataResponse.getStatus().trim().endsWith("001")){
						List<MyCheckOneDataResponse.MyCheckOneData> datas = dataResponse.getDatas();
						if(datas != null&&datas.size()>0){
							type = 0;
							datas_One.removeAll(datas_One);
							datas_One.addAll(datas);
							myAdapter.setData(datas_One);
						}
					}
				}
				break;
			case NET_OK_TOW:
				MyCheckOneDataResponse dataResponse2 = (MyCheckOneDataResponse) msg.obj;
				if(dataResponse2 != null && dataResponse2.getStatus()!=null){
					if(dataResponse2.getStatus().trim().endsWith("001")){
						List<MyCheckOneDataResponse.MyCheckOneData> datas = dataResponse2.getDatas();
						if(datas != null&&datas.size()>0){
							type = 1;
							if(!TextUtils.isEmpty(titleTop)) {
								// The heading is HTML so the chosen step-one title shows in red,
								// e.g. titleTop "小有盈利" appears in red between "你当前状态" and
								// "你现在...".
								textTast.setText(Html.fromHtml("你当前状态<font color='#da2b3a'>"+titleTop+"。</font>你现在..."));
							}
							List<MyCheckOneDataResponse.MyCheckOneData> towData = dataResponse2.getDatas();
							datas_Tow.removeAll(datas_Tow);
							datas_Tow.addAll(towData);
							myAdapter.setData(datas_Tow);
						}
					}
				}
				break;
			case EREEO_NET:
				
				// String.valueOf turns a null obj into the text "null" instead of throwing.
				showCustomToast(String.valueOf(msg.obj));
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Returns a new step-one row (title, body, icon, type 0) for ids 1 to 5, and null for any
	 * other id.
	 */
	private MyCheckOneDataResponse.MyCheckOneData getData(int id){
		MyCheckOneDataResponse.MyCheckOneData ret = null;
		MyCheckOneDataResponse.MyCheckOneData data ;
	
		switch (id) {
		case 1:
			data = new MyCheckOneDataResponse.MyCheckOneData();
			data.setTitle_one("小有盈利");
			data.setId_One(1);
			data.setType(0);
			data.setBoby_one("应该卖出还是继续持仓");
			data.setBitmap(R.drawable.icongain); 
			ret = data;
			break;
		case 2:
			data = new MyCheckOneDataResponse.MyCheckOneData();
			data.setTitle_one("接近解套");
			data.setId_One(2);
			data.setType(0);
			data.setBoby_one("等还是不等");
			data.setBitmap(R.drawable.iconjietao);
			ret = data;
			break;
			
		case 3:
			data = new MyCheckOneDataResponse.MyCheckOneData();
			data.setTitle_one("一买就套");
			data.setId_One(3);
			data.setType(0);
			data.setBoby_one("运气不好");
			data.setBitmap(R.drawable.iconbeitao);
			ret = data;
			break;
		case 4:
			data = new MyCheckOneDataResponse.MyCheckOneData();
			data.setTitle_one("被套10%");
			data.setBitmap(R.drawable.iconbeitao10);
			data.setId_One(4);
			data.setType(0);
			data.setBoby_one("斩仓还是坐守");
			ret = data;
			break;
		case 5:
			data = new MyCheckOneDataResponse.MyCheckOneData();
			data.setTitle_one("深套20%");
			data.setBitmap(R.drawable.iconbeitao20);
			data.setId_One(5);
			data.setType(0);
			data.setBoby_one("不卖就真不会亏损吗");
			ret = data;
			break;

		default:
			break;
		}
		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyCheckOneDataResponse.MyCheckOneData data ;
		if(type == 0){
			data = datas_One.get(position);
			// Kept so the NET_OK_TOW branch can put the chosen situation into the heading.
			titleTop = data.getTitle_one();
			if (NetWorkUtils.isNetworkAvailable(this)) {
				checkValueResponse.getMyCheckValueTow(this, handler, new String[]{"selectedid"}, new String[]{String.valueOf(data.getId_One())});
			} else {
				showCustomToast("无网络");
			}
		}else {
			// In step two the row's step-two id, sent as a string, and its title become the
			// step-three request key and heading text.
			data = datas_Tow.get(position);
	
			int ids = data.getId_tow();
			String selectedstr = data.getTitle_tow();
			Log.d(TAG, "自查二 ID："+ids);
			
			Intent intent = new Intent(this, MyCheckThreeActivity.class);
			intent.putExtra("selectedid", String.valueOf(ids));
			intent.putExtra("selectedstr", selectedstr);
			
			startActivity(intent);
		}
	}
}
