/*
 * Builds a personal-center screen as a recycler list whose first row (item type 1) is a profile
 * header and whose other rows are fixed menu entries built from the parallel titles and icons
 * arrays. On create and again on every resume it sends two background requests, numbered 621 and
 * 612. Their results arrive in updateUI, which writes counts, level, progress and medal images
 * into header views captured during convert, caches some values in infoHelper, and calls
 * notifyDataSetChanged so that convert and setData run again. Whether infoHelper.getLevelId() is 0
 * (guest) decides which header widgets show, whether the title has a register button, and where
 * header taps lead. Medal and experience screens are opened with request code 118, and a result
 * code of 100 for that request closes this screen.
 */
package com.galrirex.fund.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.Personal;
import com.galrirex.fund.message.MessageCenterActivity;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.MultiItemTypeSupport;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心
 *
 */
public class MyPersonalActivity extends BaseRecyclerRefreshActivity<Personal> implements View.OnClickListener,NetStatusListener {

	/**
	 * Header views are looked up again in convert each time the type-1 row binds, then read by
	 * setData, updateUI and the header click listener; they stay null until the header has been
	 * bound once.
	 */
	private TextView butmage,textMessage,textIntegral,mine_medal,mine_level,text_user_message;
	private CircleImageView imageUser,mine_zhuce;
	private ImageView view_image,imageTips;
	private LinearLayout mine_lin_addimage,imageNotUser,image_user,mine_grade,mine_lin1,
			mine_lin2,mine_addgrade;
	/**
	 * imgurl is compared against the empty string in setData, so the default portrait shows until
	 * a successful 612 response stores a URL.
	 */
	private String leveldesc,imgurl="";
	private View view;
	private ProgressBar mine_probar;
	private String progress;
	private AlertDialog dialog;
	private List<Personal> mList;
	/**
	 * titles and icons are read with the same index in initData, so they must stay the same
	 * length; their order fixes the adapter positions 1 to 5 used in convert and onItemClick.
	 */
	private String[] titles={"绑定手机 送400经验","我的收藏","模拟交易","意见反馈","设置"};
	private int[] icons={R.drawable.personalico_0,R.drawable.personalico_1,R.drawable.personalico_2,
			R.drawable.personalico_6,R.drawable.personalico_7};
	/**
	 * Number of medal images from the last 621 response; reset in onResume, so the header reads
	 * "勋章 0" if the next response has no images.
	 */
	private int medal=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResume also sends both requests after onCreate, so a fresh start sends each request
		// twice.
		requestScoreaccount();
		requestGetCustomerInfo();
		initWidget();
		initData();
	}
	
	@Override
	public QuickAdapter2<Personal> getAdapter() {
		MultiItemTypeSupport<Personal> multiItemTypeSupport=new MultiItemTypeSupport<Personal>(){

			@Override
			public int getLayoutId(int itemType) {
				// Type 1 is the profile header; every other type gets the plain text row layout.
				return itemType==1?R.layout.act_personal:R.layout.layout_text_item;
			}

			@Override
			public int getItemViewType(int position, Personal enable) {
				return enable.getItemType();
			}
		};
		mAdapter=new QuickAdapter2<Personal>(this,multiItemTypeSupport) {

			@Override
			public void convert(BaseAdapterHelper helper, Personal item) {
				// The header views are fetched again on every bind because the holder may be
				// recycled, so the fields always point at the header currently on screen.
				if(item.getItemType()==1){
					imageNotUser=(LinearLayout) helper.getView(R.id.image_not_user);
					imageUser=(CircleImageView) helper.getView(R.id.image_denglu);
					mine_zhuce=(CircleImageView) helper.getView(R.id.mine_zhuce);
					textMessage=helper.getTextView(R.id.text_message);
					text_user_message=helper.getTextView(R.id.text_user_message);
					textIntegral=helper.getTextView(R.id.text_person_integral);
					imageTips=helper.getImageView(R.id.iv_myperson_tips);
					butmage=helper.getTextView(R.id.butmage);
					image_user=(LinearLayout) helper.getView(R.id.image_user);
					mine_lin1=(LinearLayout) helper.getView(R.id.mine_lin1);
					mine_lin2=(LinearLayout) helper.getView(R.id.mine_lin2);
					mine_lin_addimage=(LinearLayout) helper.getView(R.id.mine_lin_addimage);					
					mine_level=helper.getTextView(R.id.mine_level);
					mine_medal=helper.getTextView(R.id.mine_medal);
					mine_probar=(ProgressBar) helper.getView(R.id.mine_probar);
					mine_grade=(LinearLayout) helper.getView(R.id.mine_grade);
					mine_addgrade=(LinearLayout) helper.getView(R.id.mine_addgrade);
					View.OnClickListener onclick=new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.image_not_user:	
								// Level id 0 means a guest: tapping the avatar area opens login
								// with fromwhere 2, while a signed-in user goes to settings.
								if(infoHelper.getLevelId()==0){									
									new ActivityBuilder(LoginActivity.class).set("fromwhere", 2).start();	
								}else{
									new ActivityBuilder(SetActivity.class).start();
								}	
								break;
							case R.id.image_denglu:
								if(infoHelper.getLevelId()==0){									
									new ActivityBuilder(LoginActivity.class).set("fromwhere", 2).start();	
								}else{
									new ActivityBuilder(SetActivity.class).start();
								}	
								break;
							case R.id.mine_probar:
								showConfigDialog();
								break;
							case R.id.mine_addgrade:
								//跳转勋章界面
								new ActivityBuilder(MyMedalActivity.class)
								.set("type", MyMedalActivity.RESULT_TYPE1)
								.startForResult(MyPersonalActivity.this, 118);
								break;
							case R.id.mine_lin_addimage:
								//跳转勋章界面
								new ActivityBuilder(MyMedalActivity.class)
								.set("type", MyMedalActivity.RESULT_TYPE1)
								.startForResult(MyPersonalActivity.this, 118);
								break;
							case R.id.mine_lin1:
								new ActivityBuilder(MessageCenterActivity.class).start();
								textMessage.setText("0");
								text_user_message.setText("0");
								break;
							case R.id.but_person_message:
								new ActivityBuilder(MessageCenterActivity.class).start();
								infoHelper.setMessageCount("0");
								textMessage.setText("0");
								text_user_message.setText("0");
								break;
							case R.id.but_person_integral:
								// The total score is parsed from the string that updateUI cached
								// from the 621 response.
								int totalscore=Integer.valueOf(infoHelper.getTotalScore());
								new ActivityBuilder(ExperienceManagementActivity.class)
								.set("totalscore",totalscore)
								.startForResult(MyPersonalActivity.this, 118);
								break;
							case R.id.mine_medal:
								new ActivityBuilder(MyMedalActivity.class)
								.set("type",MyMedalActivity.RESULT_TYPE1)
								.startForResult(MyPersonalActivity.this, 118);
								break;
							}
						}
					};
					imageNotUser.setOnClickListener(onclick);
					mine_grade.setOnClickListener(onclick);
					mine_probar.setOnClickListener(onclick);
					mine_addgrade.setOnClickListener(onclick);
					mine_lin1.setOnClickListener(onclick);
					mine_medal.setOnClickListener(onclick);
					mine_level.setOnClickListener(onclick);
					mine_lin_addimage.setOnClickListener(onclick);
					helper.getView(R.id.but_person_message).setOnClickListener(onclick);
					helper.getView(R.id.but_person_integral).setOnClickListener(onclick);
					imageUser.setOnClickListener(onclick);
					// setData fills the header from values cached in infoHelper, so the last known
					// numbers show before the network responds.
					setData();
				}else{
					helper.setVisible(R.id.item_view, false);
					helper.setImageResource(R.id.item_imag, item.getImg());
					helper.setText(R.id.item_text, item.getStr());
					// Adapter position 1 is the first menu row ("绑定手机"): when level id is 1 the
					// row and its divider show, otherwise the row content is hidden. Positions 2
					// and 5 always show the divider. Any other position, such as 3, hides it.
					if(mAdapter.getRealPosition(helper)==1){
						if(infoHelper.getLevelId()==1){
							helper.setVisible(R.id.item_view, true);
							helper.setVisible(R.id.item_linlay, true);
						}else{
							helper.setVisible(R.id.item_linlay, false);
						}
					}else if(mAdapter.getRealPosition(helper)==2){
						helper.setVisible(R.id.item_view, true);
					}else if(mAdapter.getRealPosition(helper)==5){
						helper.setVisible(R.id.item_view, true);
					}else{
						helper.setVisible(R.id.item_view, false);
					}
				}
			}			
		};
		
		return mAdapter;
	}

	@Override
	public View getHeaderView() {
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initTitle();
		// The medal count is cleared before the new 621 request so a stale count is not shown.
		medal=0;
		requestScoreaccount();
		requestGetCustomerInfo();
	}

	public void setData(){
		// Guest state: all counters read 0, the login prompt and mine_lin1 show, and the signed-in
		// avatar and mine_lin2 are hidden.
		if(infoHelper.getLevelId()==0){
			textMessage.setText("0");
			text_user_message.setText("0");
			textIntegral.setText("0");
			mine_zhuce.setImageResource(R.drawable.other_portrait_login);
			imageNotUser.setVisibility(View.VISIBLE);	
			mine_lin1.setVisibility(View.VISIBLE);
			mine_lin2.setVisibility(View.GONE);
			imageUser.setVisibility(View.GONE);
			image_user.setVisibility(View.GONE);
		}else{
			textIntegral.setText(infoHelper.getNumComTask());
			textMessage.setText(infoHelper.getMessageCount());
			text_user_message.setText(infoHelper.getMessageCount());
			// A cached message count of "0" hides the unread tips dot.
			if(infoHelper.getMessageCount().equals("0")){
				imageTips.setVisibility(View.INVISIBLE);
			}else{
				imageTips.setVisibility(View.VISIBLE);
			}
			if(!imgurl.equals("")){
				ImageLoader.getInstance().displayImage(imgurl, imageUser, ImageLoadConfig.options);
			}else{
				imageUser.setImageResource(R.drawable.other_portrait);
			}
			imageNotUser.setVisibility(View.GONE);
			mine_lin1.setVisibility(View.GONE);
			imageUser.setVisibility(View.VISIBLE);	
			image_user.setVisibility(View.VISIBLE);
			mine_lin2.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initTitle() {
		titleHelper.setTitle("个人中心");
		// Only guests get the register button in the title bar.
		if(infoHelper.getLevelId()==0){
			titleHelper.showRightView03(true);
			titleHelper.setRightTitle("注册");
			titleHelper.getRightText03().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ActivityBuilder(RegisterActivity.class).set("fromwhere", 0).start();
				}
			});
		}else{
			titleHelper.showRightView03(false);
		}
	}

	@Override
	public void initWidget() {
	
	}

	@Override
	public void initData() {
		// Five menu rows are built, and then the header is inserted at index 0, so menu entry i
		// ends up at adapter position i+1. For example "设置" at index 4 lands at position 5, which
		// matches onItemClick case 5.
		mList=new ArrayList<Personal>();
		for(int i=0;i<titles.length;i++){
			Personal personal=new Personal();
			personal.setStr(titles[i]);
			personal.setImg(icons[i]);
			mList.add(personal);		
		}
		mAdapter.clear();
		Personal personal=new Personal();
		personal.setItemType(1);
		mList.add(0,personal);	
		mAdapter.addAll(mList);
		// The list is fixed, so pull-to-refresh and load-more are switched off.
		mRefreshLayout.setEnabled(false);
		mRecyclerView.setHasLoadMore(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 on request 118 finishes this activity; any other code or request is
		// ignored here.
		if (resultCode == 100) {
			switch (requestCode) {
			case 118:
				MyPersonalActivity.this.finish();
				break;
			}
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		// Position 0 is the header, whose taps are handled by its own listener in convert, so it
		// has no case here.
		switch(position){
		case 1:
			new ActivityBuilder(BoundPhoneActivity.class).start();
			break;
		case 2:
			new ActivityBuilder(MyShoucangActivity.class).start();
			break;
		case 3:
			new ActivityBuilder(SimulationTradeActivity.class).start();
			break;
		case 4:
			new ActivityBuilder(FeedBackHomeActivity.class).start();
			break;
		case 5:
			new ActivityBuilder(SetActivity.class).start();
			break;
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void loadMore() {
		
	}
	
	/**
	 * 查询用户等级、勋章等信息
	 */
	private void requestScoreaccount(){
		List<AParameter> parameters=new ArrayList<AParameter>();
		// The number 621 tags the callback, so updateUI can tell this response apart; no
		// parameters are sent.
		NetCallBackBackground callBack=new NetCallBackBackground(className,621);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(parameters, callBack);
	}

	/**
	 * 查询用户信息
	 */
	private void requestGetCustomerInfo(){
		List<AParameter> parameters=new ArrayList<AParameter>();
		NetCallBackBackground callBack=new NetCallBackBackground(className,612);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(parameters, callBack);		
	}
	
	@Override
	public void paserJson(int apinum, JSONObject jo) {
		
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void updateUI(int apinum, JSONObject jo) {
		switch(apinum){
		case 621:
			try {
				// getInt and getString throw JSONException when a key is missing; the surrounding
				// catch then discards the rest of this case, and the header keeps its previous
				// values.
				int numofneedcomplettask=jo.getInt("numofneedcomplettask");
				int messagecount=jo.getInt("messagecount");//消息数
				String levelname=jo.getString("levelname");//等级名字
				int level=jo.getInt("level");
				leveldesc=jo.getString("leveldesc");
				progress=jo.getString("progress");//当前等级经验
				//勋章
				JSONArray reading=jo.getJSONArray("imgarr");
				// Medal images are replaced only when imgarr has entries; an empty array leaves
				// the earlier images in place.
				if(reading!=null&&reading.length()>0){
					medal=reading.length();
					mine_lin_addimage.removeAllViews();
					for(int i=0;i<reading.length();i++){
						view=getLayoutInflater().inflate(R.layout.layout_dynamic_add_pictures, null);
						view_image=(ImageView) view.findViewById(R.id.add_image);
						ImageLoader.getInstance().displayImage(reading.get(i).toString(), view_image,ImageLoadConfig.options);
						mine_lin_addimage.addView(view);
					}
				}
				//解析完毕数据显示到相应的空间上去
				textIntegral.setText(numofneedcomplettask+"");
				textMessage.setText(String.valueOf(messagecount));
				text_user_message.setText(messagecount+"");
				if(!TextUtils.isEmpty(infoHelper.getName())){
					butmage.setText("你好， "+infoHelper.getName());
				}
				if(infoHelper.getLevelId()==0){//游客身份
					butmage.setText("游客");
				}else{					
					mine_level.setText("Lv."+level+"["+levelname+"]");//等级名字
					setProgressBarVisibility(true);
					// progress is a fraction string scaled to whole percent, so "0.5" becomes
					// 50.0, then 50 on the bar; an empty string sets 0.
					if(!"".contentEquals(progress)){
						float mpost=Float.valueOf(progress);
						float mpercent=mpost*100;
						int mpercentlon=(int) (mpercent);
						mine_probar.setProgress(Integer.valueOf(mpercentlon));//等级经验
					}else{
						mine_probar.setProgress(0);
					}
				}
				mine_medal.setText("勋章 "+medal);
				if(messagecount!=0){
					imageTips.setVisibility(View.VISIBLE);
				}else{
					imageTips.setVisibility(View.INVISIBLE);
				}
				// These cached strings are what setData and the experience-screen click read
				// later.
				infoHelper.setTotalScore(String.valueOf(jo.getInt("totalscore")));
				infoHelper.setNumComTask(String.valueOf(numofneedcomplettask));
				infoHelper.setMessageCount(String.valueOf(messagecount));
				// Rebinding the header runs setData again with the values cached just above.
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {				
			}
			break;
		case 612:
			try{
				// A status ending in "001" counts as success; only then is the avatar URL
				// replaced, and the rebind is still requested either way.
				if(jo.getString("status").endsWith("001")){
					imgurl=jo.getString("imgurl");
				}
				mAdapter.notifyDataSetChanged();
			}catch(Exception e){				
			}
			break;
		}	
	}
	
	/**
	 * 等级说明对话框
	 */
	public void showConfigDialog() {
		// Shows the level description from the latest 621 response in a centered dialog with a
		// custom layout.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View configurePostLayoutView = inflater.inflate(R.layout.layout_post_dialog2, null);
		// 创建对话框,居中显示
		dialog = new AlertDialog.Builder(this).create();
		// The window content is replaced only after show(), because AlertDialog installs its own
		// content when it is first shown and would overwrite an earlier setContentView.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(configurePostLayoutView);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView tv=(TextView)configurePostLayoutView.findViewById(R.id.tipView);
		tv.setText(leveldesc);
	}
}
