/*
 * Click handler bound to one FeaturedDynamic: it opens the item's gourl through Router.open with
 * an empty title, and a null or empty gourl makes the click do nothing.
 */
package b.o.a.k.b;

import android.text.TextUtils;
import android.view.View;

import b.o.a.b.Router;

import com.galrirex.fund.bean.FeaturedDynamic;
import com.galrirex.fund.modules.cgb.FocusFragment;

/**
 * A click on a dynamic's single picture opens the dynamic, when it has a link.
 */
public class ItemClickListener implements View.OnClickListener {

    public final FeaturedDynamic item;

    public ItemClickListener(FocusFragment.FocusAdapter adapter, FeaturedDynamic item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.getGourl())) {
            Router.open(item.getGourl(), "");
        }
    }
}
