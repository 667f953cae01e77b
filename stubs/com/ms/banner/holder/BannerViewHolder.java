// Stand-in for Banner (com.ms.banner, not served) holder.BannerViewHolder, written from this app's calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it; onBind follows createView for each page.
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
