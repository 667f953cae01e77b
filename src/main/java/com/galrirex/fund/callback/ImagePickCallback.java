/*
 * One of the three methods is called for each choice, after the dialog closes.
 */
package com.galrirex.fund.callback;

/**
 * Choice made in the image source dialog (DialogUtil.showDialog).
 */
public interface ImagePickCallback {

	void openCamera();

	void openGallery();

	void onCancel();
}
