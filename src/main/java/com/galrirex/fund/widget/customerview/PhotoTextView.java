/*
 * Plain TextView subclass with no behaviour of its own. It exists so layouts can name the photo
 * page counter.
 */
package com.galrirex.fund.widget.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图片浏览的页码
 * <p>Shows the position text ("2/5") over the pictures; its look comes from the layout.</p>
 */
public class PhotoTextView extends TextView {

	public PhotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
