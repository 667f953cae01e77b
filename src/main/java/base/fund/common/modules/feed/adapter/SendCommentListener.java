/*
 * The send-button handler for the comment box. It reads and trims the typed text, hands it to the
 * adapter's sendComment with the post and comment index, and then clears and hides the box.
 */
package base.fund.common.modules.feed.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import base.fund.common.util.MessageUtil;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Sends the text of the comment box, as a comment on the post (index -1) or a reply to its
 * comment at commentIndex, then empties and closes the box. An empty text is not sent.
 */
public class SendCommentListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final EditText editText;
    public final Recommend item;
    public final int commentIndex;

    public SendCommentListener(RecommendAdapter adapter, EditText editText, Recommend item, int commentIndex) {
        this.adapter = adapter;
        this.editText = editText;
        this.item = item;
        this.commentIndex = commentIndex;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of whitespace counts as empty; it is rejected with
        // a toast and the box stays open.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MessageUtil.showToast("请输入评论内容");
            return;
        }
        adapter.sendComment(item, text, commentIndex);
        // The box is cleared and hidden as soon as the request starts, before any server reply, so
        // a failed send leaves no text behind to retry.
        editText.setText("");
        adapter.hideCommentBox();
    }
}
