/*
 * A click handler on the author's name. It builds the community user-page address with the post's
 * customer id as a query value and opens it in the web screen with an empty title.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;

import base.fund.common.router.Router;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * A click on the author's name opens the author's page.
 */
public class NameClickListener implements View.OnClickListener {

    public final Recommend item;

    public NameClickListener(RecommendAdapter adapter, Recommend item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Router.openWeb("https://community.example/System/UserPage?tab=2&CustomerId=" + item.getCustomerId(), "");
    }
}
