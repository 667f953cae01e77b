/*
 * Renders the quote columns of each stock row from the shared list of row maps. Child n of the row
 * layout shows the map value under key "right" + n. Column 1 is styled as a signed percentage with
 * a coloured background, and column 2 gets a coloured text by its sign. A recycled row view reuses
 * the TextView array kept in its tag.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.utils.ColorConst;
import com.galrirex.chart.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 股票适配器内行情的适配器
 */
class PlateIndividualRightAdapter extends BaseAdapter {
	/** 布局描述器 */
    private LayoutInflater mInflater;
    /** 数据 */
    private List<Map<String, Object>> mData;
    
    public PlateIndividualRightAdapter(Context context, List<Map<String, Object>> mData) {
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so rows the activity adds or edits appear on the next
        // redraw.
        this.mData = mData;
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
    	Map<String, ?> map = mData.get(position);
    	PlateIndividualItem plateIndividualItem = null;
    	// A freshly inflated view has no tag yet, so plateIndividualItem stays null and the branch
    	// below builds it.
    	if (convertView == null){
        	convertView = mInflater.inflate(R.layout.chart_plateindividual_right_item, parent, false);
        } else {
        	plateIndividualItem = (PlateIndividualItem)convertView.getTag();
        }
    	//Tag对像不存在
 		if (plateIndividualItem == null){
 			// One array slot per child of the row layout, cached in the tag so a later reuse skips
 			// this scan.
 			int len = ((ViewGroup)convertView).getChildCount();
 			plateIndividualItem = new PlateIndividualItem();
 			plateIndividualItem.setTextViews(new TextView[len]);
 			for (int n=0; n<len; n++){
 				TextView textView = (TextView)((ViewGroup)convertView).getChildAt(n);
 				plateIndividualItem.getTextViews()[n] = textView;
			}
 			convertView.setTag(plateIndividualItem);
 		}
    	//给适配器内部的每个控件赋值
    	int len = plateIndividualItem.getTextViews().length;
    	for (int n=0; n<len; n++){
    		TextView textView = (TextView)((ViewGroup)convertView).getChildAt(n);
    		//为行情字段赋值
    		textView.setText(map.get("right"+n).toString());
    		//为行情字段赋予颜色值
    		//涨幅颜色
    		if (n == 1){
    			float value = Float.parseFloat(map.get("right1").toString());
    			if (value > 0){
        			textView.setBackgroundResource(R.drawable.chart_red_bg);
        			textView.setText("+"+textView.getText());
        		} else if (value < 0){
        			textView.setBackgroundResource(R.drawable.chart_green_bg);
        		} else {
        			textView.setBackgroundResource(R.drawable.chart_grey_bg);
        		}
    			//涨幅加上%
    			textView.setText(textView.getText()+"%");
    		}
    		//涨跌颜色
    		if (n == 2){
    			// The value passes through StringUtil.getNumber before parsing; positive text is
    			// red, negative green, zero grey, and every branch sets a colour so a reused view
    			// is always overwritten.
    			float value = Float.parseFloat(StringUtil.getNumber(map.get("right2").toString()));
    			if (value > 0){
        			textView.setTextColor(ColorConst.RED);
        		} else if (value < 0){
        			textView.setTextColor(ColorConst.GREEN);
        		} else {
        			textView.setTextColor(ColorConst.GRAY);
        		}
    		}
    	}
        return convertView;
    }
}
