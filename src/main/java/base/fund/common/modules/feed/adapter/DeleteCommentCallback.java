/*
 * A network callback for a delete request. On success it edits the adapter's data in place,
 * removing either the whole post or one of its comments, and then redraws the list.
 */
package base.fund.common.modules.feed.adapter;

import base.fund.common.util.MessageUtil;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

import core.app.common.service.network.NetworkManager;

import org.json.JSONObject;

/**
 * Reply to a delete: removes the post (index -1) or its comment at commentIndex from the list.
 */
public class DeleteCommentCallback implements NetworkManager.Callback {

    public final RecommendAdapter adapter;
    public final int commentIndex;
    public final Recommend item;

    public DeleteCommentCallback(RecommendAdapter adapter, int commentIndex, Recommend item) {
        this.adapter = adapter;
        this.commentIndex = commentIndex;
        this.item = item;
    }

    @Override
    public void onResult(int requestCode, String status, JSONObject json) {
        // Any status other than "001" leaves the data untouched.
        if (!"001".equals(status)) {
            MessageUtil.showToast("删除失败");
            return;
        }
        // -1 removes the post from the adapter's list by object identity.
        if (commentIndex == -1) {
            adapter.getData().remove(item);
        } else if (item.getCommens() != null && commentIndex < item.getCommens().size()) {
            // The index is bounds-checked first, so a stale index such as 3 on a list of two
            // comments changes nothing, though the list is still redrawn.
            item.getCommens().remove(commentIndex);
            // Clamped at 0 so that a count already at zero never goes negative.
            item.setCommentsnum(Math.max(0, item.getCommentsnum() - 1));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, String message) {
        MessageUtil.showToast("删除失败");
    }
}
