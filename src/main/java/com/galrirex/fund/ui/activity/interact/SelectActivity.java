/*
 * Shows a fixed list of eleven posting targets and returns the tapped one to the calling screen as
 * an activity result. The labels in mDatas feed SelectAdapter for the ListView. The item click
 * handler maps the tapped label to an integer id, puts both into a result Intent and finishes. The
 * title bar is a custom view added to the injected toolbar, and its back arrow finishes without
 * setting a result.
 */
package com.galrirex.fund.ui.activity.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.adapter.SelectAdapter;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择
 * 
 */
@EActivity
public class SelectActivity extends BaseActivity{
	/**
	 * Intent extra key for the chosen label; the numeric id is sent separately under the literal
	 * key "id_post".
	 */
	public static final String BACK_OK="OK";
	public static final String HAO_GU="1";
	
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	
	private ImageView img_back;
	private TextView textView;
	private SelectAdapter adapter;
	private ListView listView;
	/**
	 * Position matters: each label's index equals the id_post value sent back for it, so the first
	 * label maps to 0 and "N号粉丝圈" maps to N.
	 */
	private List<String> mDatas =new ArrayList<String>(Arrays.asList("好股论坛","1号粉丝圈", "2号粉丝圈", "3号粉丝圈","4号粉丝圈", "5号粉丝圈","6号粉丝圈",
			"7号粉丝圈", "8号粉丝圈","9号粉丝圈","10号粉丝圈"));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_select;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * Inflates the shared title layout with no parent, sets its text and colour, and wires the
	 * back arrow before attaching it to the toolbar at full width and height.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		textView = (TextView) view.findViewById(R.id.title);
		textView.setText(R.string.fatie_weizhi);
		//设置字体颜色
		textView.setTextColor(getResources().getColor(R.color.bg_color_blue));
		img_back=(ImageView) view.findViewById(R.id.back);
		// Finishing without setResult leaves the result at RESULT_CANCELED, so the caller can tell
		// a backed-out screen from a real choice.
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		listView=(ListView)findViewById(R.id.select_listView);
		adapter=new SelectAdapter(this, mDatas);
		//设置adapter
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// Compares the tapped row's label with each known label in turn. A match puts the
				// label under BACK_OK and its number under "id_post", sets RESULT_OK and finishes.
				// For example, tapping the fourth row returns "3号粉丝圈" with id_post 3. The labels
				// are distinct, so at most one branch matches. A label added to mDatas without its
				// own branch would leave the screen open and return no result.
				if(mDatas.get(position).equals("好股论坛")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 0);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("1号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 1);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("2号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 2);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("3号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 3);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("4号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 4);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("5号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 5);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("6号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 6);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("7号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 7);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("8号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 8);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("9号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 9);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				if(mDatas.get(position).equals("10号粉丝圈")){
					Intent data = new Intent();
					String content = mDatas.get(position);
					data.putExtra(SelectActivity.BACK_OK, content);
					data.putExtra("id_post", 10);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}
		});
	}

	@Override
	public void setupEvents() {
	}
}
