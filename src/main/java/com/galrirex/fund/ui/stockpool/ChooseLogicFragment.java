/*
 * Hosts the sticky-header list and fills it from a ChooseLogicRequest. The list starts with one
 * placeholder tag-0 row. Each successful load replaces the rows through the adapter's refresh,
 * then joins the HotZhuxian ids and compares them with the string stored under chooselogic_pool to
 * post an EventShowNewMsg flag. updateReadStatus stores the latest joined string, so later loads
 * report nothing new until the ids change.
 */
package com.galrirex.fund.ui.stockpool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.fund.R;
import com.galrirex.fund.data.ChooseLogicRequest;
import com.galrirex.fund.data.ChooseLogicResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.HotZhuxian;
import com.galrirex.fund.fragment.BaseFragment;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.PreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChooseLogicFragment extends BaseFragment implements View.OnClickListener {
	
	private ChooseLogicAdapter mAdapter;
	private StickyListHeadersListView mListView;
	
	private String mNewIdStr;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_chooselogics, container,false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView = (StickyListHeadersListView) view.findViewById(R.id.lv_chooselogic);
		// The single tag-0 row lets the first section and its header show before any data loads.
		List<ChooseLogicEntity> data = new ArrayList<ChooseLogicEntity>();
		ChooseLogicEntity first = new ChooseLogicEntity();
		first.setTag(0);
		data.add(first);
		mAdapter = new ChooseLogicAdapter(getActivity(), data);
		mListView.setAdapter(mAdapter);
	}
	
	private void loadData() {
		ChooseLogicRequest req = new ChooseLogicRequest();
		new NetworkTask(getActivity(), req, new ChooseLogicResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// The reply may arrive after the fragment is detached; with no activity the result
				// is dropped.
				if(getActivity() == null) {
					return;
				}
				ChooseLogicResponse resp = (ChooseLogicResponse) result;
				if(resp.isSucc()) {
					mAdapter.refresh(true, resp.getChooseLogic());
					checkNew(resp.getHotZhuxian());
				}
			}
		}).execute();
	}
	
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void refresh() {
		loadData();
	}
	/**
	 * 检查是否有新内容，并通知是否显示新内容提示
	 */
	private void checkNew(List<HotZhuxian> data) {
		// Joins the ids with '@': ids 3, 7 and 9 give "3@7@9", and an empty list gives an empty
		// string.
		mNewIdStr = "";
		for(int i=0; i<data.size(); i++) {
			if(i == 0) {
				mNewIdStr = data.get(i).getId()+"";
			} else {
				mNewIdStr += "@" + data.get(i).getId();
			}
		}
		// Only a hidden page compares against the stored string, posting true when the ids differ.
		if(!getUserVisibleHint()) {
			String oldIdStr = PreferencesUtil.getString(getActivity(), "chooselogic_pool", "");
			if(oldIdStr.equals(mNewIdStr)) {
				EventBus.getDefault().post(new EventShowNewMsg(1,false));
			} else {
				EventBus.getDefault().post(new EventShowNewMsg(1,true));
			}
		} else {
			// While the page is visible no hint is posted.
			EventBus.getDefault().post(new EventShowNewMsg(1,false));
		}
	}
	
	/**
	 * 选逻辑页面，设置全部更新完成
	 */
	public void updateReadStatus() {
		try {
			// Records the current id string as seen; checkNew compares against it after the next
			// load.
			PreferencesUtil.putString(getActivity(), "chooselogic_pool", mNewIdStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
