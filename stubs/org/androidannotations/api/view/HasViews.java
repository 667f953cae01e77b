// Project-side replacement for AndroidAnnotations 3.3.2's api.view.HasViews: same erasure, generic findViewById as in Activity since API 26.
package org.androidannotations.api.view;

import android.view.View;

/**
 * Something views can be looked up in by id; implemented by the generated X_ classes.
 */
public interface HasViews {

    <T extends View> T findViewById(int id);
}
