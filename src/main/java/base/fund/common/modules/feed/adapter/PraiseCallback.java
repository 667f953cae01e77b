/*
 * A network callback for a praise request. On status "001" it marks the post praised, raises its
 * like count locally and redraws the list; otherwise it shows a failure toast.
 */
package base.fund.common.modules.feed.adapter;

import base.fund.common.util.MessageUtil;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

import core.app.common.service.network.NetworkManager;

import org.json.JSONObject;

/**
 * Reply to a praise: marks the post praised and counts it.
 */
public class PraiseCallback implements NetworkManager.Callback {

    public final RecommendAdapter adapter;
    public final Recommend item;

    public PraiseCallback(RecommendAdapter adapter, Recommend item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResult(int requestCode, String status, JSONObject json) {
        if ("001".equals(status)) {
            // Setting ispraise to 1 is what makes PraiseClickListener ignore later taps on this
            // post.
            item.setIspraise(1);
            item.setLikenum(item.getLikenum() + 1);
            adapter.notifyDataSetChanged();
        } else {
            MessageUtil.showToast("点赞失败");
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        MessageUtil.showToast("点赞失败");
    }
}
