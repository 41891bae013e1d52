/*
 * Runs as a started service that, when sent the auto_park_detected action, asks the fused location
 * provider for a short burst of high-accuracy fixes, limited by a two-minute timeout task.
 * onCreate builds the location client, the request, the callback and the timeout handler. On
 * Android O and later it also promotes the service to the foreground with a silent notification.
 * onStartCommand either starts updates or, if a request is already running, removes it and hands
 * completion to a ServiceStopTask; onDestroy removes updates the same way. The static notifyParked
 * turns a fix, or its absence, into a parking record. It then either saves the record at once or
 * stores the detection in preferences and posts a notification offering approve, decline and edit
 * actions.
 */
package il.cydetro.parking;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import runnables.PostedTask;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Api;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;

import androidx.core.app.NavUtils;

import parking.ParkingHelper;
import parking.ParkingRecord;

import android.preference.PreferenceManager;

import app.parking.helpers.LocationCallbackHandler;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import app.parking.helpers.ServiceStopTask;

import app.dialog.UiUtils;

public class AutoParkService extends Service {

    private static final String TAG = "AutoParkService";

    public FirebaseAnalytics firebaseAnalytics;
    public Handler mainHandler;

    public FusedLocationProviderClient locationClient;
    public LocationCallbackHandler locationCallback;
    public LocationRequest locationRequest;
    /**
     * State shared with the location callback. startLocationUpdates clears lastLocation and
     * fixCount on each new request, and updatesRunning decides whether a stop must first remove
     * updates from the client.
     */
    public Location lastLocation;
    public int fixCount;
    public boolean updatesRunning = false;

    /**
     * Main-looper handler and task that bound a request. startLocationUpdates posts the task two
     * minutes ahead, and both stop paths remove it before anything else, so a stale timeout does
     * not fire after updates are stopped.
     */
    public Handler timeoutHandler;
    public PostedTask timeoutTask;

    /**
     * Needs onCreate to have run, since it uses locationClient, locationRequest, locationCallback
     * and timeoutHandler. With fine location granted, it marks updates as running, forgets any
     * previous fix and count, and subscribes with callbacks on the main looper. Without the
     * permission the service stops itself and nothing is requested.
     */
    public final void startLocationUpdates() {
        ParkingUiHelper.logTimedMessage(TAG, "startLocationUpdates");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            updatesRunning = true;
            fixCount = 0;
            lastLocation = null;
            ParkingUiHelper.logTimedMessage(TAG, "Requesting location updates");
            locationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.getMainLooper());
            // Don't continue attempting to receive updates indefinitely
            timeoutHandler.postDelayed(timeoutTask, 2 * 60 * 1000L);
        } else {
            // Permission to access the location is missing
            stopSelf();
        }
    }

    /**
     * The pending timeout is always cancelled first, so this can be called when nothing was
     * started. The client is asked to remove updates only if a request was made, and completion
     * goes to ServiceStopTask with argument 0, while onStartCommand uses argument 1 for the same
     * removal.
     */
    public final void stopLocationUpdates() {
        timeoutHandler.removeCallbacks(timeoutTask);
        if (updatesRunning) {
            ParkingUiHelper.logTimedMessage(TAG, "Stopping location updates");
            locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(new ServiceStopTask(this,
                    0));
        }
    }

    /**
     * Static, so it needs no running service: the caller supplies the context, analytics instance,
     * main handler and fix. A null lastLocation is allowed and yields a record with no
     * coordinates, no address and accuracy -1. With autoPark false the record is saved at once.
     * With autoPark true, preference "ak" chooses between storing the detection for confirmation
     * and saving at once, and either way a notification follows if notifications are permitted.
     */
    public static void notifyParked(Context context, FirebaseAnalytics firebaseAnalytics, Handler mainHandler,
                             Location lastLocation, boolean autoPark) {
        // Save the parking info
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        LatLng location = null;
        String address = null;
        int accuracy = -1;
        if (lastLocation != null) {
            location = new LatLng(lastLocation.getLatitude(),
                    lastLocation.getLongitude());
            address = ParkingHelper.getAddressText(ParkingHelper.reverseGeocode(location, context));
            // The int cast truncates toward zero, so an accuracy of 12.8 becomes 12; -1 is kept
            // only when there is no fix.
            accuracy = (int)lastLocation.getAccuracy();
        }
        ParkingRecord parkingRecord = new ParkingRecord(
                new Date(System.currentTimeMillis()), location,
                address);

        if (autoPark) {
            String remindLabel = parkingRecord.describe(context.getString(R.string.reminder_label),
                    context.getResources());
            // Defaults to true, so until the preference is changed a detection waits for
            // confirmation instead of being saved.
            boolean askToConfirm = sharedPreferences.getBoolean("ak", true);
            if (askToConfirm) {
                // Store the detected parking
                long parkTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // SharedPreferences has no double type, so each coordinate is stored as the raw
                // bits of the double in a long: longitude under "h", latitude under "i". Reading
                // back needs Double.longBitsToDouble. With no fix these two keys keep their old
                // values, while "j" is still overwritten and a null address removes "k".
                if (lastLocation != null) {
                    editor.putLong("h", Double.doubleToRawLongBits(lastLocation.getLongitude()));
                    editor.putLong("i", Double.doubleToRawLongBits(lastLocation.getLatitude()));
                }
                editor.putLong("j", parkTime);
                editor.putString("k", address);
                editor.apply();
            } else {
                ParkActivity.saveParking(context, ParkingDatabase.getInstance(context), parkingRecord,
                        mainHandler, context.getString(R.string.auto_notif_done), true, true,
                        true, false);
            }

            boolean hasFix = lastLocation != null;
            int markerDrawableId = ParkingUiHelper.getMarkerIcon();
            LatLng parkingLocation = null;
            if (lastLocation != null) {
                parkingLocation = new LatLng(lastLocation.getLatitude(),
                        lastLocation.getLongitude());
            }
            // If notifications are not permitted, nothing is posted, but the analytics call after
            // this block still runs.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // One id serves as the notification id and as the request code of every
                // PendingIntent below, and each intent carries it back as the NOTIF_ID extra.
                int requestCode = ParkingHelper.nextNotificationId(context);
                String info = null;
                int accuracyId = ParkingHelper.getAccuracyLabelRes(accuracy);
                // Both strings are format patterns filled with remindLabel. When the accuracy maps
                // to a label, the text becomes the formatted line, a newline, then the accuracy
                // text in square brackets.
                int textId = askToConfirm ? R.string.confirm_park_main :
                        R.string.auto_notif_info;
                if (accuracyId != -1) {
                    @SuppressWarnings("ResourceType")
                    String accuracyDescription = context.getString(accuracyId);
                    String accuracyInfo = String.format(context.getString(R.string.accuracy_info),
                            accuracyDescription);
                    info = String.format(context.getString(textId),
                            remindLabel);
                    info += "\n[" + accuracyInfo + "]";
                } else {
                    info = String.format(context.getString(textId),
                            remindLabel);
                }

                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.setAction(
                        context.getPackageName() + ".auto_park_main");
                clickIntent.putExtra("NOTIF_ID", requestCode);
                clickIntent.putExtra("accuracy", accuracy);
                clickIntent.putExtra("last_lat_lng",
                        parkingLocation);

                // Builds a back stack for the tap: parents declared for MainActivity are walked
                // upward, and each is inserted at index 0. insertAt stays 0 because the list
                // starts empty, so the root parent ends up first and clickIntent last. With no
                // declared parent the array holds clickIntent alone, and a missing component is
                // rethrown as IllegalArgumentException.
                ArrayList<Intent> intents = new ArrayList<>();
                ComponentName topActivity = new ComponentName(context,
                        MainActivity.class);
                int insertAt = intents.size();
                try {
                    Intent parent = NavUtils.getParentActivityIntent(context, topActivity);
                    while (parent != null) {
                        intents.add(insertAt, parent);
                        parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalArgumentException(
                            e);
                }
                intents.add(clickIntent);

                PendingIntent clickPendingIntent = null;
                int flags = UiUtils.getPendingIntentFlags();
                if (intents.isEmpty()) {
                    throw new IllegalStateException(
                            "No intents added to TaskStackBuilder; cannot getPendingIntent");
                }

                Intent[] intentArray = new Intent[intents.size()];
                intentArray = intents.toArray(intentArray);
                // The first intent is copied before the flags are added, so the list entry itself
                // is unchanged. NEW_TASK with CLEAR_TASK makes a tap replace the app's existing
                // task with this stack, and TASK_ON_HOME puts home behind it for the back key.
                intentArray[0] = new Intent(intentArray[0])
                        .addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // getActivities launches the whole array at once, with the last intent,
                // clickIntent, on top.
                clickPendingIntent = PendingIntent.getActivities(context, requestCode, intentArray,
                        flags, null);

                // On O and later the notification is posted to the channel "NOTIF_CHANNEL_ID",
                // which must already exist for it to appear; older versions use no channel.
                NotificationCompat.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new NotificationCompat.Builder(context, "NOTIF_CHANNEL_ID");
                } else {
                    builder = new NotificationCompat.Builder(context, null);
                }
                PendingIntent declineIntent = null;
                PendingIntent approveIntent = null;
                // Approve and decline need a fix to act on, so they appear only when confirmation
                // is requested and lastLocation was non-null. Both broadcasts share requestCode
                // but stay separate PendingIntents because their actions differ; with equal
                // actions the second would match the first.
                if (askToConfirm && hasFix) {
                    clickIntent = new Intent(context,
                            MyBroadcastReceiver.class);
                    clickIntent.setAction(
                            context.getPackageName() + ".auto_park_approve");
                    clickIntent.putExtra("NOTIF_ID", requestCode);
                    approveIntent = PendingIntent.getBroadcast(context,
                            requestCode, clickIntent, UiUtils.getPendingIntentFlags());
                    clickIntent = new Intent(context,
                            MyBroadcastReceiver.class);
                    clickIntent.setAction(
                            context.getPackageName() + ".auto_park_decline");
                    clickIntent.putExtra("NOTIF_ID", requestCode);
                    declineIntent = PendingIntent.getBroadcast(context,
                            requestCode, clickIntent, UiUtils.getPendingIntentFlags());
                }

                // Edit is offered in every case, including after an immediate save or with no fix,
                // when the last_lat_lng extra is null. REQ_CODE 6 is passed to ParkActivity as is.
                Intent editIntent =
                        new Intent(context, ParkActivity.class);
                editIntent.setAction(
                        context.getPackageName() + ".auto_park_edit");
                editIntent.putExtra("NOTIF_ID", requestCode);
                editIntent.putExtra("last_lat_lng",
                        parkingLocation);
                editIntent.putExtra("REQ_CODE", 6);
                PendingIntent editPendingIntent = PendingIntent.getActivity(context,
                        requestCode, editIntent, UiUtils.getPendingIntentFlags());
                if (editPendingIntent != null) {
                    builder.addAction(R.drawable.ic_edit, context.getString(
                        R.string.resave), editPendingIntent);
                }
                if (declineIntent != null) {
                    builder.addAction(R.drawable.ic_clear_24dp,
                            context.getString(R.string.decline_notif_btn),
                            declineIntent);
                }
                if (approveIntent != null) {
                    builder.addAction(R.drawable.ic_done, context.getString(R.string.approve),
                            approveIntent);
                }
                // Several builder fields are set directly instead of through setters. The body
                // text is cut by limitCharSequenceLength both in the expanded big-text style and
                // in the collapsed content text.
                builder.mContentIntent = clickPendingIntent;
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.mBigText = NotificationCompat.Builder.limitCharSequenceLength(
                        info);
                builder.setStyle(bigTextStyle);
                builder.mNotification.icon = R.drawable.ic_local_parking_24dp;
                builder.mColor =
                        UiUtils.getColorCompat(context, R.color.colorPrimary);
                builder.setContentTitle(context.getString(R.string.auto_notif_title));
                builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(info);
                // Priority matters only before O; from O on, the channel's importance governs how
                // the notification is shown.
                builder.mPriority = Notification.PRIORITY_MAX;
                builder.setAutoCancel(true);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        markerDrawableId));
                builder.setTicker(context.getString(R.string.auto_notif_title));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.mCategory =
                            Notification.CATEGORY_REMINDER;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.mChannelId =
                            "NOTIF_CHANNEL_ID";
                }
                // configureNotification receives the built notification with the preference keys
                // for sound, custom voice and vibration. It runs before notify, so its changes are
                // part of what gets posted.
                Notification notification = builder.build();
                UiUtils.configureNotification(context, notification,
                        context.getString(R.string.pref_key_notification_sound),
                        context.getString(R.string.custom_voice_key),
                        context.getString(R.string.pref_key_vibrate), ParkingHelper.reminderDelays,
                        ParkingHelper.notificationColor);
                NotificationManagerCompat notificationPoster = new NotificationManagerCompat(context);
                notificationPoster.notify(requestCode, notification);
            }

            // Runs whether or not a notification was posted; the event name depends only on
            // whether a fix was available.
            if (lastLocation != null) {
                firebaseAnalytics.a("auto_park_notif", null);
            } else {
                firebaseAnalytics.a("auto_park_notif_no_location", null);
            }
        } else {
            ParkActivity.saveParking(context, ParkingDatabase.getInstance(context), parkingRecord,
                    mainHandler, context.getString(R.string.auto_notif_done), true, true, true, false);
            firebaseAnalytics.a("auto_park_silent", null);
        }
    }

    /**
     * Passes the base context through UiUtils.createLocalizedContext with the language_key string
     * before the service loads any resources, so later getString calls go through that context.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtils.createLocalizedContext(base,
                base.getString(R.string.language_key)));
    }

    /**
     * Returning null means clients cannot bind; the service is only ever started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates everything the other methods use. The request asks for at most three high-accuracy
     * fixes, every 2.5 s but no faster than 1 s, within two minutes. The callback, timeout handler
     * and timeout task are set up alongside it.
     */
    @Override
    public final void onCreate() {
        ParkingUiHelper.logTimedMessage(TAG, "onCreate");
        super.onCreate();

        locationClient = new FusedLocationProviderClient(this, null, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(2500L);
        requestBuilder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        requestBuilder.setMinUpdateIntervalMillis(1000L);
        requestBuilder.maxUpdates = 3;
        requestBuilder.durationMillis = 2 * 60 * 1000L;
        locationRequest = requestBuilder.build();
        locationCallback = new LocationCallbackHandler(this, 0);
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = new PostedTask(this, 19);

        // Set a foreground notification for API level 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the service is promoted to the foreground here. It uses a
            // minimum-priority notification on "BG_NOTIF_CHANNEL_ID" with the same back-stack tap
            // intent as notifyParked, but without accuracy or location extras.
            int requestCode = ParkingHelper.nextNotificationId(getApplicationContext());
            Context context = getApplicationContext();
            int markerDrawableId = ParkingUiHelper.getMarkerIcon();
            Intent clickIntent = new Intent(context, MainActivity.class);
            clickIntent.setAction(
                    context.getPackageName() + ".auto_park_main");
            clickIntent.putExtra("NOTIF_ID", requestCode);

            ArrayList<Intent> intents = new ArrayList<>();
            ComponentName topActivity = new ComponentName(context, MainActivity.class);
            int insertAt = intents.size();
            try {
                Intent parent = NavUtils.getParentActivityIntent(context, topActivity);
                while (parent != null) {
                    intents.add(insertAt, parent);
                    parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            intents.add(clickIntent);
            PendingIntent clickPendingIntent = null;

            //noinspection WrongConstant
            int flags = UiUtils.getPendingIntentFlags();
            if (intents.isEmpty()) {
                throw new IllegalStateException(
                        "No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intentArray = new Intent[intents.size()];
            intentArray = intents.toArray(intentArray);
            intentArray[0] = new Intent(intentArray[0])
                    .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            clickPendingIntent = PendingIntent.getActivities(context, requestCode, intentArray,
                    flags, null);

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, "BG_NOTIF_CHANNEL_ID");
            } else {
                builder = new NotificationCompat.Builder(context, null);
            }
            builder.mContentIntent = clickPendingIntent;
            builder.mNotification.icon = R.drawable.ic_local_parking_24dp;
            builder.mColor = UiUtils.getColorCompat(context, R.color.colorPrimary);
            builder.setContentTitle(context.getString(R.string.auto_notif_title));
            // No sound / vibration for this
            builder.mPriority = Notification.PRIORITY_MIN;
            builder.setAutoCancel(true);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), markerDrawableId));
            builder.setTicker(context.getString(R.string.auto_notif_title));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.mCategory = Notification.CATEGORY_SERVICE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.mChannelId = "BG_NOTIF_CHANNEL_ID";
            }
            Notification notification = builder.build();

            startForeground(requestCode, notification);
        }

        mainHandler = new Handler(Looper.getMainLooper());

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Cancels the timeout and, if a request is active, removes location updates before the base
     * class tears down.
     */
    @Override
    public final void onDestroy() {
        ParkingUiHelper.logTimedMessage(TAG, "onDestroy");
        stopLocationUpdates();
        super.onDestroy();
    }

    /**
     * A null intent returns START_NOT_STICKY, so that start is not restarted. Only the
     * auto_park_detected action does anything; other actions just fall through.
     * START_REDELIVER_INTENT asks the system, if it kills the service, to restart it and deliver
     * the last intent again.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        ParkingUiHelper.logTimedMessage(TAG, "onStartCommand: " + intent.getAction());
        String action = intent.getAction();

        if ((getPackageName() + ".auto_park_detected").equals(action)) {
            ParkingUiHelper.logTimedMessage(TAG, "restartLocationUpdates");
            // The timeout is cancelled in both branches, so the earlier request's timeout cannot
            // fire. A running request is removed with ServiceStopTask argument 1; otherwise a new
            // request starts right away.
            timeoutHandler.removeCallbacks(timeoutTask);
            if (updatesRunning) {
                ParkingUiHelper.logTimedMessage(TAG, "Stopping location updates");
                locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(new ServiceStopTask(this,
                        1));
            } else {
                startLocationUpdates();
            }
        }

        return Service.START_REDELIVER_INTENT;
    }
}
