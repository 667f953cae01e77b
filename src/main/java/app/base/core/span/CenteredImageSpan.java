/*
 * Passes the activity and the drawable resource id straight to the library span it extends; this
 * subclass adds no behaviour.
 */
package app.base.core.span;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An image in text, centred on the text line's height.
 */
public class CenteredImageSpan extends lib.fund.base.widget.CenteredImageSpan {

    public CenteredImageSpan(AppCompatActivity activity, int drawableRes) {
        super(activity, drawableRes);
    }
}
