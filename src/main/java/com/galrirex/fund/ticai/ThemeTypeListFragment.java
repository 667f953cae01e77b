/*
 * Shows the theme type names used to choose which themes the detail list loads, and reports each
 * choice to the host activity through ThemeDetailListener. The names come from a parameterless
 * "themetype" request and are stored in the list behind the adapter, with "全部" (all) placed first.
 * Picking row 0 sends an empty type name and any other row sends its name, in both cases with the
 * listener's current order. selectedItem marks the row drawn with a white background.
 */
package com.galrirex.fund.ticai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.interfaceimpl.ThemeDetailListener;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

public class ThemeTypeListFragment extends ListFragment implements AbsListView.OnScrollListener{
	private TypeArrayAdapter arrayAdapter;
	private ListView listView;
	private ThemeLibaryActivity mActivity;
	/**
	 * The adapter holds this same list object, so adding here and notifying the adapter is enough
	 * to show new rows.
	 */
	private List<String> list = new ArrayList<String>();
	private String typeName = "";
	private ThemeDetailListener listener;
	/**
	 * Index of the highlighted row; -1 until the types load, so no row is highlighted before then.
	 */
	private int selectedItem = -1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.theme_type_list_layout, container, false);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// These casts fail unless the host is a ThemeLibaryActivity that implements
		// ThemeDetailListener.
		mActivity = (ThemeLibaryActivity)activity;
		listener = (ThemeDetailListener)activity;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		listView = getListView();
        arrayAdapter = new TypeArrayAdapter(getActivity(),R.layout.theme_fl_list_item, R.id.my_attend, list);
        listView.setAdapter(arrayAdapter);
	}
	
	/**
	 * Fetches the types only when the list is empty; once they are loaded, it asks the host to
	 * reload the details with its current type and sort order.
	 */
	protected void loadTypeDataByEmpty(){
		if(list.size() == 0){
			loadTypeData();
		}else{
			if(listener != null){
				listener.changeThemeDetail(listener.getTypeName(), listener.getOrderBy());
			}
		}
	}
	protected void loadTypeData(){
        OneRequest req = new OneRequest("themetype", new ArrayList<AParameter>());
        NetworkTask task = new NetworkTask(mActivity.getParent(), req, new ThemeTypeResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                if(result.isSucc()){
                	ThemeTypeResponse res = (ThemeTypeResponse)result;
                	String[] typeList = res.getTypeValues();
                	int length = typeList.length;
                	// The "all" entry goes ahead of the server's names, so list index n+1 holds
                	// server type n.
                	list.add("全部");
                	for (int m = 0; m < length; m++) {
                		list.add(typeList[m]);
                	}
                	if(arrayAdapter != null){
                		arrayAdapter.notifyDataSetChanged();
                	}
                	listView.setSelection(0);
                	selectedItem = 0;
                	// Resets the choice to row 0 and an empty type name, then tells the host to
                	// load the details for all types.
                	typeName = "";
                	if(listener != null){
                		listener.changeThemeDetail(typeName, listener.getOrderBy());
                	}
                }
            }
        });
        task.execute();
	}

	@Override
	public void onListItemClick(ListView l, View v, final int position, long id) {
		Toast.makeText(getActivity(), list.get(position), Toast.LENGTH_SHORT).show();
		// Row 0 is the "all" entry and maps to an empty type name.
		if(position == 0){
			typeName = "";
		}else{
			typeName = list.get(position);
		}
		if(listener != null){
			listener.changeThemeDetail(typeName, listener.getOrderBy());
		}
		// The scroll is posted so it runs after the click handling has finished.
		listView.post(new Runnable() {
	      @Override
	      public void run() {
	      listView.smoothScrollToPosition(position);
	    }
	  });
		// Invalidating makes every row redraw on a later layout pass, so setting selectedItem just
		// after still moves the white background to the tapped row.
		arrayAdapter.notifyDataSetInvalidated();
		selectedItem = position;
	}
	/**
	 * Redraws the rows and jumps back to the top without changing selectedItem.
	 */
	protected void notiLeftStatusChanged() {
		if(arrayAdapter != null){
			arrayAdapter.notifyDataSetInvalidated();
			listView.setSelection(0);
		}
	}
	
	public int getSelectedItem() {
		return selectedItem;
	}
	
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
	private class TypeArrayAdapter extends ArrayAdapter<String> {
		
        private List<String> types;  
        
        private Context context;
        private int resourceId;
        public TypeArrayAdapter(Context context,int resource, int textViewResourceId, List<String> objects) {
        	super(context, resource, textViewResourceId, objects);
			this.context = context;
			this.resourceId = resource;
            types = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
        	// Recycled rows are reused as they are, so the text and background are set again on
        	// every call.
        	if (convertView == null) {
        		convertView = LayoutInflater.from(context).inflate(resourceId, null);
            }
        	String type = types.get(position);
        	// Long type names are cut to 8 characters
        	if(!TextUtils.isEmpty(type) && type.length() > 8){
        		type = type.substring(0, 8);
        	}
            
            TextView attend = (TextView)convertView.findViewById(R.id.my_attend);
            attend.setText(type);
            if(position == selectedItem){
            	convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_color_white));
            }else{
            	convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_color_lightgray));
            }
            return convertView;
        }
	}
	
	/**
	 * While registered as the scroll listener, it keeps pulling the list back to row 0 and removes
	 * itself once row 0 is the first visible row.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(firstVisibleItem != 0){
			listView.smoothScrollToPosition(0);
		}else{
			listView.setOnScrollListener(null);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStated) {
		
	}

}
