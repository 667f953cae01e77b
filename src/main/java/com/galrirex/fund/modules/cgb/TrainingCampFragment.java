/*
 * Shows a training camp list with no paging, filled in initEvents with ten items built in the
 * fragment, and with load-more turned off. TrainingCampAdapter binds each item's avatar, a ratio
 * colored by its sign, and content led by a comment icon. Tapping an item opens its gotourl.
 */
package com.galrirex.fund.modules.cgb;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.core.route.Router;
import app.base.core.span.CenteredImageSpan;
import app.base.core.util.image.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.TrainCampItem;

import java.util.ArrayList;
import java.util.List;

public class TrainingCampFragment extends BaseRefreshFragment {

    @Override
    public View getHeaderView() {
        View headerView = mLayoutInflater.inflate(R.layout.layout_training_camp_item_header, null);
        return null;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TrainingCampAdapter(R.layout.layout_training_camp_item);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped item's gotourl through Router.
        Router.openUrl(((TrainCampItem) adapter.getItem(position)).getGotourl(), "");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        List<TrainCampItem> list = new ArrayList<>();
        // Builds ids 0 to 9; even ids get -0.58 and odd ids 0.92, so the colors in the adapter
        // alternate between the negative and positive colors.
        for (int i = 0; i < 10; i++) {
            TrainCampItem item = new TrainCampItem();
            item.setId(i);
            item.setName("");
            item.setGotourl("");
            item.setLabel("");
            item.setUpratio((i % 2 == 0 ? -0.58 : 0.92));
            item.setContent("这些伟大革命精神跨越时空、永不过时，是砥砺我们不忘初心、牢记使命的不竭精神动力。");
            list.add(item);
        }
        adapter.setNewData(list);
        // The whole list is set at once, so there is no next page to load.
        adapter.setEnableLoadMore(false);
    }

    public class TrainingCampAdapter extends BaseQuickAdapter<TrainCampItem, BaseViewHolder> {

        public TrainingCampAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TrainCampItem item) {
            // Falls back to the bundled head image when there is no URL; both branches set the
            // image because holders are recycled.
            if(!TextUtils.isEmpty(item.getHeadimg())){
                ImageLoadHelper.getInstance().showImage(item.getHeadimg(),(ImageView) holder.getView(R.id.iv_headimg),null);
            }else{
                holder.setImageResource(R.id.iv_headimg, R.drawable.pic_headimage);
            }
            String info = String.format("", item.getUpratio());
            SpannableStringBuilder numberBuilder = new SpannableStringBuilder(info);
            int color;
            // The sign picks the color: positive uses color_13, negative color_11, zero color_06.
            // For example, -0.58 gives color_11.
            if(item.getUpratio() > 0) {
                color = ContextCompat.getColor(getActivity(), R.color.color_13);
            }else if(item.getUpratio() < 0){
                color = ContextCompat.getColor(getActivity(), R.color.color_11);
            }else{
                color = ContextCompat.getColor(getActivity(), R.color.color_06);
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The color starts at index 6 and runs to the end, so the formatted text must be at
            // least 6 characters long or setSpan throws.
            numberBuilder.setSpan(colorSpan, 6, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The leading space is the character that the icon span covers at 0 to 1, so the icon
            // comes before the content without hiding its first letter.
            SpannableStringBuilder builder = new SpannableStringBuilder(" "+item.getContent());
            CenteredImageSpan span = new CenteredImageSpan(activityRef.get(),R.drawable.icon_pinglun);
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_label, item.getLabel())
                    .setText(R.id.tv_military_exploits, numberBuilder)
                    .setText(R.id.tv_content, builder)
                    .setText(R.id.tv_pk_info, item.getId()+"");
        }
    }
}
