/*
 * Shows paged news for a stock in a fragment with two lists in one layout. One is a text list
 * filled by the market request or the individual-stock request. The other is an image list filled
 * by the theme-stock request. initView binds the views, starts a loading animation and calls
 * loadData(1); scrolling to the end calls loadData with the stored next page, and a CodeName event
 * reloads page 1 only while the last request was for the text list. Each callback hides the loader
 * through setDataShow, merges rows into the matching adapter and advances that list's page index.
 * Tapping an item opens a detail screen (text list) or a comment list (image list), using the
 * current stock from StockSituationActivity.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.R;
import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.chart.httptask.data.LoginRequest;
import com.galrirex.chart.httptask.data.LoginResponse;
import com.galrirex.chart.httptask.data.MarketNewsRequest;
import com.galrirex.chart.httptask.data.MarketNewsResponse;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockNewsRequest;
import com.galrirex.chart.httptask.data.StockNewsResponse;
import com.galrirex.chart.httptask.data.ThemeStockNewsRequest;
import com.galrirex.chart.httptask.data.ThemeStockNewsResponse;
import com.galrirex.chart.httptask.domain.News;
import com.galrirex.chart.httptask.domain.User;
import com.galrirex.chart.utils.AppUtils;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.IReceiveBean;
import com.galrirex.chart.view.MoreDataListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In this class loadData has an empty body, so a page number it receives is only fetched when an
 * override calls one of the three request methods.
 */
public class BaseInformationFragment extends Fragment implements AdapterView.OnItemClickListener, MoreDataListView.MoreDataListViewListener, IReceiveBean, MyAdapter.OnItemRenderListener {

    protected LinearLayout newsLinear;
    protected LinearLayout notDataLinear;
    protected LinearLayout notLinear;

    protected MoreDataListView listview;
    protected MyAdapter adapter;
    protected MoreDataListView listviewNews;
    protected MyAdapter adapterNews;
    private ImageView dataImageLode;
    private LinearLayout dataLode;
    protected UserInfoHelper userService;
    /**
     * Set to true by stockSituation and stockIndividual and to false by stockIndividualNews;
     * onEventMainThread reloads page 1 only while it is true.
     */
    private boolean isTiCai = false;
    /**
     * Shared by every image-list row: an empty URL shows red_bg, and loaded images are cached both
     * in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.red_bg).cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Makes the first stockIndividual call of this fragment instance send request type 0 and every
     * later call send 1; nothing resets it, so a later reload of page 1 also sends 1.
     */
    private boolean isOne = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach so that it is in place before initView and any request method, all of
        // which read the access token from it.
        userService = new UserInfoHelper(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without this registration onEventMainThread never
        // receives CodeName events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound later, in onActivityCreated, because initView needs getView() to
        // return this inflated layout.
        return inflater.inflate(R.layout.chart_listview_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClass().getSimpleName() gives the runtime subclass name, so each subclass is tracked
        // as its own page; onPause ends that same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's content is not read. It only triggers a reload of page 1, and the page-1
     * callbacks then clear the text list before adding rows.
     */
    public void onEventMainThread(CodeName codeName) {
        if (isTiCai)
            loadData(1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreData(int pageIndex) {
        loadData(pageIndex);

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows come from stockSituation or stockIndividual, which always put "title", "id" and
        // "time". The id is sent as an int, so Integer.parseInt throws if its string form is not a
        // whole number.
        Map<String, Object> map = adapter.getData().get(position);

        Intent intent = new Intent(getActivity(), InformationDetail.class);
        String title = map.get("title").toString();
        intent.putExtra("id", Integer.parseInt(map.get("id").toString()));
        intent.putExtra("title", title);
        intent.putExtra("time", map.get("time").toString());
        intent.putExtra("stockname", StockSituationActivity.getCodeName().getName());
        intent.putExtra("stockno", StockSituationActivity.getCodeName().getCode());
        // Tells the detail screen whether the current stock code is a key of the situation map
        // held by StockUtil.
        if (StockUtil.getSituationMap().containsKey(StockSituationActivity.getCodeName().getCode())) {
            intent.putExtra("isStockSituation", true);
        } else {
            intent.putExtra("isStockSituation", false);
        }
        startActivity(intent);
    }

    /**
     * true shows the loading panel and starts the loadingdialog animation on its image; false
     * hides the panel and clears the animation if one is set.
     */
    private void startText(boolean isColos) {
        if (isColos) {
            dataLode.setVisibility(View.VISIBLE);
            Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.loadingdialog);
            dataImageLode.startAnimation(anim1);
        } else {
            dataLode.setVisibility(View.GONE);
            if (dataImageLode != null && dataImageLode.getAnimation() != null) {
                dataImageLode.clearAnimation();
            }
        }
    }

    protected void initView() {
        // Every view is found before startText(true) and loadData(1) run, because startText reads
        // dataLode and the request callbacks toggle all three panels.
        DensityUtil.setContext(getActivity());
        notLinear = (LinearLayout) getView().findViewById(R.id.chart_information_linear_not);
        listview = (MoreDataListView) getView().findViewById(R.id.chart_information_list);
        listview.setMoreDataListViewListener(this);
        // Text list: each row binds "time" and "title" to the two text views of chart_news_item.
        adapter = new MyAdapter(getActivity(), new ArrayList<Map<String, Object>>(), R.layout.chart_news_item, new String[] { "time", "title" },
                new int[] { R.id.chart_news_item_time, R.id.chart_news_item_title });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listviewNews = (MoreDataListView) getView().findViewById(R.id.chart_information_list_news);
        listviewNews.setMoreDataListViewListener(this);
        // Image list: no key-to-view bindings are given, so its rows are drawn only by
        // onItemRender, which is passed here as this.
        adapterNews = new MyAdapter(getActivity(), new ArrayList<Map<String, Object>>(), R.layout.chart_news_outer_item, new String[] {},
                new int[] {}, this);
        listviewNews.setAdapter(adapterNews);
        listviewNews.setOnItemClickListener(new OnItemClick());
        newsLinear = (LinearLayout) getView().findViewById(R.id.chart_information_linear_news);
        dataLode = (LinearLayout) getView().findViewById(R.id.show_chart_Not_data);
        dataImageLode = (ImageView) getView().findViewById(R.id.imag_chart_ticaiku_not);
        notDataLinear = (LinearLayout) getView().findViewById(R.id.chart_Not_data);
        // Both content panels start hidden and the loader stays visible until the first callback
        // calls setDataShow.
        notLinear.setVisibility(View.GONE);
        newsLinear.setVisibility(View.GONE);
        startText(true);
        loadData(1);
    }

    /**
     * Receives the page to fetch: 1 from initView and from CodeName events, or the stored next
     * index from onLoadMoreData.
     */
    protected void loadData(int page) {

    }

    /**
     * 题材大势
     * 
     * @param page 第几页
     * @param newsType 消息类型
     */
    protected void stockSituation(int page, int newsType) {
        isTiCai = true;
        MarketNewsRequest request = new MarketNewsRequest();
        request.setAccess_token(userService.getAccessToken());
        request.setPageno(page);
        // Five items per page here and in stockIndividual; the theme request uses four.
        request.setPagesize(5);
        request.setNewstype(newsType);
        new NetworkTask(getActivity(), request, new MarketNewsResponse(), new NetworkTaskResponder() {
            public void onPostExecute(Response result) {
                // Runs before the success check, so a failed response still hides the loader and
                // shows the notLinear panel, keeping any rows already listed.
                setDataShow(1);
                if (result.isSucc()) {
                    MarketNewsResponse response = (MarketNewsResponse) result;
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    for (News e : response.getNewsList()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("time", e.getCreatedtime());
                        map.put("title", e.getTitle());
                        map.put("type", "situation");
                        map.put("newsType", e.getNewstype());
                        map.put("id", e.getId());
                        data.add(map);
                    }
                    // Page 1 replaces the rows and later pages append to them; page is the value
                    // captured when the request was made.
                    if (page == 1) {
                        adapter.getData().clear();
                    }
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    listview.setHasmore(response.isHasmore());
                    // The index only advances when the server reports more pages. After page 2
                    // with hasmore it becomes 3; without hasmore it stays 2.
                    listview.setPageIndex(response.isHasmore() ? page + 1 : page);
                }
                // Runs on success and on failure so the list always leaves its loading-more state.
                listview.onLoadDataComplete();
            }
        }).execute();
    }

    /**
     * 个股点评
     * 
     * @param page 第几页
     * @param newsType 消息类型
     * @param stockId 股票代码
     */
    protected void stockIndividual(int page, int newsType, String stockId) {
        isTiCai = true;
        StockNewsRequest request = new StockNewsRequest();
        request.setAccess_token(userService.getAccessToken());
        request.setPageno(page);
        request.setPagesize(5);
        request.setNewstype(newsType);
        request.setStockno(stockId);
        // One-shot switch: only the very first call of this instance takes the request type 0
        // branch.
        if (isOne) {
            isOne = false;
            request.setRequesttype(0);
        } else {
            request.setRequesttype(1);
        }
        new NetworkTask(getActivity(), request, new StockNewsResponse(), new NetworkTaskResponder() {
            public void onPostExecute(Response result) {
                setDataShow(1);
                if (result.isSucc()) {
                    StockNewsResponse response = (StockNewsResponse) result;
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    for (News e : response.getNewsList()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Removes every occurrence of the substring "0:00:00" from the creation
                        // time before it is shown.
                        map.put("time", e.getCreatedtime().replace("0:00:00", ""));
                        map.put("title", e.getTitle());
                        map.put("id", e.getId());
                        map.put("type", "individual");
                        map.put("newsType", e.getNewstype());
                        data.add(map);
                    }
                    if (page == 1) {
                        adapter.getData().clear();
                    }
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    listview.setHasmore(response.isHasmore());
                    listview.setPageIndex(response.isHasmore() ? page + 1 : page);
                }
                listview.onLoadDataComplete();
            }
        }).execute();
    }

    private void login() {
        User user = new User();
        if (!userService.isVisitor()) {
            user.setName(userService.getName());
            user.setPass(userService.getPass());
            user.setGuid(AppUtils.getDeveiceImei(getActivity()));
            user.setPushtoken(AppUtils.getDeveiceImei(getActivity()));
            user.setVisitor(false);
        } else {
            user.setName(AppUtils.getDeveiceImei(getActivity()));
            user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
            user.setGuid(AppUtils.getDeveiceImei(getActivity()));
            user.setPushtoken(AppUtils.getPushToken());
            user.setVisitor(true);
        }
        LoginRequest loginReq = new LoginRequest();
        loginReq.setUser(user);
        new NetworkTask(getActivity(), loginReq, new LoginResponse(), new NetworkTaskHiddenResponder() {

            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    User resultUser = ((LoginResponse) result).getUser();
                    resultUser.setVisitor(user.isVisitor());
                    resultUser.setPass(user.getPass());
                    userService.saveLoginInfo(resultUser);
                    loadData(0);
                }
            }
        }).execute();
    }

    /**
     * This holder is cached in each row view's tag, so findViewById runs only the first time a
     * recycled view is rendered.
     */
    private class ItemRender {
        ImageView imagType;
        TextView textTitle, textTime;
    }

    @Override
    public void onItemRender(View convertView, Map<String, Object> map, int position) {
        ItemRender itemRender = (ItemRender) convertView.getTag();
        if (itemRender == null) {
            itemRender = new ItemRender();
            itemRender.imagType = (ImageView) convertView.findViewById(R.id.chart_news_item_imag);
            itemRender.textTime = (TextView) convertView.findViewById(R.id.chart_news_item_time);
            itemRender.textTitle = (TextView) convertView.findViewById(R.id.chart_news_item_title);
            convertView.setTag(itemRender);
        }
        // A missing or empty "imgurl" skips the image load and leaves the image view as it was.
        String url = (String) map.get("imgurl");
        if (!TextUtils.isEmpty(url)) {
            setImagLaoad(url, itemRender.imagType);
        }
        // String.valueOf turns a missing title into the text "null", which is not empty, so the
        // placeholder is used only for an empty string.
        String titles = String.valueOf(map.get("title"));
        if (!TextUtils.isEmpty(titles)) {
            String mytitle = titles;
            // Titles longer than 28 characters are cut. A 35-character title shows its first 28
            // characters plus "...", 31 characters in all.
            if (titles.length() > 28) {
                mytitle = titles.substring(0, 28) + "...";
            }
            itemRender.textTitle.setText(mytitle);
        } else {
            itemRender.textTitle.setText("空");
        }
        itemRender.textTime.setText(String.valueOf(map.get("time")));
    }

    /**
     * On a failed load the red_bg drawable is set, the same image that options uses for an empty
     * URL; the other callbacks do nothing.
     */
    private void setImagLaoad(String url, final ImageView imageUser) {
        ImageLoader.getInstance().displayImage(url, imageUser, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageUser.setImageResource(R.drawable.red_bg);
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                return;
            }

            public void onLoadingCancelled(String imageUri, View view) {
                return;
            }

        });
    }

    /**
     * 题材小势
     * 
     * @param page 第几页(0按第1页处理)
     * @param stockId 股票代码
     */
    protected void stockIndividualNews(int page, String stockId) {
        isTiCai = false;
        ThemeStockNewsRequest request = new ThemeStockNewsRequest();
        request.setAccess_token(userService.getAccessToken());
        // Page 0 is sent as page 1, so both fetch the first page and both clear the rows in the
        // callback.
        if (page == 0) {
            request.setPageno(1);
        } else {
            request.setPageno(page);
        }
        request.setPagesize(4);

        request.setStockno(stockId);
        // A null or empty theme id from StockSituationActivity is sent as "0".
        if (TextUtils.isEmpty(StockSituationActivity.getThemeid())) {
            request.setThemeid("0");
        } else {
            request.setThemeid(StockSituationActivity.getThemeid());
        }
        Log.d("stockIndividualNews", "题材大小ID" + StockSituationActivity.getThemeid());
        new NetworkTask(getActivity(), request, new ThemeStockNewsResponse(), new NetworkTaskHiddenResponder() {

            public void onPostExecute(Response result) {
                Log.d("stockIndividualNews", "result");
                ThemeStockNewsResponse response = (ThemeStockNewsResponse) result;
                // Success here means a status string ending in "001", not isSucc. A null response
                // or any other status shows the no-data panel and leaves the rows unchanged.
                if (response != null && response.getStatus().endsWith("001")) {
                    setDataShow(2);
                    // Rows are replaced for page 0 or 1, and later pages append to them.
                    if (response.getDatas() != null) {
                        if (page == 0 || page == 1) {
                            adapterNews.getData().clear();
                        }
                        adapterNews.getData().addAll(response.getDatas());
                    }
                    // The server's hasmore is an int flag, and only the value 1 counts as more
                    // pages.
                    listviewNews.setHasmore(response.getHasmore() == 1 ? true : false);
                    adapterNews.notifyDataSetInvalidated();
                    // The next index is set even when hasmore is false, with page 0 counted as 1.
                    // After page 0 or 1 it is 2, and after page 3 it is 4.
                    if (page == 0) {
                        listviewNews.setPageIndex(2);
                    } else {
                        listviewNews.setPageIndex(page + 1);
                    }
                } else {
                    setDataShow(3);
                }
                listviewNews.onLoadDataComplete();
            }
        }).execute();
    }

    /**
     * Handles taps on the image list. It opens the comment list with the row's "name" as the title
     * and its "id" as a string.
     */
    private class OnItemClick implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String stockKey = StockSituationActivity.getCodeName().getCode();
            // Codes longer than two characters lose their first two, so "xy0001" becomes "0001";
            // null or shorter codes are passed unchanged.
            if (stockKey != null && stockKey.length() > 2) {
                stockKey = stockKey.substring(2);
            }
            Map<String, Object> map = adapterNews.getData().get(position);
            Intent intent = new Intent(getActivity(), TranslucentCommentListActivity.class);
            intent.putExtra("title", String.valueOf(map.get("name")));
            intent.putExtra("id", String.valueOf(map.get("id")));
            intent.putExtra("stockno", stockKey);
            startActivity(intent);
        }
    }

    /**
     * Always stops the loader, then shows one panel and hides the other two: 1 shows notLinear, 2
     * shows newsLinear and 3 shows notDataLinear. Any other value changes nothing.
     */
    private void setDataShow(int Page) {
        switch (Page) {
            case 1:
                startText(false);
                notLinear.setVisibility(View.VISIBLE);
                newsLinear.setVisibility(View.GONE);
                notDataLinear.setVisibility(View.GONE);
                break;
            case 2:
                startText(false);
                notLinear.setVisibility(View.GONE);
                newsLinear.setVisibility(View.VISIBLE);
                notDataLinear.setVisibility(View.GONE);
                break;
            case 3:
                startText(false);
                notLinear.setVisibility(View.GONE);
                newsLinear.setVisibility(View.GONE);
                notDataLinear.setVisibility(View.VISIBLE);
                break;
        }
    }
}
