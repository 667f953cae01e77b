// Stand-in for TakePhoto 4 (com.jph.takephoto, not served) model.TContextWrap, written from this app's calls.
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * The activity a take runs from.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
