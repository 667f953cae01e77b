/*
 * Feeds a RecyclerView with one header and a row per ThemeLibary theme. The header holds an
 * auto-scrolling image pager, two special-theme links and a one-line headline ticker, all filled
 * from the JSON handed to setJson. A Handler and a self-reposting Runnable swap the visible ticker
 * line every five seconds. A row's monitor button posts request 214 and remembers the row in
 * jkPosition. The reply comes back through dispatchResponseToUi and refreshData, which flip that
 * row's monitor flag. A sort popup under the header label sets the label and posts a
 * ChanceItemClicker event on EventBus for another class to act on.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Nav;
import com.galrirex.fund.bean.SpecialThemes;
import com.galrirex.fund.bean.ThemeLibary;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.ViewHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.ScreenUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own NetManager listener and as the click listener for the header's history and sort
 * views, so all three paths share the fields below.
 */
public class ChanceAdapter extends BaseRecyclerMultipleItemAdapter<ThemeLibary> implements NetResponseListener,View.OnClickListener {
    private ThemePagerAdapter pagerAdapter;
    private Context context;
    private NetManager netManager;
    private Drawable drawable1;
    private Drawable drawable2;
    private JSONObject json;
    private TextView pView;
    private PopupWindow popupWindow;
    /**
     * Half the width gap, in default-Paint pixels, between the two monitor labels. It is
     * subtracted from the 15 horizontal padding of the longer label so both label states keep
     * about the same overall width.
     */
    private float length;
    private Handler mHandler;
    private Runnable runnable;
    private Animation anim_in;
    private Animation anim_out;
    /**
     * Index into container of the headline line now showing. It wraps back to 0 after the last
     * child.
     */
    private int runIndex = 0;
    private LinearLayout container;
    /**
     * Indexed directly by popup position 0..3 in initPopWindow, whose list uses the same order,
     * and indirectly by setPlText through its ordertype mapping.
     */
    private String[] attends = {"排列[关注度] ","排列[日均涨幅] ","排列[题材名] ","我监控的"};
    /**
     * Row whose monitor button was tapped last. refreshData reads it when reply 214 arrives, so a
     * second tap before the first reply changes which row gets updated.
     */
    private int jkPosition = -1;
    /**
     * Maps through setPlText: -1 is the monitored list, 0 daily gain, 1 attention, 2 theme name.
     */
    private int ordertype = 0;//排列方式标识符
    public ChanceAdapter(Context context) {
        super(context);
        this.context = context;
        drawable1 = context.getResources().getDrawable(R.drawable.arrow_up_red);
        drawable2 = context.getResources().getDrawable(R.drawable.arrow_down_green);
        // Passing this as the listener routes every reply to dispatchResponseToUi.
        netManager = new NetManager(null, this, new WeakHashMap<>());
        Paint paint = new Paint();
        float length1 = paint.measureText("监控");
        float length2 = paint.measureText("取消监控");
        // Two characters wider label, split evenly between left and right padding.
        length = (length2 - length1) / 2;
        // initPopWindow builds the popup here, but its click handler uses pView, which is only
        // assigned when the header binds. The popup can only be opened by tapping pView, so pView
        // is set by then.
        initPopWindow();
        initRunnable();
        initHandler();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChanceInfoViewHolder) {
            final ChanceInfoViewHolder viewHolder = (ChanceInfoViewHolder) holder;
            final ThemeLibary libary = getItemData(position);
            ImageLoader.getInstance().displayImage(libary.getImgurl(),
                    viewHolder.imageView, DisplayOptionUtils.options,new InformationImageLoadListener(context));

            viewHolder.attendView.setText("关注: " + libary.getAttention());
            viewHolder.upratioView.setText(Html.fromHtml(StringColorUtils.dealUpradioStr(libary.getAvgupratio())));
            // A ratio of exactly 0 takes the down arrow.
            Drawable drawable = libary.getAvgupratio() > 0 ? drawable1 : drawable2;
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the arrow has no size. The same two drawable instances are shared by every row.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.upratioView.setCompoundDrawables(drawable, null, null, null);

            // A monitored row shows the longer cancel label, with padding reduced by length on
            // each side.
            if(libary.getHasmonitor() == 1){
                viewHolder.jkView.setText("取消监控");
                viewHolder.jkView.setPadding(ResourceUtils.dip2px(context,15-length), ResourceUtils.dip2px(context,5), ResourceUtils.dip2px(context,15-length), ResourceUtils.dip2px(context,5));
            }else{
                viewHolder.jkView.setText("监控");
                viewHolder.jkView.setPadding(ResourceUtils.dip2px(context,15), ResourceUtils.dip2px(context,5), ResourceUtils.dip2px(context,15), ResourceUtils.dip2px(context,5));
            }

            // Null or empty titles fall back to a placeholder.
            if(TextUtils.isEmpty(libary.getTitle())){
                viewHolder.subView.setText("暂无标题");
            }else{
            viewHolder.subView.setText(libary.getTitle());
            }
            viewHolder.position = position;

            // A fresh listener captures this bind's position. That position is what jkPosition
            // later receives.
            viewHolder.jkView.setOnClickListener(new JianKongClickListener(position));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemListener comes from the base adapter and may be unset, in which case
                    // row taps do nothing.
                    if (onItemListener != null)
                        onItemListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }else if(holder instanceof HeaderViewHolder){
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Header binding wires the history link and the sort label to this adapter's onClick.
            viewHolder.itemView.findViewById(R.id.view_history).setOnClickListener(this);
            // Reassigned on every header bind, so setPlText and the popup always write to the
            // latest header's label.
            pView = (TextView) viewHolder.itemView.findViewById(R.id.pl_attend);
            setPlText(ordertype);
            pView.setOnClickListener(this);
            AutoScrollViewPager viewPager = (AutoScrollViewPager) viewHolder.itemView.findViewById(R.id.view_pager);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            // The pager is 0.28125 of the screen width. For example, a 1080 px wide screen gives
            // int(303.75) = 303 px.
            double scale = 0.28125;
            int newheight = (int) (ScreenUtils.getScreenWidth(context) * scale);
            param.height = newheight;
            viewPager.setLayoutParams(param);
            // A new pager adapter with an empty list is made on each bind and filled below.
            // Without json the pager stays empty.
            pagerAdapter = new ThemePagerAdapter(context);
            setUpViewPager(viewPager);
            viewPager.setAdapter(pagerAdapter);

            try {
                if (json != null) {
                    // A missing "navs", "specialthemes" or "headlines" key throws JSONException.
                    // The catch below then skips every header part after it.
                    List<Nav> pageList = JsonHelper.deserializeList(json.getJSONArray("navs").toString(), Nav.class);
                    pagerAdapter.getnList().addAll(pageList);
                    pagerAdapter.notifyDataSetChanged();

                    //专题行情
                    List<SpecialThemes> specialList = JsonHelper.deserializeList(json.getJSONArray("specialthemes").toString(),SpecialThemes.class);
                    // The header shows the first two special themes; a list of one fills only the first.
                    if(specialList != null && specialList.size() > 0) {
                        // Each filled slot also gets a click listener that opens that theme's
                        // page.
                        viewHolder.tv01.setText(specialList.get(0).getTitle());
                        viewHolder.tv02.setText(specialList.get(0).getSubtitle());
                        viewHolder.itemView.findViewById(R.id.linear01).setOnClickListener(new SpecialThemeClickListener(specialList.get(0)));
                    }
                    if(specialList != null && specialList.size() > 1) {
                        viewHolder.tv03.setText(specialList.get(1).getTitle());
                        viewHolder.tv04.setText(specialList.get(1).getSubtitle());
                        viewHolder.itemView.findViewById(R.id.linear02).setOnClickListener(new SpecialThemeClickListener(specialList.get(1)));
                    }
                    //焦点新闻
                    List<String> lives = new ArrayList<>();
                    // Headlines are plain strings, read in array order.
                    JSONArray linesArray = json.getJSONArray("headlines");
                    int linelength = linesArray.length();
                    for(int n = 0;n < linelength;n++){
                        lives.add(linesArray.getString(n));
                    }

                    // Cached so the runnable can find the ticker lines.
                    container = (LinearLayout) viewHolder.itemView.findViewById(R.id.vertical_container);
                    initVerticalRunner(container, lives);
                    // Removing before posting keeps a single ticker chain running when the header
                    // binds again. Otherwise each bind would add another five-second loop.
                    mHandler.removeCallbacks(runnable);
                    mHandler.post(runnable);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values other than -1..2 leave the label's text as it was.
     */
    private void setPlText(int type){
        switch (type){
            case -1:
                pView.setText(attends[3]);
                break;
            case 0:
                pView.setText(attends[1]);
                break;
            case 1:
                pView.setText(attends[0]);
                break;
            case 2:
                pView.setText(attends[2]);
                break;
        }
    }

    /**
     * Both messages carry the TextView in obj. Message 0 plays the slide-down animation and hides
     * the view, and message 1 plays slide-up and shows it. Any animation still running is cleared
     * first. The handler runs on the main looper, so views change only on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        anim_in = AnimationUtils.loadAnimation(context,R.anim.run_slide_up);
        anim_out = AnimationUtils.loadAnimation(context,R.anim.run_slide_down);
        mHandler = new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0: // hide the outgoing line
                        TextView tv1 = (TextView) msg.obj;
                        if(tv1.getAnimation() != null)
                            tv1.clearAnimation();
                        tv1.startAnimation(anim_out);
                        tv1.setVisibility(View.GONE);
                        break;
                    case 1: // show the incoming line
                        TextView tv2 = (TextView) msg.obj;
                        if(tv2.getAnimation() != null)
                            tv2.clearAnimation();
                        tv2.startAnimation(anim_in);
                        tv2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }


    /**
     * The runnable is built once in the constructor and only runs after onBindViewHolder posts it.
     */
    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // The ticker keeps reposting itself until the header has filled the container with
                // headline lines. It stops once its screen is finishing, so the handler lets go of
                // the adapter and the activity.
                if(((Activity) context).isFinishing()) {
                    return;
                }
                // Until the header has added ticker lines, it reposts with no delay, polling every
                // main-loop pass.
                if(container == null || container.getChildCount() == 0) {
                    mHandler.post(this);
                }else{

                    // Example with three lines and runIndex 2: message 0 hides child 2, runIndex
                    // becomes 3, which equals the count, so it wraps to 0, and message 1 shows
                    // child 0.
                    TextView tv = (TextView) container.getChildAt(runIndex);
                    mHandler.obtainMessage(0,tv).sendToTarget();
                    if(runIndex < container.getChildCount()){ //被移除或者添加时 可能会导致索引越界
                        runIndex ++;
                        if(runIndex == container.getChildCount())
                            runIndex = 0;
                        TextView tv2 = (TextView) container.getChildAt(runIndex);
                        mHandler.obtainMessage(1,tv2).sendToTarget();
                    }

                    // The next swap comes five seconds later.
                    mHandler.postDelayed(this, 5000);
                }
            }
        };
    }


    /**
     * 初始化垂直方向滚动文字
     */
    private void initVerticalRunner(ViewGroup parent, List<String> lives) {
        // Children are built only when the container is empty. If it already holds exactly three
        // lines, their texts are replaced from lives[0..2], which then needs at least three
        // entries. Any other count is left untouched. When built, one single-line TextView is
        // added per headline; only the first starts visible, so the ticker reveals them one at a
        // time. Every line opens LiveBigNewsActivity_.
        if (parent == null || parent.getChildCount() != 0) {
            if (parent != null && parent.getChildCount() == 3) {
                int childCount = parent.getChildCount();
                for(int i = 0;i < childCount;i ++){
                    ((TextView)parent.getChildAt(i)).setText(lives.get(i));
                }
            }
            return;
        }
        final int size = lives.size();
        for (int m = 0;m < size;m++) {
            final String text = lives.get(m);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(context.getResources().getColor(R.color.text_color_black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            textView.setText(text);

            if (m == 0) textView.setVisibility(View.VISIBLE);
            else textView.setVisibility(View.GONE);
            textView.setSingleLine();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveBigNewsActivity_.intent(context).start();
                }
            });
            parent.addView(textView, param);
        }
    }


    /**
     * Pages advance every 6000 ms, loop from last to first, and pause while touched. Auto-scroll
     * starts before the adapter is set by the caller.
     */
    private void setUpViewPager(AutoScrollViewPager viewPager) {
        viewPager.setInterval(6000);
        viewPager.setCurrentItem(0);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setCycle(true);
        viewPager.setDirection(1);
        viewPager.setSlideBorderMode(0);
        viewPager.startAutoScroll();
    }

    /**
     * Pager pages are plain ImageViews, one per Nav in nList. Clicks go through
     * ImageClickListener.
     */
    private class ThemePagerAdapter extends PagerAdapter {
        private Context context;
        private List<Nav> nList;

        public ThemePagerAdapter(Context context) {
            this.context = context;
            this.nList = new ArrayList<Nav>();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so pages added to nList
         * after setAdapter appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return nList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity compare works because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem only ever returns ImageViews.
            ImageView view = (ImageView) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Nav nav = nList.get(position);
            ImageView imageView = new ImageView(context);

            String url = nav.getImgurl();
            // Empty or null URLs get a light gray background instead of an image.
            if (!TextUtils.isEmpty(url))
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptionUtils.options);
            else
                imageView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            container.addView(imageView);

            imageView.setOnClickListener(new ImageClickListener(nav));

            return imageView;
        }

        /**
         * Returns the live list. Callers add to it and then call notifyDataSetChanged.
         */
        public List<Nav> getnList() {
            return nList;
        }
    }

    /**
     * viewtype is 1 when the theme is monitored now, so the request cancels, and 0 to start
     * monitoring. apinum becomes the request tag, which dispatchResponseToUi parses back to an
     * Integer.
     */
    private void jiankong(String apinum, ThemeLibary libary) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        parameters.add(new AParameter("praisetype", 2));
        parameters.add(new AParameter("viewtype",libary.getHasmonitor() == 1?1:0));
        parameters.add(new AParameter("objectid",libary.getId()));

        netManager.httpPost(context, parameters, apinum);
    }

    @Override
    public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chances_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public ChanceInfoViewHolder onCreateContentView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chance_list_item, parent, false);
        return new ChanceInfoViewHolder(view);
    }

    @Override
    public ChanceInfoViewHolder onCreateBottomView(ViewGroup parent) {
        // No footer view is made.
        return null;
    }

    @Override
    public int getContentItemCount() {
        // A null data list counts as zero rows.
        return getDataList() != null ? getDataList().size() : 0;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context used for inflating, casting to Activity and starting screens. A Handler
     * built earlier keeps the old context's main looper.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);

            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            ((HotActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData(json, Integer.valueOf(tag));
                }
            });
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reply 214 is handled. Status "001" flips the flag of row jkPosition and rebinds it so
     * its label and padding update; a new monitor also shows a hint toast. Any other status shows
     * a failure toast chosen from the unchanged flag.
     */
    protected void refreshData(JSONObject json, Integer apinum) {
        switch (apinum) {
            case 214:
                try {
                    String statusCode = NetStatusUtils.getStatusCode(json.getString("status"));
                    ThemeLibary libary = null;
                    if("001".equals(statusCode)){
                        libary = getItemData(jkPosition);
                        if(libary.getHasmonitor() == 1){
                            libary.setHasmonitor(0);
                        }else{
                            libary.setHasmonitor(1);
                            ToastHelper.showBottomInfo((Activity)context, "监控成功，请在热点首页的排序类别下点击查看");
                        }
                        notifyItemChanged(jkPosition);
                    }else{
                        libary = getItemData(jkPosition);
                        if(libary.getHasmonitor() == 1){
                            ToastHelper.showBottomInfo((Activity)context, "取消监控失败");
                        }else{
                            ToastHelper.showBottomInfo((Activity)context, "监控失败");
                        }
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Keeps the position from bind time, so an insert or removal above it before the tap sends the
     * wrong row.
     */
    private class JianKongClickListener implements View.OnClickListener{
        private int position = 0;
        public JianKongClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            jkPosition = position;
            jiankong("214", getItemData(jkPosition));
        }
    }

    /**
     * Paints a light gray background while the image loads, on failure and on cancel. A finished
     * load changes nothing.
     */
    private class InformationImageLoadListener implements ImageLoadingListener {
        private Context context;

        public InformationImageLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (context != null && view != null)
                view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }
    }


    /**
     * Views are looked up once per holder. position is written on each bind but not read in this
     * class.
     */
    public class ChanceInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView attendView;
        private TextView upratioView;
        private TextView jkView;
        private TextView subView;
        public int position;

        public ChanceInfoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ticai_image);
            attendView = (TextView) itemView.findViewById(R.id.attend);
            upratioView = (TextView) itemView.findViewById(R.id.profit);
            jkView = (TextView) itemView.findViewById(R.id.monitor);
            subView = (TextView) itemView.findViewById(R.id.description);
        }
    }

    /**
     * The four TextViews hold the title and subtitle of the first and second special themes.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView tv01;
        TextView tv02;
        TextView tv03;
        TextView tv04;
        public int position;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv01 = (TextView) itemView.findViewById(R.id.textView01);
            tv02 = (TextView) itemView.findViewById(R.id.textView02);
            tv03 = (TextView) itemView.findViewById(R.id.textView03);
            tv04 = (TextView) itemView.findViewById(R.id.textView04);
        }
    }

    /**
     * Opens the theme's URL in the news detail screen with type 4, its title and an empty summary.
     */
    private class SpecialThemeClickListener implements View.OnClickListener{
        private SpecialThemes theme;
        public SpecialThemeClickListener(SpecialThemes theme){
            this.theme = theme;
        }

        @Override
        public void onClick(View view) {
            String title = theme.getTitle();
            NewsDetailActivity_.intent(context).url(theme.getUrl()).type(4).title(title).summary("").start();
        }
    }

    /**
     * navtype 0 opens the theme comment screen and 2 opens news detail for the nav id with type 0.
     * Other types do nothing.
     */
    public class ImageClickListener implements View.OnClickListener{
        private Nav nav;
        public ImageClickListener(Nav nav){
            this.nav = nav;
        }

        @Override
        public void onClick(View view) {
            switch (nav.getNavtype()){
                case 0:
                    ThemeCommentActivity_.intent(context).start();
                    break;
                case 2:
                    NewsDetailActivity_.intent(context).navsid(nav.getNavid()).type(0).start();
                    break;
            }
        }
    }


    /** 初始化pop **/
    private void initPopWindow() {
        List<String> arrayList = new ArrayList<>();

        arrayList.add(0,"关注度");
        arrayList.add(1,"日均涨幅");
        arrayList.add(2,"题材名称");
        arrayList.add(3,"我监控的");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.layout_text, R.id.type, arrayList);

        // One row of layout_text is measured off-screen to get a per-row height for sizing the
        // popup.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_text, null);
        ViewHelper.measureWidth(view);
        int height = ViewHelper.measureHeight(view);

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(true);
        listView.setSelector(new ColorDrawable(context.getResources().getColor(R.color.bg_color_blue)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();

                if (NetWorkTypeUtils.isNetUnavailable())
                    ToastHelper.showBottomInfo((Activity) context, R.string.network_not_connected);
                else {
                    pView.setText(attends[position]);
                    EventBus.getDefault().post(new ChanceItemClicker(position));
                }
            }
        });

        listView.setAdapter(arrayAdapter);
        // Width is a fixed 220 px, and height is one measured row times the adapter's four
        // entries, so the list fits without scrolling.
        popupWindow = new PopupWindow(listView, 220, height * arrayAdapter.getCount());
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_color_blue)));

        // Focusable and outside-touchable, with the background set above, let a tap outside close
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Handles only the header's history link and sort label; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_history:
                HotHistoryActivity_.intent(context).start();
                break;
            case R.id.pl_attend:
                popupWindow.showAsDropDown(v,0,0);
                break;

        }
    }

    /**
     * Stores the header data and rebinds adapter position 0, where onBindViewHolder reads json.
     */
    public void setJson(JSONObject json) {
        this.json = json;
        notifyItemChanged(0);
    }

    public int getOrdertype() {
        return ordertype;
    }

    /**
     * Changes only the stored value. The label text updates the next time the header binds.
     */
    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }
}
