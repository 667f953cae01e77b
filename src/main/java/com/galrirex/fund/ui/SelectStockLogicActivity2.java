/*
 * Lists Zhuxian entries from ZhuXianInfoRequest in a ListView, where each row's expanded state is
 * kept in a parallel Boolean list and at most one row is marked. The intent's "zhuxianid" picks
 * the row marked first, falling back to row 0 when no id matches. Tapping another row moves the
 * mark; tapping the marked row toggles it based on whether its inner content is visible. Data and
 * flags both go to SelectedLogicAdapter.refreshData after each change.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.SelectedLogicAdapter;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ZhuXianInfoRequest;
import com.galrirex.fund.data.ZhuXianInfoResponse2;
import com.galrirex.fund.data.Zhuxian;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;

import java.util.ArrayList;
import java.util.List;

public class SelectStockLogicActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private List<Zhuxian> mDatas;
    private SelectedLogicAdapter mAdapter;
    /**
     * One flag per entry, in the same order as mDatas; it is null until the response arrives.
     */
    private List<Boolean> mSelectedTag;
    /**
     * mLastExpandPos is the marked row's index, or -1 when none is marked. zhuxianid defaults to 0
     * when the extra is missing.
     */
    private int mLastExpandPos = 0,zhuxianid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_stock_logic_activity2);
        zhuxianid = this.getIntent().getIntExtra("zhuxianid", 0);
        init();
        getTabInfo();
        setListener();
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.lv_all_select_logic);
        // The adapter starts with empty lists, so the list shows nothing until the response fills
        // it.
        mAdapter = new SelectedLogicAdapter(this, new ArrayList<Zhuxian>(), new ArrayList<Boolean>());
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void getTabInfo() {
        ZhuXianInfoRequest req = new ZhuXianInfoRequest();
        new NetworkTask(this, req, new ZhuXianInfoResponse2(), new NetworkTaskResponder() {

                    @Override
                    public void onPostExecute(Response result) {
                        if (result.isSucc()) {
                            ZhuXianInfoResponse2 resp = (ZhuXianInfoResponse2) result;
                            mSelectedTag = new ArrayList<Boolean>();
                            int id,mSelectedId = 0;
                            // Finds the index whose id equals zhuxianid, with the last match
                            // winning. For example, ids [3, 7, 9] with zhuxianid 7 give
                            // mSelectedId 1 and flags [false, true, false]. With no match, row 0
                            // is marked.
                            for(int i=0;i<resp.getmInfos().size();i++){
                            	id = resp.getmInfos().get(i).getId();
	                            if(zhuxianid == id){
	                            	mSelectedId = i;	
	                            }
                            }
                            for (int i = 0; i < resp.getmInfos().size(); i++) {
                            	id = resp.getmInfos().get(i).getId();
                                if (i == mSelectedId) {
                                    mSelectedTag.add(true);
                                } else {
                                    mSelectedTag.add(false);
                                }
                            }
                            mLastExpandPos = mSelectedId;
                            // Scrolls the list so the initially marked row is in view.
                            mListView.setSelection(mSelectedId);
                            mDatas = resp.getmInfos();
                            mAdapter.refreshData(resp.getmInfos(), mSelectedTag);
                        }
                    }
                }).execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		View innerView = view.findViewById(R.id.ll_inner_content);
        // Example: the mark is on row 1 and row 2 is tapped, so flag 1 is cleared, flag 2 is set,
        // and mLastExpandPos becomes 2. After a collapse, mLastExpandPos is -1, so the next tap on
        // any row takes this branch and skips clearing.
        if (position != mLastExpandPos) {
            if (mLastExpandPos != -1) {
                mSelectedTag.set(mLastExpandPos, false);
            }
            mSelectedTag.set(position, true);
            mLastExpandPos = position;
        } else {
            // Decides by the row's on-screen inner view rather than the stored flag. A visible row
            // is collapsed and leaves no row marked; a hidden one is marked again.
            if(innerView.getVisibility()==View.VISIBLE){
            	 mSelectedTag.set(position, false);
            	 mLastExpandPos = -1;
            }else{
            	 mSelectedTag.set(position, true);
            	 mLastExpandPos = position;
            }
        }
        mAdapter.refreshData(mDatas, mSelectedTag);
		
	}


}
