/*
 * Shows a refreshable list of experience tasks under a header that displays the total score passed
 * in by the launching intent. Each refresh builds a fresh childlist and sends background request
 * 615. paserJson fills childlist from the "todaytask" and "othertask" arrays, drops some task ids
 * and flags the first item of each group, and updateUI then moves the list into the adapter.
 * Tapping an unfinished task opens another screen or posts a SwitchMainFrag event and closes;
 * tapping a finished task only shows a toast.
 */
package com.galrirex.fund.person;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.ChildTask;
import com.galrirex.fund.entity.SwitchMainFrag;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@类说明 经验管理
 */
public class ExperienceManagementActivity extends BaseRecyclerRefreshActivity<ChildTask> implements NetStatusListener, TryAgainListener
{
	/**
	 * Replaced by initData on every refresh and filled by paserJson; updateUI reads it, so
	 * paserJson has to run before updateUI for the same response.
	 */
	List<ChildTask> childlist;
	/**
	 * Taken from the "totalscore" intent extra, defaulting to 0; shown in the header and forwarded
	 * to the acquisition screen.
	 */
	private int totalscore;
	/**
	 * Stays 0 until the first updateUI and is then 1; it decides whether an error shows the full
	 * failure screen and whether the success toast appears.
	 */
	private int first_loaded = 0 ;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    // Set before super.onCreate, so a header built during the base setup formats this value
	    // rather than 0.
	    totalscore = getIntent().getIntExtra("totalscore", 0);
		super.onCreate(savedInstanceState);
		// Makes this activity the retry handler, so the retry action on the failure UI calls
		// tryAgain.
		tryListener = this;
		initWidget();
		// With no connection no request is sent and the failure UI shows at once; tryAgain
		// restarts from there.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext()))
		{
			showFailUI();
		}
		else
		{
			onRefresh();
		}
	}

	@Override
	public void onRefresh()
	{
		// Marks the coming response as a full replacement, so updateUI clears the adapter before
		// adding rows.
		isRefresh = true;
		initData();
	}

	/**
	 * The request carries no paging parameters, so there is nothing further to load.
	 */
	@Override
	public void loadMore()
	{

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position)
	{

	}

	@Override
	public void tryAgain()
	{
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onError(int apinum)
	{
	    hideRefreshOrLoadMoreStatus();
	    showLoadingProgress(false);
	    // Before any successful load there is no list to keep, so the failure screen replaces the
	    // content; after that the shown list stays and only the toast reports the error.
	    if(first_loaded == 0)
	    {
	        showFailUI();
	    }
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json)
	{
		switch (apinum)
		{
		case 615:
			try
			{
				List<ChildTask> childtask = null;
				childtask = JsonHelper.deserializeList(json.getJSONArray("todaytask").toString(), ChildTask.class) ;
				// Forward removal with i-- re-checks the slot the next item moved into; for ids
				// [5, 24, 3], 5 is removed at index 0, 24 then sits at index 0 and is removed, and
				// 3 is kept.
				for(int i = 0; i < childtask.size(); i++)
				{
					ChildTask task = childtask.get(i);
					if(task.getTaskid() == 5 || task.getTaskid() == 24 || task.getTaskid() == 25)
					{
						childtask.remove(i);
						i--;
					}
				}
				//分类别，给个标识
				if(childtask != null && childtask.size() > 0)
				{
					// Only the first remaining today task gets flag 1 and the rest get 0, so the
					// adapter draws the group heading once, above that group.
					for(int i = 0; i < childtask.size(); i++)
					{
						if(i == 0)
						{
							childtask.get(i).setIstask(1);//今日任务
						}
						else
						{
							childtask.get(i).setIstask(0);
						}
					}
				}
				 // The "othertask" array gets the same filtering, dropping taskid 9.
				 List<ChildTask> childtask1 = JsonHelper.deserializeList(json.getJSONArray("othertask").toString(), ChildTask.class) ;
				 for(int i = 0; i < childtask1.size(); i++)
					{
						ChildTask task = childtask1.get(i);
						if(task.getTaskid() == 9)
						{
							childtask1.remove(i);
							i--;
						}
					}
				// The first remaining other task gets flag 2, which the adapter uses for the
				// second heading.
				if(childtask1 != null && childtask1.size() > 0)
				{
					for(int i = 0; i < childtask1.size(); i++)
					{
						if(i == 0)
						{
							childtask1.get(i).setIstask(2);//固定任务
						}
						else
						{
							childtask1.get(i).setIstask(0);
						}
					}
				}
				// Today tasks are appended before the other tasks, so each heading row sits
				// directly above its own group.
				for(int i = 0; i < childtask.size(); i++)
				{
					ChildTask child = childtask.get(i);
					childlist.add(child);
				}
				for(int i = 0; i < childtask1.size(); i++)
				{
					ChildTask child = childtask1.get(i);
					childlist.add(child);
				}
				
			}
			catch (JSONException e)
			{
				// Items reach childlist only after both arrays have been parsed, so a missing or
				// malformed array leaves childlist empty for updateUI.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void updateUI(int apinum, JSONObject json)
	{	
	    hideRefreshOrLoadMoreStatus();
	    if(first_loaded == 0)
	    {
	        // The success toast appears only for the first successful load.
	        ToastUtil.show(this, "刷新成功");
	    }
		first_loaded = 1;
		if (isRefresh)
		{
			mAdapter.clear();
		}
		mAdapter.addAll(childlist);
		mRecyclerView.addHeaderView(headerView);
		showContent(true);
	}

	@Override
	public QuickAdapter2<ChildTask> getAdapter()
	{
		return new QuickAdapter2<ChildTask>(this, R.layout.layout_child_list_item)
		{
			@Override
			public void convert(BaseAdapterHelper helper, final ChildTask item)
			{
				// Flag 1 or 2 shows the heading row with that group's title, and 0 hides it, so
				// only the first row of each group carries a heading.
				if(item.getIstask() == 1)
				{
					helper.setText(R.id.group, "今日任务").setVisible(R.id.group_rel, true);
				}
				else if(item.getIstask() == 2)
				{
					helper.setText(R.id.group, "固定任务").setVisible(R.id.group_rel, true);
				}
				else
				{
					helper.setVisible(R.id.group_rel, false);
				}
				helper.setVisible(R.id.content, true);
				helper.setText(R.id.taskname, item.getTaskname());
				String strScore = item.getScore() + "经验";
				// The task with this exact name gets a suffix meaning the score is a minimum.
				if(item.getTaskname().equals("启动应用"))
				{
					strScore = strScore + "起";
				}
				helper.setText(R.id.taskscore,strScore );
				if(item.getCompletestate() == 0)
				{
					helper.getImageView(R.id.flagtext).setImageDrawable(getResources().getDrawable(R.drawable.score_gray_rectang_bg));
					helper.setText(R.id.finishtag, "未完成").setTextColor(R.id.finishtag, Color.parseColor("#313031"));
				}
				else if(item.getCompletestate() == 1)
				{
					helper.getImageView(R.id.flagtext).setImageDrawable(getResources().getDrawable(R.drawable.score_blue_rectang_bg));
					helper.setText(R.id.finishtag, "已完成").setTextColor(R.id.finishtag, Color.parseColor("#066ada"));
				}
				
				helper.getView(R.id.content).setOnClickListener(new View.OnClickListener()
				{
					
				    @Override
					public void onClick(View v)
					{
					    // Only tasks with completestate 0 navigate; any other state shows a
					    // come-back-tomorrow toast.
					    if(item.getCompletestate() == 0)//任务未完成
					    {
    						// The task id picks the destination. Cases that post SwitchMainFrag
    						// also finish, so the main screen behind shows the requested fragment;
    						// some of them also set result 100 for the caller.
    						switch (item.getTaskid())
    						{
    						case 1:
    							new ActivityBuilder(RegisterActivity.class).start();
    							break;
    						case 4:
    							EventBus.getDefault().post(new SwitchMainFrag(0,0));
    		                    setResult(100);
    		                    finish();
    							break;
    						case 10:
    							new ActivityBuilder(RegisterActivity.class).set("fromwhere",38).start();
    							break;
    						case 7:
    							EventBus.getDefault().post(new SwitchMainFrag(4,0));
    							finish();
    							break;
    						case 8:
    							new ActivityBuilder(BoundPhoneActivity.class).start();
    							break;
    						case 11:
    							new ActivityBuilder(FeedBackHomeActivity.class).start();
    							break;
    						case 12:
    						    new ActivityBuilder(SetActivity.class).start();
    							break;
    						case 23:
    							EventBus.getDefault().post(new SwitchMainFrag(3,1));
    		                    setResult(100);
    		                    finish();
    							break;
    						case 26:
    							EventBus.getDefault().post(new SwitchMainFrag(3,2));
    		                    setResult(100);
    		                    finish();
    							break;
    						case 27:
    							EventBus.getDefault().post(new SwitchMainFrag(3,1));
    		                    setResult(100);
    		                    finish();
    						    break;
    						case 24:
    							finish();
    						    break;
    						default:
    							break;
    						}
					    }
		                else
		                {
		                    ToastUtil.show(ExperienceManagementActivity.this, "任务已完成，明天再来哦！");
		                }
					}
				});
			}
		};
	}

	@Override
	public View getHeaderView()
	{
		// The score is formatted with "#.00", so 1234 shows as "1234.00" and 0 shows as ".00".
		headerView = mInflater.inflate(R.layout.layout_integral_manager, null);
		TextView totalScore = (TextView) headerView.findViewById(R.id.totalScore);
		totalScore.setText(""+new DecimalFormat("#.00").format(totalscore));
		headerView.findViewById(R.id.getScore).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Passes the same total score on to the acquisition screen.
				new ActivityBuilder(ExperienceAcquisitionActivity.class).set("totalscore", totalscore).start();
			}
		});
		return headerView;
	}
	@Override
	public void initTitle()
	{
		titleHelper.setTitle("经验管理");
	}

	@Override
	public void initData()
	{
		// A new list on each refresh stops items from an earlier response being added a second
		// time.
		childlist = new ArrayList<ChildTask>();
		requestScoretasklist();
	}

	@Override
	public void initWidget()
	{

	}

	private void requestScoretasklist()
	{
		List<AParameter> list = new ArrayList<AParameter>();
		// 615 tags the request; the callback hands the response to this activity's paserJson and
		// updateUI, or calls onError, with that number.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 615);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

}
