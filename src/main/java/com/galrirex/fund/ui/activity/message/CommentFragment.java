/*
 * Shows a list of CommentData in a RecyclerView and toggles a new-reply marker that lives in the
 * host activity's layout. onViewCreated sets up the adapter and views, then sends two POST
 * requests, tagged "509" for the list and "128" for the reply flag. Each reply reaches
 * dispatchResponseToUi, which parses the body and switches to the UI thread. There, refreshData
 * updates datas or hd according to the tag, and refreshList pushes datas into the adapter.
 */
package com.galrirex.fund.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.CommentData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.MyCommentRecyclerviewAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 * 
 *
 */
public class CommentFragment extends BaseFragment implements NetResponseListener{
	private static final int REFRESH_COMPLETE=1111;
	
	private RecyclerView recyclerView;
    private MyCommentRecyclerviewAdapter adapter;
    private Date time;
    private TimeUtils timeUtils;
    private List<CommentData> datas=new ArrayList<CommentData>();
    private int pagesize=1;
    boolean DOTS;
    TextView textView;
    LinearLayout text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This fragment is passed as the NetResponseListener, so every reply arrives in
		// dispatchResponseToUi.
		netManager= new NetManager(null, this, map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
	/** 加载消息列表请求*/
	private void Loaddata(String tag) {
		List<AParameter> list = AppUtils.CreateAparameters();
		// Asks for the first page: minid 0 with up to 10 items.
		list.add(new AParameter("minid", 0));
		list.add(new AParameter("pagesize", 10));
		netManager.httpPost(getActivity(), list, tag);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_comment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter must exist before initWidget attaches it, and both must run before the
		// requests whose replies touch text and textView.
		initAdapter();
		initWidget();
		Loaddata("509");
		loadHodianData("128");
	}
	
	/**
	 * 1 means the server reported new replies, otherwise 0. initWidget reads it before any reply
	 * arrives, so on first creation the marker starts hidden.
	 */
	int hd=0;
	private void loadHodianData(String tag) {
		List<AParameter> list=AppUtils.CreateAparameters();
		list.add(new AParameter("type", 2));
		netManager.httpPost(getActivity(), list, tag);
		
	}


	@Override
	public void initAdapter() {
		adapter=new MyCommentRecyclerviewAdapter(datas, getActivity());
		adapter.setCommentLister(new MyCommentRecyclerviewAdapter.CommentLister() {
			
			@Override
			public void onClick(View view, int position) {
					textView.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void initWidget() {
		
		recyclerView=(RecyclerView) getView().findViewById(R.id.comment_recycler);
        
        // Looked up in the activity rather than this fragment's view, so the host layout must
        // contain R.id.tv_dots2.
        textView =(TextView) getActivity().findViewById(R.id.tv_dots2);
        
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        
        text=(LinearLayout) getView().findViewById(R.id.text_id);
        recyclerView.setAdapter(adapter);
        
        switch (hd) {
		case 0:
			textView.setVisibility(View.GONE);
			break;
		case 1:
			textView.setVisibility(View.VISIBLE);
			break;
		}
		
	}


	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			final String jsonStr = res.body().string();
			final JSONObject json=new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// A reply that arrives after the fragment has left its activity is dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if ("509".equals(tag)) {
							refreshData(json, Integer.valueOf(tag));
						}

						// Runs for every tag. After a "509" reply it shows the newly parsed list;
						// after a "128" reply it reloads the current datas.
						refreshList(datas);
						
						if ("128".equals(tag)) {
							refreshData(json, Integer.valueOf(tag));
						}
						
					}
				});
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	protected void refreshData(JSONObject json, Integer value) {
		switch (value) {
		case 509:
			try {
				// Replaces datas with a new list rather than filling the old one, so the adapter
				// receives it through refreshList. An empty or null result shows the text view but
				// leaves the old rows in place, because refreshList skips empty lists.
				datas = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						CommentData.class);
				if(datas == null || datas.size() == 0){
					text.setVisibility(View.VISIBLE);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 128:
			try {
				
				 // A missing "data" or "hasnewreply" throws JSONException, which leaves both hd
				 // and the marker unchanged.
				 hd = json.getJSONObject(
						"data").getInt("hasnewreply");
				
				if (hd == 1) {
					textView.setVisibility(View.VISIBLE);
				}else {
					textView.setVisibility(View.GONE);
				}
				LogUtils.i(TAG, "hasnewreply===================>"+hd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	protected void refreshList(List<CommentData> list) {
        if(list==null||list.size()==0){
			return;
		}
		// Clearing first makes the adapter hold only the latest list instead of adding to the old
		// rows.
		adapter.clearData();
		adapter.addData(list);
	}
}
