/*
 * Shows one comment as a header row above a paged list of its replies, and lets the user post a
 * reply either to that comment or to a tapped reply. Values passed at launch fill the header item.
 * getCommentList posts request 1107 with minid and pagesize, and sendThemeComment posts request
 * 425. Each answer comes back through dispatchResponseToUi, which reads the body and runs
 * refreshData on the UI thread, keyed by the request number passed as tag. minid, hasmore and
 * subComentId are shared state: refreshing resets minid to 0 so the list is rebuilt, and a
 * subComentId of -1 means the reply targets the header comment.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.DiscussComment;
import com.galrirex.fund.bean.ThemeCommentItem;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class ThemeCommentActivity extends BaseActivity implements View.OnClickListener, NetLoadingListener, NetResponseListener,
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener, BaseRecyclerAdapter.BaseOnItemClickListener{

	@ViewById(R.id.tl_custom) Toolbar toolbar;
	/**
	 * Not injected; it is set in initCustomTitle, so setupEvents relies on the title having been
	 * built first.
	 */
	ImageView backView;
    @ViewById(R.id.list_view) SuperRecyclerView superView;
    @ViewById(R.id.edit_line) View editLine;
    @ViewById(R.id.edit_text) EditText editText;
    @ViewById(R.id.send) TextView sendView;
    //话题评论列表对象
    @Extra int themeid;
    @Extra String comment;
    @Extra int commentid;
    /**
     * Stays 0 when the extra is not supplied.
     */
    @Extra int hasPraised = 0;
    @Extra String time;
    @Extra int praiseCount;
    @Extra int comments;
    //数据变量
    private int minid = 0;
    private int pagesize = 10;
    /**
     * 1 when the last 1107 answer reported more pages; onMoreAsked only requests another page in
     * that case.
     */
    private int hasmore = 0;
    //子评论id
    private int subComentId = -1;
    private String subComment = "";
    //其他变量
    InputMethodManager manager;
    
    ThemeComentAdapter mAdapter;
    
    //===================================================生命周期回调===================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	//获取布局ID
	@Override
	public int getLayoutId() {
		return R.layout.activity_theme_comment;
	}
	//初始化变量
	@Override
	public void initVariable() {
		// netManager and map come from BaseActivity; all requests in this class go through this
		// instance.
		netManager = new NetManager(null, this, map);
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	//初始化标题
	@Override
	public void initTitle()
	{
		setSystemBarColor(titleColor);
		//设置ToolBar
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		//初始化自定义标题
		initCustomTitle();
	}
	//设置自定义标题信息
	private void initCustomTitle(){
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView)view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText("评论");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		//标题栏添加
		toolbar.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}
	//初始化界面控件
	@Override
	public void initWidget() {
		//初始化adapter
		initAdapter();
		//初始化列表
		setupSuperView(superView, this, this);
		superView.setAdapter(mAdapter);
		//编辑框事件监听
		editText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editText.requestFocus();
			}
		});
		//发送点击
		sendView.setOnClickListener(this);
		sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
		editText.addTextChangedListener(new EditChangeListener());
		//获取评论列表
		getCommentList("1107");
	}
	//初始化adapter
	private void initAdapter(){
		// The header item is built from the launch extras; with a header count of 1 the header
		// sits at position 0, which refreshData redraws after updating its reply count.
		mAdapter = new ThemeComentAdapter(this);
		DiscussComment item = new DiscussComment();
		item.setComment(comment);
		item.setCommentid(commentid);
		item.setDidlike(hasPraised);
		item.setLikecount(praiseCount);
		item.setCommentdate(time);
		item.setCommentcount(comments);
		mAdapter.setItem(item);
		mAdapter.setOnItemListener(this);
		mAdapter.setHeaderCount(1);
		mAdapter.setBottomCount(0);
	}
	//事件监听
	@Override
	public void setupEvents() {
		backView.setOnClickListener(this);
	}
	//上拉加载监听
	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		// Load more stops the spinner without a request when offline or when hasmore is not 1.
		if(NetWorkTypeUtils.isNetUnavailable()){
			//关闭刷新
			superView.hideMoreProgress();
			//网络不可用
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			if(hasmore == 1){
				getCommentList("1107");
			}else{
				superView.hideMoreProgress();
				ToastHelper.showBottomInfo(this, "没有更多的数据");
			}
		}
	}
	//下拉刷新监听
	@Override
	public void onRefresh() {
		if(NetWorkTypeUtils.isNetUnavailable()){
			//关闭刷新
			superView.getSwipeToRefresh().setRefreshing(false);
			//网络不可用
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			// Resetting minid to 0 makes the next 1107 answer clear the old rows instead of
			// appending; hasmore is set again from that answer.
			minid = 0;
			hasmore = 0;
			getCommentList("1107");
		}
	}
	//===================================================网络请求get,post===================================================
	//接口425，回复评论
	private void sendThemeComment(String apinum,String content) {
		// When offline, nothing is sent; the swipe spinner is stopped and a toast is shown.
		if(NetWorkTypeUtils.isNetUnavailable()){
			//关闭刷新
			superView.getSwipeToRefresh().setRefreshing(false);
			//网络不可用
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("objecttype",6));
			// With no tapped reply, objectid and replyid both use the header commentid and its
			// text; otherwise they use the tapped reply's id and text.
			if(subComentId == -1){
				parameters.add(new AParameter("objectid",commentid));
				parameters.add(new AParameter("replyid",commentid));
				parameters.add(new AParameter("replycomment",comment));
			}else{
				parameters.add(new AParameter("objectid",subComentId));
				parameters.add(new AParameter("replyid",subComentId));
				parameters.add(new AParameter("replycomment",subComment));
			}
			parameters.add(new AParameter("comment",content));
			parameters.add(new AParameter("extracom",""));
			netManager.httpPost(this, parameters, apinum);
		}
	}
	//接口1107，获取评论回复列表
	private void getCommentList(String apinum) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			//关闭刷新
			superView.getSwipeToRefresh().setRefreshing(false);
			//网络不可用
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else{
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("commentid",commentid));
			parameters.add(new AParameter("pagesize",pagesize));
			parameters.add(new AParameter("minid",minid));
			netManager.httpPost(this, parameters, apinum);
		}
	}
	//页面返回
	@Override
	public void onBackPressed() {
		// The first back press only cancels a chosen reply target and clears the input; a later
		// press hides the keyboard and closes the screen.
		if(subComentId != -1){
			subComentId = -1;
			subComment = "";
			editText.setHint("写评论");
			editText.setText(null);
			sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
		}else{
			manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.send:
			String input = editText.getText().toString();
            // Empty input sends nothing; only the hint changes to warn the user.
            if(TextUtils.isEmpty(input)){
                editText.setHint("评论内容不能为空");
            }else{
                // For users whose level id is 1, a non-empty tip from TimeUtils.isPostComment
                // blocks the post and is shown instead.
                if(infoHelper.getLevelId() == 1){
                    String tip = TimeUtils.isPostComment(this, preHelper.getLong("POST_COMMENT_DATE"));
                    if(!TextUtils.isEmpty(tip)) {
                    	ToastHelper.showBottomInfo(this, tip);
                    	return;
                    }
                }
                sendThemeComment("425", input);
            }
			break;
		default:
			break;
		}
	}
	//网络数据返回
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read once here; an IOException or JSONException is printed and nothing
			// reaches the UI.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// tag is the request number used when posting, for example "1107", turned into
					// an int for the switch in refreshData.
					refreshData(json,Integer.valueOf(tag));
				}
			});
			LogUtils.i(TAG,"API接口"+ tag +"返回参数为" + jsonStr);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//刷新数据
	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			switch (apinum) {
			case 425:
					String data = json.getString("data");
					String stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
					// A status that NetStatusUtils maps to "001" counts as success; any other
					// value shows the failure toast.
					if("001".equals(stateCode)){
						ToastHelper.showBottomInfo(this, R.string.post_sucess);
						//刷新跟帖列表
						onRefresh();
						editText.setHint("写评论");
						editText.setText(null);
						subComentId = -1;
                        subComment = "";
						//发送按钮变灰色
						sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
						
						if(!TextUtils.isEmpty(data)){
							ToastHelper.showBottomInfo(this, data);
						}
					}else{
						ToastHelper.showBottomInfo(this, R.string.post_fail);
					}
				break;
			case 1107:{ //评论回复列表
					List<ThemeCommentItem> mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), ThemeCommentItem.class);
					// The header's reply count is taken from commentnum, and notifyItemChanged(0)
					// redraws only the header row.
					mAdapter.getItem().setCommentcount(json.getInt("commentnum"));
					mAdapter.notifyItemChanged(0);
					// For example, after a pull-to-refresh minid is 0, so the old rows are cleared
					// before the new page is added; on a later load-more minid holds the previous
					// answer's value and rows are appended.
					if(minid == 0){
						mAdapter.clearItems();
					}
					mAdapter.addItems(mList);
					hasmore = json.getInt("hasmore");
					minid = json.getInt("minid");
				}
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void showLoading() {
		
	}
	
	@Override
	public void closeLoading() {
		
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// Tapping a reply makes it the reply target: the hint shows its author, and its id and
		// text are used by sendThemeComment until a post succeeds or back is pressed.
		ThemeCommentItem item = mAdapter.getItemData(position);
		editText.setHint("回复:"+item.getAuthor());
		subComentId = item.getCommentid();
		subComment = item.getComment();
	}
	
	@Override
	public void onItemLongClick(View view, int position) {
		
	}
	
    /**
     * On losing focus the hint is cleared; on gaining focus an empty hint is restored from the
     * view's tag, and a non-empty hint is saved into the tag.
     */
    private class EditFocusListener implements View.OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText edit = (EditText)v;
            if(!hasFocus){
                edit.setHint(null);
            }else{
                String hint = edit.getHint().toString();
                if(TextUtils.isEmpty(hint))
                	edit.setHint(edit.getTag().toString());
                else{
                    edit.setHint(hint);
                    edit.setTag(hint);
                }
            }
        }
    }
    
    /**
     * Keeps the send button and the underline in step with the input: blue when there is text,
     * gray when it is empty. setText(null) elsewhere therefore also brings back the gray style.
     */
    private class EditChangeListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            if(s != null && !TextUtils.isEmpty(s.toString())){
                sendView.setTextColor(getResources().getColor(R.color.text_color_blue));
                sendView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
            }else{
                sendView.setTextColor(getResources().getColor(R.color.text_color_gray));
                sendView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
            }
        }
    }
}
