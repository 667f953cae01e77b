// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) app.TakePhotoImpl, written from this app's calls: takes no photo, every take ends as cancelled.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * This stand-in opens neither camera nor gallery: a take or pick answers takeCancel.
 */
public class TakePhotoImpl implements TakePhoto {

    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Empty here, so nothing comes back from the camera or the gallery; the real TakePhotoImpl
     * reads that result in this call and reports it to the listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        listener.takeCancel();
    }

    @Override
    public void onPickFromGallery() {
        listener.takeCancel();
    }
}
