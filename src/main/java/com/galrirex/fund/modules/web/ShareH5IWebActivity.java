/*
 * Reads two more intent extras on top of the parent's and turns the header's right text into a
 * share button. The button is set up after the parent's initViews has run. Its click is handled
 * here, and every other view falls back to the parent's onClick.
 */
package com.galrirex.fund.modules.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.fund.common.util.ShareUtil;

import com.galrirex.fund.R;

/**
 * H5IWebActivity that can pass the page on to WeChat: the title's right text (tv_right_text),
 * when the title layout has one, shares "shareurl" under "sharetitle".
 */
public class ShareH5IWebActivity extends H5IWebActivity {
    public String shareTitle;
    public String shareUrl;

    @Override
    public void initViews() {
        super.initViews();
        shareTitle = getIntent().getStringExtra("sharetitle");
        shareUrl = getIntent().getStringExtra("shareurl");
        // toolbar may be null, and the button is only wired when a share address exists, so
        // without shareurl a click never reaches the share path.
        TextView shareView = toolbar == null ? null : (TextView) toolbar.findViewById(R.id.tv_right_text);
        if (shareView != null && !TextUtils.isEmpty(shareUrl)) {
            shareView.setText("分享");
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_text) {
            ShareUtil shareUtil = ShareUtil.getInstance();
            shareUtil.setActivity(this);
            // When no share title was passed, the page's title extra is used instead. The
            // remaining arguments are passed empty or zero.
            shareUtil.shareWebPage(shareUrl, TextUtils.isEmpty(shareTitle) ? title : shareTitle, "", 0, "");
            return;
        }
        super.onClick(v);
    }
}
