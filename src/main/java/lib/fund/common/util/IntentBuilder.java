/*
 * Fluent builder that fills one Intent and starts it from the stored activity.
 */
package lib.fund.common.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds and starts an intent: with(activity).target(class).putExtra(..).start().
 */
public class IntentBuilder {

    private Activity activity;
    /**
     * One intent per builder, so extras accumulate across calls and reuse carries them over.
     */
    private final Intent intent = new Intent();

    public IntentBuilder with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IntentBuilder target(Class<?> target) {
        // Uses the stored activity as the package context, so with must be called before target.
        intent.setClass(activity, target);
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Nothing starts without an activity.
     */
    public void start() {
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
