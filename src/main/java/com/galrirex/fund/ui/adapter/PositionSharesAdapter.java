/*
 * Lists position-share rows from a list of maps, copying each key's value as text into the
 * TextView with the matching id, then letting an optional listener finish the row. setData and
 * setDataOne replace the contents of the list given to the constructor in place rather than
 * swapping in a new list.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PositionSharesAdapter extends SimpleAdapter {

    private List<Map<String, Object>> mData;
    private int mItemLayout;
    private String[] mKeys;
    private int[] mIds;
    private Context mContext;
    private OnItemRenderListener mListener;
    private Context context;

    public PositionSharesAdapter(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to, OnItemRenderListener listener) {
        super(context, data, resource, from, to);
        // The cast needs data to be an ArrayList, or construction throws ClassCastException.
        mData = (ArrayList<Map<String, Object>>) data;
        mItemLayout = resource;
        mKeys = from;
        mIds = to;
        mContext = context;
        mListener = listener;
    }

    public PositionSharesAdapter(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to) {
        this(context, data, resource, from, to, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(mItemLayout, null);
        }

        Map<String, Object> map = mData.get(position);
        int length = mIds.length;
        // mKeys and mIds are paired by index, so from must be at least as long as to and each
        // target view must be a TextView; a null value leaves the view's previous text.
        for (int i = 0; i < length; i++) {
            int id = mIds[i];
            View v = convertView.findViewById(id);
            String key = mKeys[i];
            Object value = map.get(key);
            if (value != null) {
                ((TextView) v).setText(value.toString());
            }
        }

        if (mListener != null) {
            mListener.onItemRender(convertView, map, position);
        }

        return convertView;
    }

    public List<Map<String, Object>> getData() {
        return mData;
    }

    public void setData(List<Map<String, Object>> Data) {
        if (mData != null) {
            mData.clear();
            // Refills the existing list instead of replacing the reference, so the list the
            // adapter was built with stays the one in use.
            mData.addAll(Data);
            notifyDataSetChanged();
        }
    }
    public void setDataOne(List<Map<String, Object>> Data) {
        if (mData != null) {
            mData.clear();
            // Keeps only the first entry; an empty list throws IndexOutOfBoundsException.
            mData.add(Data.get(0));
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps the text in an HTML font tag: levels below 9 get the first color and 9 or above the
     * second, so lv 8 uses the first.
     */
    public static String dealUpradioStr(String upradio,int lv) {
        String result = null;
        if(lv<9){
            result = "<font color='#62c8c9'>"+upradio+"</font>";
        }else{
            result = "<font color='#f03940'>"+upradio+"</font>";
        }
        return result;
    }

    public interface OnItemRenderListener {

        public void onItemRender(View view, Map<String, Object> item, int position);
    }
}
