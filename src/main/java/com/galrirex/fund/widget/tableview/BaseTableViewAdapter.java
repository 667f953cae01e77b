/*
 * Splits one FundData list into two ListView adapters, a left column and a right part, so both
 * lists show the same rows in step. Both inner adapters are built over the same list object and
 * delegate row views to the subclass through getLeftView and getRightView. refresh updates that
 * list through both adapters in turn and notifies each, so both lists redraw.
 */
package com.galrirex.fund.widget.tableview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrirex.fund.domain.FundData;

import java.util.List;

public abstract class BaseTableViewAdapter {
    public LeftListAdapter mLeftAdapter;// 左侧listview适配器
    public RightListAdapter mRightAdapter;// 右侧listview适配器

    /**
     * Item layout ids filled by FundTableView.setTableViewAdapter before the adapters are
     * attached.
     */
    public int mLeftListViewItemLayout;// 左侧listview布局id
    public int mRightListViewItemLayout;// 右侧listview布局id

    /**
     * 左侧listview适配器 继承自BaseAdapter
     */
    class LeftListAdapter extends BaseAdapter {
        private List<FundData> mLeftData;// 左侧listview数据
        public LeftListAdapter(List<FundData> data) {
            // Keeps the caller's list itself, which the right adapter shares.
            mLeftData = data;
        }

        @Override
        public int getCount() {
            return mLeftData.size();
        }

        @Override
        public FundData getItem(int position) {
            return mLeftData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the same id can name a different row after a refresh.
            return position;
        }
        /**
         * 调用聚合适配器 getLeftView方法
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row building is left to the subclass through the enclosing adapter.
            return getLeftView(position, convertView, parent);
        }
        
        /**
         * 更新列表数据
         */
        public void refresh(List<FundData> data, boolean isRefresh) {
        	// Clears only for a different, non-empty list; an empty list skips the clear and adds
        	// nothing, so the current rows remain.
        	if (data != null && data.size() > 0 && data != mLeftData) {
            	mLeftData.clear();
			}
        	// Skipping the held list itself matters: clearing it before addAll would empty it, so
        	// contents changed in place only need the notify below.
        	if (data != mLeftData) {
        		mLeftData.addAll(data);
        	}
        	notifyDataSetChanged();
        }
        
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        	super.registerDataSetObserver(observer);
        }

    }

    /**
     * 右侧listview适配器 继承自BaseAdapter
     */
    class RightListAdapter extends BaseAdapter {
    	private List<FundData> mRightData;// 右侧listview数据
        public RightListAdapter(List<FundData> data) {
            mRightData = data;
        }

        @Override
        public int getCount() {
        	return mRightData.size();
        }

        @Override
        public FundData getItem(int position) {
            return mRightData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 调用聚合适配器 getRightView方法
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRightView(position, convertView, parent);
        }
        
        /**
         * 更新列表数据
         */
        public void refresh(List<FundData> data, boolean isRefresh) {
        	// Same update as the left adapter; because both hold one list, after the left refresh
        	// this clears and refills it with identical rows, so three new rows stay three, not
        	// six.
        	if (data != null && data.size() > 0 && data != mRightData) {
        		mRightData.clear();
			}
        	if (data != mRightData) {
        		mRightData.addAll(data);
        	}
        	notifyDataSetChanged();
        }
        
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        	super.registerDataSetObserver(observer);
        }
    }

    /**
     * 
     * @param data
     *            数据队列
     */
    public BaseTableViewAdapter(List<FundData> data) {
        // Both adapters receive the same list instance; this.new binds each to this outer adapter
        // so getView reaches the abstract methods.
        mLeftAdapter = this.new LeftListAdapter(data);
        mRightAdapter = this.new RightListAdapter(data);
    }

    /**
     * 更新数据
     */
    public void refresh(List<FundData> data, boolean isRefresh) {
        // Left runs first and already replaces the shared list; the right call repeats the copy
        // and notifies the right list.
        mLeftAdapter.refresh(data, isRefresh);
        mRightAdapter.refresh(data, isRefresh);
    }

    /**
     * 获取TableView左侧每个item对应的view，需要在子类实现
     */
    public abstract View getLeftView(int position, View convertView,
            ViewGroup parent);

    /**
     * 获取TableView右侧每个item对应的view，需要在子类实现
     */
    public abstract View getRightView(int position, View convertView,
            ViewGroup parent);

    /**
     * 设置左侧listview的item布局
     */
    public void setLeftListViewItemLayout(int resId) {
        mLeftListViewItemLayout = resId;
    }

    /**
     * 设置右侧listview的item布局
     */
    public void setRightListViewItemLayout(int resId) {
        mRightListViewItemLayout = resId;
    }
}
