/*
 * Wraps a text in a Spannable and puts an ImageSpan over every face code that has a drawable in
 * emoticons, so a TextView draws the picture in place of the code. The pattern finds any "[face"
 * plus digits code, and codes missing from the map stay plain text. Spans the text already had are
 * kept, except ImageSpans lying inside a code that gets a picture.
 */
package com.galrirex.fund.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.galrirex.fund.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the face codes "[face01]" to "[face10]" in a text as their pictures.
 */
public class SmileUtils {

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	private static final Map<String, Integer> emoticons = new HashMap<String, Integer>();

	static {
		emoticons.put("[face01]", R.drawable.face01);
		emoticons.put("[face02]", R.drawable.face02);
		emoticons.put("[face03]", R.drawable.face03);
		emoticons.put("[face04]", R.drawable.face04);
		emoticons.put("[face05]", R.drawable.face05);
		emoticons.put("[face06]", R.drawable.face06);
		emoticons.put("[face07]", R.drawable.face07);
		emoticons.put("[face08]", R.drawable.face08);
		emoticons.put("[face09]", R.drawable.face09);
		emoticons.put("[face10]", R.drawable.face10);
	}

	private static final Pattern FACE = Pattern.compile("\\[face\\d+\\]");

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Null becomes empty text, so the result is an empty Spannable rather than an exception.
		Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
		Matcher matcher = FACE.matcher(spannable);
		while (matcher.find()) {
			// Codes such as "[face11]" or "[face1]" match the pattern but are not in the map, so
			// they are skipped.
			Integer resId = emoticons.get(matcher.group());
			if (resId == null) {
				continue;
			}
			boolean set = true;
			// ImageSpans that lie wholly inside this code are removed so the new one replaces
			// them. If any span reaches past the code, the code is left without a picture so that
			// two images never cover the same characters.
			for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
				if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
					spannable.removeSpan(span);
				} else {
					set = false;
					break;
				}
			}
			if (set) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code outside
				// the picture span.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

}
