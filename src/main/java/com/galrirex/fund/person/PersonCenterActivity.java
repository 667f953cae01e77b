/*
 * Shows a user's profile page: a header with avatar, name, level, counts and a short holdings
 * list, above a paged list of that user's posts. onRefresh and loadMore set the paging state and
 * call initData, which sends the holdings request (636) only on refresh and the posts request
 * (637) every time. Each response is parsed in paserJson into asilist, or into mList and hasmore,
 * and then applied in updateUI, which fills the header through setData or fills the post adapter.
 * The two requests run independently, so their responses may arrive in either order.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.AttendStockInfo;
import com.galrirex.fund.bean.PersonPostInfo;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.mycounselor.QuanActivity;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ordinal.adapter.AutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.CircleImageView;
import com.galrirex.support.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonCenterActivity extends BaseRecyclerRefreshActivity<PersonPostInfo>  implements NetStatusListener, TryAgainListener{
    /**
     * Holdings from the latest successful 636 response; initData resets it to an empty list, and
     * setData builds the holdings list from it.
     */
    List<AttendStockInfo> asilist;
    private String headurl;
    private int level;
    private int holdCount;
    private int postCount;

    /**
     * True for a pull refresh and false for load more; it decides whether holdings are requested
     * and whether the post adapter is cleared.
     */
    private boolean isRefresh = true;
    /**
     * 1 when the server reports more posts and 0 otherwise; it is read after each 637 response to
     * toggle load more.
     */
    private int hasmore = 0;
    /**
     * Post page number, starting at 1 and raised by loadMore.
     */
    private int pageIndex = 1;
    /**
     * Holdings page number, reset to 1 on refresh and raised by the expand link.
     */
    private int holdPageIndex = 1;
    /**
     * Page size for holdings only; posts are requested ten at a time.
     */
    private int pageSize = 5;
    CircleImageView headImage;
    TextView nameView;
    TextView levelView;
    TextView holdView;
    TextView fatieView;
    TextView expandView;
    
    /**
     * Stays 0 until the first successful response; while it is 0, a network error shows the full
     * failure screen.
     */
    private int first_loaded = 0;
    /**
     * Whose page is shown; 0 means the signed-in customer.
     */
    private int customerid;
    NestedListView listView;
    TextView text;
    private List<PersonPostInfo> mList;
    private String name;
    LinearLayout noholdLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra reads as 0 from Bundle.getInt, and 0 falls back to the signed-in
        // customer's id.
        customerid = getIntent().getExtras().getInt("customerid");
        if (customerid == 0)
            customerid = infoHelper.getCustomerId();
        super.onCreate(savedInstanceState);
        tryListener = this;
        initWidget();
        // Without a connection no request is sent; the failure screen is shown, and tryAgain later
        // restarts loading through onRefresh.
        if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
            showFailUI();
            return ;
        }
        onRefresh();
    }
    
    
    @Override
    public void onRefresh() {
        // Both paging cursors and hasmore are reset, so posts and holdings both start again from
        // page 1.
        isRefresh = true;
        hasmore = 0;
        pageIndex = 1;
        holdPageIndex = 1;
        initData();
    }

    @Override
    public void loadMore() {
        // Load more only advances the post page; holdings are not requested again.
        isRefresh = false;
        pageIndex++;
        initData();
    }
    
    // 获取持仓
    private void requestStockhold() {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("pageindex", holdPageIndex));
        list.add(new AParameter("pagesize", pageSize));
        list.add(new AParameter("customerid", customerid));
        // 636 tags this request, so paserJson and updateUI send its response to the holdings
        // branch.
        NetCallBackBackground callback = new NetCallBackBackground(className, 636);

        callback.setNetListener(this);
        NetManager.RequestASyncBackground(list, callback);
    }

    // 获取帖子
    private void requestPostlist() {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("pageindex", pageIndex));
        // Posts use a fixed page size of 10, separate from pageSize.
        list.add(new AParameter("pagesize", 10));
        list.add(new AParameter("customerid", customerid));
        NetCallBackBackground callback = new NetCallBackBackground(className, 637);
        callback.setNetListener(this);
        NetManager.RequestASyncBackground(list, callback);
    }
    
    @Override
    public QuickAdapter2<PersonPostInfo> getAdapter() {
        mAdapter = new QuickAdapter2<PersonPostInfo>(this, R.layout.layout_center_fatie_item) {
            @Override
            public void convert(BaseAdapterHelper helper, PersonPostInfo item) {
                // The title is first set as plain text and then replaced below by a version in
                // which SmileUtils has substituted emoticons.
                helper.setText(R.id.name_view, name ).setText(R.id.name_view02, name).setText(R.id.title_view, item.getTitle());
                Spannable sn = SmileUtils.getSmiledText(context, item.getTitle());
    			helper.getTextView(R.id.title_view).setText(sn);
                // A non-empty summary shows the summary, the avatar and name_view; without one,
                // only name_view02 is shown. This is the same split that onItemClick uses to pick
                // a target.
                if(!TextUtils.isEmpty(item.getSummary())) {
                    helper.setVisible(R.id.summary_view, true);
                    helper.setVisible(R.id.head_image, true);
                    // An empty head image URL falls back to the default portrait drawable.
                    if (!TextUtils.isEmpty(headurl)) {
                        ImageLoadHelper.loadUrlImageWithGlide(headurl, (ImageView)helper.getView(R.id.head_image));
                    }else{
                    	helper.setImageResource(R.id.head_image,R.drawable.other_portrait);
                    }
                    helper.setVisible(R.id.name_view02, false).setVisible(R.id.name_view, true);
                }else {
                    helper.setVisible(R.id.summary_view, false).setVisible(R.id.head_image, false)
                    .setVisible(R.id.name_view, false).setVisible(R.id.name_view02, true);
                }
                helper.setText(R.id.summary_view, item.getSummary());
                // Creation time is shown relative to now, as formatted by TimeUtils.
                String time  = TimeUtils.dealTimeDiffToNow3(item.getCreatedtime());
                helper.setText(R.id.time_view, time ).setText(R.id.stockname, item.getStockname());
            }
        };
        return mAdapter;
    }
    
    
    @Override
    public View getHeaderView() {
        // The header views are looked up once here and reused by setData and updateUI; these
        // fields stay null until this runs.
        headerView = mInflater.inflate(R.layout.layout_person_center_header, null);
        listView = (NestedListView)headerView.findViewById(R.id.noscroll_listview);
        nameView = (TextView)headerView.findViewById(R.id.name_view);
        levelView = (TextView)headerView.findViewById(R.id.level_view);
        holdView = (TextView)headerView.findViewById(R.id.hold_view);
        fatieView = (TextView)headerView.findViewById(R.id.fatie_view);
        headImage =  (CircleImageView)headerView.findViewById(R.id.head_image);
        text = (TextView)headerView.findViewById(R.id.text);
        expandView = (TextView)headerView.findViewById(R.id.expand);
        noholdLayout = (LinearLayout)headerView.findViewById(R.id.nohold_layout);
        return headerView;
    }
    @Override
    public void initTitle() {
        titleHelper.setTitle("个人中心");
    }


    @Override
    public void initData() {
        // Fresh lists are made on each load, so a failed parse leaves an empty list instead of the
        // previous page's data.
        mList = new ArrayList<PersonPostInfo>();
        asilist = new ArrayList<AttendStockInfo>();
        // The refresh or load-more indicator stops at once, before the requests return.
        if(isRefresh) {
            mRefreshLayout.onRefreshComplete();
        }else {
            mRecyclerView.onLoadMoreComplete();
        }
        // Holdings are fetched only on refresh; load more pages through posts only.
        if(isRefresh) {
            requestStockhold();
        }
        requestPostlist();
    }

    @Override
    public void initWidget() {
        
    }

  @Override
  public void onItemClick(RecyclerView.ViewHolder holder, int position) { 
      PersonPostInfo item = mAdapter.getItem(position);
      // Rows with a summary open the post by its id; rows without one open the stock's page by
      // code and name.
      if(!TextUtils.isEmpty(item.getSummary())){      //帖子id
          new ActivityBuilder(InvitationActivity.class).set("id", item.getPostid()).start();
      }else{
          new ActivityBuilder(QuanActivity.class).set("stockno", item.getStockno()).set("stockname", item.getStockname()).start();
      }
  }
    @Override
    public void tryAgain() {
        // The error views are hidden and the spinner is shown before reloading from page 1.
        showContent(false);
        showTipImage(false);
        showTipError(false);
        showLoadingProgress(true);
        onRefresh();
        
    }
    @Override
    public void onError(int apinum) {
        hideRefreshOrLoadMoreStatus();
        showLoadingProgress(false);
        // Only before anything has loaded is the whole page replaced by the failure view; later
        // errors just show a toast.
        if(first_loaded == 0) {
            showFailUI();
        }
        ToastUtil.show(this, R.string.net_connection_failed);
    }
    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
        case 636:
            try {
                // Holdings are replaced only when the status ends in 001; otherwise asilist stays
                // empty, and setData shows the no-holdings layout.
                if(json.getString("status").endsWith("001")) {
                asilist = JsonHelper.deserializeList(json.getJSONArray("data").toString(), AttendStockInfo.class);                
             }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 637:
            try {
                // This branch does not check status; if there is no data array, mList stays empty
                // and hasmore keeps its earlier value.
                mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), PersonPostInfo.class);
                hasmore = json.getInt("hasmore");
            }catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
        
    }
    @Override
    public void updateUI(int apinum, JSONObject json) {
        hideRefreshOrLoadMoreStatus();
        // The success toast appears only for the first response after creation, whichever request
        // it answers.
        if(first_loaded == 0)
            ToastUtil.show(this, "刷新成功");
        first_loaded = 1;
        switch (apinum) {
        case 636:
            try {
                // Profile fields come from the top level of the 636 response; if any one is
                // missing, the catch skips setData and the fields after it.
                name = json.getString("username");
                level = json.getInt("level");
                headurl = json.getString("headimg");
                holdCount = json.getInt("totalcount");
                setData();
            }catch (Exception e) {
            }
            break;
        case 637:
            try {
                postCount = json.getInt("totalcount");
                // text is hidden when the user has no posts at all.
                if(postCount == 0)
                    text.setVisibility(View.GONE);
                else{
                	text.setVisibility(View.VISIBLE);
                }
                fatieView.setText("发帖" + postCount);
                if(mList != null){
                    // The adapter is cleared on refresh or on page 1, then the new page is
                    // appended.
                    if(isRefresh||pageIndex==1)
                        mAdapter.clear();
                    mAdapter.addAll(mList);
                    // A hasmore value other than 0 or 1 leaves the load-more state unchanged.
                    if(hasmore == 0) {
                        mRecyclerView.setHasLoadMore(false);
                    } else if(hasmore==1) {
                        mRecyclerView.setHasLoadMore(true);
                    }
                    mRecyclerView.addHeaderView(headerView);
                   
                    showContent(true);
                }
            }catch (Exception e) {
            }
            break;
        }
        
    }
    
   /**
    * Fills the header from the profile fields and builds a new holdings adapter from asilist.
    * After an expand, the list therefore shows only the items of the latest holdings response.
    */
   public void setData(){
       if (!TextUtils.isEmpty(headurl)) 
            ImageLoadHelper.loadUrlImageWithGlide(headurl, headImage);
       else
    	   headImage.setImageResource(R.drawable.other_portrait);
       nameView.setText(name);
       levelView.setText("Lv."+level);
       holdView.setText("持仓"+holdCount);
       fatieView.setText("发帖"+postCount);
       AutoAdapter<AttendStockInfo> adapter = new AutoAdapter<AttendStockInfo>(asilist, this, R.layout.layout_person_hold_item) {

        @Override
        public void convert(ViewHolderHelper viewHolder, int position, AttendStockInfo attend) {
            // Cost price is shown with two decimals; for example, 3.5 becomes 3.50.
            String costPrice = String.format("%.2f", attend.getCostprice());
            viewHolder.setText(R.id.stkname, attend.getStockname()).setText(R.id.stkno, attend.getStockno()).setText(R.id.cost_price, costPrice);
            
            String time = TimeUtils.dealTimeDiffToNow3(attend.getTradedate());
            // A relative time containing 今日 collapses to that word, and any other time uses
            // dealTime2MMdd; an empty result prints as ().
            if(!TextUtils.isEmpty(time)) {
            if(time.contains("今日"))
                time = "今日";
            else {
                time = TimeUtils.dealTime2MMdd(attend.getTradedate());
            }
            }
            viewHolder.setText(R.id.time, "("+time+")");
            TextView upRadioView = (TextView) viewHolder.getView(R.id.upradio);
            // StringColorUtils wraps the profit rate as HTML, and Html.fromHtml renders it so its
            // colour shows.
            upRadioView.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(attend.getProfitrate())));
            
            viewHolder.getView(R.id.stklayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a holding opens its market page with pagetype 2.
                    new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", attend.getStockno()).start();
                }
            }); 
            
        }
       };
       listView.setAdapter(adapter);
      // An empty holdings list swaps in the no-holdings layout.
      if(adapter.getCount() == 0){
    	  noholdLayout.setVisibility(View.VISIBLE);
    	  listView.setVisibility(View.GONE);
      }else{
    	  noholdLayout.setVisibility(View.GONE);
    	  listView.setVisibility(View.VISIBLE);
      }
       // The expand button shows while the holdings' total runs past the pages asked for so far.
       if(holdCount > holdPageIndex * pageSize ){
           // For example, with 12 holdings at 5 per page it shows after page 1 (12 > 5) and page 2
           // (12 > 10), and hides after page 3 (12 > 15 is false).
           expandView.setVisibility(View.VISIBLE);
           expandView.setClickable(true);
       }else{
           expandView.setVisibility(View.GONE);
           expandView.setClickable(false);
       }
       // A new listener is set on each call; a click requests the next holdings page, whose
       // response calls setData again.
       expandView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            holdPageIndex ++;
            requestStockhold();
            
        }
    });
  }

}
