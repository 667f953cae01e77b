/*
 * Binds NewsItem entries to rows of a RecyclerView, each row showing either a grid of theme images
 * or a single news card. onCreateViewHolder inflates the row layout, and InformationViewHolder
 * caches its views. onBindViewHolder picks the layout by whether the item carries a non-empty news
 * list, then fills that layout and wires its clicks. Image and grid taps open
 * ThemeKuDetailActivity_ with the news's theme id and name, the card's right-hand area opens
 * NewsDetailActivity_, and a tap on the whole row goes to the onItemListener inherited from
 * BaseRecyclerAdapter. Images are loaded through Universal Image Loader with the shared
 * DisplayOptionUtils.options.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.News;
import com.galrirex.fund.bean.NewsItem;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.widget.listview.NoScrollGridView;

public class InformationAdapter extends BaseRecyclerAdapter<NewsItem, InformationAdapter.InformationViewHolder> {

    /**
     * Context given to the constructor; the grid adapter, the image listener and every click
     * handler that starts an activity use it.
     */
    private Context context;

    public InformationAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(InformationViewHolder viewHolder, int position) {

        final NewsItem item = getItemData(position);


        // A non-null, non-empty news list marks a grid row; any other item is a single news card,
        // so its getNews() must then be non-null.
        if (item.getNewsList() != null && item.getNewsList().size() > 0) {
            // A new grid adapter is built on every bind, so a recycled holder never keeps the
            // previous row's images; each cell is a fresh MATCH_PARENT ImageView whose picture is
            // fetched by the news image URL.
            final BaseAbstractAdapter<News> baseAdapter = new BaseAbstractAdapter<News>(context) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    News info = getItem(position);
                    ImageView image = new ImageView(InformationAdapter.this.context);
                    AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT);
                    image.setLayoutParams(param);
                    ImageLoader.getInstance().displayImage(info.getImgurl(),
                            image, DisplayOptionUtils.options);
                    return image;
                }
            };
            viewHolder.gridView.setAdapter(baseAdapter);

            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped cell's News is read back from the grid adapter at the same
                    // position; its theme id becomes a string by concatenation with "".
                    News news = baseAdapter.getItem(position);
                    ThemeKuDetailActivity_.intent(context)
                            .themeid("" + news.getThemeid())
                            .themename(news.getName()).start();
                }
            });

            baseAdapter.setListData(item.getNewsList());

            // Both branches set all three visibilities, because holders are recycled and a row may
            // switch between the grid and card layouts.
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.news_linear).setVisibility(View.GONE);
            viewHolder.itemView.findViewById(R.id.grid_linear).setVisibility(View.VISIBLE);
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.itemView.findViewById(R.id.news_linear).setVisibility(View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.grid_linear).setVisibility(View.GONE);

            // The loading listener paints a light-grey background behind the image while it loads
            // and when loading fails or is cancelled.
            ImageLoader.getInstance().displayImage(item.getNews().getImgurl(),
                    viewHolder.imageView, DisplayOptionUtils.options,
                    new InformationImageLoadListener(context));

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    News info = item.getNews();
                    ThemeKuDetailActivity_.intent(context)
                            .themeid("" + info.getThemeid())
                            .themename(info.getName()).start();
                }
            });

            // Every title ends up exactly 38 characters. A 20-character title gets "..." plus 15
            // spaces (20 + 3 + 15), and a 35-character title gets "..." and no spaces. A
            // 50-character title is cut to its first 35 characters plus "...". The title must be
            // non-null, since length() is called on it.
            String cutTitle = item.getNews().getTitle();
            if (cutTitle.length() <= 35) {
                int length = 35 - cutTitle.length();
                StringBuilder builder = new StringBuilder(cutTitle);
                builder.append("...");
                for (int i = 0; i < length; i++) {
                    builder.append(" ");
                }
                cutTitle = builder.toString();
            } else {
                cutTitle = cutTitle.substring(0, 35);
                cutTitle = cutTitle + "...";
            }
            viewHolder.titleView.setText(cutTitle);
            // The detail screen gets the cut or padded title, including "..." and any trailing
            // spaces.
            final String shareTitle = cutTitle;

            // A null or empty stock array sets an empty text rather than keeping text from a
            // recycled row.
            if (item.getNews().getStocks() != null && item.getNews().getStocks().length != 0) {
                viewHolder.desView.setText(dealRelativeStocks(item.getNews().getStocks()));
            } else {
                viewHolder.desView.setText("");
            }

            viewHolder.timeView.setText(item.getNews().getTime());

            viewHolder.itemView.findViewById(R.id.right_linear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the news detail with type 2, the same type the list request sends; the
                    // news id and theme id are passed as strings and the summary is empty.
                    NewsDetailActivity_.intent(context)
                            .type(2)
                            .navsid(item.getNews().getId() + "")
                            .themeid("" + item.getNews().getThemeid())
                            .title(shareTitle)
                            .summary("")
                            .start();
                }
            });
        }

        // Set in both branches; nothing happens when no listener is registered.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });

        // The holder records the position of the data it currently shows.
        viewHolder.position = position;

    }

    /**
     * 处理获取到的相关股票数据
     */
    private String dealRelativeStocks(String[] stocks){

        // Joins at most the first two stock names with commas and appends "等" when there are two
        // or more. Examples: {"A","B","C"} gives "A,B等", {"A","B"} gives "A,B等", {"A"} gives "A",
        // and an empty array gives "".
        String relativeStr = "";
        if(stocks!=null){

            int length = stocks.length;
            if(length>=2){
                int len = 2;
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<len;i++){
                    builder.append(stocks[i]);
                    builder.append(",");
                }
                relativeStr = builder.toString();
                if(!TextUtils.isEmpty(relativeStr)){
                    // Cuts off the trailing comma left by the loop.
                    relativeStr = relativeStr.substring(0,relativeStr.lastIndexOf(","));
                }
                relativeStr += "等";
            }else{
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<length;i++){
                    builder.append(stocks[i]);
                    builder.append(",");
                }
                relativeStr = builder.toString();
                // With zero stocks the builder stays empty, so this check skips the substring
                // call, which would otherwise throw because lastIndexOf returns -1.
                if(!TextUtils.isEmpty(relativeStr)){
                    relativeStr = relativeStr.substring(0,relativeStr.lastIndexOf(","));
                }
            }
        }
        return relativeStr;
    }

    @Override
    public InformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because the RecyclerView adds the row itself; the
        // parent still supplies the layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_information_list_item, parent, false);
        InformationViewHolder holder = new InformationViewHolder(view);
        return holder;
    }

    /**
     * Non-static, so its constructor can read the adapter's context for the grid selector colour.
     */
    public class InformationViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public TextView timeView;
        public TextView desView;
        public NoScrollGridView gridView;
        public int position;


        public InformationViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.ticai_image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            desView = (TextView) itemView.findViewById(R.id.relative_stock);
            gridView = (NoScrollGridView) itemView.findViewById(R.id.grid_view);
            // Replaces the grid's default selector with a flat ColorDrawable made from
            // R.color.trans.
            gridView.setSelector(new ColorDrawable(context.getResources().getColor(R.color.trans)));
        }
    }

    /**
     * Only the view's background colour is touched; onLoadingComplete leaves it as it is under the
     * loaded bitmap.
     */
    private class InformationImageLoadListener implements ImageLoadingListener {

        private Context context;

        public InformationImageLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color_lightgray));
        }
    }
}
