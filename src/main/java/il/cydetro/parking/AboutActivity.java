/*
 * Runs the about screen: onCreate builds the views, gives each tappable view a click listener and
 * decodes the bitmaps, while onResume and onPause create and release the sound pool and the
 * repeating animation task. One single-thread scheduler runs both the once-a-second task started
 * in onResume and each per-view task started by addFloater, and onDestroy stops it. The
 * container's size is read in onWindowFocusChanged, so it stays zero until the window first gains
 * focus. A text-entry callback with id 23 turns tester mode off, removing the "aj" preference and
 * hiding the badge.
 */
package il.cydetro.parking;

import tasks.DeferredAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import g.BaseActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import prefs.PrefsNames;

import app.parking.helpers.ParkingUiHelper;
import app.parking.helpers.AboutClickListener;
import app.parking.helpers.FallingBitmapView;
import app.parking.helpers.AboutSoundLoadListener;
import app.parking.helpers.AboutAnimationRunnable;

import app.dialog.UiUtils;
import app.dialog.TextInputDialogListener;

public class AboutActivity extends BaseActivity implements TextInputDialogListener {
    public static final int ZERO;
    /**
     * Handle to the repeating animation task; onPause cancels it and every onResume replaces it.
     */
    public ScheduledFuture flyTask;
    // One scheduler thread runs the fly task and every floater; it is shut down in onDestroy.
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Container size in pixels, written only when the window gains focus; both stay 0 (the int
     * default) before that.
     */
    public int containerWidth;
    public int containerHeight;
    public Random random;
    public RelativeLayout container;
    public ImageView badgeView;
    public int tapCount = 0;
    public long lastTapTime = 0L;
    /**
     * Filled in onCreate with thirteen decoded bitmaps, the last being the same marker icon set as
     * the about icon's background.
     */
    public final ArrayList<android.graphics.Bitmap> bitmaps = new ArrayList<>();

    /**
     * Non-null only between onResume and onPause; onPause releases it and sets it to null, so a
     * second pause skips the release.
     */
    public SoundPool soundPool;
    public int soundId;
    public GestureDetector gestureDetector;

    static {
        ZERO = 0;
    }

    /**
     * Adds a new view at (x, y) to the container and keeps the future returned by the scheduler on
     * that view as removalTask.
     */
    public final void addFloater(final float x, final float y) {
        final FallingBitmapView fb = new FallingBitmapView(this, getBaseContext(), x, y);
        container.addView(fb);
        // Every floater moves on the screen's scheduler, starting at once and repeating 40 ms
        // after each run ends.
        fb.removalTask = scheduler.
                scheduleWithFixedDelay(new DeferredAction(fb, 18),
                        0L, 40L, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is swapped for one localized to the app_uiLang string before super gets
        // it, so resources load in that language.
        base=UiUtils.createLocalizedContext(base, base.getString(R.string.app_uiLang));
        super.attachBaseContext(base);
    }
    
    @Override
    public final void onTextEntered(String tag, int id) {
        // Only callback id 23 acts; any other id is ignored.
        if (id == 23) {
            SharedPreferences sp =
            getSharedPreferences(PrefsNames.getDefaultName(this),
            MODE_PRIVATE);
            // The entered tag is sent as an exception message only while tester mode is still on,
            // before the flag is cleared below.
            if (ParkingUiHelper.testerModeActive)
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(tag));
            sp.edit().remove("aj").apply();
            ParkingUiHelper.testerModeActive = false;
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_about);
        UiUtils.applyLayoutDirection(this, getString(R.string.app_uiLang));
        // The icon background and the last bitmap in the list both come from getMarkerIcon.
        this.findViewById(R.id.about_icon).setBackgroundResource(ParkingUiHelper.getMarkerIcon());
        container = this.findViewById(R.id.about_layout);

        random = new Random();

        // Each view gets its own AboutClickListener, told apart by the index 0 to 7 passed with
        // this activity.
        this.findViewById(R.id.about_icon).setOnClickListener(new AboutClickListener(this, 0));
        final TextView txtVersion = findViewById(R.id.about_version);
        // If the package lookup throws, the version line is still shown, formatted with an empty
        // version name.
        try {
            final PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText(String.format(this.getString(R.string.about_version), pinfo.versionName));
        } catch (Exception ex) {
            txtVersion.setText(String.format(this.getString(R.string.about_version), ""));
            ex.toString();
        }
		// The version text takes taps only in debuggable builds.
		if (UiUtils.isDebuggable(getApplicationInfo())) {
			txtVersion.setClickable(true);
			txtVersion.setOnClickListener(new AboutClickListener(this, 1));
		}

        // The static tester flag is reloaded from the default preferences before the badge's
        // visibility is set from it.
        ParkingUiHelper.updateTesterMode(
            getSharedPreferences(
                PrefsNames.getDefaultName(this),
                MODE_PRIVATE));
        badgeView=findViewById(R.id.about_badge);
        if(ParkingUiHelper.testerModeActive)
            badgeView.setVisibility(View.VISIBLE);
        else
            badgeView.setVisibility(View.GONE);
        badgeView.setOnClickListener(new AboutClickListener(this, 2));

        this.findViewById(R.id.about_mail).setOnClickListener(new AboutClickListener(this, 3));
        this.findViewById(R.id.about_paypal).setOnClickListener(new AboutClickListener(this, 4));
        this.findViewById(R.id.about_gplus).setOnClickListener(new AboutClickListener(this, 5));
        this.findViewById(R.id.about_website).setOnClickListener(new AboutClickListener(this, 6));
        this.findViewById(R.id.about_sponsor).setOnClickListener(new AboutClickListener(this, 7));

        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_flare));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_magic));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_divine));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_mystic));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_arcane));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_holy));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_star));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_sparkle));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_spark));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_shine));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_glow));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.about_particle_corona));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), ParkingUiHelper.getMarkerIcon()));
    }

    @Override
    public final void onPause() {
        // The sound is unloaded and the pool released here; onResume builds a fresh pool and loads
        // the sound again.
        if (soundPool != null) {
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
        if (flyTask != null && !flyTask.isDone()) {
            flyTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts the running task and drops queued ones, which stops the animation
        // task and every floater's task; the scheduler cannot be reused afterwards.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        UiUtils.applyActivityLabel(this);
        final AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(aa)
                .setMaxStreams(10)
                .build();
        soundPool.setOnLoadCompleteListener(new AboutSoundLoadListener(this));
        // The returned id is kept for the unload in onPause; the listener is notified when loading
        // finishes.
        soundId = soundPool.load(this, R.raw.about_heavens, 1);

        // Because cancel makes isDone true, the block below runs on every resume, so exactly one
        // animation task is left scheduled, starting at once and repeating one second after each
        // run.
        if (flyTask != null && !flyTask.isDone()) {
            flyTask.cancel(true);
        }
        // A new repeating task is scheduled when there is none or the old one was cancelled.
        if (flyTask == null || flyTask.isDone()) {
            flyTask = scheduler.
                    scheduleWithFixedDelay(new AboutAnimationRunnable(this, 1),
                            0L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent me) {
        // Touches reach the detector only when one has been set; false is returned whatever the
        // detector does.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(me);
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // the height will be set at this point
        if(hasFocus) {
            // Read only on gaining focus, when the container has been laid out; losing focus keeps
            // the last values.
            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }
    }
}
