/*
 * Schedules an RTC wake-up alarm that may fire in idle mode. The alarm is exact when exact alarms
 * are allowed and inexact otherwise.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

/** Exact wake-up alarms; falls back to an inexact one where exact alarms are not allowed. */
public final class AlarmScheduler {
    private AlarmScheduler() {}

    public static void setExactAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // Exact alarms need permission from Android 12 (S) on, and canScheduleExactAlarms exists
        // only there, so the version check must run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }
}
