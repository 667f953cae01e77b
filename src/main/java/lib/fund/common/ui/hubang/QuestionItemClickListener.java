/*
 * Child-click handler for sample question rows that opens a question's gotourl with an empty
 * title.
 */
package lib.fund.common.ui.hubang;

import android.text.TextUtils;
import android.view.View;

import lib.fund.common.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrirex.fund.bean.Question;
import com.galrirex.fund.modules.hubang.HotBang;

/**
 * "Ask" on a sample question opens the question's page, when it has one.
 */
public class QuestionItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public QuestionItemClickListener(HotBang fragment) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter must hold Question items, as the cast assumes; a position with no item, or a
        // question without a url, does nothing.
        Question question = (Question) adapter.getItem(position);
        if (question != null && !TextUtils.isEmpty(question.getGotourl())) {
            Router.open(question.getGotourl(), "");
        }
    }
}
