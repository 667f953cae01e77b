/*
 * Shows last week's best-trader ranking. When the device is connected, initData empties myDatas
 * and requestTradersrank sends a request tagged 220. paserJson then stores the response's "data"
 * array in myDatas, and updateUI puts a header marker item at the front of it and fills the
 * adapter. The first view shows the header plus five traders; the footer's "more" button sets
 * showAll and requests again, and the next update shows every entry. first_loaded records whether
 * any load has succeeded, which decides whether an error replaces the screen or only shows a
 * toast.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.Best;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.MultiItemTypeSupport;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 上周最佳操盘手排行
 */
public class BestTraderActivity extends BaseRecyclerRefreshActivity<Best> implements NetStatusListener, TryAgainListener {
    /**
     * Assigned only in getButtonView, so it stays null until the first successful updateUI adds
     * the footer.
     */
    TextView best_more;
    /**
     * Filled by paserJson and read by updateUI; after updateUI, index 0 holds the header marker
     * item rather than a trader.
     */
    private List<Best> myDatas;
    // 是否显示全部
    private boolean showAll = false;
    /**
     * Ten rank icons, read in convert at adapter real position minus one, so the first trader row
     * (position 1, after the header) gets the first icon.
     */
    private int[] imag = new int[] { R.drawable.sico_p1, R.drawable.sico_p2,
			R.drawable.sico_p3, R.drawable.sico_p4, R.drawable.sico_p5,
			R.drawable.sico_p6, R.drawable.sico_p7, R.drawable.sico_p8,
			R.drawable.sico_p9, R.drawable.sico_p10 };
    // 是否是第一次加载
    private int first_loaded = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryListener = this;
        initWidget();
        // Without a connection no request is made and the failure screen with its retry action is
        // shown.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
        	initData();
        }
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
    }
    
    /**
     * 点击重试
     */
    @Override
    public void tryAgain() {
        // Hides the content and error views and shows the progress bar before requesting again, so
        // the screen stays in loading state until updateUI or onError.
        showContent(false);
        showTipImage(false);
        showTipError(false);
        showLoadingProgress(true);
        initData();
    }
    
    /**
     * 网络访问错误
     */
    @Override
    public void onError(int apinum) {
    	hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// Only when nothing has loaded yet does an error replace the screen; after a successful
		// load the current list stays and only the toast appears.
		if (first_loaded == 0) {
			showFailUI();
		}
		ToastUtil.show(this, R.string.net_connection_failed);
    }
/**
 * 解析网络数据
 */
	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		// 220 is the tag set in requestTradersrank; on a JSONException myDatas keeps its previous
		// value.
		case 220:
			try {
				myDatas = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), Best.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 刷新UI
	 */
	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		// The whole ranking arrives in one response, so load-more is switched off after the first
		// success.
		if (first_loaded == 0) {
			ToastUtil.show(this, "刷新成功");
			mRecyclerView.setHasLoadMore(false);
		}
		first_loaded = 1;
		if (myDatas != null) {
			mAdapter.clear();
			// Header marker: item type 1 selects layout_best_head in getAdapter, and convert
			// leaves such rows as inflated.
			Best best = new Best();
			best.setItemType(1);
			myDatas.add(0, best);
			if (showAll) {
				mAdapter.addAll(myDatas);
			} else if (!showAll) {
				List<Best> myDatas1 = new ArrayList<Best>();
				List<Best> myDatas2 = new ArrayList<Best>();
				// Indices 0 to 5 go to the shown list. With the header at 0, ten traders give 11
				// entries, of which the header and the first five traders are shown.
				for (int i = 0; i < myDatas.size(); i++) {
					Best best1 = myDatas.get(i);
					if (i < 6) {
						myDatas1.add(best1);
					} else {
						myDatas2.add(best1);
					}
				}
				mAdapter.addAll(myDatas1);
			}
			mRecyclerView.addFooterView(getButtonView());
			if (!showAll) {
				best_more.setVisibility(View.VISIBLE);
			} else {
				best_more.setVisibility(View.GONE);
			}
			// Pull-to-refresh is turned off because onRefresh does nothing.
			mRefreshLayout.setEnabled(false);
			showContent(true);
		}
		
	}

    @Override
    public QuickAdapter2<Best> getAdapter() {
    	MultiItemTypeSupport<Best> multiItemTypeSupport=new MultiItemTypeSupport<Best>() {

			@Override
			public int getLayoutId(int viewType) {
				// Type 1 inflates the header layout; any other type inflates the trader row.
				return viewType==1?R.layout.layout_best_head:R.layout.layout_best_item;
			}

			@Override
			public int getItemViewType(int position, Best t) {
				return t.getItemType();
			}
		 };
        mAdapter = new QuickAdapter2<Best>(this,multiItemTypeSupport) {
        	@Override
       	   public void convert(BaseAdapterHelper helper, final Best item) { 
        		// Only trader rows are bound; header rows keep their layout content.
        		if (item.getItemType()!=1) {
        			if (mAdapter.getRealPosition(helper)==11) {
            			helper.setText(R.id.best_ranking, item.getTraderid()+"号操盘手");
            		}else{
            			helper.setText(R.id.best_ranking, item.getTraderid()+"号操盘手");
            		}
					helper.setImageResource(R.id.best_image,R.drawable.btmico_serviceblue);
					// This call replaces the image set on the line above; real position 1 reads
					// imag[0].
					helper.setImageResource(R.id.best_image,imag[mAdapter.getRealPosition(helper)-1]);
					helper.setText(R.id.best_cycle, item.getComparemarket());
					helper.getTextView(R.id.best_profit).setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(item.getProfitrate())));
					helper.getView(R.id.best_lin).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping a row opens OperationIndividualActivity with the trader id
							// under the key "fundId".
							new ActivityBuilder(OperationIndividualActivity.class)
							.set("fundId", item.getTraderid())
							.start();
							
						}
					});
				}
            }
        };
        return mAdapter;
    }

    @Override
    public View getHeaderView() {
        return null;
    } 
    
    public View getButtonView(){
    	// Inflates the footer and binds best_more, which updateUI shows or hides after this
    	// returns.
    	View view=mInflater.inflate(R.layout.layout_best_button, null);
    	best_more=(TextView) view.findViewById(R.id.best_more);
    	best_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showAll is set before the request so the following updateUI adds every entry
				// instead of the first six.
				showAll = true;
				requestTradersrank();
				best_more.setVisibility(View.GONE);
			}
		});
    	return view;
    }

	@Override
	public void initWidget() {
	}
	/**
	 * 顶部
	 */
	@Override
    public void initTitle() {
        titleHelper.setTitle("上周最佳操盘手排行");
    }
	/**
	 * 初始化数据
	 */
	@Override
    public void initData() {
		myDatas = new ArrayList<Best>();
		requestTradersrank();
	}
	/**
	 * 网络请求
	 */
	private void requestTradersrank() {
		List<AParameter> list = new ArrayList<AParameter>();
		// The tag 220 routes the response to the 220 cases of paserJson; the parameter list is
		// empty.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				220);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
}
