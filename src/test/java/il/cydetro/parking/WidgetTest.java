/*
 * Tests the home-screen widget built by MyMiniWidgetProvider. setUp binds one widget id to the
 * provider, sends the update broadcast so that the provider builds its views, and keeps the
 * inflated view. tap clicks a view inside it and returns the activity the click started from the
 * application. park stores a parking row directly, so the last-parking target has data to open.
 */
package il.cydetro.parking;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import app.parking.helpers.ParkingDatabase;
import parking.ParkingRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget and its three tap targets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Any id works as long as the same one is bound, updated and read back.
     */
    private static final int WIDGET_ID = 7;
    private Application app;
    private View widget;

    @Before
    public void setUp() {
        // Each test opens its own database, so a parking stored by park does not carry over into
        // the next test.
        ParkingDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager awm = shadowOf(AppWidgetManager.getInstance(app));
        awm.bindAppWidgetId(WIDGET_ID, new ComponentName(app, MyMiniWidgetProvider.class));
        // the launcher asks the provider to update: the system's APPWIDGET_UPDATE broadcast
        new MyMiniWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
        // getViewFor gives the views the provider applied for this id, with their click handlers.
        widget = awm.getViewFor(WIDGET_ID);
    }

    /** Taps a widget view; returns the activity the tap starts, if any. */
    private Intent tap(int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Widget clicks start activities from the application context, so the application's
        // started list is read rather than an activity's.
        return shadowOf(app).getNextStartedActivity();
    }

    private void park(String photo, String note) {
        ContentValues v = new ContentValues();
        // Stored with the current time, duration 0 and a fixed location and description; only the
        // photo path and the note vary between tests.
        ParkingDatabase.putParkingValues(v, new ParkingRecord(new Date(), 0, new LatLng(32.08, 34.78),
                "Dizengoff 50", null, photo, note));
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_parkings", null, v);
    }

    @Test
    public void updateGivesTheThreeTapTargets() {
        assertNotNull(widget);
        assertTrue(widget.findViewById(R.id.image_view).hasOnClickListeners());
        assertTrue(widget.findViewById(R.id.new_parking).hasOnClickListeners());
        assertTrue(widget.findViewById(R.id.last_parking).hasOnClickListeners());
    }

    @Test
    public void newParkingOpensTheParkScreenInNewParkingMode() {
        Intent started = tap(R.id.new_parking);
        assertEquals(ParkActivity.class.getName(), started.getComponent().getClassName());
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, started).setup().get();
        // The intent from the widget puts the park screen in request code 1.
        assertEquals(1, park.reqCode);
    }

    @Test
    public void lastParkingWithANoteOpensTheParkScreenWithIt() {
        // With a note and no photo, the tap opens the park screen for the stored parking.
        park(null, "Level 2");
        Intent started = tap(R.id.last_parking);
        assertEquals(ParkActivity.class.getName(), started.getComponent().getClassName());
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, started).setup().get();
        assertEquals("Level 2", park.parking.textNote);
    }

    @Test
    public void lastParkingShowsPhotoOrNoParkingToast() {
        // No parking is stored yet, so the tap shows a toast and starts nothing.
        tap(R.id.last_parking);
        assertEquals(app.getString(R.string.no_saved_parking), ShadowToast.getTextOfLatestToast());
        // A stored photo path makes the tap open an image viewer for it instead.
        park(app.getFilesDir() + "/p.jpg", null);
        Intent started = tap(R.id.last_parking);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("image/*", started.getType());
    }

    @Test
    public void openAppStartsSplashWithTheWidgetsExtras() {
        Intent started = tap(R.id.image_view);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // INDEX carries the widget's id; the default of 0 would show that it was missing.
        assertEquals(WIDGET_ID, started.getIntExtra("INDEX", 0));
        // The splash must start from the widget's intent without failing.
        Robolectric.buildActivity(SplashActivity.class, started).setup();
    }
}
