/*
 * Shows the user's total experience points and a two-group expandable list of tasks ("today" and
 * "fixed"), and sends an unfinished task's tap to the screen or event that fulfils it. initWidget
 * builds the views and adapter, and setupEvents fills the two group titles. Every onResume, and
 * every finger release while the scroll view is at the top, requests "621" (total score) and "615"
 * (task list). dispatchResponseToUi parses each reply and passes it to refreshData on the UI
 * thread, which rewrites score or childList. The inner adapter reads gtList and childList directly
 * by a shared group index.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ChildTask;
import com.galrirex.fund.bean.GroupTitle;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.GoToInteract;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.MainActivity_;
import com.galrirex.fund.ui.activity.caozuo.SubcriceActivity_;
import com.galrirex.fund.ui.activity.interact.PostedActivity_;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.RiseNumberTextView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经验管理界面
 */
@EActivity
public class IntegralManagementActivity extends BaseActivity implements View.OnClickListener,NetResponseListener,NetLoadingListener,ExpandableListView.OnChildClickListener{
	
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	private ScrollView scrollView;
	private ExpandableListView expandview;
	private RiseNumberTextView	scoreView;
	/**
	 * Group headers; index i here pairs with childList index i and with the placeholder text
	 * chosen in getChildView.
	 */
	private List<GroupTitle> gtList = new ArrayList<GroupTitle>();
	/**
	 * Empty until the first successful "615" reply; refreshData then keeps exactly two lists here,
	 * today's tasks at 0 and other tasks at 1.
	 */
	private ArrayList<List<ChildTask>> childList = new ArrayList<List<ChildTask>>();
	private ScoreManagerExpandAdapter adapter;
	/**
	 * Last totalscore from "621"; stays 0 until that reply arrives and is what the record screen
	 * receives.
	 */
	private int score = 0;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_management;
	}

	@Override
	public void initVariable() {
	}

	ImageView backView;
	TextView rightView;
	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}


	/**
	 * Inflates the custom title row, wires the back arrow to onClick and adds the row to the
	 * toolbar.
	 */
	private void initCustomTitle() {
		View ComeBackTitle = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(ComeBackTitle);
		backView = (ImageView) ComeBackTitle.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		TextView textView = (TextView) ComeBackTitle
				.findViewById(R.id.title);
		textView.setText("经验管理");
		textView.setTextColor(getResources().getColor(R.color.text_color_blue));
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the title row fills the toolbar in both
		// directions.
		toolbar.addView(ComeBackTitle, -1, -1);
	}

	
	@Override
	public void initWidget() {
		// netManager and map are inherited fields; loadNetData depends on this being created here
		// before onResume fires any request.
		netManager = new NetManager(null, this, map);
		((LinearLayout)findViewById(R.id.integral_lay)).setVisibility(View.VISIBLE);
		
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// Lets a release at the top of the scroll view reload both data sets (see
		// MyTouchListener).
		scrollView.setOnTouchListener(new MyTouchListener());
		
		expandview = (ExpandableListView) findViewById(R.id.expandableView);
		// The adapter reads the outer gtList and childList, so refreshData only needs to call
		// notifyDataSetChanged after changing them.
		adapter = new ScoreManagerExpandAdapter(this);
		expandview.setAdapter(adapter);
		expandview.setOnChildClickListener(this);

		scoreView = (RiseNumberTextView) findViewById(R.id.totalScore);
		
		findViewById(R.id.getScore).setOnClickListener(this);
		findViewById(R.id.exchange).setOnClickListener(this);
	}

	/**
	 * With no network it shows a toast and sends nothing. Otherwise it posts the common parameters
	 * from AppUtils under apiNum; refreshData switches on the same numbers, 615 and 621.
	 */
	private void loadNetData(String apiNum){
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters;
			parameters = AppUtils.CreateAparameters();
			netManager.httpPost(this, parameters, apiNum);
		}
	}
	@Override
	public void setupEvents() {
		// Group titles must exist before the first "615" reply, since getGroupCount is 0 while
		// gtList is empty and the expand loop in refreshData would then do nothing.
		initData();
	}

	/**
	 * 初始化父数据分组标题
	 */
	private void initData(){
		// Order of adds matters: index 0 is today's tasks and index 1 the fixed tasks, matching
		// childList order and the tip texts in getChildView.
		GroupTitle gt = new GroupTitle();
		gt.setGrouptitle("今日任务");
		gtList.add(gt);
		
		GroupTitle gt_1 = new GroupTitle();
		gt_1.setGrouptitle("固定任务");
		gtList.add(gt_1);
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume lets a return from a task screen show the new completion state
		// and score.
		loadNetData("621");
		loadNetData("615");
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.back:
			finish();
			break;
		//经验记录
		case R.id.getScore:
			Intent intent = new Intent(this, IntegralRecordActivity_.class);
			// Passes the last loaded score, or 0 if "621" has not answered yet.
			intent.putExtra("totalscore", score);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 子项目点击事件处理
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View convertView,
			int groupPosition, int childPosition, long id) {
		// Null means the tapped row is the placeholder shown when no tasks are loaded, so the tap
		// is ignored.
		ChildTask childtask = (ChildTask) adapter.getChild(groupPosition, childPosition);
		if(childtask==null){
			return false;
		}
		//未完成
		if(childtask.getCompletestate()==0){
			childtask = childList.get(groupPosition).get(childPosition);
			Intent intent;
			// The task id picks the destination, and ids without a case do nothing. refreshData
			// drops 5 and 24 from the today group and 9 from the fixed group, so those cases run
			// only when the id arrives in the other group.
			switch (childtask.getTaskid()) {
			case 1:
				//邀请好友
				intent = new Intent(this,InviteFriendsActivity_.class);
				startActivity(intent);
				break;
			case 3:
				//发雷
				GoToInteract gotointeract1 = new GoToInteract(1);
				gotointeract1.setSubposition(1);
				EventBus.getDefault().post(gotointeract1);
				finish();
				break;
			case 4:
				//回复
				GoToInteract gotointeract2 = new GoToInteract(0);
				gotointeract2.setSubposition(0);
				EventBus.getDefault().post(gotointeract2);
				finish();
				break;
			case 5:
				//竞猜
				startMianActivity(this);
				// Opens the main screen, then broadcasts CHANGE_MAIN_TAB with a currentItem extra:
				// 2 here, 3 for id 7 and 1 for id 9.
				intent = new Intent("CHANGE_MAIN_TAB");
				intent.putExtra("currentItem", 2);
				sendBroadcast(intent);
				finish();
				Toast.makeText(this, "竞猜", Toast.LENGTH_LONG).show();
				break;
			case 6:
				//管理基金
				intent = new Intent(this,SubcriceActivity_.class);
				startActivity(intent);
				finish();
				break;
			case 7:
				//持有基金
				startMianActivity(this);
				intent = new Intent("CHANGE_MAIN_TAB");
				intent.putExtra("currentItem", 3);
				sendBroadcast(intent);
				finish();
				break;
			case 8:
				//绑定手机
				if(infoHelper.isVisitor()){
					showDialog("你还没有登录，不能绑定手机");
					return false;
				}else{
					intent = new Intent(this,BindPhoneActivity_.class);
					startActivity(intent);
				}
				
				break;
			case 9:
				startMianActivity(this);
				intent = new Intent("CHANGE_MAIN_TAB");
				intent.putExtra("currentItem", 1);
				sendBroadcast(intent);
				finish();
				break;
			case 10:
				//注册并登录
				intent = new Intent(this,RegisteredActivity_.class);
				intent.putExtra("fromwhere", 38);
				startActivity(intent);
				break;
			case 11:
				//意见反馈
				intent = new Intent(this,FeedBackListActivity_.class);
				startActivity(intent);
				break;
			case 12:
				//设置
				intent = new Intent(this,SettingActivity_.class);
				startActivity(intent);
				break;
			case 13:
				//分享
				intent = new Intent(this,InviteFriendsActivity_.class);
				startActivity(intent);
				finish();
				break;
			case 23:
				//拍卖品—竞价
				EventBus.getDefault().post(new GoToInteract(2));
				this.finish();
				break;
			case 24:
				//拍卖品—一口价
				EventBus.getDefault().post(new GoToInteract(2));
				this.finish();
				break;
			case 25:
				//拍卖品—都是
				GoToInteract gotointeract3 = new GoToInteract(2);
				gotointeract3.setSubposition(1);
				EventBus.getDefault().post(gotointeract3);
				this.finish();
				break;
			case 26:
				//通联—转发文章
				intent = new Intent();
                intent.setClass(this, PostedActivity_.class);
                startActivity(intent);
                finish();
				break;
			case 27:
				//通联—写帖子,在通联显示
				EventBus.getDefault().post(new GoToInteract(2));
				this.finish();
				break;

			default:
				break;
			}
		}else{
			//已完成
			Toast.makeText(this,"任务已完成，明天再来哦！",Toast.LENGTH_LONG).show();
		}
		// Returning false leaves the click unconsumed for the list view.
		return false;
	}
	
	/**
	 * 回到 MainActivity
	 * @param context
	 */
	protected void startMianActivity(Context context) {
		Intent intent = new Intent(context, MainActivity_.class);
		startActivity(intent);
	}
	
	/**
	 * Builds every row from the outer fields. Rows are inflated fresh on each call and convertView
	 * is never reused.
	 */
	private class ScoreManagerExpandAdapter extends BaseExpandableListAdapter{
		private Context mContext;
		public ScoreManagerExpandAdapter(Context context) {
			mContext = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null when nothing is loaded or the group is empty, matching
			// getChildrenCount, which reports one placeholder row in those cases.
			if(childList==null||childList.size()<=0){	
				return null;
			}else if(childList.get(groupPosition).size()<=0){
				return null;
			}else{
				return childList.get(groupPosition).get(childPosition);
			}
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The tip text is set by group first. It stays visible as the placeholder only when
			// the content block is hidden below.
			View view = LayoutInflater.from(mContext).inflate(R.layout.child, null);
			if(groupPosition==0){
				TextView tipview = (TextView) view.findViewById(R.id.tipview);
				tipview.setText("暂无今日任务");
			}
			if(groupPosition==1){
				TextView tipview1 = (TextView) view.findViewById(R.id.tipview);
				tipview1.setText("暂无固定任务");
			}
			if(childList==null||childList.size()<=0){
				view.findViewById(R.id.content).setVisibility(View.GONE);
			}else if(childList.get(groupPosition).size()<=0){
				view.findViewById(R.id.content).setVisibility(View.GONE);
			}else{
				String taskName = childList.get(groupPosition).get(childPosition).getTaskname();
				// A task with this name stays counted but shows neither content nor tip, so its
				// row appears blank.
				if("跟帖".equals(taskName)){
					//不显示跟帖任务
					view.findViewById(R.id.content).setVisibility(View.GONE);
					view.findViewById(R.id.tipview).setVisibility(View.GONE);
				}else{
					view.findViewById(R.id.content).setVisibility(View.VISIBLE);
					TextView taskNameView = (TextView) view.findViewById(R.id.taskname);
					taskNameView.setText(taskName);
					TextView tvScore = (TextView) view.findViewById(R.id.taskscore);
					// Example: score 10 gives "10经验", and for the task "启动应用" it gives "10经验起".
					String strScore = childList.get(groupPosition).get(childPosition).getScore()+"经验";
					if(taskName.equals("启动应用")){
						strScore += "起";
					}
					tvScore.setText(strScore);
					//未完成
					if(childList.get(groupPosition).get(childPosition).getCompletestate()==0){
						ImageView img =(ImageView)view.findViewById(R.id.flagtext);  
						img.setImageDrawable(getResources().getDrawable(R.drawable.score_gray_rectang_bg));
						TextView ttview =(TextView)view.findViewById(R.id.finishtag);
						ttview.setText("未完成");
						ttview.setTextColor(Color.parseColor("#313031"));
					}
					//已完成
					if(childList.get(groupPosition).get(childPosition).getCompletestate()==1){
						ImageView img =(ImageView)view.findViewById(R.id.flagtext);  	
						img.setImageDrawable(getResources().getDrawable(R.drawable.score_blue_rectang_bg));
						TextView ttview =(TextView)view.findViewById(R.id.finishtag);
						ttview.setText("已完成");
						ttview.setTextColor(Color.parseColor("#40afed"));
					}
				}
			}
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Before "615" answers, each group reports 1 row, so the placeholder tip shows under
			// both headers.
			if(childList==null||childList.size()<=0){
				return 1;
			}else if(childList.get(groupPosition).size()<=0){
				return 1;
			}else{
				return childList.get(groupPosition).size();
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			GroupTitle groupTitle;
			// Before initData runs, the adapter reports no groups.
			if (gtList != null && gtList.size() > 0) {
				groupTitle = gtList.get(groupPosition);
			} else {
				groupTitle = null;
			}
			return groupTitle;
		}

		@Override
		public int getGroupCount() {
			int groupCount;
			if (gtList != null && gtList.size() > 0) {
				groupCount = gtList.size();
			} else {
				groupCount = 0;
			}
			return groupCount;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.group, null);
			TextView textView = (TextView) view.findViewById(R.id.group);
			GroupTitle gt = gtList.get(groupPosition);
			textView.setText(gt.getGrouptitle());
			
			// A clickable group view handles its own taps, so the header press does not reach the
			// list's expand/collapse handling. The groups expanded by refreshData therefore stay
			// open.
			view.setClickable(true);
			return view;
		}

		/**
		 * Ids are the positions themselves (see getGroupId and getChildId).
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	
	private class MyTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Only a finger release is checked. Returning false lets the scroll view still handle
			// every touch.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int scrollY = scrollView.getScrollY(); 
				int height = v.getHeight(); 
				int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
				//滑到顶部时刷新
				if (scrollY == 0) {
					loadNetData("621");
					loadNetData("615");
				}
			}
			return false;
		}

		
	}
	
	/**
	 * Inserts a comma every three digits counting from the right, then appends ".00". Example:
	 * "1234567" (leng 7, ms 2) takes a comma at 4, giving "1234,567", then at 1, giving
	 * "1,234,567.00". Inserting from right to left keeps the left-hand positions valid. For 9
	 * digits, sp becomes 0 on the last pass and is skipped, which avoids a leading comma. "123456"
	 * takes the leng<=6 branch and becomes "123,456.00".
	 */
	public static String toNumberSwitch(String money){
		
		StringBuffer bo = new StringBuffer(money);
		
		int leng = money.length();
		int ms = leng/3;
		
		if(leng>3){
			
			if(leng<=6){
				
				int sp = leng-3;
				
				bo = bo.insert(sp, ",");
			}else{
			
				for(int i=1;i<=ms;i++){
					
					int sp = leng-i*3;
					
					if(sp!=0){
					bo = bo.insert(sp, ",");
					}
				}
			}
		}
		
		bo.append(".00");

		return bo.toString();
	}
	
	
	
	/**
	 * No loading indicator is shown; both callbacks are left empty.
	 */
	@Override
	public void showLoading() {
		
	}

	@Override
	public void closeLoading() {
		
	}

	/**
	 * Reads and parses the body here, then posts refreshData with runOnUiThread because it touches
	 * views. IO or JSON failures are printed and leave the screen unchanged.
	 */
	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		String result;
		final JSONObject json;
		try {
			result = res.body().string();
			json = new JSONObject(result);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + result);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json, Integer.valueOf(tag));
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
	 * Applies one parsed reply: 615 replaces the task lists, 621 updates the total score. Any
	 * other tag is ignored.
	 */
	protected void refreshData(JSONObject json, Integer apinum){
		try {
			switch (apinum) {
			//获取任务列表
			case 615:
				String status = json.getString("status");
				// Only a status ending in "001" counts as success. Any other status leaves the
				// current lists shown.
				if(status.endsWith("001")){//成功
					// Clearing first keeps childList at exactly two entries after each successful
					// reload.
					if(childList!=null&&childList.size()>0){ 
						childList.clear();
					}
					List<ChildTask> childtask1 = JsonHelper.deserializeList(json.getJSONArray("todaytask").toString(), ChildTask.class);//今日任务
					// The i-- after a removal re-checks the element that shifted into slot i.
					// Example: ids [5,7,24] remove 5, then check 7, then remove 24, leaving [7].
					for(int i=0;i<childtask1.size();i++){
						ChildTask ct = childtask1.get(i);
						if(ct.getTaskid() == 5 || ct.getTaskid() == 24){
							childtask1.remove(i);
							i--;
						}
					}
					List<ChildTask> childtask2 = JsonHelper.deserializeList(json.getJSONArray("othertask").toString(), ChildTask.class);//其他任务
					for(int i=0;i<childtask2.size();i++){
						ChildTask ct = childtask2.get(i);
						if(ct.getTaskid() == 9){
							childtask2.remove(i);
							i--;
						}
					}
					//今日任务
					childList.add(childtask1);
					//其他任务
					childList.add(childtask2);
					// After notifying, every group is expanded so all tasks show without a tap.
					adapter.notifyDataSetChanged();
					if(adapter!=null){ 
						int groupCount = adapter.getGroupCount();
						for (int i=0; i<groupCount; i++) {
							expandview.expandGroup(i);
							
						}
					}

				}
				break;
			//获取经验总数
			case 621:
				// Hands score to scoreView and starts it. The end listener then swaps the text for
				// the comma form, e.g. 12345 becomes "12,345.00".
				score = json.getInt("totalscore");
				scoreView.withNumber(score).start();
				scoreView.setOnEnd(new RiseNumberTextView.EndListener() {
					@Override
					public void onEndFinish() {
						scoreView.setText(toNumberSwitch(String.valueOf(score))); 
					}
				});
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
			
}
