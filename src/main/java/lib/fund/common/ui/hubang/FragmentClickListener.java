/*
 * Click handler for the track list's header that opens the fragment's searchUrl with an empty
 * title.
 */
package lib.fund.common.ui.hubang;

import android.text.TextUtils;
import android.view.View;

import lib.fund.common.router.Router;

import com.galrirex.fund.modules.hubang.BangFollowFrag;

/**
 * The track list's header ("my stocks' latest tracks") opens the page the server gave for it
 * (searchurl of reply 1101); nothing happens before that reply.
 */
public class FragmentClickListener implements View.OnClickListener {

    public final BangFollowFrag fragment;

    public FragmentClickListener(BangFollowFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // searchUrl is read at click time, so a value set after this listener was attached is
        // used; null and empty both mean no action.
        if (!TextUtils.isEmpty(fragment.searchUrl)) {
            Router.open(fragment.searchUrl, "");
        }
    }
}
