/*
 * Drives the About, Help, interstitial and upsell screens under Robolectric and checks what they
 * start, show and store. Clicks and touches go straight to views or to the activity, queued
 * main-looper work is drained with idle, and started intents are read back from the shadows. The
 * floater tests mix real sleeps with looper idling because the floaters move on their own threads.
 * setUp clears the static state the tests share: the database singleton, tester mode and the
 * recorded crash exceptions.
 */
package il.cydetro.parking;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ViewPosition;
import app.parking.helpers.FallingBitmapView;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutHelpTest {
    private Application app;

    /**
     * Statics outlive a single test in the same JVM, so each test starts with a fresh database
     * instance, tester mode off and an empty exception list.
     */
    @Before
    public void setUp() {
        ParkingDatabase.instance = null;
        ParkingUiHelper.testerModeActive = false;
        app = RuntimeEnvironment.getApplication();
        FirebaseCrashlytics.getInstance().recordedExceptions.clear();
    }

    /**
     * Runs everything queued on the main looper now, such as posted dialog and click work.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A device app that handles the action (and scheme or type). */
    private void install(String action, String scheme, String type) {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        // The component name mixes the action's hash with the scheme and type, and a null part
        // shows as "null", so each distinct call registers its own handler.
        ComponentName c = new ComponentName("com.example." + action.hashCode() + scheme + type, "Handler");
        spm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) f.addDataScheme(scheme);
        // A bad MIME type fails the test at once instead of being ignored.
        try { if (type != null) f.addDataType(type); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
        spm.addIntentFilterForActivity(c, f);
    }

    private void setDebuggable(boolean on) {
        ApplicationInfo ai = app.getApplicationInfo();
        // Sets or clears only the debuggable bit and leaves the other flags as they are.
        ai.flags = on ? ai.flags | ApplicationInfo.FLAG_DEBUGGABLE : ai.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private Intent clickAndGetStarted(AboutActivity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what the click just
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    // Version text and the five links.
    @Test
    public void aboutShowsVersionAndLinksStartTheirIntents() {
        // Handlers for mail, web, store and plain-text sharing, so every link's intent has
        // somewhere to go on the shadow device.
        install(Intent.ACTION_SENDTO, "mailto", null);
        install(Intent.ACTION_VIEW, "https", null);
        install(Intent.ACTION_VIEW, "market", null);
        install(Intent.ACTION_SEND, null, "text/plain");
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.about_version)).getText().toString());

        Intent mail = clickAndGetStarted(a, R.id.about_mail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The mail link wraps a SENDTO intent in a chooser, so the address and subject sit on the
        // inner intent.
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", inner.getData().getSchemeSpecificPart());
        assertEquals("[Parking] " + a.getString(R.string.email_is_good), inner.getStringExtra(Intent.EXTRA_SUBJECT));
        // Go by the asserts, not the view ids: about_paypal and about_gplus open web pages,
        // about_website shares the store link as text, and about_sponsor opens the store app.
        assertEquals("https://www.facebook.com/example.page", clickAndGetStarted(a, R.id.about_paypal).getDataString());
        assertEquals("https://homepage.example/parking", clickAndGetStarted(a, R.id.about_gplus).getDataString());
        Intent share = clickAndGetStarted(a, R.id.about_website);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=il.cydetro.parking", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=il.cydetro.parking", clickAndGetStarted(a, R.id.about_sponsor).getDataString());
    }

    private FallingBitmapView waitForFloater(AboutActivity a, FallingBitmapView not) throws InterruptedException {
        // Polls up to 150 times with a 20 ms sleep, about three seconds, and skips the floater
        // passed as not, so a second, different floater can be found.
        for (int i = 0; i < 150; i++) {
            idle();
            for (int c = 0; c < a.container.getChildCount(); c++) {
                View v = a.container.getChildAt(c);
                if (v instanceof FallingBitmapView && v != not) return (FallingBitmapView) v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no floater appeared");
    }

    /** A touch on the screen's open area (one that no link under a floater takes first). */
    private static void touch(AboutActivity a, long down, long at, int action, float x, float y) {
        // The event goes to the activity's onTouchEvent directly, and recycle returns it to the
        // event pool.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        a.onTouchEvent(e);
        e.recycle();
    }

    private static void fling(AboutActivity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(a, t, t, MotionEvent.ACTION_DOWN, x, y);
        // Five moves 40 px and 10 ms apart, then the up at 240 px from the start after 60 ms:
        // about 4 px per ms to the right.
        for (int i = 1; i <= 5; i++) touch(a, t, t + 10 * i, MotionEvent.ACTION_MOVE, x + 40 * i, y);
        touch(a, t, t + 60, MotionEvent.ACTION_UP, x + 240, y);
    }

    // Particles appear and move, a fling speeds one up, a tap removes one with the sound.
    @Test
    public void aboutParticlesAppearFlingAndTapAway() throws Exception {
        // The threads alive before the activity is built, for the leak check at the end.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        // Gives the window focus, a step that setup() leaves out.
        c.windowFocusChanged(true);
        AboutActivity a = c.get();
        // Marks the sound as loaded so that a later play is recorded by the shadow.
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.about_heavens, true);
        idle();

        fling(a, 1, 1); // before any floater: touches nothing (and the floaters keep moving while we aim)
        FallingBitmapView fb = null;
        float x = 0;
        // Floaters keep moving on their own threads and leave the screen: aim again, at a floater
        // still there, if the last one slipped away.
        for (int attempt = 0; attempt < 10 && (fb == null || fb.speedX <= 10); attempt++) {
            fb = waitForFloater(a, null);
            x = fb.posX;
            fling(a, x, fb.posY);
        }
        // Up to ten attempts are made; a floater counts as flung once its speedX is above 10.
        assertTrue("fling speed " + fb.speedX, fb.speedX > 10);
        // Real time has to pass because the floater moves on its own thread; after 200 ms it must
        // be more than 50 px past where it was aimed.
        Thread.sleep(200);
        assertTrue("moved", fb.posX > x + 50);

        FallingBitmapView fb2 = waitForFloater(a, fb);
        long t = SystemClock.uptimeMillis();
        touch(a, t, t, MotionEvent.ACTION_DOWN, fb2.posX, fb2.posY);
        touch(a, t, t + 50, MotionEvent.ACTION_UP, fb2.posX, fb2.posY);
        // A down and an up 50 ms apart at the floater's position make a tap; 400 ms of looper time
        // lets the removal run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // -1 means the floater is no longer a child of the container.
        assertEquals(-1, a.container.indexOfChild(fb2));
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.about_heavens));
        c.pause().stop().destroy();
        // Passes the thread set taken before setup, once the activity has been destroyed.
        StartupTest.assertNoThreadOutlives(before);
    }

    // Six quick taps switch tester mode on; the badge's name dialog (23) reports the name and ends it.
    @Test
    public void sixIconTapsThenBadgeNameRecordsAndClearsTesterMode() {
        // Without the debuggable bit the icon counts taps toward tester mode instead of starting
        // the debug auto-park path.
        setDebuggable(false);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View badge = a.findViewById(R.id.about_badge);
        assertEquals(View.GONE, badge.getVisibility());
        for (int i = 0; i < 6; i++) a.findViewById(R.id.about_icon).performClick();
        // "aj" holds the time tester mode was switched on, as testerBadgeLastsSevenDays shows by
        // writing past times into it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("aj"));
        assertEquals(View.VISIBLE, badge.getVisibility());

        badge.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.my_name), shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Tester Tom");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().recordedExceptions;
        // The name arrives as the message of the newest exception recorded with Crashlytics.
        assertEquals("Tester Tom", recorded.get(recorded.size() - 1).getMessage());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("aj"));
        assertFalse(ParkingUiHelper.testerModeActive);
        assertEquals(View.GONE, badge.getVisibility());
    }

    // In a debuggable build the icon simulates auto-park and the version tests the time reminder.
    @Test
    public void debuggableIconAndVersionSendTheirIntents() {
        setDebuggable(true);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.about_icon).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AutoParkService.class.getName(), service.getComponent().getClassName());
        assertEquals("il.cydetro.parking.auto_park_detected", service.getAction());
        a.findViewById(R.id.about_version).performClick();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MyBroadcastReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("il.cydetro.parking.parking_time_reminder", sent.getAction());
    }

    // Rules: a pause of more than a second restarts the streak; the name is reported only in tester mode.
    @Test
    public void slowTapsDoNotEnableTesterModeAndNameOutsideTesterModeIsNotReported() throws Exception {
        setDebuggable(false);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Five taps, a pause longer than a second, then one more: the streak restarts at the sixth
        // tap, so it counts as one tap, not six.
        for (int i = 0; i < 5; i++) a.findViewById(R.id.about_icon).performClick();
        Thread.sleep(1100);
        a.findViewById(R.id.about_icon).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("aj"));
        assertEquals(View.GONE, a.findViewById(R.id.about_badge).getVisibility());
        // Calls the text callback with request code 23 directly, as the badge's dialog would,
        // while tester mode is off.
        a.onTextEntered("Nobody", 23);
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.isEmpty());
    }

    // Rule: the badge shows while tester mode was switched on less than seven days ago.
    @Test
    public void testerBadgeLastsSevenDays() {
        // A day is 86,400,000 ms; six days back keeps the badge and eight days back hides it.
        long day = 24L * 3600 * 1000;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("aj", System.currentTimeMillis() - 6 * day).commit();
        assertEquals(View.VISIBLE, Robolectric.buildActivity(AboutActivity.class).setup().get()
                .findViewById(R.id.about_badge).getVisibility());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("aj", System.currentTimeMillis() - 8 * day).commit();
        assertEquals(View.GONE, Robolectric.buildActivity(AboutActivity.class).setup().get()
                .findViewById(R.id.about_badge).getVisibility());
    }

    /** Tips on an 80x80 target at the screen's corner: the first a circle (shape 0), the others full dim (2). */
    private static ArrayList<ViewPosition> tips(String... texts) {
        ArrayList<ViewPosition> list = new ArrayList<>();
        View target = new View(RuntimeEnvironment.getApplication());
        target.layout(0, 0, 80, 80);
        for (int i = 0; i < texts.length; i++) list.add(new ViewPosition(target, 0, i == 0 ? 0 : 2, texts[i], 1, 1));
        return list;
    }

    private static int alphaAt(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // >>> 24 takes the top byte as an unsigned alpha, so 0xE0 comes out as 224 rather than as
        // a negative number.
        return b.getPixel(x, y) >>> 24;
    }

    // Help dims all but the target, shows its text, Next steps through and finishes after the last.
    @Test
    public void helpStepsThroughTipsAndFinishes() {
        Intent intent = new Intent(app, HelpActivity.class).putExtra("TIP_LIST", tips("Map menu", "Layers"));
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        idle();
        assertEquals("Map menu", h.tipText.getText().toString());
        // The first tip's circle is cut out of the dim layer, so the target's centre at (40, 40)
        // has alpha 0 while a point away from it is dimmed to 0xE0.
        assertEquals(0, alphaAt(h.tipView, 40, 40));
        assertEquals(0xE0, alphaAt(h.tipView, 200, 300));
        h.nextButton.performClick();
        assertEquals("Layers", h.tipText.getText().toString());
        // The second tip uses shape 2, so the target itself is dimmed as well.
        assertEquals(0xE0, alphaAt(h.tipView, 40, 40));
        assertFalse(h.isFinishing());
        h.nextButton.performClick();
        assertTrue(h.isFinishing());
    }

    // Branches: an empty list or none closes Help in onCreate.
    @Test
    public void helpWithoutTipsFinishesAtOnce() {
        Intent empty = new Intent(app, HelpActivity.class).putExtra("TIP_LIST", new ArrayList<ViewPosition>());
        // create() is enough, since the activity finishes in onCreate both for an empty list and
        // for a missing extra.
        assertTrue(Robolectric.buildActivity(HelpActivity.class, empty).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).create().get().isFinishing());
    }

    // The interstitial host asks for an ad and closes when none loads.
    @Test
    public void transparentActivityClosesWhenNoInterstitialLoads() {
        TransparentActivity t = Robolectric.buildActivity(TransparentActivity.class).create().start().resume().get();
        // The close waits for queued main-looper work, so the activity is still open right after
        // resume.
        assertFalse(t.isFinishing());
        idle();
        assertTrue(t.isFinishing());
    }

    // The upsell text opens the premium app's store page.
    @Test
    public void myAdTextOpensPremiumStorePage() {
        // Only a store-scheme handler exists, so the store app's URI is used.
        install(Intent.ACTION_VIEW, "market", null);
        MyAdActivity m = Robolectric.buildActivity(MyAdActivity.class).setup().get();
        m.findViewById(R.id.ad_text_view).performClick();
        Intent go = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals("market://details?id=il.cydetro.parking.premium", go.getDataString());
    }

    // Branch: without a store app the web store page opens.
    @Test
    public void myAdFallsBackToWebStorePage() {
        // Only a web handler exists, so the store page opens over https.
        install(Intent.ACTION_VIEW, "https", null);
        MyAdActivity m = Robolectric.buildActivity(MyAdActivity.class).setup().get();
        m.findViewById(R.id.ad_text_view).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=il.cydetro.parking.premium",
                shadowOf(m).getNextStartedActivity().getDataString());
    }
}
