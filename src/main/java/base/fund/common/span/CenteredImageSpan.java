/*
 * A subclass that only forwards the activity and drawable resource to the app library's centred
 * image span.
 */
package base.fund.common.span;

import android.app.Activity;

/**
 * An image in text, centred on the text line's height.
 */
public class CenteredImageSpan extends lib.fund.base.widget.CenteredImageSpan {

    public CenteredImageSpan(Activity activity, int drawableRes) {
        super(activity, drawableRes);
    }
}
