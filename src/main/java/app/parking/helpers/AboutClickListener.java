/*
 * Handles taps on the About screen, and every click first gives haptic feedback. The action code
 * given at construction picks what a click does. Most actions hand off through an intent (a
 * service, a broadcast, mail, the Facebook page, the website, sharing or the Play Store) or open a
 * dialog. The icon action keeps its tap count and last tap time on the activity, so the state
 * carries over between calls.
 */
package app.parking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.dialog.EditTextDialogFragment;
import app.dialog.UiUtils;
import prefs.PrefsNames;
import app.view.ViewUtils;
import il.cydetro.parking.AboutActivity;
import il.cydetro.parking.AutoParkService;
import il.cydetro.parking.MyBroadcastReceiver;
import il.cydetro.parking.R;

public final class AboutClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int action; // 0: icon, 1: parking, 2: name, 3: feedback, 4: facebook,
    // 5: website, 6: share, 7: review

    public AboutClickListener(final AboutActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void onClick(final View v) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        switch (action) {
        case 0: // icon
            // In a debuggable build a tap starts AutoParkService with the auto_park_detected
            // action. Other builds count quick taps instead.
            if (UiUtils.isDebuggable(activity.getApplicationInfo())) {
                Intent intent = new Intent(activity, AutoParkService.class);
                intent.setAction(activity.getPackageName() + ".auto_park_detected");
                activity.startService(intent);
            } else {
                long currentTime = System.currentTimeMillis();
                // A gap of more than one second since the previous tap restarts the count at 1.
                // Because lastTapTime is updated on every tap, each gap is measured between
                // consecutive taps. Example: taps at 0, 500, 900, 1500, 2200 and 3000 ms give
                // counts 1 to 6.
                if (currentTime - activity.lastTapTime > 1000) {
                    activity.tapCount = 1;
                } else {
                    ++activity.tapCount;
                    // The check is for equality, so only the sixth tap acts. A seventh or eighth
                    // quick tap does nothing more until the count restarts.
                    if (activity.tapCount == 6) { // sixth quick tap in a row
                        final SharedPreferences prefs = activity.getSharedPreferences(
                                PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE);
                        // Stores the activation time under "aj", sets the process-wide tester flag
                        // and shows the badge.
                        prefs.edit().putLong("aj", currentTime).apply();
                        ParkingUiHelper.testerModeActive = true;
                        activity.badgeView.setVisibility(View.VISIBLE);
                    }
                }
                activity.lastTapTime = currentTime;
            }
            break;
        case 1: // parking
            Intent intent = new Intent(activity, MyBroadcastReceiver.class);
            intent.setAction(activity.getPackageName() + ".parking_time_reminder");
            activity.sendBroadcast(intent);
            break;
        case 2: // name
            // Opens a text entry dialog with a title and no preset text, tagged "Name" and given
            // code 23.
            EditTextDialogFragment.newInstance(activity.getString(R.string.my_name),
                    null, activity.getString(R.string.ok), activity.getString(R.string.cancel),
                    23).show(activity.getSupportFragmentManager(), "Name");
            break;
        case 3: // feedback
            final String myEmail = "feedback@mail.example";
            final String subject = activity.getString(R.string.my_app_name);
            final String message = activity.getString(R.string.email_is_good);
            // A SENDTO intent with a mailto address limits the targets to mail apps. The subject
            // joins "[", the app name, "] " and the message, for example "[App] text".
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", myEmail, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, ViewUtils.concatFour("[", subject, "] ", message));
            if (emailIntent.resolveActivity(activity.getPackageManager()) != null) { // only when a mail app can handle it
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_email)));
            }
            break;
        case 4: // facebook
            String url = "https://www.facebook.com/example.page";
            try {
                if (activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                    url = "fb://facewebmodal/f?href=https://www.facebook.com/example.page";
                }
            } catch (final Exception ignore) {
                url = "https://www.facebook.com/example.page";
            }
            final Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an intent that no app handles would throw ActivityNotFoundException, so the
            // handler is looked up first.
            if (facebookIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(facebookIntent);
            }
            break;
        case 5: // website
            UiUtils.openUrl(activity, "https://homepage.example/parking");
            break;
        case 6: // share
            final String packageName = activity.getPackageName();
            final String shareSubject = activity.getString(R.string.my_app_name);
            // The shared text is the Play Store link for this app's own package name.
            final String extraText = ViewUtils.concatTwo("https://play.google.com/store/apps/details?id=", packageName);
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
            if (shareIntent.resolveActivity(activity.getPackageManager()) != null) { // make sure the intent can be executed
                activity.startActivity(shareIntent);
            }
            break;
        // Any action outside 0 to 6, including 7, lands here and opens the Play Store page of this
        // package.
        default: // review
            UiUtils.openPlayStore(activity, activity.getPackageName());
            break;
        }
    }
}
