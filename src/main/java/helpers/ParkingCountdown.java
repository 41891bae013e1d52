/*
 * Writes the remaining parking time into a TextView on each tick of an Android countdown, then
 * stops it at zero in red.
 */
package helpers;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import parking.ParkingHelper;

/** Counts down the parking time limit in a text view; at zero it shows 00:00 in red. */
public final class ParkingCountdown extends CountDownTimer {
    public final TextView view;
    public final Locale locale;

    public ParkingCountdown(long millisInFuture, long countDownInterval, TextView view, Locale locale) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.locale = locale;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        // For example, 3725000 ms is 3725 s, shown as 1 h, 2 min, 5 s; hours are not wrapped at
        // 24.
        view.setText(ParkingHelper.formatDuration(seconds / 3600, (seconds / 60) % 60, seconds % 60, locale));
    }

    @Override
    public void onFinish() {
        view.setText(ParkingHelper.formatDuration(0L, 0L, 0L, locale));
        // The red color is never reset here, so a reused view stays red.
        view.setTextColor(Color.RED);
    }
}
