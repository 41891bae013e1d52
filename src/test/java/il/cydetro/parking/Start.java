/*
 * Starts the app as the platform would, under Robolectric with native graphics, and walks through
 * up to five screens. start builds the launch intent from the manifest's launcher activity, and
 * system properties can replace its component, action, data and extras. It then starts each
 * activity, pumps the main looper for up to five seconds and follows the first started activity
 * that belongs to this app. After each screen, report prints the activity name and the visible
 * texts found by printTexts, and saves a PNG of the decor view.
 */
package il.cydetro.parking;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android does it: the Application from the manifest, then the LAUNCHER activity with the
 * launcher intent (or the intent given by -Dstart.action, -Dstart.component, -Dstart.data and
 * -Dstart.extras=key=value,key2=123), then each activity of this app that the reached screen starts. Prints each
 * screen's visible texts and writes its screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The package restriction limits the query to this app's own launcher activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        String component = System.getProperty("start.component", "");
        // Without start.component the first resolved launcher activity is used; a given component
        // is a class name resolved in this app's package.
        intent.setComponent(component.isEmpty()
                ? new ComponentName(app, launchers.get(0).activityInfo.name)
                : new ComponentName(app.getPackageName(), component));
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            // A custom action builds a new intent, so the launcher category and package are
            // dropped and only the chosen component is carried over; "<package>" in the action
            // becomes the app's package name.
            intent = new Intent(action.replace("<package>", app.getPackageName())).setComponent(intent.getComponent());
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // Each comma-separated pair splits at its first '=', so "a=b=c" gives key "a" and value
        // "b=c"; when the property is unset, the single empty entry has no '=' and adds nothing.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                // Values are typed by their shape: "REQ_CODE=3" puts int 3, "flag=true" puts a
                // boolean, and anything else, such as "name=x", puts a String.
                if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
        }
        // At most five screens run, and the loop stops as soon as a screen starts nothing of this
        // app.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            System.out.println("Starting: " + intent + " extras=" + intent.getExtras());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, and the focus change
            // mirrors a window that has just been shown.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
            // Cleared so that the inner loop ends early only when this screen starts a new
            // activity.
            intent = null;
            // The screen runs for up to five seconds, or until it starts another screen of this app.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                // Idling runs whatever the screen posted to the main looper, so delayed hand-offs
                // such as a splash timer can fire while wall-clock time passes.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    System.out.println("Started by " + cls.getSimpleName() + ": " + next + " extras=" + next.getExtras());
                    // Intents without an explicit component, or aimed at another package, are
                    // printed but not followed.
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        intent = next;
                    }
                }
                // The short sleep lets work on other threads advance between idles.
                Thread.sleep(20);
            }
            report(screen, activity);
        }
    }

    /**
     * Prints the screen number and class, marking an activity that already called finish, then its
     * visible texts, and saves the screenshot as target/start/<screen>-<ActivityName>.png.
     */
    private static void report(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        // A decor view that was never laid out has zero size, so the bitmap falls back to 480 by
        // 800 pixels, since createBitmap rejects a zero width or height.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first in child order; an invisible or gone view is skipped
     * together with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
