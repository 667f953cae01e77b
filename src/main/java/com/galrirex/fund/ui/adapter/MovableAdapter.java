/*
 * Binds a list of ActivitItem entries to inflated rows showing an image, title and time, plus a
 * share icon whose visibility depends on the item's overdue flag. Callers fill the list through
 * refresh or addData, and getView reads it by position. Every bind stores the current item in the
 * tags of the clickable views, and the adapter's own onClick reads it back from there. Image
 * clicks open either a detail screen or a URL page, depending on the item's post flag. Share
 * clicks open a share sheet.
 */
package com.galrirex.fund.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.ActivitItem;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.widget.customerview.ShareActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for ActivitItem entries. It handles clicks on the image, text and share views itself and
 * reads the clicked item from each view's tag.
 */
public class MovableAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Owned by the adapter. refresh and addData are the only writers, and getCount, getItem and
     * getView read it.
     */
    private List<ActivitItem> list = new ArrayList<ActivitItem>();
    private Context context;

    /**
     * Caching in memory and on disk lets a row that scrolls back into view be filled from cache
     * instead of fetched again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public MovableAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it does not stay with an item after refresh or addData
        // reorder the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated. A recycled row gets its
        // holder back from the tag set here.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_movable_list_item, parent, false);
            holder.movable_imager = (ImageView) convertView.findViewById(R.id.movable_imager);
            holder.movable_title = (TextView) convertView.findViewById(R.id.movable_title);
            holder.movable_time = (TextView) convertView.findViewById(R.id.movable_time);
            holder.movable_share = (ImageView) convertView.findViewById(R.id.movable_share);
            holder.movable_text = (TextView) convertView.findViewById(R.id.movable_text);
            convertView.setTag(holder);
        } else
        {
            //取出ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        ActivitItem dataarray = list.get(position);

        //动态设置ImageView高度
        ViewGroup.LayoutParams param = holder.movable_imager.getLayoutParams();
        // The image height is a third of the screen width, using integer division: 1080 gives 360,
        // and 1081 also gives 360. It is set on every bind, so recycled rows get the same height.
        param.height = getScreenWidth(context) / 3;
        holder.movable_imager.setLayoutParams(param);

        //设置ImageView图片
        setImagLaoad(dataarray.getImgurl(), holder.movable_imager);

        //设置标题
        holder.movable_title.setText(dataarray.getTitle());

        //设置时间
        holder.movable_time.setText(dataarray.getDatetime());

        // A flag of 0 hides the share icon, and any other value shows it. The text view is hidden
        // in both branches.
        if (dataarray.getIsoverdue() == 0)
        {
            holder.movable_text.setVisibility(View.GONE);
            holder.movable_share.setVisibility(View.GONE);
        } else
        {
            holder.movable_text.setVisibility(View.GONE);
            holder.movable_share.setVisibility(View.VISIBLE);
        }

        // The tags are rewritten on every bind so a recycled view points at the item now at this
        // position. onClick depends on these tags.
        holder.movable_imager.setTag(dataarray);
        holder.movable_text.setTag(dataarray);
        holder.movable_share.setTag(dataarray);
        holder.movable_imager.setOnClickListener(this);
        holder.movable_text.setOnClickListener(this);
        holder.movable_share.setOnClickListener(this);

        return convertView;
    }

    public void refresh(List<ActivitItem> listmovable)
    {
        // Clearing first and then copying the entries replaces the contents. Later changes to the
        // caller's list do not reach the adapter.
        list.clear();
        list.addAll(listmovable);
        notifyDataSetChanged();
    }

    public void addData(List<ActivitItem> data)
    {
        // Appends after the existing rows, for example for a next page. Duplicates are not
        // filtered.
        list.addAll(data);
        notifyDataSetChanged();
    }

    private void setImagLaoad(final String url, ImageView movable_imager)
    {
        // The load is asynchronous. The listener only logs a successful load, and start, failure
        // and cancel are ignored.
        ImageLoader.getInstance().displayImage(url, movable_imager, options, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                Log.i("Tag:", "onLoadingComplete：" + imageUri + "," + view + "," + loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // One listener serves all three views, and the branch is chosen by the clicked view's id.
        switch (view.getId())
        {
            case R.id.movable_imager:
                ActivitItem dataarray = (ActivitItem) view.getTag();
                // A flag of 0 opens the detail screen with the item id as the "id" extra. A flag
                // of 1 opens the news page with gotourl, the title and type 8. Any other value
                // does nothing.
                if(dataarray.getIspost() == 0){
                    //启动活动详情，帖子
                    Intent intent = new Intent();
                    intent.putExtra("id",dataarray.getId());
                    intent.setClass(context, InvitationActivity_.class);
                    context.startActivity(intent);
                }else if(dataarray.getIspost()==1){
                    //启动url
                    NewsDetailActivity_.intent(context).url(dataarray.getGotourl()).title(dataarray.getTitle()).type(8).start();
                    Log.i("AAAA",dataarray.getGotourl()+"");
                }
                break;
            case R.id.movable_share:
            case R.id.movable_text:
                ActivitItem dataarray_text = (ActivitItem) view.getTag();
                // The context must be an Activity here, or the cast throws ClassCastException. The
                // sheet receives the title, summary and target URL.
                ShareActionSheet.showSheet((Activity) context, dataarray_text.getTitle(), dataarray_text.getSummary(), dataarray_text.getGotourl());
                break;
        }
    }


    /**
     * Returns the default display's width in pixels, read through the WindowManager system
     * service.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight(Context context)
    {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    static class ViewHolder
    {
        ImageView movable_imager;
        TextView movable_title;
        TextView movable_time;
        TextView movable_text;
        ImageView movable_share;
    }
}
