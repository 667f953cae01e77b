/*
 * Drives the send-code button. start disables the button and runs a one-minute CountDownTimer that
 * shows the whole seconds left. It then tells the SmsListener to request the code. When the timer
 * ends, the button gets its finish label and is enabled again.
 */
package app.common.lib.util;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.lib.ui.login.SmsListener;

/**
 * The send-code button's countdown: start() disables the button for 60 seconds, showing the
 * seconds left, and tells the listener; afterwards the button shows finishText (its first text
 * when that is empty) and can be used again.
 */
public class SmsCountdown {

    private static final long TOTAL = 60 * 1000L;

    private final AppCompatTextView button;
    private final String finishText;
    private final CharSequence initialText;
    private SmsListener listener;
    private CountDownTimer timer;

    public SmsCountdown(AppCompatTextView button, String finishText) {
        this.button = button;
        this.finishText = finishText;
        this.initialText = button.getText();
    }

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancelling the old timer first stops a second start from running two countdowns that
        // would overwrite each other's label.
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59,400 ms left shows "59s".
                button.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(TextUtils.isEmpty(finishText) ? initialText : finishText);
                button.setEnabled(true);
            }
        }.start();
        // The button is already disabled when the code is requested, so taps during the countdown
        // cannot request again; with no listener set, nothing is sent.
        if (listener != null) {
            listener.onStart();
        }
    }
}
