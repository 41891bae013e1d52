package il.cydetro.parking;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.m_2;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import messaging.PushMessage;

import java.util.Calendar;
import java.util.Date;

import premium.PremiumHelper;

import util.IntentUtils;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(PushMessage remoteMessage) {

        remoteMessage.bundle.getString("from");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            m_2.a(remoteMessage.getData());

            // The message received is a Premium Sale message
            if ("premium_sale".equals(remoteMessage.getData().get("msgType"))
                    && !PremiumHelper.isPremium()) {
                // A missing or non-numeric saleValue or saleEndTime throws here and is caught
                // below, leaving the stored sale and any alarm unchanged.
                try {
                    int saleValue = Integer.parseInt(remoteMessage.getData().get("saleValue"));

                    long saleEndTime = Long.parseLong(remoteMessage.getData().get("saleEndTime"));
                    new Date(saleEndTime).toString();

                    if (PremiumHelper.isSaleValid(saleValue, saleEndTime)) {
                        // Store the sale data in the shared preferences.
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putInt("ag", saleValue)
                                .putLong("af", saleEndTime)
                                .apply();

                        // Schedule a reminder for the next 21:00.
                        schedulePremiumSaleReminder(getApplicationContext(), 0);
                    } else {
                        // A sale that fails validation removes both stored values and the alarm,
                        // so no reminder fires for it.
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .remove("af")
                                .remove("ag")
                                .apply();

                        cancelPremiumSaleReminder(this);
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        }
    }

    // Cancels the premium sale reminder alarm, if it exists.
    public static void cancelPremiumSaleReminder(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            Intent intent = new Intent(context, MyBroadcastReceiver.class);
            intent.setAction(context.getPackageName() + ".premium_sale_reminder");

            // The request code 1, the action and the receiver must match
            // schedulePremiumSaleReminder exactly, or this PendingIntent will not match the
            // scheduled alarm and it stays set.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                    1,
                    intent,
                    IntentUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);
        }
    }

    // Sets the premium sale reminder alarm at 21:00, 'addDays' days from now,
    // or at the next 21:00 if addDays is not positive.
    public static void schedulePremiumSaleReminder(Context context, int addDays) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            Calendar calendar = Calendar.getInstance();

            // If addDays is not positive, move to the next day only when 21:00 has already passed.
            // Otherwise, move 'addDays' days later.

            if (addDays > 0) {
                calendar.add(Calendar.DAY_OF_YEAR, addDays);
            } else if (calendar.get(Calendar.HOUR_OF_DAY) >= 21) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            calendar.set(Calendar.HOUR_OF_DAY, 21);
            // Seconds and milliseconds keep their current values, so the alarm fires within the
            // 21:00 minute rather than exactly on it.
            calendar.set(Calendar.MINUTE, 0);

            // No alarm is set when the computed time is not in the future.
            if (calendar.getTime().getTime() > System.currentTimeMillis()) {
                // Build an intent that will be fired when the alarm goes off
                Intent intent = new Intent(context, MyBroadcastReceiver.class);
                intent.setAction(context.getPackageName() + ".premium_sale_reminder");

                // Same request code and action as the cancel path. With FLAG_UPDATE_CURRENT, a new
                // schedule replaces the earlier alarm instead of adding a second one.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                        1,
                        intent,
                        IntentUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));

                // Setup the alarm to fire at the specified time
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);

                calendar.getTime().toString();
            }
        }
    }
}
