/*
 * Static helpers behind the parking screens. They delete, edit, share and view a parking, build
 * and animate the prompt view, schedule the time and retention reminders, seed default preferences
 * and write tester-mode log lines. Most parking actions check for a null parking first and show a
 * toast instead. Deleting and reminder checks read the latest parking from ParkingDatabase and
 * hand the reminders to ParkingHelper. Shared static state includes the lazily created newUserFlag
 * and testUtilsAvailable, and the testerModeActive flag, which only updateTesterMode sets and
 * logTimedMessage reads.
 */
package app.parking.helpers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.common.api.GoogleApi;
import g.l_2;
import prefs.PrefsNames;
import config.InterstitialPolicy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import crashcore.LogTask;
import crashcore.ReporterCore;
import il.cydetro.parking.MyBroadcastReceiver;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;
import parking.ParkingHelper;
import parking.ParkingRecord;
import app.view.ViewUtils;
import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.BlinkAnimationListener;
import app.dialog.BulletListDialogFragment;
import app.dialog.UiUtils;
import com.google.android.gms.wearable.internal.DataClientImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static; the class serves only as a holder for shared helpers and state.
 */
public abstract class ParkingUiHelper {

    /** Lazily created in {@link #isNewUser()}. */
    public static AtomicBoolean newUserFlag;

    /** Lazily initialized in call to {@link #hasTestUtils()}. */
    public static AtomicBoolean testUtilsAvailable;

    public static final InterstitialPolicy defaultPricing = new InterstitialPolicy(2, 2, 4, 2, 3);

    public static final InterstitialPolicy extendedPricing = new InterstitialPolicy(2000, 2, 4, 2, 3);

    public static final InterstitialPolicy premiumPricing = new InterstitialPolicy(8, 25, 55, 3, 2);

    /**
     * Starts null. Code that reads it must handle null until it is assigned.
     */
    public static InterstitialPolicy selectedPricing = null;

    public static boolean processInitialized;

    /**
     * One listener instance is shared by the button of every prompt view that createPromptView
     * builds.
     */
    public static final PremiumClickListener clickListener = new PremiumClickListener();

    /**
     * False until updateTesterMode runs.
     */
    public static boolean testerModeActive = false;

    //---------------------------------------------------------------------------------------------

    /** Makes the prompt text of the given view blink, alternating its text and color. */
    public static void startBlinkAnimation(View view) {
        // The view must contain R.id.main_prompt_text. Otherwise textView is null and starting the
        // animation throws NullPointerException.
        final Context context = view.getContext();
        TextView textView = view.findViewById(R.id.main_prompt_text);
        final int normalColor = UiUtils.getColorCompat(context, R.color.app_blue);
        final String normalText = context.getString(R.string.main_prompt_text);
        final int alternateColor = UiUtils.getColorCompat(context, R.color.app_green);
        final String alternateText = context.getString(R.string.main_premium_text);

        // Fades from opaque to transparent in 400 ms and restarts forever, so the text keeps
        // blinking until its animation is cleared.
        AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(400);
        blinkAnimation.setRepeatMode(AlphaAnimation.RESTART);
        blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);

        // The listener gets both text and color pairs plus the animation itself, so it can switch
        // the text between the prompt and premium strings.
        final BlinkAnimationListener listener = new BlinkAnimationListener(
                textView, normalColor, normalText, alternateColor, alternateText, blinkAnimation);
        blinkAnimation.setAnimationListener(listener);

        textView.startAnimation(blinkAnimation);
    }

    //---------------------------------------------------------------------------------------------

    /** Adds the message to the crash log while {@link #testerModeActive} is set. */
    public static void logTimedMessage(String tag, String message) {
        // Logging happens only while testerModeActive holds, which updateTesterMode sets from
        // a stored time within the last 7 days.
        if (testerModeActive) {
            // Skipped when tester mode is off.
            FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
            // The tag and message are joined by one space, so "Park" and "saved" become "Park
            // saved".
            String text = ViewUtils.concatThree(tag, " ", message);
            ReporterCore core = reporter.core;
            // The timestamp is measured from the reporter core's start time, not from the epoch.
            long elapsed = System.currentTimeMillis() - core.startTime;
            // The write is queued on the disk worker, so the caller does not wait for it.
            core.workers.diskWorker.submit(new LogTask(core, elapsed, text, 0));
        }
    }

    //---------------------------------------------------------------------------------------------

    public static void showAlertDialog(ParkingRecord parking, l_2 activity) {
        // Without a parking, a toast is shown instead of the dialog.
        if (parking != null) {
            try {
                // Showing a fragment after the activity state is saved throws
                // IllegalStateException. The exception is recorded to Crashlytics and the dialog
                // is skipped.
                AlertDialogFragment.newInstance(
                        activity.getString(R.string.delete_parking_title),
                        activity.getString(R.string.delete_parking_message),
                        activity.getString(R.string.dialog_yes),
                        activity.getString(R.string.dialog_no),
                        null, R.drawable.ic_delete_dialog, false, 16)
                        .show(activity.getSupportFragmentManager(), "AlertDialog");
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            ParkingHelper.showToast(activity, activity.getString(R.string.msg_no_parking));
        }
    }

    //---------------------------------------------------------------------------------------------

    public static void deleteParking(ParkingRecord parking, l_2 activity, ParkingDatabase db) {

        if (parking != null) {
            // The active parking is checked before the row is deleted. Checking afterwards would
            // see a different latest parking.
            boolean deletingActiveParking = false;
            ParkingRecord lastParking = db.getLastParking();
            if (lastParking != null && lastParking.id == parking.id) {
                deletingActiveParking = true;
            }
            String[] whereArgs = new String[1];
            int id = parking.id;
            SQLiteDatabase database = db.getWritableDatabase();
            whereArgs[0] = String.valueOf(id);
            // The id is a bound argument, so it is never spliced into the SQL text.
            database.delete("table_parkings", "id = ?", whereArgs);

            // Notify receivers that the parking was deleted.
            Intent intent = new Intent();
            // The broadcast action is the package name plus ".parking_deleted" with the id as an
            // extra. It is sent whether or not the deleted parking was the active one.
            intent.setAction(activity.getPackageName() + ".parking_deleted");
            intent.putExtra("id", parking.id);
            activity.sendBroadcast(intent);

            // Reminders and the active parking change only when the latest parking was deleted.
            // Deleting an older one leaves them untouched.
            if (deletingActiveParking) {
                // Cancel parking reminders.
                ParkingHelper.cancelTimeReminder(activity, parking);

                // After the delete, this query returns the next most recent parking, which is
                // saved as the new active parking.
                lastParking = db.getLastParking();
                if (lastParking != null) {
                    ParkActivity.saveParking(activity, db, lastParking, null,
                            null, true, false, true, true);
                } else {
                    // With no parking left, sync runs with a null parking over a new data client.
                    ParkingHelper.syncParkingData(new DataClientImpl(activity, GoogleApi.Settings.DEFAULT_SETTINGS), null, false);
                }
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    public static void editParking(ParkingRecord parking, Activity activity) {
        if (parking != null) {
            Intent intent = new Intent(activity, ParkActivity.class);
            // Code 15 is one of the modes in which ParkActivity lets map clicks move the parking.
            // The result comes back with request code 15.
            intent.putExtra("REQ_CODE", 15);
            intent.putExtra("parking", parking);
            activity.startActivityForResult(intent, 15);
        } else {
            ParkingHelper.showToast(activity, activity.getString(R.string.msg_no_parking));
        }
    }

    //---------------------------------------------------------------------------------------------

    public static int getMarkerIcon() {
        // Because isNewUser creates its flag as true on first call, the "_new" marker is returned
        // until the flag is set to false.
        return ParkingUiHelper.isNewUser() ? R.drawable.map_marker_car_24_new : R.drawable.map_marker_car_24;
    }

    //---------------------------------------------------------------------------------------------

    /***
     * Inflates the prompt view with its image, text and button.
     * @return View object containing prompt, or {@code null} if inflating returned none.
     */
    public static View createPromptView(Context context) {
        final String promptText = context.getString(R.string.main_prompt_text);
        final String premiumText = context.getString(R.string.main_premium_text);
        final String buttonText = context.getString(R.string.button_ok);
        final int normalColor = UiUtils.getColorCompat(context, R.color.app_blue);
        final int alternateColor = UiUtils.getColorCompat(context, R.color.app_green);
        final int bgColor = UiUtils.getColorCompat(context, R.color.app_blue);
        final int fgColor = UiUtils.getColorCompat(context, R.color.white);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout parameters. ParkOverlayRunnable
        // supplies MATCH_PARENT parameters when it adds the view.
        final View root = layoutInflater.inflate(R.layout.pending_ad_layout_with_image, null);
        // A null inflation result is passed on to the caller.
        if (root == null) {
            return null;
        }
        // Set message text and background image.
        ImageView imageView = root.findViewById(R.id.main_prompt_background_image);
        imageView.setImageResource(R.drawable.map_marker_car_24_new);

        TextView textView = root.findViewById(R.id.main_prompt_text);
        textView.setText(promptText);

        // Show payment button.
        Button button = root.findViewById(R.id.pending_ad_button);
        button.setText(buttonText);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(AdUtils.cornerRadii);
        gradientDrawable.setColor(bgColor);
        button.setBackground(gradientDrawable);
        button.setTextColor(fgColor);
        // Every prompt button shares the single static click listener.
        button.setOnClickListener(ParkingUiHelper.clickListener);

        return root;
    }

    //---------------------------------------------------------------------------------------------

    /**
     * @return the new-user flag, created as true on first use.
     */
    public static boolean isNewUser() {
        // The flag is created only on first call, so later calls return whatever value was last
        // stored in it.
        if (ParkingUiHelper.newUserFlag == null) {
            ParkingUiHelper.newUserFlag = new AtomicBoolean(true);
        }
        return ParkingUiHelper.newUserFlag.get();
    }

    //---------------------------------------------------------------------------------------------

    /** @return true if the test utilities class is available in the Java runtime environment. */
    public static synchronized boolean hasTestUtils() {
        // Because the method is synchronized, the class lookup runs once. Its result is cached for
        // the life of the process and never retried.
        if (ParkingUiHelper.testUtilsAvailable == null) {
            boolean result;
            try {
                // When the class is found, Class.forName also loads and initializes it.
                Class.forName("il.cydetro.parking.MyTestUtils");
                result = true;
            } catch (ClassNotFoundException e) {
                result = false;
            }
            ParkingUiHelper.testUtilsAvailable = new AtomicBoolean(result);
        }
        return ParkingUiHelper.testUtilsAvailable.get();
    }

    //---------------------------------------------------------------------------------------------

    /** Re-schedules the time reminder of the last parking and the retention reminder. */
    public static void checkParkingReminders(Context context, FirebaseAnalytics analytics,
                                             boolean isAppInForeground) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE);
        ParkingDatabase db = ParkingDatabase.getInstance(context);
        ParkingRecord lastParking = db.getLastParking();

        // The reminder of the latest parking is cancelled before any rescheduling.
        ParkingHelper.cancelTimeReminder(context, lastParking);

        // Only parkings with a positive duration get their time reminder rescheduled.
        if (lastParking != null && lastParking.durationMinutes > 0) {
            if (isAppInForeground &&
                    sharedPreferences.contains("z")) {
                // Inform user only if time elapsed and never informed with alarm before.
                long limitTime = lastParking.time.getTime() + TimeUnit.MINUTES.toMillis(lastParking.durationMinutes);
                if (limitTime > sharedPreferences.getLong("z", 0)
                        && limitTime < System.currentTimeMillis()) {
                    ParkingHelper.showParkingNotification(context, lastParking, ParkingUiHelper.getMarkerIcon());
                    analytics.logEvent("time_reminder_notif", null);
                }
            }
            // Cancelling before scheduling keeps only one time reminder pending for this parking.
            ParkingHelper.cancelTimeReminder(context, lastParking);
            ParkingHelper.scheduleTimeReminder(context, lastParking, false, null);
        }
        // The retention reminder is handled even with no parking; a missing count reads as 0.
        int retentionReminderCount = sharedPreferences.getInt("aa", 0);
        ParkingUiHelper.scheduleRetentionReminder(context, retentionReminderCount);
    }

    //---------------------------------------------------------------------------------------------

    /** Sets default values of the preferences not yet present. */
    public static void initDefaultPreferences(SharedPreferences sharedPrefs, Context context) {
        // Each put*IfAbsent call writes only missing keys, so values the user already chose
        // survive. All writes share one editor and are committed together.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        UiUtils.putBooleanIfAbsent(sharedPrefs, editor, "g", Boolean.FALSE);
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_autopark_key),
                context.getString(R.string.prefs_default_value));
        UiUtils.putBooleanIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_mini_read_key),
                Boolean.TRUE);
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_mini_press_key),
                context.getString(R.string.prefs_default_value));
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_parking_limit_key),
                context.getString(R.string.prefs_default_value));
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_use_timer_key),
                context.getString(R.string.prefs_use_timer_default));
        String key = context.getString(R.string.prefs_alarm_sound_key);
        if (!sharedPrefs.contains(key)) {
            // Unlike most defaults here, the alarm sound is stored as an int resource id. Reading
            // it with getString would throw ClassCastException.
            final int value = R.raw.maybe_someday;
            editor.putInt(key, value);
            String.format("Setting %s to %d", key, value);
        }
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_ui_theme_key),
                context.getString(R.string.prefs_ui_theme_default));
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_map_type_key),
                context.getString(R.string.prefs_map_type_default));
        // The interval default is stored as the string "30", not as a number.
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_interval_key),
                "30");
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_rate_limit_key),
                context.getString(R.string.prefs_rate_limit_default));
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_notify_key),
                context.getString(R.string.prefs_default_value));
        UiUtils.putStringIfAbsent(sharedPrefs, editor, context.getString(R.string.prefs_share_key),
                context.getString(R.string.prefs_default_value));

        // apply() writes asynchronously and does not report failure.
        editor.apply();
    }

    //---------------------------------------------------------------------------------------------

    public static void scheduleRetentionReminder(Context context, int reminderCount) {
        // Schedules only for users who are not new and whose count is below 6, so counts 0 through
        // 5 schedule and 6 or more stop.
        if (!ParkingUiHelper.isNewUser() && reminderCount < 6) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                final Calendar alarmCalendar = Calendar.getInstance();
                // Debuggable builds fire after 15 seconds, others a week later at 21:00.
                if (UiUtils.isDebuggable(context.getApplicationInfo())) {
                    alarmCalendar.add(Calendar.SECOND, 15);
                } else {
                    // Called on a Monday at 09:14:37, this schedules the following Monday at
                    // 21:00:37. The seconds are never reset.
                    alarmCalendar.add(Calendar.DAY_OF_YEAR, 7);
                    alarmCalendar.set(Calendar.HOUR_OF_DAY, 21);  // 24-hour format
                    alarmCalendar.set(Calendar.MINUTE, 0);
                }
                Intent intent = new Intent(context, MyBroadcastReceiver.class);
                intent.setAction(context.getPackageName() + ".retention_reminder");
                final int flags = UiUtils.getPendingIntentFlags();
                // The intent and request code 1 are the same on every call. AlarmManager.set with
                // an equal PendingIntent cancels the earlier alarm first, so at most one retention
                // alarm is pending.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, flags);
                // RTC_WAKEUP fires at wall-clock time and wakes the device. On API 19 and later,
                // set() may deliver the alarm later than requested.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);
                Objects.toString(alarmCalendar.getTime());
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    /** Stores the saved auto-park parking, if any, and clears it from the preferences. */
    public static void restoreAutoPark(Context context, Handler markerUpdateHandler,
                                       FirebaseAnalytics analytics) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE);
        ParkingDatabase db = ParkingDatabase.getInstance(context);
        // The parking stored for auto-park, if any, is read from the preferences.
        ParkingRecord parkingToSave = ParkingHelper.loadParkingSpot(sharedPreferences);
        if (parkingToSave != null) {
            // The saved parking is stored with the auto-park notification message and the marker
            // update handler.
            ParkActivity.saveParking(context, db, parkingToSave, markerUpdateHandler,
                    context.getString(R.string.autopark_notification_message), true,
                    true, true, false);
        }
        // Delete stored auto-park data.
        ParkingHelper.clearSavedParking(sharedPreferences);
        // The event is logged on every call, including calls where no parking was stored.
        analytics.logEvent("auto_park_approved", null);
    }

    //---------------------------------------------------------------------------------------------

    /***
     * Starts ACTION_SEND with the parking photo, or, if it cannot be shared, with the address
     * and map links of the parking.
     * @param context The context used to start the chooser.
     * @param parking The parking to share.
     */
    public static void shareParkingLocation(Context context, ParkingRecord parking) {
        if (parking != null) {
            // Share photo if set. Fall through if error occurs.
            if (parking.photoPath != null) {
                // A photo that cannot be decoded falls through to sharing as text.
                Bitmap bitmap = UiUtils.decodeOrientedBitmap(parking.photoPath, null, null);
                if (bitmap != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        // Get photo as array of bytes.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The photo is recompressed as JPEG at quality 100 into memory before
                        // being written to disk.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                        File parent = new File(context.getFilesDir(), "Pictures");
                        // If the Pictures directory can neither be found nor created, sharing
                        // falls back to text.
                        if (parent.exists() || parent.mkdir()) {
                            // Copy of the photo shared through the file provider.
                            File photoFile = new File(parent, "tempFile.jpg");
                            //noinspection ResultOfMethodCallIgnored
                            photoFile.createNewFile();
                            //write the bytes in file
                            try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                                // Each share overwrites the same tempFile.jpg, so only the most
                                // recent shared photo is kept there.
                                fos.write(bos.toByteArray());
                            }
                            Uri uri = FileProvider.getUriForFile(context,
                                    ParkingHelper.getFileProviderAuthority(context), photoFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(intent, null));
                            // Returning here skips the text share after the photo chooser starts.
                            return;
                        }

                    } catch (IOException e) {
                        e.toString();
                        // Ignore error; share as text.
                    }
                }
            }

            // Photo not shared: share address and map links instead.
            String addr = parking.description;
            LatLng pos = parking.location;
            // Without a location, there is nothing to link to, so a toast is shown instead.
            if (pos != null) {
                double longitude = pos.longitude;
                double latitude = pos.latitude;
                String message;
                if (addr != null) {
                    // The first link joins latitude and longitude with "+" and the second with
                    // ",", each coordinate formatted by formatDecimal.
                    String googleUrl = ViewUtils.concatFour("https://maps.google.com/maps?z=15&q=loc:",
                            UiUtils.formatDecimal(latitude), "+", UiUtils.formatDecimal(longitude));
                    LatLng current = parking.location;
                    // With an address, the message is the address, the first link and the second
                    // link, each on its own line.
                    message = addr + "\n" +
                            googleUrl + "\n" +
                            ViewUtils.concatFour("https://maps.apple.com/?ll=",
                                    UiUtils.formatDecimal(current.latitude), ",",
                                    UiUtils.formatDecimal(current.longitude));
                } else {
                    // If parking address unknown, use only map links.
                    String googleUrl = ViewUtils.concatFour("https://maps.google.com/maps?z=15&q=loc:",
                            UiUtils.formatDecimal(latitude), "+", UiUtils.formatDecimal(longitude));
                    LatLng current = parking.location;
                    // Without an address, the message is just the two links on separate lines.
                    message = ViewUtils.concatThree(googleUrl, "\n",
                            ViewUtils.concatFour("https://maps.apple.com/?ll=",
                                    UiUtils.formatDecimal(current.latitude), ",",
                                    UiUtils.formatDecimal(current.longitude)));
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, null));
            } else {
                ParkingHelper.showToast(context, context.getString(R.string.msg_parking_no_location));
            }
        } else {
            ParkingHelper.showToast(context, context.getString(R.string.msg_no_parking));
        }
    }

    //---------------------------------------------------------------------------------------------

    /** Show photo of current parking spot in a photo viewer. */
    public static void viewParkingPhoto(Context context, ParkingRecord parking) {
        if (parking != null) {
            if (parking.photoPath != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri parkImage;
                // On API 24 and later, file URIs passed to other apps throw
                // FileUriExposedException. A FileProvider content URI is used there instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(parking.photoPath);
                    parkImage = FileProvider.getUriForFile(context,
                            ParkingHelper.getFileProviderAuthority(context), file);
                } else {
                    parkImage = Uri.fromFile(new File(parking.photoPath));
                }
                intent.setDataAndType(parkImage, "image/*");
                // The read grant lets the viewer app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } else {
                ParkingHelper.showToast(context,
                        context.getString(R.string.msg_no_parking_photo));
            }
        } else {
            ParkingHelper.showToast(context,
                    context.getString(R.string.msg_no_parking));
        }
    }

    //---------------------------------------------------------------------------------------------

    public static void showBulletListDialog(l_2 activity, int reqCode) {
        ArrayList<String> bulletList = new ArrayList<>();
        bulletList.add(activity.getString(R.string.about_config));
        bulletList.add(activity.getString(R.string.about_accuracy));
        bulletList.add(activity.getString(R.string.about_permissions));
        bulletList.add(activity.getString(R.string.about_battery));
        String title = activity.getString(R.string.main_prompt_text);
        String message = activity.getString(R.string.about_text);
        // Bullets are tinted only in the light theme.
        final int bulletTintColor = !UiUtils.isNightMode(activity)
                ? UiUtils.getColorCompat(activity, R.color.light_theme_text)
                : 0;
        String posText = activity.getString(R.string.button_ok);
        String negText = activity.getString(R.string.button_instructions);
        BulletListDialogFragment dialogFragment = new BulletListDialogFragment();
        Bundle args = new Bundle();
        // BulletListDialogFragment reads its content from these keys. The footer and neutral
        // button are passed as null.
        args.putString("TITLE", title);
        args.putString("SUBTITLE", message);
        args.putString("FOOTER", null);
        args.putInt("BULLET_RES_ID", R.drawable.bullet);
        args.putInt("BULLET_TINT_COLOR", bulletTintColor);
        args.putSerializable("ITEMS", bulletList);
        args.putString("POS_STR", posText);
        args.putString("NEG_STR", negText);
        args.putString("NEUT_STR", null);
        args.putInt("RES_ID", R.drawable.map_marker_car_24_new);
        // The caller's request code travels with the dialog under REQ_CODE.
        args.putInt("REQ_CODE", reqCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "BulletListDialog");
    }

    /** Reads the stored time from preferences and recalculates {@link #testerModeActive}. */
    public static void updateTesterMode(SharedPreferences sharedPrefs) {
        // A missing key reads as 0, so the elapsed time equals the current epoch millis and tester
        // mode stays off.
        long testerModeStartTime = sharedPrefs.getLong("aj", 0);
        long durationMillis = TimeUnit.DAYS.toMillis(7);
        long currentTime = System.currentTimeMillis();
        // A start time 3 days ago gives 3 days elapsed, which is under the 7-day window, so the
        // mode is on. A start time in the future gives a negative difference and also turns the
        // mode on.
        testerModeActive = (durationMillis > currentTime - testerModeStartTime);
    }

    //---------------------------------------------------------------------------------------------
}
