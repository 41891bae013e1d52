/*
 * Each method makes a single framework or java.time call and keeps no state, so they can be called
 * in any order.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Static wrappers around newer platform APIs: receiver registration with flags, notification
 * channels, job work items and java.time helpers.
 */
public abstract class SystemCompat {

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver. This method,
     * registerNotExportedReceiverAlt and registerNotExportedReceiverNow register identically, and
     * registerNotExportedStateReceiver accepts any BroadcastReceiver.
     */
    public static void registerNotExportedReceiver(Context context, MultiReceiver receiver, IntentFilter intentFilter) {

        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerNotExportedReceiverAlt(Context context, MultiReceiver receiver, IntentFilter filter) {

        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Create and get share the same channel id, so getOfflineNotificationChannel finds a channel
     * only after one built here has been created on that manager; before that the lookup returns
     * null.
     */
    public static NotificationChannel createOfflineNotificationChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static String formatIsoLocalDate(LocalDateTime localDateTime) {
        // ISO_LOCAL_DATE prints only the year-month-day part, and the time of day is dropped.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        // Attaches a zero offset without shifting the instant, so the same moment is read in UTC
        // fields.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void noop() {}

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo info, JobWorkItem work) {
        scheduler.enqueue(info, work);
    }

    public static void registerNotExportedReceiverNow(Context context, MultiReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerNotExportedStateReceiver(Context context, android.content.BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
}
