/*
 * Runnable that opens the main activity from the start screen and then finishes the start screen,
 * so Back does not return to it.
 */
package lib.fund.app.launcher;

import android.content.Intent;

import com.galrirex.fund.launcher.CgbStartActivity;
import com.galrirex.fund.main.CgbMainActivity;

/**
 * Leaves the start screen for the main page, unless the start screen has already closed.
 */
public class JumpToMainRunnable implements Runnable {

    public final CgbStartActivity activity;

    public JumpToMainRunnable(CgbStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when the start screen is already finishing, so a late run opens no main
        // page.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, CgbMainActivity.class));
        activity.finish();
    }
}
