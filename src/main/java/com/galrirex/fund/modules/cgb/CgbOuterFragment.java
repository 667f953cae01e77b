/*
 * Hosts two swipeable tabs, each backed by a child fragment, under a toolbar title bar and a
 * rotating banner. onViewCreated fixes the order the code depends on: it builds the tab strip,
 * then looks up the views, sets up the pager adapter and styles tab 0, and only then issues
 * request 1004. The success callback fills the search and user-center URLs, the remind fields and
 * the banner list from the response JSON, then starts the banner. The error callback hides the
 * banner container instead. styleTab restyles one tab's custom TextView, and other classes can
 * reach it through applyTabStyle.
 */
package com.galrirex.fund.modules.cgb;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import b.c.a.e_2;
import b.c.a.g.f_2;
import lib.fund.base.image.ImageTransform;
import lib.fund.base.module.cgb.TabPageChangeListener;
import lib.fund.base.net.json.JsonParser;
import lib.fund.base.net.request.DataCallback;
import lib.fund.base.net.request.DataRequester;
import lib.fund.base.net.result.DataEvent;
import lib.fund.base.net.result.DataResponse;
import lib.fund.base.router.Router;
import lib.fund.base.user.UserSession;
import lib.fund.base.util.LogUtil;
import lib.fund.base.widget.CenteredImageSpan;

import com.google.android.material.tabs.TabLayout;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.CgbBanner;
import com.galrirex.fund.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚焦-互帮
 */
public class CgbOuterFragment extends Fragment implements View.OnClickListener, DataCallback {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public Banner banner;
    public FrameLayout bannerContainer;
    public NestedScrollView scrollView;
    public CustomRecyclerView viewPager;
    public CgbAdapter adapter;
    public List<Fragment> tabFragments;
    public List<String> tabTitles;
    public List<CgbBanner> banners;
    public LayoutInflater layoutInflater;
    /**
     * Filled only by a successful 1004 response whose code is "001"; before that they keep their
     * defaults of 0 and null.
     */
    public int remindId;
    public String remindData;
    /**
     * All three stay null until the 1004 response arrives, and onClick ignores taps while
     * searchUrl or userCenterUrl is empty.
     */
    public String searchUrl, userCenterUrl, gotoUrl;
    /**
     * Indexed by tab position, so each array needs one drawable per entry in tabFragments, in the
     * same order as tabTitles.
     */
    public int[] unselectedIcons = new int[]{R.drawable.icon_focusblack, R.drawable.icon_helpblack};
    public int[] selectedIcons = new int[]{R.drawable.icon_focusred, R.drawable.icon_helpred};

    /**
     * These static helpers take the fragment as an argument so code outside the class can reach
     * its state. The list getters return the live lists, not copies.
     */
    public static TabLayout getTabLayout(CgbOuterFragment fragment) {
        return fragment.tabLayout;
    }

    public static void applyTabStyle(CgbOuterFragment fragment, int position, boolean isSelected) {
        fragment.styleTab(position, isSelected);
    }

    public static FrameLayout getBannerContainer(CgbOuterFragment fragment) {
        return fragment.bannerContainer;
    }

    public static List getTabFragments(CgbOuterFragment fragment) {
        return fragment.tabFragments;
    }

    public static List getTabTitles(CgbOuterFragment fragment) {
        return fragment.tabTitles;
    }

    /**
     * initViews only checks that this is non-zero before it adds the title bar to the toolbar.
     */
    public int getTitleLayoutId() {
        return R.layout.layout_cgb_title;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that initViews can inflate the title bar later, once the view exists.
        layoutInflater = inflater;
        View contentView = inflater.inflate(R.layout.layout_base_coordinator, null);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabLayout has to be found before initTabs runs. initTabs in turn has to finish before
        // initViews, because initViews ends with styleTab(0, true), which reads the custom view of
        // tab 0.
        tabLayout = getView().findViewById(R.id.tab_layout);
        initTabs();
        initViews();
        // The banner request comes last, after banner and bannerContainer have been looked up,
        // because both callbacks use those fields.
        requestBannerData();
    }

    /**
     * Fills the title and fragment lists in parallel. For each index it then adds a tab whose
     * custom view is a TextView carrying the unselected icon in front of the title.
     */
    public final void initTabs() {
        tabTitles = new ArrayList();
        tabTitles.add("聚焦");
        tabTitles.add("互帮");
        tabFragments = new ArrayList<>();
        tabFragments.add(new FocusFragment());
        tabFragments.add(new MutualFragment());
        for (int i = 0; i < tabFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            TextView textView = new TextView(getContext());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_04));
            // The leading space is a placeholder that the image span covers: range 0 to 1 replaces
            // that one character with the icon, so " 聚焦" shows the icon followed by 聚焦.
            SpannableStringBuilder builder = new SpannableStringBuilder(" " + tabTitles.get(i));
            CenteredImageSpan span = new CenteredImageSpan(getContext(), unselectedIcons[i]);
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            // The index is stored as the tag so the shared lambda can find its tab. A click
            // selects that tab and also scrolls the pager to the same position with animation.
            textView.setTag(i);
            textView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
                // viewPager is only assigned later, in initViews. The lambda runs only on a click,
                // and by then the field has been set.
                viewPager.setCurrentItem(position, true);
            });
            tab.setCustomView(textView);
            tabLayout.addTab(tab, i);
        }
    }

    /**
     * Looks up the toolbar, banner, container, scroll view and pager, and adds the title bar with
     * its search and personal click targets. It then attaches the adapter, which serves
     * tabFragments.
     */
    public void initViews() {
        {
            toolbar = (Toolbar) getView().findViewById(R.id.tool_bar);
            banner = (Banner) getView().findViewById(R.id.banner);
            bannerContainer = (FrameLayout) getView().findViewById(R.id.fl_banner);
            scrollView = getView().findViewById(R.id.nested_scrollview);
            viewPager = (CustomRecyclerView) getView().findViewById(R.id.view_pager2);
            if (getTitleLayoutId() != 0) {
                View view = layoutInflater.inflate(R.layout.layout_cgb_title, null);
                view.findViewById(R.id.search_layout).setOnClickListener(this);
                view.findViewById(R.id.iv_personal).setOnClickListener(this);
                if (view != null) {
                    toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the other page stops at started.
        adapter = new CgbAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // Tab 0 is styled as selected here so the strip matches the pager's starting page.
        styleTab(0, true);
    }

    /**
     * Builds a link from the clicked title-bar view and opens it through Router. An unknown id, or
     * a URL that has not loaded yet, returns without opening anything.
     */
    @Override
    public void onClick(View v) {
        String link = "";
        switch (v.getId()) {
            case R.id.iv_personal:
                // A user id of 0 counts as logged out and goes to login. Otherwise the id is
                // appended to the base URL, so a base of "/user/" with id 42 gives "/user/42".
                if (UserSession.getInstance().getUserId() == 0) {
                    Router.toLogin();
                    return;
                } else {
                    if (TextUtils.isEmpty(userCenterUrl)) return;
                    link = userCenterUrl + UserSession.getInstance().getUserId();
                }
                break;
            case R.id.search_layout:
                if (TextUtils.isEmpty(searchUrl)) return;
                link = searchUrl;
                break;
            default:
                return;
        }
        Router.openUrl(link, "");
    }

    /**
     * Serves pages straight from tabFragments and tabTitles. Both lists have to be filled, and of
     * equal length, before initViews sets the adapter.
     */
    public class CgbAdapter extends FragmentStatePagerAdapter {

        public CgbAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * Rebuilds the tab text with the icon for the given state, using the same leading-placeholder
     * scheme as initTabs. position has to name an existing tab, since the tab returned by getTabAt
     * is dereferenced directly; only a missing custom view is tolerated.
     */
    public final void styleTab(int position, boolean isSelected) {
        TextView textView = (TextView) tabLayout.getTabAt(position).getCustomView();
        if (textView != null) {
            if (isSelected) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_11));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setBackground(getResources().getDrawable(R.drawable.tab_round_stroke_drawable, null));
                SpannableStringBuilder builder = new SpannableStringBuilder(" " + tabTitles.get(position)); // 前面预留一个字符的位置
                CenteredImageSpan span = new CenteredImageSpan(getContext(), selectedIcons[position]);
                builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_06));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setBackground(null);
                SpannableStringBuilder builder = new SpannableStringBuilder(" " + tabTitles.get(position)); // 前面预留一个字符的位置
                CenteredImageSpan span = new CenteredImageSpan(getContext(), unselectedIcons[position]);
                builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        }
    }

    /**
     * Inflates one banner page and binds a CgbBanner to it. The image and title views found in
     * createView are kept for onBind.
     */
    public class BannerHolder implements BannerViewHolder<CgbBanner> {

        public ImageView bannerImage;
        public TextView bannerTitle;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_cgb_banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
            bannerTitle = (TextView) view.findViewById(R.id.tv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CgbBanner cgbBanner) {
            // 图片
            if (!TextUtils.isEmpty(cgbBanner.getImgurl())) {
                f_2 requestOptions = new f_2().c().a(new ImageTransform(60));
                e_2.e(context).a(cgbBanner.getImgurl()).a(requestOptions).a(bannerImage);
            }
            // 标题
            if (!TextUtils.isEmpty(cgbBanner.getTitle())) {
                bannerTitle.setText(cgbBanner.getTitle());
            } else {
                // INVISIBLE rather than GONE keeps the title's space in the layout for banners
                // that have no title.
                bannerTitle.setVisibility(View.INVISIBLE);
            }
            // The lambda captures this position's banner, so each page opens its own linkurl.
            bannerImage.setOnClickListener(v -> {
                Router.openUrl(cgbBanner.getLinkurl(), "");
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play resumes only when isPrepare() is true and isStart() is false. onStop mirrors
        // this, so rotation pauses while the fragment is stopped.
        if (banner != null && !banner.isStart() && banner.isPrepare()) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null && banner.isStart() && banner.isPrepare()) {
            banner.stopAutoPlay();
        }
    }

    public void requestBannerData() {
        // No parameters are sent. The answer comes back through onRequestSuccess or onRequestError
        // under the same id, 1004.
        DataRequester.request(this, 1004, null, this);
    }

    @Override
    public void onRequestError(DataEvent dataEvent) {
        LogUtil.debug(dataEvent.getId() + " 请求失败 ");
        switch (dataEvent.getId()) {
            case 1004:
                // Only a 1004 failure hides the banner container; failures for other ids are just
                // logged.
                bannerContainer.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onRequestSuccess(DataResponse dataResponse) {
        switch (dataResponse.getId()) {
            case 1004:
                JSONObject data = dataResponse.getJson();
                // Any code other than "001" leaves the URLs, the remind fields and the banner
                // untouched.
                if ("001".equals(dataResponse.getCode())) {
                    try {
                        // getString and getInt throw JSONException when a key is missing. One
                        // absent field therefore skips everything after it, including the banner
                        // setup, while the fields already read stay set.
                        JSONObject dataObj = data.getJSONObject("data");
                        searchUrl = dataObj.getString("searchurl");
                        userCenterUrl = dataObj.getString("usercenterurl");
                        gotoUrl = dataObj.getString("gotourl");
                        remindData = dataObj.getString("reminddata");
                        remindId = dataObj.getInt("remindid");
                        String datalist = dataObj.getJSONArray("homebanners").toString();
                        banners = JsonParser.parseList(datalist, CgbBanner.class);
                        // A null or empty banner list leaves the current banner as it is.
                        if (null != banners && banners.size() > 0) {
                            LogUtil.debug(" bannerItemList " + banners.get(0).getImgurl() + "  linkurl " + banners.get(0).getLinkurl());
                            // Any running rotation is stopped before the pages are replaced;
                            // start() then begins rotating the new list.
                            if (banner != null && banner.isStart() && banner.isPrepare()) {
                                banner.stopAutoPlay();
                            }
                            // Pages change every 5000 ms, and each call builds a new BannerHolder
                            // for the new list.
                            banner.setAutoPlay(true)
                                    .setDelayTime(5000)
                                    .setPages(banners, new BannerHolder())
                                    .setBannerStyle(1)
                                    .setOffscreenPageLimit(10)
                                    .start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.debug(" 1004接口 解析错误 ");
                    }
                }
                break;
        }
    }
}
