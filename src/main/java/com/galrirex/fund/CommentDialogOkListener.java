/*
 * Callback that receives a comment text and a date string on OK.
 */
package com.galrirex.fund;

public interface CommentDialogOkListener {

	void onOkClick(String comment, String date);
	
}
