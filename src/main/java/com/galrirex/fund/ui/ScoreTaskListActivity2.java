/*
 * Shows the user's total points and an expandable list of point-earning tasks in two groups,
 * "今日任务" (today's tasks) and "固定任务" (fixed tasks). The group titles are built once in onCreate. On
 * every onResume, and on every touch release while the scroll view is at its top, the total is
 * fetched through IntegralGetRequest and shown with a count-up animation, and the task lists are
 * reloaded through a NetworkTask. The response fills childList, whose indexes must line up with
 * gtList, and the inner adapter reads both lists directly. Tapping a task opens a screen chosen by
 * its task id; the header buttons pass the current score to the log and exchange screens.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.IntegralGetRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ScoreTaskListRequest;
import com.galrirex.fund.data.ScoreTaskListResponse;
import com.galrirex.fund.domain.ChildTask;
import com.galrirex.fund.domain.GroupTitle;
import com.galrirex.fund.expandlistview.RiseNumberTextView;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ScoreTaskListActivity2 extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
	private ExpandableListView expandview;
	private ScoreManagerExpandAdapter adapter;
	/**
	 * Group headers; index i here describes the tasks at childList index i.
	 */
	private List<GroupTitle> gtList = new ArrayList<GroupTitle>();
	/**
	 * One task list per group, in response order: today's tasks, then fixed tasks. It stays empty
	 * until the first successful load.
	 */
	private ArrayList<List<ChildTask>> childList = new ArrayList<List<ChildTask>>();
	private  RiseNumberTextView scoreView;
	/**
	 * Last fetched total, 0 until the first score response arrives; it is passed to the log and
	 * exchange screens.
	 */
	private int score = 0;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.score_manager2);
		initTitle();
		initView();
		initData();
	}
	
	private void initTitle(){
		this.findViewById(R.id.back).setOnClickListener(this);
	}

	private void initView() {
		scrollView=(ScrollView)this.findViewById(R.id.scrollview);
		scrollView.setOnTouchListener(new MyTouchListener());
		
		expandview = (ExpandableListView) this.findViewById(R.id.expandableView);
		adapter = new ScoreManagerExpandAdapter(this);
		expandview.setAdapter(adapter);
		expandview.setOnChildClickListener(this);
		
		scoreView=(RiseNumberTextView)this.findViewById(R.id.totalScore);
		
		TextView btn_getIntegral=(TextView) this.findViewById(R.id.getScore);
		btn_getIntegral.setOnClickListener(this);
		
		TextView btn_exchangeIntegral=(TextView) this.findViewById(R.id.exchange);
		btn_exchangeIntegral.setOnClickListener(this);
	}
	
	private void  initData(){  
		  
        GroupTitle gt1 = new GroupTitle();  
        gt1.setGrouptitle("今日任务");  
        gtList.add(gt1);  
          
        GroupTitle gt2 = new GroupTitle();  
        gt2.setGrouptitle("固定任务");  
        gtList.add(gt2);
        
    }

	protected void onResume() {
		// Both requests run on every resume, so coming back from a task screen refreshes the total
		// and the completion marks.
		cxScore();
		loadListData();
		super.onResume();
	}
	
	private void cxScore(){
		IntegralGetRequest request=IntegralGetRequest.getInstance();
		// The Handler is created here on the main thread, so handleMessage can touch views; what
		// == 0 is the only case handled, with msg.obj holding the totals.
		request.getNetIntegralDate( this,new Handler() { 
			 public void handleMessage(android.os.Message msg) { 
				 if(msg.what == 0) {
					 IntegralGetRequest.IntegralNumber res = (IntegralGetRequest.IntegralNumber) msg.obj;
					 score = res.getTotalscore();
					 scoreView.withNumber(score).start();
					
					 // Once the count-up animation ends, the plain animated number is replaced by
					 // the Util.toNumberSwitch form of the same score.
					 scoreView.setOnEnd(new RiseNumberTextView.EndListener(){
						 public void onEndFinish() {
							 scoreView.setText(Util.toNumberSwitch(String.valueOf(score)));
							}
						 
					  });
				 }
			 };
		}, 0);
		
	}
	
	/**
	 * Cuts str at its last ".00", inserts a comma every three digits from the right, then
	 * re-appends ".00". For example, "1234567.00" gives "1234567" (7 digits, 2 passes): a comma at
	 * 4 gives "1234,567", then a comma at 1 gives "1,234,567.00". str must contain ".00", or
	 * substring(0, -1) throws.
	 */
	private String dealNumber(String str){
	 	String str2=str.substring(0, str.lastIndexOf(".00"));
		StringBuilder sb = new StringBuilder(str2);
	 	
		if(str2.length() > 3) {
			// When the length is a multiple of three, one fewer pass avoids a leading comma. For
			// example, "123456" takes 1 pass and gives "123,456", not ",123,456". Positions count
			// from the right of the original length, so earlier inserts never shift later ones.
			if(str2.length()%3 == 0) {//有整数个三位数
				for(int i=0; i<str2.length()/3-1; i++) {
					sb.insert(str2.length()-3*(i+1),",");
				}
			} else {
				for(int i=0; i<str2.length()/3; i++) {
					sb.insert(str2.length()-3*(i+1),",");
				}
			}
		}
		sb.append(".00");
		return sb.toString();
	}

	/**
	 * 请求网络获取列表
	 */
	private void loadListData(){
		new NetworkTask(this, new ScoreTaskListRequest(), new ScoreTaskListResponse(), new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							// Clearing first keeps exactly two groups when the list is reloaded,
							// instead of appending new ones after the old.
							if(childList != null && childList.size()>0) {
								childList.clear();
							}
							ScoreTaskListResponse res = (ScoreTaskListResponse) result;
							//第一组数据填充 "今日任务" 相应的子数据
							childList.add(res.getChildtask1());
							//第二组数据填充"固定任务" 相应的子数据
							childList.add(res.getChildtask2());
							adapter.notifyDataSetChanged();
							if (adapter != null) {
								// Opens every group after each load so both sections show their
								// rows.
								int count = adapter.getGroupCount();
								for (int i = 0; i < count; i++) {
									expandview.expandGroup(i);
								}
							}
						}
					}
				}).execute();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		//空列表时显示的提示项没有对应的任务
		if(childList.size() <= groupPosition || childList.get(groupPosition).size() <= childPosition) {
			// With no data, or an empty group, the adapter still reports one placeholder row, so
			// these positions have no task. Returning false here and below leaves the click
			// unconsumed.
			return false;
		}
		Intent intent = null;
		// Task ids 13 and 1 open the invite record screen. Id 8 is refused for visitors with a
		// dialog. Every other id opens the detail screen with the id as the "taskid" extra.
		if(childList.get(groupPosition).get(childPosition).getTaskid() == 13){
			//邀请好友
			intent=new Intent(this,InviteRecordActivity.class);
		}
		else if(childList.get(groupPosition).get(childPosition).getTaskid() == 1) {
			intent=new Intent(this,InviteRecordActivity.class);
		}
		else if(childList.get(groupPosition).get(childPosition).getTaskid() == 8) {
			if(userService.isVisitor()){
				showDialog("你还没有登录，不能绑定手机");
				return false;
			}else{
			intent=new Intent(this,TaskDetailActivity.class);
			intent.putExtra("taskid", childList.get(groupPosition).get(childPosition).getTaskid());
			}	
		}
		else {
			intent=new Intent(this,TaskDetailActivity.class);
			intent.putExtra("taskid", childList.get(groupPosition).get(childPosition).getTaskid());
		}
		this.startActivity(intent);
		return false;
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.getScore:
				Intent intent2=new Intent(this,IntegralLogActivity.class);
				intent2.putExtra("totalscore", score);
				this.startActivity(intent2);
				break;
			case R.id.exchange:
				Intent intent=new Intent(this,ExchangeActivity.class);
				// The exchange screen receives -1 instead of 0, which is also what it gets before
				// the score request has answered.
				intent.putExtra("totalscore", score==0?-1:score);
				this.startActivity(intent);
				break;
			default:
				break;
			}
		
		
	}
	
	/**
	 * Reads the activity's gtList and childList directly, so any change to them needs
	 * notifyDataSetChanged to show.
	 */
	private class ScoreManagerExpandAdapter extends BaseExpandableListAdapter {
		private Context mContext;  
		  
	    public ScoreManagerExpandAdapter(Context context) {  
	        super();  
	        this.mContext = context;  
	    }  
	    
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if(childList != null && childList.size()>0) {
				if(childList.get(groupPosition).size() > 0) {
					// Returns null for a group's placeholder row.
					return childList.get(groupPosition).get(childPosition);
				}
				return null;
			}
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// A fresh row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.child, null);
			// The empty-group tip text is set first; the content block below is then shown or
			// hidden.
			if(groupPosition == 0) {
				((TextView)view.findViewById(R.id.tipview)).setText("暂无今日任务");
			} 
			if(groupPosition == 1) {
				((TextView)view.findViewById(R.id.tipview)).setText("暂无固定任务");
			}
			if(childList != null && childList.size()>0 && childList.get(groupPosition).size()>0) {
				view.findViewById(R.id.content).setVisibility(View.VISIBLE);
				String scoreLog=childList.get(groupPosition).get(childPosition).getTaskname();
				((TextView)view.findViewById(R.id.taskname)).setText(scoreLog);
				//添加积分数字
				TextView taskScore = (TextView)view.findViewById(R.id.taskscore);
				String strScore= String.valueOf(childList.get(groupPosition).get(childPosition).getScore())+"积分";
				// The "启动应用" (launch app) task gets "起" appended, for example "5积分起".
				if(scoreLog.equals("启动应用")){
					strScore=strScore+"起";
				}
				taskScore.setText(strScore);
				//添加任务完成状态标记
				if(childList.get(groupPosition).get(childPosition).getFinished() == 0){
					((ImageView)view.findViewById(R.id.flagtext)).setImageDrawable(getResources().getDrawable(R.drawable.score_gray_rectang_bg));
					((TextView)view.findViewById(R.id.finishtag)).setText("未完成");
					((TextView)view.findViewById(R.id.finishtag)).setTextColor(Color.parseColor("#313031"));
				}
				if(childList.get(groupPosition).get(childPosition).getFinished() == 1){
					((ImageView)view.findViewById(R.id.flagtext)).setImageDrawable(getResources().getDrawable(R.drawable.score_blue_rectang_bg));
					((TextView)view.findViewById(R.id.finishtag)).setText("已完成");
					((TextView)view.findViewById(R.id.finishtag)).setTextColor(Color.parseColor("#40afed"));
				}
			} else {
				//没有数据，隐藏相关
				view.findViewById(R.id.content).setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if(childList != null && childList.size()>0) {
				if(childList.get(groupPosition).size() > 0) {
					return childList.get(groupPosition).size();
				}
				// An empty group, or no data at all, still reports one child so the placeholder
				// tip row is drawn.
				return 1;
			}
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			if(gtList != null && gtList.size()>0) {
				return gtList.get(groupPosition);
			}
			return null;
		}

		@Override
		public int getGroupCount() {
			if( gtList != null && gtList.size()>0) {
				return gtList.size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.group, null);
			((TextView)view.findViewById(R.id.group)).setText(gtList.get(groupPosition).getGrouptitle());
			view.setClickable(true);
			return view;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are simply positions, as given by getGroupId and getChildId.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	/**
	 * Refreshes the score and task list when a touch ends while the scroll view is scrolled to the
	 * very top.
	 */
	private class MyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
	            case MotionEvent.ACTION_UP:
	                int scrollY=scrollView.getScrollY();
	                int height=v.getHeight();
	                int scrollViewMeasuredHeight=scrollView.getChildAt(0).getMeasuredHeight();
	                if(scrollY==0){
	                    //滑动到顶部时刷新
	                	cxScore();
	                	loadListData();
	                }
	                break;
			 }
			// Returning false lets the scroll view still handle the touch normally.
			return false;
		}
		
	}
}
