/*
 * A network callback for a sent comment. On success it raises the post's comment count locally and
 * redraws the whole list; in every other case it shows a failure toast.
 */
package base.fund.common.modules.feed.adapter;

import base.fund.common.util.MessageUtil;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

import core.app.common.service.network.NetworkManager;

import org.json.JSONObject;

/**
 * Reply to a comment: counts it on the post.
 */
public class CommentSendCallback implements NetworkManager.Callback {

    public final RecommendAdapter adapter;
    public final Recommend item;

    public CommentSendCallback(RecommendAdapter adapter, Recommend item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResult(int requestCode, String status, JSONObject json) {
        // Only status "001" counts as success; any other status gets the same failure toast as a
        // transport error in onError.
        if ("001".equals(status)) {
            // The count is raised on the local bean only; the list is not reloaded from the
            // server.
            item.setCommentsnum(item.getCommentsnum() + 1);
            adapter.notifyDataSetChanged();
            MessageUtil.showToast("评论成功");
        } else {
            MessageUtil.showToast("评论失败");
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        MessageUtil.showToast("评论失败");
    }
}
