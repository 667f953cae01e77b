/*
 * Shows the user's own stock list, polls "selfstocklist" every eight seconds while the tab is
 * visible, and lets the user sort rows by price change ratio. The polling uses a self-rescheduling
 * runnable on handler. A running networkTask is checked so requests never overlap, and
 * clearRunnable both stops the schedule and cancels that task. Each response is reordered to a
 * comma-separated order of stock numbers saved in the "user" preferences under "selfstock_sort".
 * New stocks are appended to that order, and the result is written back. SelfStockAdapter renders
 * the rows, and UpratioComparator supplies ascending or descending order for the sort toggle.
 * onEdit hands the adapter's list to SelfStockSettingActivity.
 */
package com.galrirex.chart.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SelfStockListResponse;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.chart.ui.SelfStockSettingActivity;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelfStockFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Nothing in this class assigns mList, so it is still null when initView builds the adapter,
     * and the adapter creates and owns its own ArrayList.
     */
    private List<StockInfo> mList;// 数据源
    private SelfStockAdapter mAdapter;// 适配器
    private TextView txtTip;

    /**
     * This holds the latest request so that loadData can skip a tick while one is still running
     * and clearRunnable can cancel it.
     */
    private NetworkTask networkTask;

    private ImageView paixu;

    private ListView mListView;

    /**
     * The value is flipped only by changeSortType and passed straight to UpratioComparator.
     */
    private int ordertype = 1; // 1:降序,2:升序

    public SelfStockFragment() {

    }

    private Handler handler = new Handler();
    /**
     * Each run loads and then reposts itself, so polling continues until clearRunnable removes the
     * callback.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadData();

            handler.postDelayed(runnable, TIME_DELAY);
        }

    };
    private final long TIME_DELAY = 8000;
    private boolean mVisibleToUser;// 界面是否可见

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.chart_selfstock, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            mVisibleToUser = true;
            /** 打开界面时进行一次刷新数据 */
            handler.postDelayed(runnable, 300);
        } else {
            mVisibleToUser = false;
            clearRunnable();
        }
    }

    /**
     * Polling is restarted immediately when the hint is true but the flag was cleared, as it is by
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mVisibleToUser && getUserVisibleHint()) {
            handler.post(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mVisibleToUser = false;

        clearRunnable();
    }

    /**
     * Cancelling the running task as well as the pending callback means a response from before a
     * pause or refresh can no longer arrive afterwards.
     */
    private void clearRunnable() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (networkTask != null && networkTask.getStatus() == AsyncTask.Status.RUNNING) {
            networkTask.cancel(true);
        }
    }

    // 初始化界面
    private void initView() {
        // The sort icon starts as the descending image, which matches the initial ordertype of 1.
        paixu = (ImageView) getView().findViewById(R.id.imag_rise_fall);
        paixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
        getView().findViewById(R.id.linear_rise_fall).setOnClickListener(this);

        mListView = (ListView) getView().findViewById(R.id.list_selfstock_main_layout);
        mAdapter = new SelfStockAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        txtTip = (TextView) getView().findViewById(R.id.chart_selfstocktip);
        txtTip.setVisibility(View.GONE);

        bindSearchEvent(txtTip, 242);
    }

    /** 自选股行情数据更新 **/
    private void loadData() {

        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            showCustomToast("网络连接失败,请检查");
            return;
        }

        // A tick that arrives while the previous request is still running is skipped rather than
        // queued. Because the runnable reposts itself either way, polling still continues.
        if (networkTask != null && networkTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        showRefreshAnimation(true);

        // The icon is set to the plain image because the reloaded rows follow the saved order, not
        // the current rise or fall sort.
        paixu.setImageResource(R.drawable.chart_zhangdie);
        OneRequest req = new OneRequest("selfstocklist", null);

        networkTask = new NetworkTask((QuotationActivity) mContext, req, new SelfStockListResponse(),
                new NetworkTaskHiddenResponder() {

                    @Override
                    public void onPostExecute(Response result) {

                        showRefreshAnimation(false);

                        SharedPreferences sharePreference = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
                        SelfStockListResponse res = (SelfStockListResponse) result;
                        if (res.isSucc()) {
                            List<StockInfo> data = res.getStockInfos();
                            if (data == null) {
                                return;
                            }
                            List<StockInfo> tempList = new ArrayList<StockInfo>();
                            List<StockInfo> addList = new ArrayList<StockInfo>();

                            // The saved order is a comma-joined list of stock numbers, for example
                            // "A,B".
                            String strSort = sharePreference.getString("selfstock_sort", "");
                            if (!TextUtils.isEmpty(strSort)) {

                                for (StockInfo info : data) {
                                    // Wrapping both the saved order and the number in commas makes
                                    // this an exact match on whole entries. A number cannot match
                                    // as a substring of a longer number, nor be missed at the
                                    // first or last position.
                                    if (!("," + strSort + ",").contains("," + info.getStockno() + ",")) {
                                        addList.add(info);// 直接加入到最后一个
                                    }
                                }

                                // This walks the saved order and collects the matching stocks in
                                // that order. Saved numbers absent from the response are dropped
                                // here and therefore disappear from the order written back below.
                                String[] stocknos = strSort.split(",");
                                for (int m = 0, size = stocknos.length; m < size; m++) {
                                    for (StockInfo item : data) {
                                        if (item.getStockno().equals(stocknos[m])) {
                                            tempList.add(item);// 添加到最后一个
                                        }
                                    }
                                }
                                // For example, saved "A,B" with response [C,B,A] gives tempList
                                // [A,B] and addList [C], so the rows become A, B, C and "A,B,C" is
                                // saved.
                                tempList.addAll(addList);

                            } else {
                                tempList.addAll(data);
                            }

                            // The adapter's own list is cleared and refilled rather than replaced,
                            // because orderUpratio and onEdit work on that same list object.
                            if (mAdapter.getCount() != 0) {
                                mAdapter.getmData().clear();
                            }

                            mAdapter.getmData().addAll(tempList);
                            mAdapter.notifyDataSetChanged();

                            // This joins the new order with commas and deletes the trailing comma.
                            // An empty result saves an empty string, so the next load takes every
                            // stock in response order.
                            StringBuilder builder = new StringBuilder();
                            for (StockInfo info : tempList) {
                                builder.append(info.getStockno() + ",");
                            }
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            sharePreference.edit().putString("selfstock_sort", builder.toString()).commit();

                        } else {
                            // A failed status ending in "002" wipes the saved order and stops
                            // polling. Other failures leave both untouched and keep the previous
                            // rows.
                            if (result.getStatus().endsWith("002")) {
                                sharePreference.edit().putString("selfstock_sort", "").commit();
                                clearRunnable();
                            }
                        }

                        // The tip appears whenever the list ends up empty, after success or
                        // failure. It is not updated when the response has no stock list, since
                        // that path returns early.
                        txtTip.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, false);
        networkTask.execute();
    }

    /**
     * The stock numbers compared below open the detail screen by stockcode with isstocksituation
     * true. Every other stock is sent as a one-element stocknoarray at position 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.getItem(position) != null) {
            String stockno = mAdapter.getmData().get(position).getStockno();
            String[] stockArray = new String[1];

            Intent intent = new Intent(mContext, StockSituationActivity.class);
            if ("1A0001".equals(stockno)) {// 特殊处理上证指数
                intent.putExtra("isstocksituation", true);
                intent.putExtra("stockcode", stockno);
            } else if ("1A0300".equals(stockno)) {// 特殊处理沪深300
                intent.putExtra("isstocksituation", true);
                intent.putExtra("stockcode", stockno);
            } else if ("399001".equals(stockno)) {
                intent.putExtra("isstocksituation", true);
                intent.putExtra("stockcode", stockno);
            } else if ("399005".equals(stockno)) {
                intent.putExtra("isstocksituation", true);
                intent.putExtra("stockcode", stockno);
            } else if ("399006".equals(stockno)) {
                intent.putExtra("isstocksituation", true);
                intent.putExtra("stockcode", stockno);
            } else {
                intent.putExtra("isstocksituation", false);
                stockArray[0] = stockno;
                intent.putExtra("stocknoarray", stockArray);
                intent.putExtra("position", 0);
            }

            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.linear_rise_fall) {
            changeSortType();
        }
    }

    /**
     * This toggles between descending (1) and ascending (2), swaps the icon to match, and re-sorts
     * the rows already shown without a new request.
     */
    private void changeSortType() {
        if (ordertype == 1) {
            ordertype = 2;
            paixu.setImageResource(R.drawable.chart_zhangdieshengxu);
        } else {
            ordertype = 1;
            paixu.setImageResource(R.drawable.chart_zhangdiejiangxu);
        }
        orderUpratio();
    }

    // 排序
    private void orderUpratio() {
        // The sort works on the adapter's list in place. The next poll restores the saved order
        // and resets the icon, but it does not reset ordertype.
        Collections.sort(mAdapter.getmData(), new UpratioComparator(ordertype));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 适配器
     * 
     */
    public class SelfStockAdapter extends BaseAdapter {

        private Context mContext;
        private List<StockInfo> mData;
        private LayoutInflater mInflater;

        /**
         * A null list is replaced with a new ArrayList, so getCount and getmData never see null.
         */
        public SelfStockAdapter(Context context, List<StockInfo> data) {
            mContext = context;
            if (data == null) {
                mData = new ArrayList<StockInfo>();
            } else {
                mData = data;
            }
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public StockInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row views are reused through ViewHolder, so every field that depends on the item is set
         * on each call. Otherwise a recycled row would keep the previous stock's text, colours or
         * icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.self_stock_item_layout, null);

                holder = new ViewHolder();
                holder.sNameView = (TextView) convertView.findViewById(R.id.sNameView);
                holder.sNoView = (TextView) convertView.findViewById(R.id.sNoView);
                holder.pView = (TextView) convertView.findViewById(R.id.sPView);
                holder.tView = (TextView) convertView.findViewById(R.id.typeView2);
                holder.hgcView = (ImageView) convertView.findViewById(R.id.sIView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // sIView is the same view as hgcView. It is hidden here and then shown again below
            // when the item is in the stock pool, so this hide only persists for a null item.
            convertView.findViewById(R.id.sIView).setVisibility(View.GONE);
            convertView.findViewById(R.id.spLine).setVisibility(View.GONE);

            StockInfo item = getItem(position);

            if (item != null) {
                holder.sNameView.setText(item.getStockname());
                holder.sNoView.setText(item.getStockno());
                holder.pView.setText(StockUtil.getAmountFormat(item.getCurrentprice()));
                holder.pView.setGravity(Gravity.RIGHT);

                // A suspended stock shows the "停牌" label with its price in gray instead of the
                // change ratio.
                if (item.isIssidecar()) {
                    holder.tView.setText("停牌");
                    holder.tView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
                    holder.pView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
                } else {
                    holder.tView.setText(Html.fromHtml(Util.dealPercentFont3(item.getPricechangeratio())));
                    int priceColorId;
                    // The price is coloured by the sign of the change ratio: above 0 gives red,
                    // exactly 0 gives gray, and below 0 gives green.
                    if (item.getPricechangeratio() > 0.0) {
                        priceColorId = R.color.text_color_red;
                    } else if (item.getPricechangeratio() == 0.0) {
                        priceColorId = R.color.text_color_gray;
                    } else {
                        priceColorId = R.color.text_color_green;
                    }
                    holder.pView.setTextColor(mContext.getResources().getColor(priceColorId));
                }

                holder.tView.setGravity(Gravity.CENTER);
                if (item.isIsinstockpool()) {// 是否在股票池中
                    holder.hgcView.setVisibility(View.VISIBLE);
                } else {
                    holder.hgcView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * With isRefresh false the new rows are appended after the existing ones. With true they
         * replace them.
         */
        public void refresh(boolean isRefresh, List<StockInfo> data) {
            if (isRefresh) {
                mData.clear();
            }

            mData.addAll(data);
            notifyDataSetChanged();
        }

        private class ViewHolder {
            private TextView sNameView;
            private TextView sNoView;
            private ImageView hgcView;
            private TextView pView;
            private TextView tView;
        }

        /**
         * This returns the live list, not a copy. Callers in this fragment sort it, clear it and
         * refill it directly, then call notifyDataSetChanged.
         */
        public List<StockInfo> getmData() {
            return mData;
        }

        public void setmData(List<StockInfo> mData) {
            this.mData = mData;
        }
    }

    /**
     * 排序方法定义
     * 
     */
    public class UpratioComparator implements Comparator<StockInfo> {

        /**
         * Any value other than 1 sorts ascending.
         */
        private int type; // 1:降序,2:升序

        @Override
        public int compare(StockInfo lhs, StockInfo rhs) {
            double pricechageratio1 = lhs.getPricechangeratio();
            double pricechageratio2 = rhs.getPricechangeratio();
            int re = 0;

            // Type 1 returns 1 when rhs has the larger ratio, which places rhs first. For example,
            // with lhs 1.5 and rhs 2.0 the result is 1, so 2.0 comes first (descending). The other
            // branch reverses the signs.
            if (type == 1) {
                re = (pricechageratio2 > pricechageratio1 ? 1 : (pricechageratio2 == pricechageratio1 ? 0 : -1));
            } else {
                re = (pricechageratio2 > pricechageratio1 ? -1 : (pricechageratio2 == pricechageratio1 ? 0 : 1));
            }

            return re;
        }

        public UpratioComparator(int type) {
            this.type = type;
        }

    }

    /**
     * An empty list only shows a toast. Otherwise the adapter's list is passed as the "entity"
     * extra. It is the ArrayList made in the adapter's constructor unless setmData replaced it,
     * which is what makes the Serializable cast hold.
     */
    @Override
    public void onEdit(Context context) {
        if (mAdapter != null && mAdapter.getCount() == 0) {
            Toast.makeText(mContext, "尚未添加自选股，马上点击下方按钮添加吧", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, SelfStockSettingActivity.class);
            intent.putExtra("entity", (Serializable) mAdapter.getmData());
            context.startActivity(intent);
        }

    }

    /**
     * The pending tick and any running request are cleared first, so the reload in 300 ms starts a
     * single fresh polling chain.
     */
    @Override
    public void onRefreshData() {
        clearRunnable();
        handler.postDelayed(runnable, 300);
    }
}
