/*
 * Outer list adapter whose row hosts two inner ListViews side by side, both fed the inner list
 * mData.get(0) that the activity fills. Each getView gives both inner lists fresh left and right
 * adapters over that list. It then sizes both lists to the taller of their full content heights so
 * their rows line up. A click on a row of either inner list opens SituationActivity for that row's
 * stock. getCount is the number of inner lists, and the activity adds exactly one.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.view.HorizontalScrollViewCaller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个股的适配器
 */
class PlateIndividualStockAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/** 左侧适配器 */
	private PlateIndividualLeftAdapter mLeftAdapter;
	/** 右侧适配器 */
	private PlateIndividualRightAdapter mRightAdapter;
	/** 布局描述器 */
    private LayoutInflater mInflater;
    /** 数据，第一分类条目数据，第二个股票个数 */
    private List<List<Map<String, Object>>> mData = new ArrayList<List<Map<String, Object>>>();
    /** 标题横向滚动控件 */
    private HorizontalScrollView mHS;
    /** 上下文 */
    private Context mContext;
    
    public PlateIndividualStockAdapter(Context context, HorizontalScrollView hs) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mHS = hs;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	// Every outer row shows list 0, whatever its position.
    	List<Map<String, Object>> data = mData.get(0);
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.chart_plateindividual_item, null);
        	HorizontalScrollViewCaller hsCallerView = (HorizontalScrollViewCaller)convertView.findViewById(R.id.hs_caller_title);
            hsCallerView.setHS(mHS);
            //实例化左侧ListView
            ListView leftListView = (ListView)convertView.findViewById(R.id.leftListView);
            // Both inner lists share this click handler, and a position from either side indexes
            // the same row list.
            leftListView.setOnItemClickListener(this);
            //实例化右侧ListView
            ListView rightListView = (ListView)convertView.findViewById(R.id.rightListView);
            rightListView.setOnItemClickListener(this);
            //初始化左侧和右侧适配器
            mLeftAdapter = new PlateIndividualLeftAdapter(mContext, data);
            leftListView.setAdapter(mLeftAdapter);
            mRightAdapter = new PlateIndividualRightAdapter(mContext, data);
            rightListView.setAdapter(mRightAdapter);
            
        	holder = new ViewHolder();
        	holder.leftListView = leftListView;
        	holder.rightListView = rightListView;
        	holder.leftAdapter = mLeftAdapter;
        	holder.rightAdapter = mRightAdapter;
        	convertView.setTag(holder);
        } else {
        	//直接赋值到ViewHolder中
        	holder = (ViewHolder) convertView.getTag();
        	// A recycled row gets new adapters for the current list, since setData may replace it.
        	mLeftAdapter = new PlateIndividualLeftAdapter(mContext, data);
        	holder.leftListView.setAdapter(mLeftAdapter);
        	holder.leftAdapter = mLeftAdapter;
        	mRightAdapter = new PlateIndividualRightAdapter(mContext, data);
        	holder.rightListView.setAdapter(mRightAdapter);
        	holder.rightAdapter = mRightAdapter;
        }
        // Heights are recomputed on every bind because the row count changes between responses.
        setListViewHeight(holder.leftListView, holder.rightListView);
        return convertView;
    }
    
    private static class ViewHolder{
    	public ListView leftListView;
    	public ListView rightListView;
    	public PlateIndividualLeftAdapter leftAdapter;
    	public PlateIndividualRightAdapter rightAdapter;
    }
    
    /**
	 * 设置List视图层高度
	 * @param listView1
	 * @param listView2
	 */
	private void setListViewHeight(ListView listView1, ListView listView2){
		// 获取ListView对应的Adapter
	    ListAdapter adapter1 = listView1.getAdapter();
	    ListAdapter adapter2 = listView2.getAdapter();
	    
	    int totalHeight1 = 0;
	    int totalHeight2 = 0;
	    
	    // listAdapter.getCount()返回数据项的数目
	    for (int i = 0; i < adapter1.getCount(); i++)
	    { 
	        // 计算子项View 的宽高
	        View listItem = adapter1.getView(i, null, listView1);
            listItem.measure(0, 0);
	        totalHeight1 += listItem.getMeasuredHeight();
	    }
	    // listAdapter.getCount()返回数据项的数目
	    for (int i = 0; i < adapter2.getCount(); i++)
	    { 
	        // 计算子项View 的宽高
	        View listItem = adapter2.getView(i, null, listView1);
            listItem.measure(0, 0);
	        totalHeight2 += listItem.getMeasuredHeight();
	    }
	    
        totalHeight1 += listView1.getDividerHeight() * (adapter1.getCount() - 1);
        totalHeight2 += listView2.getDividerHeight() * (adapter2.getCount() - 1);
        
        int height;
        if (totalHeight1 > totalHeight2){
        	height = totalHeight1;
        } else {
        	height = totalHeight2;
        }
        
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView 完整显示需要的高度
        listView1.getLayoutParams().height = height;
        listView2.getLayoutParams().height = height;
	}

	/**
	 * Returns the live list, which the activity edits in place.
	 */
	public List<List<Map<String, Object>>> getData() {
		return mData;
	}

	public void setData(List<List<Map<String, Object>>> mData) {
		this.mData = mData;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Both keys must be in the row map; the activity writes "id" and "stockName" into every
		// row it creates.
		Map<String, Object> map = mData.get(0).get(position);
		CodeName codeName = new CodeName();
		codeName.setCode(map.get("id").toString());
		codeName.setName(map.get("stockName").toString());
		// The chosen stock is handed over through a static setter before the activity starts.
		SituationActivity.setCodeName(codeName);
		Intent intent = new Intent(mContext, SituationActivity.class);
		mContext.startActivity(intent);
	}
}
