/*
 * Shows a list of Mystrategy items in a RecyclerView, one row per item with its content text and
 * its time passed through TimeUtils.newTime. The constructor keeps the list the caller passes in,
 * and clearData, addData and remove all change that same list before notifying the view. A click
 * listener set with setOnItemClickLitener2 reaches only rows bound after it was set.
 */
package com.galrirex.fund.mycounselor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.Mystrategy;
import com.galrirex.support.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MycounselAdapter extends RecyclerView.Adapter<MycounselAdapter.MyViewHolder> {

	/**
	 * Removes the entry at the holder's last layout position, then reports that same index as
	 * removed so the RecyclerView animates just that row instead of rebinding every row.
	 */
	protected void remove(MyViewHolder holder) {
mDatas.remove(holder.getLayoutPosition());    
notifyItemRemoved(holder.getLayoutPosition());
	}

	private List<Mystrategy> mDatas = new ArrayList<Mystrategy>();
	private LayoutInflater inflater;
	private Context context;
	int test_pos = -1;


	
	DecimalFormat df = new DecimalFormat("0.00");
	DecimalFormat df2 = new DecimalFormat("0");

	public MycounselAdapter(Context c,List<Mystrategy> mDatas) {
		this.context = c;
		// The list is stored by reference, not copied, so the ArrayList created at the field is
		// dropped, and the caller's list and this adapter change together.
		this.mDatas = mDatas;
		inflater = LayoutInflater.from(c);
		
	}

	public int getTest_pos() {
		return test_pos;
	}

	public void setTest_pos(int test_pos) {
		this.test_pos = test_pos;
	}

	public interface OnItemClickLitener2
	{
	    void onItemClick(View view, int position);
	   
	}

	/**
	 * Stays null until setOnItemClickLitener2 is called; onBindViewHolder checks it on each bind.
	 */
	private OnItemClickLitener2 mOnItemClickLitener;
	    
	public void setOnItemClickLitener2(OnItemClickLitener2 mOnItemClickLitener)
	{
	    this.mOnItemClickLitener = mOnItemClickLitener;
	}

	int test_pager;
	public int getTest_pager() {
		return test_pager;
	}

	public void setTest_pager(int test_pager) {
		this.test_pager = test_pager;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView ceyue_time;
		TextView ceyue_content;
	
		
		public MyViewHolder(View itemView) {
			super(itemView);
			ceyue_time=(TextView)itemView.findViewById(R.id.ceyue_time);
			ceyue_content=(TextView)itemView.findViewById(R.id.ceyue_content);
		
		}
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		// Passing the parent with attach set to false gives the row layout params from the
		// RecyclerView while leaving the attaching to the RecyclerView itself.
		View view = inflater.inflate(R.layout.layout_ceyue_item, parent, false);
		MyViewHolder my = new MyViewHolder(view);
		return my;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// Position comes from the RecyclerView and must be below getItemCount, which is the size
		// of the same list.
		Mystrategy data = mDatas.get(position);
		holder.ceyue_content.setText(data.getContent());
		holder.ceyue_time.setText(TimeUtils.newTime(data.getTime()));
		
		// The check runs at bind time, so rows bound while no listener was set stay without a
		// click handler until they are bound again.
		if (mOnItemClickLitener != null) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This reports the holder's current layout position, so rows removed or
						// inserted without a rebind do not make it point at a different item.
						mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
					}
				});
		}
		
	
	}

 @Override
	public int getItemCount() {
		return mDatas.size();
	}

	//清除所有数据
	public void clearData(){
		mDatas.clear();
		// A full notify rebinds every visible row, with no per-item animation.
		notifyDataSetChanged();
	}
	
	//添加数据
	public void addData(List<Mystrategy> data) {
		// New items go after the existing ones; a null list makes addAll throw.
		mDatas.addAll(data);
		notifyDataSetChanged();
	}

}
