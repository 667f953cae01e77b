/*
 * An ArrayAdapter over the given list of strings, using the platform's single-line text row.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 发帖位置选择列表
 * <p>One text row per place name, in the order of the list.</p>
 */
public class SelectAdapter extends ArrayAdapter<String> {

	public SelectAdapter(Context context, List<String> data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}
}
