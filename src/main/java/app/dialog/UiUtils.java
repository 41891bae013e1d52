/*
 * Static helpers for the app's screens, settings and notifications. Many of them read a preference
 * through PrefsNames and treat the string resource R.string.device as the value that follows the
 * device: language for layout direction, localized context and RTL checks, sound and vibration for
 * notifications, and time and date patterns. splitLocaleTag feeds the language helpers,
 * getConfigurationLocale supplies the locale for number, time and date formatting, and
 * fadeInBitmap hands off to BitmapFadeListener. The remaining helpers build intents for settings
 * and store pages, tint toasts, check permissions and network state, detect emulators, decode
 * EXIF-rotated bitmaps and refresh preference summaries.
 */
package app.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.google.android.gms.internal.ads.yF;
import androidx.appcompat.app.ActionBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;
import g.l_2;
import androidx.exifinterface.media.ExifInterface;
import prefs.PrefsNames;

import il.cydetro.parking.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class UiUtils {
    /**
     * Shows the activity's manifest label as the action bar subtitle. An activity with labelRes 0
     * or without a support action bar is left unchanged.
     */
    public static void applyActivityLabel(l_2 activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            int labelRes = packageManager.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (labelRes != 0) {
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setSubtitle(labelRes);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A component the package manager cannot find is swallowed, and the subtitle stays as
            // it was.
            e.toString();
        }
    }

    /**
     * Sets the decor view direction from the stored language tag. The language parts iw, ar and fa
     * force RTL, the device value follows the locale, and anything else forces LTR; for example, a
     * stored ar-EG splits to ar and gives RTL, while en-US gives LTR.
     */
    public static void applyLayoutDirection(Activity activity, String languageKey) {
        int layoutDirection;
        String[] splitLocaleTag = splitLocaleTag(PrefsNames.getPreferences(activity).getString(languageKey, activity.getString(R.string.device)));
        String language = splitLocaleTag[0];
        if ("iw".equals(language) || "ar".equals(language) || "fa".equals(language)) {
            layoutDirection = View.LAYOUT_DIRECTION_RTL;
        } else if (splitLocaleTag[0].equals(activity.getString(R.string.device))) {
            layoutDirection = View.LAYOUT_DIRECTION_LOCALE;
        } else {
            layoutDirection = View.LAYOUT_DIRECTION_LTR;
        }
        activity.getWindow().getDecorView().setLayoutDirection(layoutDirection);
    }

    /**
     * Applies sound, vibration and LED settings only below Android O; from O on, the notification
     * is returned untouched.
     */
    public static void configureNotification(Context context, Notification notification, String soundKey, String ringtoneKey, String vibrateKey, long[] vibratePattern, int ledColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String soundMode = context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE).getString(soundKey, context.getString(R.string.device));
            // "device" follows the ringer mode, any other value only plays the sound when set to "always"
            if (soundMode.equals(context.getString(R.string.device)) ? audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL : soundMode.equals(context.getString(R.string.always))) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE);
                // The system default notification sound is used when no ringtone is stored or when
                // reading or parsing the stored value throws.
                Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                try {
                    String ringtone = sharedPreferences.getString(ringtoneKey, null);
                    if (ringtone != null) {
                        Uri ringtoneUri = Uri.parse(ringtone);
                        // From Android N a stored file: URI is skipped and the default sound is
                        // kept; earlier versions take any stored URI.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !"file".equals(ringtoneUri.getScheme())) {
                            uri = ringtoneUri;
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                    uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                }
                notification.sound = uri;
            }
            String vibrateMode = context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE).getString(vibrateKey, context.getString(R.string.device));
            // Vibration also needs the VIBRATE permission.
            if ((vibrateMode.equals(context.getString(R.string.device)) ? audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE : vibrateMode.equals(context.getString(R.string.always)))
                    && ContextCompat.checkSelfPermission(context, "android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
                notification.vibrate = vibratePattern;
            }
            // The LED blinks in ledColor, 500 ms on and 500 ms off.
            notification.ledARGB = ledColor;
            notification.ledOffMS = 500;
            notification.ledOnMS = 500;
        }
    }

    /**
     * Returns a context whose configuration uses the stored language tag, for example pt-BR gives
     * Locale("pt", "BR") and de gives Locale("de"). The device value returns the given context
     * unchanged.
     */
    public static Context createLocalizedContext(Context context, String languageKey) {
        String[] splitLocaleTag = splitLocaleTag(context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE).getString(languageKey, context.getString(R.string.device)));
        if (!splitLocaleTag[0].equals(context.getString(R.string.device))) {
            Configuration configuration = context.getResources().getConfiguration();
            Locale configurationLocale = getConfigurationLocale(configuration);
            Locale locale = splitLocaleTag[1] == null ? new Locale(splitLocaleTag[0]) : new Locale(splitLocaleTag[0], splitLocaleTag[1]);
            configurationLocale.getLanguage();
            configurationLocale.getCountry();
            locale.getLanguage();
            locale.getCountry();
            // setLocale is available from Android N; older versions assign the public locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    /**
     * Uses US separators with at least six fraction digits; raising the minimum also lifts the
     * maximum, so 1234.5 gives "1,234.500000".
     */
    public static String formatDecimal(double d) {
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(6);
        return format.format(d);
    }

    /**
     * Uses the default NumberFormat of the configuration locale, so the separators follow the
     * app's current language rather than the JVM default.
     */
    public static String formatLocalizedDecimal(Resources resources, double d) {
        return NumberFormat.getInstance(getConfigurationLocale(resources.getConfiguration())).format(d);
    }

    /**
     * Shows nothing for a null context or a finishing activity. A context that is not an activity
     * gets a plain, untinted toast.
     */
    public static void showColoredToast(Context context, String text, int backgroundColor, int textColor) {
        if (context != null) {
            if (!(context instanceof Activity)) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            } else if (!((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                // getView can return null, and then the toast is shown uncoloured.
                View view = toast.getView();
                if (view != null) {
                    TextView textView = view.findViewById(android.R.id.message);
                    if (textView != null) {
                        // The toast background is tinted, or else the text view's background. Text
                        // colour textColor is applied only when one of them exists.
                        Drawable background = view.getBackground();
                        if (background == null) {
                            background = textView.getBackground();
                        }
                        if (background != null) {
                            // BlendModeColorFilter is used from Android Q, and the PorterDuff
                            // variant before it; both tint with SRC_IN.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                background.setColorFilter(new BlendModeColorFilter(backgroundColor, BlendMode.SRC_IN));
                            } else {
                                background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                            }
                            textView.setTextColor(textColor);
                        }
                    }
                }
                toast.show();
            }
        }
    }

    /**
     * Starts the fade-out; BitmapFadeListener then shows resource resId and fades it in.
     */
    public static void fadeInBitmap(Context context, ImageView imageView, int resId) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fadeout);
        fadeOut.setAnimationListener(new BitmapFadeListener(context, imageView, resId));
        imageView.startAnimation(fadeOut);
    }

    public static boolean hasLocationPermission(l_2 activity) {
        // True when either fine or coarse location is granted.
        if (!(ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Tests only the night bits of uiMode, so both the undefined and the not-night values give
     * false.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Decides right-to-left from the stored value under key str. The whole stored value is
     * compared, not split, so only the exact strings iw, ar and fa give true and other stored
     * values give false. The device value, or a null activity, defers to the configuration or the
     * default locale.
     */
    public static boolean isRtlLayout(l_2 baseActivity, String str) {
        if (baseActivity != null) {
            str = baseActivity.getSharedPreferences(PrefsNames.getDefaultName(baseActivity), Context.MODE_PRIVATE).getString(str, baseActivity.getString(R.string.device));
        } else {
            str = null;
        }
        // With a null activity, str is already null, so the first test short-circuits and
        // baseActivity.getString is never reached.
        if (str == null || str.equals(baseActivity.getString(R.string.device))) {
            if (baseActivity != null) {
                return baseActivity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            } else {
                try {
                    // Falls back to the first character of the default locale's display name.
                    // An empty name throws and yields false.
                    byte directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
                    if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        return true;
                    }
                } catch (Exception e) {
                    e.toString();
                }
                return false;
            }
        } else if ("iw".equals(str) || "ar".equals(str) || "fa".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static void logAnalyticsEvent(FirebaseAnalytics firebaseAnalytics, String eventName, String paramName, String paramValue) {
        Bundle bundle = new Bundle();
        // One string parameter, paramName = paramValue.
        bundle.putString(paramName, paramValue);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Opens the system app-details screen for this package; a null activity does nothing.
     */
    public static void openAppSettings(l_2 baseActivity) {
        if (baseActivity != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", baseActivity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseActivity.startActivity(intent);
        }
    }

    /**
     * Tries the market: scheme first, and only when no app resolves it falls back to the web store
     * page through openUrl, whose result is ignored.
     */
    public static void openPlayStore(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Returns false without starting anything when no activity resolves the URL, so callers can
     * tell that nothing was opened.
     */
    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Splits at the first dash into language and remainder: pt-BR gives {pt, BR}, zh-Hant-TW gives
     * {zh, Hant-TW}, en gives {en, null}. A null tag gives null rather than an array.
     */
    public static String[] splitLocaleTag(String tag) {
        String region;
        if (tag != null) {
            int dash = tag.indexOf("-");
            region = null;
            if (dash >= 0) {
                region = tag.substring(dash + 1);
                tag = tag.substring(0, dash);
            }
            return new String[]{tag, region};
        }
        return null;
    }

    /**
     * Starts from the text returned by f(). If that text ends with ']' and contains '[', it is cut
     * at the last '[' and trimmed. For a ListPreference whose z() is not null, " [z()]" is
     * appended, so repeated calls never stack suffixes: "Units [km]" with z() giving mi becomes
     * "Units [mi]" before v receives it. A ListPreference with a null z() only loses the old
     * suffix.
     */
    public static void updateListSummary(Preference preference) {
        if (preference != null && preference.f() != null) {
            String summary = preference.f().toString();
            // Strip a previously appended " [entry]" suffix
            if (summary.endsWith("]")) {
                int bracket = summary.lastIndexOf("[");
                if (bracket != -1) {
                    summary = summary.substring(0, bracket).trim();
                }
            }
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                if (listPreference.z() != null) {
                    StringBuilder withEntry = new StringBuilder(summary);
                    withEntry.append(" [");
                    withEntry.append(listPreference.z());
                    withEntry.append("]");
                    summary = withEntry.toString();
                }
            }
            preference.v(summary);
        }
    }

    /**
     * Walks groups depth-first by visiting z(i) for each index below k0.size(); every non-group
     * preference goes to updateListSummary.
     */
    public static void updateSummaries(Preference preference) {
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
            for (int i = 0; i < preferenceGroup.k0.size(); i++) {
                updateSummaries(preferenceGroup.z(i));
            }
            return;
        }
        updateListSummary(preference);
    }

    /**
     * A null key or the stored device value gives the locale's SHORT time style. Any other
     * value is used as a SimpleDateFormat pattern.
     */
    public static DateFormat getTimeFormat(l_2 baseActivity, String str) {
        // A null key skips the preferences lookup entirely.
        String deviceFormat = baseActivity.getString(R.string.device);
        SharedPreferences sharedPreferences = baseActivity.getSharedPreferences(PrefsNames.getDefaultName(baseActivity), Context.MODE_PRIVATE);
        if (str == null) {
            str = deviceFormat;
        } else {
            str = sharedPreferences.getString(str, deviceFormat);
        }
        try {
            Locale configurationLocale = getConfigurationLocale(baseActivity.getResources().getConfiguration());
            if (str.equals(deviceFormat)) {
                return DateFormat.getTimeInstance(DateFormat.SHORT, configurationLocale);
            }
            return new SimpleDateFormat(str, configurationLocale);
        } catch (Exception e) {
            return DateFormat.getTimeInstance(DateFormat.SHORT);
        }
    }

    /**
     * Returns false for a null context, a missing service or no active network; a network that is
     * still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * From Android N the locale comes from getLocales() passed to yF.m; before that, the single
     * locale field is used.
     */
    public static Locale getConfigurationLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return yF.m(configuration.getLocales());
        }
        return configuration.locale;
    }

    /**
     * ContextCompat.getColor is used from API M and Resources.getColor below it.
     */
    public static int getColorCompat(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, colorRes);
        }
        return context.getResources().getColor(colorRes);
    }

    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE exists only from 23, so older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Returns the top of the visible window frame as the status bar height, and 0 for a null
     * activity.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Follows the same rules as getTimeFormat, but with date styles: a null key or the stored
     * device value gives the configuration locale's SHORT date, any other value is used as a
     * pattern, and failures give the default locale's SHORT date.
     */
    public static DateFormat getDateFormat(l_2 baseActivity, String str) {
        String deviceFormat = baseActivity.getString(R.string.device);
        SharedPreferences sharedPreferences = baseActivity.getSharedPreferences(PrefsNames.getDefaultName(baseActivity), Context.MODE_PRIVATE);
        if (str == null) {
            str = deviceFormat;
        } else {
            str = sharedPreferences.getString(str, deviceFormat);
        }
        try {
            Locale configurationLocale = getConfigurationLocale(baseActivity.getResources().getConfiguration());
            if (str.equals(deviceFormat)) {
                return DateFormat.getDateInstance(DateFormat.SHORT, configurationLocale);
            }
            return new SimpleDateFormat(str, configurationLocale);
        } catch (Exception e) {
            return DateFormat.getDateInstance(DateFormat.SHORT);
        }
    }

    public static boolean isEmulator(ApplicationInfo applicationInfo) {
        // Only debuggable builds are checked for emulator signatures
        if (isDebuggable(applicationInfo)) {
            // A single match returns true: BRAND and DEVICE both starting with generic, or any
            // listed marker in FINGERPRINT, HARDWARE, MODEL, MANUFACTURER or PRODUCT. Because
            // "sdk" is matched anywhere in PRODUCT, a value such as sdk_gphone_x86 matches. False
            // is returned only when no marker matches.
            if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
                String str = Build.FINGERPRINT;
                if (!str.startsWith("generic") && !str.startsWith("unknown")) {
                    String str2 = Build.HARDWARE;
                    if (!str2.contains("goldfish") && !str2.contains("ranchu")) {
                        String str3 = Build.MODEL;
                        if (!str3.contains("google_sdk") && !str3.contains("Emulator") && !str3.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion")) {
                            String str4 = Build.PRODUCT;
                            if (!str4.contains("sdk_google") && !str4.contains("google_sdk") && !str4.contains("sdk") && !str4.contains("sdk_x86") && !str4.contains("sdk_gphone64_arm64") && !str4.contains("vbox86p") && !str4.contains("emulator") && !str4.contains("simulator")) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; null info counts as not debuggable.
     */
    public static boolean isDebuggable(ApplicationInfo applicationInfo) {
        return applicationInfo != null && (applicationInfo.flags & 2) != 0;
    }

    /**
     * Decodes the file and applies either the caller's matrix or one built from the EXIF
     * orientation. A null path or any exception gives null.
     */
    public static Bitmap decodeOrientedBitmap(String path, BitmapFactory.Options options, Matrix matrix) {
        int orientation;
        if (path == null) {
            return null;
        }
        Matrix transform = matrix;
        try {
            ExifInterface exifData = new ExifInterface(path);
            // A caller-supplied matrix takes precedence, and EXIF is then not read.
            if (transform == null) {
                ExifInterface.ExifAttribute tag = exifData.getExifAttribute("Orientation");
                if (tag != null) {
                    try {
                        orientation = tag.getIntValue(exifData.byteOrder);
                    } catch (NumberFormatException e) {
                        orientation = 1;
                    }
                } else {
                    orientation = 1;
                }
                Matrix rotation = new Matrix();
                transform = rotation;
                // Only orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees; every other
                // value, including a missing or unreadable tag mapped to 1, keeps the identity
                // matrix.
                if (orientation == 3) {
                    rotation.postRotate(180.0f);
                } else if (orientation == 6) {
                    rotation.postRotate(90.0f);
                } else if (orientation == 8) {
                    rotation.postRotate(270.0f);
                }
            }
            Bitmap decoded = options == null ? BitmapFactory.decodeFile(path) : BitmapFactory.decodeFile(path, options);
            // If decodeFile returns null, getWidth throws inside this try and the method returns
            // null.
            return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), transform, true);
        } catch (Exception e) {
            e.toString();
            return null;
        } catch (OutOfMemoryError e) {
            // Retry with a doubled sample size until 16
            if (options == null) {
                // The first retry without caller options uses sample size 2.
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
            } else {
                // The caller's options object is changed in place; a size below 1 counts as 1.
                options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            }
            // Starting from no options, sizes 2, 4, 8 and 16 are tried; the next OutOfMemoryError
            // gives 32 and returns null. The already built transform is passed on, so retries skip
            // the EXIF read.
            if (options.inSampleSize <= 16) {
                return decodeOrientedBitmap(path, options, transform);
            }
            return null;
        }
    }

    /**
     * Writes only into editor, so nothing is stored until the caller commits or applies it. An
     * existing key keeps its value, and a null value throws when it is unboxed.
     */
    public static void putBooleanIfAbsent(SharedPreferences sharedPreferences, SharedPreferences.Editor editor, String key, Boolean value) {
        if (!sharedPreferences.contains(key)) {
            editor.putBoolean(key, value.booleanValue());
        }
    }

    /**
     * Same rule as putBooleanIfAbsent, for string values.
     */
    public static void putStringIfAbsent(SharedPreferences sharedPreferences, SharedPreferences.Editor editor, String key, String value) {
        if (!sharedPreferences.contains(key)) {
            editor.putString(key, value);
            StringBuilder sb = new StringBuilder("Setting ");
            sb.append(key);
            sb.append(" to ");
            sb.append(value);
        }
    }
}
