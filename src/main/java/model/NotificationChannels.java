/*
 * Builds the two channels in pieces: a create method for each channel, then setters for sound,
 * lights and vibration. The setters change only the object passed in. They must run before the
 * channel is registered with NotificationManager, which ignores later changes to these settings.
 */
package model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

/** The app's two notification channels: parking reminders and the quiet background status. */
public final class NotificationChannels {
    public static final String NOTIF_CHANNEL_ID = "NOTIF_CHANNEL_ID";
    public static final String BG_NOTIF_CHANNEL_ID = "BG_NOTIF_CHANNEL_ID";

    private NotificationChannels() {}

    public static NotificationChannel createLocationChannel(String name) {
        // High importance lets reminders make sound and appear as heads-up notifications.
        return new NotificationChannel(NOTIF_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setLocationSound(NotificationChannel channel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
    }

    public static void enableLocationEffects(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }

    public static NotificationChannel createStatusChannel(String name) {
        // Minimum importance keeps the status notification silent and out of the status bar.
        return new NotificationChannel(BG_NOTIF_CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN);
    }

    public static void setStatusSound(NotificationChannel channel) {
        // A null uri and null attributes remove the channel's sound entirely.
        channel.setSound(null, null);
    }

    public static void setStatusVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void setStatusLights(NotificationChannel channel) {
        channel.enableLights(false);
    }
}
