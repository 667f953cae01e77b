// Stand-in for KJFrameForAndroid (org.kymjs.kjframe, not served) KJActivity, written from this app's calls.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that sets its content in setRootView and finds its views in initWidget, both called
 * from onCreate.
 */
public abstract class KJActivity extends Activity {

    /** This activity. */
    public Activity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        setRootView();
        // Unlike KJFrame, fields annotated @BindView are not bound before this call.
        initWidget();
    }

    /** Sets the content view. */
    public abstract void setRootView();

    /** Looks up and sets up the views; called after setRootView. */
    public void initWidget() {
    }
}
