/*
 * Binds a RecyclerView with one header row and a list of post rows. The header holds an
 * auto-scrolling banner pager and a list of pinned post titles, both built from the JSON passed to
 * setJson. Each post row shows an avatar, nickname, level, up to five thumbnails and a collect
 * heart. Tapping the heart sends request 436 through the NetManager; the reply arrives in
 * dispatchResponseToUi, which parses it and runs refreshData on the UI thread. refreshData uses
 * selectedPosition, set by the tap, to find the post and flip its collect flag, and records the
 * outcome in bool, which later taps read. Other taps open post, medal, profile or news screens,
 * using ids carried in view tags.
 */
package com.galrirex.fund.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.umeng.socialize.utils.Log;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.BannerArea;
import com.galrirex.fund.bean.PostContent;
import com.galrirex.fund.bean.TopPosts;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.interact.InteractionActivity;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.ScreenUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 论股列表Adapter
 */
public class LunGuAdapter extends BaseRecyclerMultipleItemAdapter<PostContent> implements NetResponseListener, OnClickListener {

    private Context context;//上下文
    /**
     * Header payload, read only when the header row is bound; it is expected to contain the arrays
     * banners and topposts.
     */
    private JSONObject json;
    private NetManager netManager;//网络请求
    /**
     * Adapter position of the most recently tapped heart; refreshData reads it to find which post
     * a 436 reply belongs to.
     */
    private int selectedPosition;
    /**
     * Outcome of the last 436 reply: true after a status ending in 001, false otherwise. It starts
     * true, so the first tap swaps the heart icon at once.
     */
    private boolean bool = true;
    /**
     * Replaced on every header bind; only the instance from the latest bind is kept.
     */
    private ViewPagerAdapter pagerAdapter;

    public LunGuAdapter(Context context) {
        super(context);
        this.context = context;
        // Passes this adapter as the NetResponseListener, so replies to loadNetData requests are
        // handled in dispatchResponseToUi.
        netManager = new NetManager(null, this, new WeakHashMap<>());
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LunGuAInfoViewHolder) {
            final LunGuAInfoViewHolder viewHolder = (LunGuAInfoViewHolder) holder;
            final PostContent postcontent = getItemData(position);
            // An empty avatar URL gets a fallback background, and the load below still runs with
            // the empty string. A null URL skips the fallback, because equals on a literal returns
            // false for null.
            if ("".equals(postcontent.getHeadimg())) {
                viewHolder.post_atlas.setBackgroundResource(R.drawable.icondoctor);
            }
            ImageLoader.getInstance().displayImage(postcontent.getHeadimg(), viewHolder.post_atlas, DisplayOptionUtils.options);
            // Recycled holders may still show the previous post's medal area and badge, so both
            // are hidden first and shown again only when this post needs them.
            viewHolder.post_lin.setVisibility(View.GONE);
            viewHolder.post_grade.setVisibility(View.GONE);
            String nickname;
            // Nicknames longer than 12 characters are cut to their first 12, so a 15-character
            // name keeps characters 0 to 11. A null nickname throws here.
            if (postcontent.getNickname().length() > 12) {
                nickname = postcontent.getNickname().substring(0, 12);
            } else {
                nickname = postcontent.getNickname();
            }
            viewHolder.post_nickname.setText(nickname);
            // Only a positive level shows the badge; level 3 is shown as Lv3.
            if (postcontent.getLevel() > 0) {
                viewHolder.post_grade.setVisibility(View.VISIBLE);
                viewHolder.post_grade.setText("Lv" + postcontent.getLevel());
            }
            if(postcontent.getImgarr()!=null){
                String[] imgarr = postcontent.getImgarr();
                int count = imgarr.length;
                if (count > 0) {
                    // There are only five image slots, so a post with 7 images shows the first 5.
                    // All slots are hidden first so that a recycled row does not keep images from
                    // a longer post.
                    if (count > 5) count = 5;
                    viewHolder.post_lin.setVisibility(View.VISIBLE);
                    viewHolder.post_image1.setVisibility(View.GONE);
                    viewHolder.post_image2.setVisibility(View.GONE);
                    viewHolder.post_image3.setVisibility(View.GONE);
                    viewHolder.post_image4.setVisibility(View.GONE);
                    viewHolder.post_image5.setVisibility(View.GONE);
                    // Each index below count matches one case. With count 3 the loop visits 2, 1
                    // and 0 and shows post_image3, post_image2 and post_image1, while slots 4 and
                    // 5 stay hidden.
                    for (int i = count - 1; i >= 0; i--) {
                        switch (i) {
                            case 0:
                                viewHolder.post_image1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imgarr[0], viewHolder.post_image1, DisplayOptionUtils.options);
                                break;
                            case 1:
                                viewHolder.post_image2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imgarr[1], viewHolder.post_image2, DisplayOptionUtils.options);
                                break;
                            case 2:
                                viewHolder.post_image3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imgarr[2], viewHolder.post_image3);
                                break;
                            case 3:
                                viewHolder.post_image4.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imgarr[3], viewHolder.post_image4);
                                break;
                            case 4:
                                viewHolder.post_image5.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imgarr[4], viewHolder.post_image5);
                                break;
                        }
                    }
                }
            }
            // A collect flag of 0 shows the empty heart; any other value shows the filled one.
            if (postcontent.getIscollect() == 0) {
                viewHolder.post_enshrine.setImageResource(R.drawable.heart_empty);
            } else {
                viewHolder.post_enshrine.setImageResource(R.drawable.heart);
            }
            viewHolder.post_title.setText(postcontent.getTitle());
            viewHolder.post_details.setText(postcontent.getContent());
            viewHolder.post_name.setText(postcontent.getDatetime());
            viewHolder.post_quantity.setText(postcontent.getCommentcount() + "");
            // Each clickable view carries what its handler needs: the whole post for the detail
            // screen, the adapter position for the heart, and the customer id for the medal area
            // and the profile.
            viewHolder.post_deti.setTag(postcontent);
            viewHolder.post_deti.setOnClickListener(this);
            viewHolder.post_enshrine.setTag(position);
            viewHolder.post_lin.setTag(postcontent.getCustomerid());
            viewHolder.post_person.setTag(postcontent.getCustomerid());
            // One listener is created per bind; it captures this row's post and holder and tells
            // the three views apart by id.
            OnClickListener onclick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.post_enshrine:
                            // Sends type 1 when the post is not collected and type 2 when it is.
                            // The icon is swapped right away only if bool is still true from the
                            // previous reply; the post's own flag changes only in refreshData,
                            // after a successful reply.
                            if (postcontent.getIscollect() == 0) {
                                selectedPosition = (Integer) v.getTag();
                                loadNetData("436", postcontent.getId(), 1);
                                if (bool) {
                                    viewHolder.post_enshrine.setImageResource(R.drawable.heart);
                                }
                            } else {
                                selectedPosition = (Integer) v.getTag();
                                loadNetData("436", postcontent.getId(), 2);
                                if (bool) {
                                    viewHolder.post_enshrine.setImageResource(R.drawable.heart_empty);
                                }
                            }
                            break;
                        case R.id.post_lin://关注勋章专区
                            int customerid = (Integer) v.getTag();
                            Intent intent = new Intent();
                            intent.putExtra("customerid", customerid);
                            intent.setClass(context, MyMedalActivity_.class);
                            context.startActivity(intent);
                            break;
                        case R.id.post_person://查看个人主页
                            int id = (Integer) v.getTag();
                            Intent in = new Intent(context, PersonCenterActivity.class);
                            in.putExtra("customerid", id);
                            context.startActivity(in);
                            break;
                    }
                }
            };
            viewHolder.post_enshrine.setOnClickListener(onclick);
            viewHolder.post_lin.setOnClickListener(onclick);
            viewHolder.post_person.setOnClickListener(onclick);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            Log.i("json", "" + json);
            pagerAdapter = new ViewPagerAdapter(context);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.view_pager.getLayoutParams();
            // Banner height is the screen width times 0.28125; a screen 1080 px wide gives (int)
            // 303.75 = 303 px.
            double scale = 0.28125;
            int newHeight = (int) (ScreenUtils.getScreenWidth(context) * scale);
            param.height = newHeight;
            viewHolder.view_pager.setLayoutParams(param);
            setUpViewPager(viewHolder.view_pager);
            viewHolder.view_pager.setAdapter(pagerAdapter);
            // With json still null the pager is attached with no pages and the pinned list is left
            // as it was.
            try {
                if (json != null) {
                    // getnList clears the list before returning it, so addAll replaces the banners
                    // instead of appending to them.
                    List<BannerArea> lists = JsonHelper.deserializeList(json.getJSONArray("banners").toString(), BannerArea.class);
                    pagerAdapter.getnList().addAll(lists);
                    pagerAdapter.notifyDataSetChanged();
                    List<TopPosts> listtitle = JsonHelper.deserializeList(json.getJSONArray("topposts").toString(), TopPosts.class);
                    // Pinned rows are rebuilt from scratch on each bind, so repeated setJson calls
                    // do not stack duplicate rows.
                    viewHolder.view_lin.removeAllViews();
                    if (listtitle.size() > 0 && listtitle != null) {
                        // Shared by every pinned row; it opens the post whose TopPosts object is
                        // stored as the tapped view's tag.
                        OnClickListener onclick = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TopPosts topposts = (TopPosts) v.getTag();
                                Intent intent = new Intent();
                                intent.putExtra("id", topposts.getId());
                                intent.setClass(context, InvitationActivity_.class);
                                context.startActivity(intent);
                            }
                        };
                        for (int i = 0; i < listtitle.size(); i++) {
                            // Using the Activity's inflater requires the adapter's context to be
                            // an Activity.
                            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_lungu_list_item, null);
                            ImageView lungu_image = (ImageView) view.findViewById(R.id.lungu_image);
                            TextView lungu_title = (TextView) view.findViewById(R.id.lungu_title);
                            View lungu_xiantiao = view.findViewById(R.id.lungu_xiantiao);
                            TopPosts topposts = listtitle.get(i);
                            lungu_image.setBackgroundResource(R.drawable.tagico_up);
                            lungu_title.setText(topposts.getTitle());
                            lungu_image.setTag(i);
                            lungu_title.setTag(topposts);
                            // The divider is shown on the first row and hidden on the last; middle
                            // rows keep the layout's default. With a single row i is 0, so the
                            // first branch wins and the divider shows.
                            if (i == 0) {
                                lungu_xiantiao.setVisibility(View.VISIBLE);
                            } else if (i == listtitle.size() - 1) {
                                lungu_xiantiao.setVisibility(View.INVISIBLE);
                            }
                            lungu_image.setOnClickListener(onclick);
                            lungu_title.setOnClickListener(onclick);
                            viewHolder.view_lin.addView(view);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Pages advance every 5000 ms, with cycling on and auto scroll paused while the user touches
     * the pager. The direction 1 and border mode 0 are passed to AutoScrollViewPager unchanged.
     */
    private void setUpViewPager(AutoScrollViewPager viewPager) {
        viewPager.setInterval(5000);
        viewPager.setCurrentItem(0);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setCycle(true);
        viewPager.setDirection(1);
        viewPager.setSlideBorderMode(0);
        viewPager.startAutoScroll();
    }

    /**
     * 网络请求
     */
    private void loadNetData(String apiNum, int id, int type) {
        // Starts from the common parameter list built by AppUtils, adds the post id and the
        // collect type, and posts it under the API number apiNum.
        List<AParameter> parameters = AppUtils.CreateAparameters();
        parameters.add(new AParameter("id", id));
        parameters.add(new AParameter("type", type));
        netManager.httpPost(context, parameters, apiNum);
    }
    @Override
    public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_viewpager, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public LunGuAInfoViewHolder onCreateContentView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_post_list_item, parent, false);
        return new LunGuAInfoViewHolder(view);
    }

    @Override
    public LunGuAInfoViewHolder onCreateBottomView(ViewGroup parent) {
        // Supplies no footer view holder.
        return null;
    }

    @Override
    public int getContentItemCount() {
        // A null data list counts as zero content rows.
        return getDataList() != null ? getDataList().size() : 0;
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        // The body is read and parsed on the calling thread, then refreshData is posted to the UI
        // thread. The cast requires the adapter's context to be an InteractionActivity. Read or
        // parse failures are only printed, so refreshData never runs and bool keeps its old value.
        try {
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            ((InteractionActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Integer.valueOf throws NumberFormatException if the tag is not numeric.
                    refreshData(json, Integer.valueOf(tag));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            PostContent postcontent;
            // Only API number 436 is handled; replies with any other number are ignored.
            switch (apinum) {
                case 436://响应帖子收藏点击反馈
                    // Any status ending in 001 counts as success. The toast reads the flag before
                    // it is flipped, so a post at 0 shows the collected message and then becomes
                    // 1.
                    if(json.getString("status").endsWith("001")){
                        postcontent = this.getItemData(selectedPosition);
                        if (postcontent.getIscollect() == 0) {
                            ToastHelper.showBottomInfo((Activity) context, "收藏成功");
                        } else {
                            ToastHelper.showBottomInfo((Activity) context, "取消收藏");
                        }
                        if (postcontent.getIscollect() == 0) {
                            postcontent.setIscollect(1);
                        } else postcontent.setIscollect(0);
                        bool = true;
                    }else{
                        // On failure the post's flag stays unchanged, and the next heart tap skips
                        // the immediate icon swap.
                        bool = false;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for position 0 to be rebound, so that onBindViewHolder runs the header branch again
     * with the new json.
     */
    public void setJson(JSONObject json) {
        this.json = json;
        notifyItemChanged(0);
    }

    /**
     * Caches the post row's views once per holder so binding does not repeat findViewById.
     */
    public class LunGuAInfoViewHolder extends RecyclerView.ViewHolder {

        TextView post_title;
        TextView post_details;
        TextView post_name;
        TextView post_quantity;
        ImageView post_enshrine;
        LinearLayout post_lin;
        LinearLayout post_person;
        LinearLayout post_deti;
        CircleImageView post_atlas;
        CircleImageView post_image1;
        CircleImageView post_image2;
        CircleImageView post_image3;
        CircleImageView post_image4;
        CircleImageView post_image5;
        TextView post_nickname;
        TextView post_grade;

        public LunGuAInfoViewHolder(View itemView) {
            super(itemView);
            post_title = (TextView)itemView. findViewById(R.id.post_title);
            post_details = (TextView) itemView.findViewById(R.id.post_details);
            post_name = (TextView) itemView.findViewById(R.id.post_name);
            post_quantity = (TextView) itemView.findViewById(R.id.post_quantity);
            post_enshrine = (ImageView) itemView.findViewById(R.id.post_enshrine);
            post_lin = (LinearLayout) itemView.findViewById(R.id.post_lin);
            post_person = (LinearLayout) itemView.findViewById(R.id.post_person);
            post_deti = (LinearLayout) itemView.findViewById(R.id.post_deti);
            post_atlas = (CircleImageView) itemView.findViewById(R.id.post_atlas);
            post_image1 = (CircleImageView) itemView.findViewById(R.id.post_image1);
            post_image2 = (CircleImageView) itemView.findViewById(R.id.post_image2);
            post_image3 = (CircleImageView) itemView.findViewById(R.id.post_image3);
            post_image4 = (CircleImageView) itemView.findViewById(R.id.post_image4);
            post_image5 = (CircleImageView) itemView.findViewById(R.id.post_image5);
            post_nickname = (TextView) itemView.findViewById(R.id.post_nickname);
            post_grade = (TextView) itemView.findViewById(R.id.post_grade);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        AutoScrollViewPager view_pager;
        LinearLayout view_lin;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            view_pager = (AutoScrollViewPager) itemView.findViewById(R.id.view_pager);
            view_lin = (LinearLayout) itemView.findViewById(R.id.view_lin);
        }
    }

    /**
     * Adapter-wide listener, registered only on post_deti; it opens the post stored in that view's
     * tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_deti://帖子布局
                PostContent postcontent = (PostContent) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("id", postcontent.getId());
                intent.setClass(context, InvitationActivity_.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Banner pages backed by bList; the list is filled only through getnList followed by
     * notifyDataSetChanged.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<BannerArea> bList;

        public ViewPagerAdapter(Context context) {
            this.context = context;
            bList = new ArrayList<>();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so
            // replaced banners always show.
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return bList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((ImageView) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerArea area = bList.get(position);
            // Inflated with a null parent and added to the container by hand; the cast to Activity
            // requires an Activity context.
            ImageView imageview = (ImageView) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_image, null);
            ImageView view_image = (ImageView) imageview.findViewById(R.id.view_image);
            container.addView(imageview);
            String url = area.getImgurl();
            // An empty or null image URL shows a light gray background instead of loading an
            // image.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, view_image, DisplayOptionUtils.options);
            } else {
                view_image.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
            }
            OnClickListener onclick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ispost 0 opens the post screen by id, and 1 opens the news screen with
                    // gotourl; any other value does nothing.
                    switch (area.getIspost()) {
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra("id", area.getId());
                            intent.setClass(context, InvitationActivity_.class);
                            context.startActivity(intent);
                            break;
                        case 1:
                            NewsDetailActivity_.intent(context).url(area.getGotourl()).start();
                            break;
                    }
                }
            };
            view_image.setOnClickListener(onclick);
            return view_image;
        }
        /**
         * Clears the list on every call, so callers get an empty list to fill.
         */
        public List<BannerArea> getnList() {
            bList.clear();
            return bList;
        }
    }
}
