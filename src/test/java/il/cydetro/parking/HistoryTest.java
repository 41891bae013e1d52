/*
 * Robolectric tests of HistoryActivity: its newest-first list of parkings, the single expanded row
 * and its buttons, clearing history, the broadcasts other screens send, the menu and restored
 * state. Rows are written straight into "table_parkings" through ParkingDatabase.putParkingValues
 * before the activity is built, and the RecyclerView's children are then read. expanded finds the
 * one row that shows an edit_button, and clickRowButton, press and click act on it and idle the
 * looper so posted work runs. broadcast looks for actions made of the package name plus a suffix.
 */
package il.cydetro.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingRecord;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The history screen, started as the main screen's drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final LatLng CAR = new LatLng(32.08, 34.78);
    private Application app;
    private String pkg;

    @Before
    public void setUp() {
        // Static fields survive between tests in one run, so both are reset here.
        ParkingDatabase.instance = null;
        ParkingUiHelper.selectedPricing = null;
        app = RuntimeEnvironment.getApplication();
        // Broadcast actions are this package name followed by a suffix such as ".parking_deleted".
        pkg = app.getPackageName();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    private int addRow(long time, String desc, String note, String photo) {
        ContentValues v = new ContentValues();
        // Every row is placed at CAR, and its values go through the app's own putParkingValues so
        // the columns match what the screen reads.
        ParkingDatabase.putParkingValues(v, new ParkingRecord(new Date(time), 0, CAR, desc, null, photo, note));
        // insert returns the new row id as a long. It is narrowed to int for the "id" extras and
        // getParkingById.
        return (int) ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_parkings", null, v);
    }

    /** Rows 1..n, an hour apart, the last one newest. */
    private void addRows(int n) {
        // Row i is (n − i) hours old. With n = 3, "Street 1" is two hours old and "Street 3" is
        // now, so it is first in the list.
        for (int i = 1; i <= n; i++) addRow(System.currentTimeMillis() - (n - i) * 3600_000L, "Street " + i, "note " + i, null);
    }

    private HistoryActivity start(Intent intent) {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private HistoryActivity start() { return start(new Intent(app, HistoryActivity.class)); }
    private static View row(HistoryActivity a, int i) { return a.recyclerView.getChildAt(i); }

    private static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }
    private static int expanded(HistoryActivity a) {
        int found = -1;
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            // A row counts as expanded when its view holds an edit_button. Finding a second one
            // fails the test, and with none the method returns −1.
            if (row(a, i).findViewById(R.id.edit_button) != null) { assertEquals(-1, found); found = i; }
        }
        return found;
    }

    private static void click(View v) { v.performClick(); idle(); }

    private static Intent clickRowButton(HistoryActivity a, int id) {
        // With no row expanded, row(a, −1) is null and the click throws.
        click(row(a, expanded(a)).findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private int rows() { return ParkingDatabase.getInstance(app).countRows("table_parkings"); }
    private boolean broadcast(String action) {
        // Searches every broadcast sent so far in the test, not only the last one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ((pkg + action).equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void listNewestFirstWithIndexRowExpanded() {
        // t is an hour ago, so "New St" at t is the newest row and "Old St" is an hour older.
        long t = System.currentTimeMillis() - 3600_000L;
        addRow(t - 3600_000L, "Old St", "n1", null);
        addRow(t, "New St", null, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.date_format), "dd/MM/yyyy").putString(app.getString(R.string.time_format), "HH:mm").commit();
        // INDEX 1 asks for the second row to start expanded instead of the first.
        HistoryActivity a = start(new Intent(app, HistoryActivity.class).putExtra("INDEX", 1));
        assertEquals(2, a.recyclerView.getChildCount());
        // The title joins the stored date and time formats with a space, and the newest row also
        // carries " - last parking".
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(t)) + " - last parking",
                text(row(a, 0), R.id.recent_item_title));
        // A null note is shown as "No notes" under the description.
        assertEquals("New St\nNo notes", text(row(a, 0), R.id.recent_item_subtitle));
        assertEquals("Old St\nn1", text(row(a, 1), R.id.recent_item_subtitle));
        assertEquals(1, expanded(a));
    }

    @Test
    public void tapExpandsRowAndCollapsesPrevious() {
        addRows(3);
        HistoryActivity a = start();
        // Without INDEX, the first (newest) row starts expanded.
        assertEquals(0, expanded(a));
        click(row(a, 2));
        assertEquals(2, expanded(a));
        // Tapping the open row again collapses it, leaving no row expanded.
        click(row(a, 2));
        assertEquals(-1, expanded(a));
    }

    @Test
    public void expandedRowButtons() {
        // The test expects a content URI under the package's fileprovider authority for this path,
        // not the raw file path.
        String photo = new File(app.getFilesDir(), "Pictures/p.jpg").getPath();
        addRow(System.currentTimeMillis() - 7200_000L, "Old St", null, null);
        // This row is newest, so it is row 0 and starts expanded. Its id is kept to check deletion
        // later.
        int id = addRow(System.currentTimeMillis(), "Main St 1", "Level 2", photo);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        // Both features are declared so the compass button opens CompassActivity instead of
        // toasting.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        HistoryActivity a = start();
        Intent share = clickRowButton(a, R.id.share_button);
        // The share button starts a chooser that wraps the real intent in EXTRA_INTENT. Its text
        // is the description, a newline and a maps link.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Main St 1\nhttps://maps.google.com"));
        Intent view = clickRowButton(a, R.id.photo_button);
        assertEquals("content://" + pkg + ".fileprovider/files/Pictures/p.jpg", view.getDataString());
        Intent open = clickRowButton(a, R.id.button_open);
        assertEquals(ParkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("REQ_CODE", 0));
        Intent compass = clickRowButton(a, R.id.button_compass);
        assertEquals(CompassActivity.class.getName(), compass.getComponent().getClassName());
        assertEquals(CAR, ((ParkingRecord) compass.getParcelableExtra("parking")).location);
        // Doubles may print with trailing zeros, so the pattern allows them. "mode=w" is expected
        // at the end.
        assertTrue(clickRowButton(a, R.id.navigate_button).getDataString().matches("google\\.navigation:q=32\\.080*,34\\.780*&mode=w"));
        // edit: ParkActivity 15; its save comes back into the list
        click(row(a, 0).findViewById(R.id.edit_button));
        // Unlike the other buttons, edit is started for a result, with REQ_CODE 15.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(15, edit.getIntExtra("REQ_CODE", 0));
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, edit).setup().get();
        park.onTextEntered("Level 3", 11);
        // Approving saves the new note, and the list is expected to show it without the history
        // screen being rebuilt.
        click(park.findViewById(R.id.approve_image_view));
        assertTrue(text(row(a, 0), R.id.recent_item_subtitle).endsWith("\nLevel 3"));
        // delete: dialog 16, yes
        click(row(a, 0).findViewById(R.id.delete_button));
        press(AlertDialog.BUTTON_POSITIVE);
        // Only the confirmed row is gone; the older row remains.
        assertEquals(1, rows());
        assertNull(ParkingDatabase.getInstance(app).getParkingById(id));
        assertTrue(broadcast(".parking_deleted"));
        assertEquals(1, a.recyclerView.getChildCount());
        assertEquals("Old St", a.adapter.items.get(0).description);
    }

    @Test
    public void addShowsHistoryOnMapOrToastsWhenEmpty() {
        HistoryActivity empty = start();
        click(empty.findViewById(R.id.add_button));
        assertEquals("The parking history is empty", ShadowToast.getTextOfLatestToast());
        // With an empty history, the add button only toasts.
        assertNull(shadowOf(empty).getNextStartedActivity());
        addRows(2);
        HistoryActivity a = start();
        click(a.findViewById(R.id.add_button));
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), map.getComponent().getClassName());
        // With rows present, it opens ParkActivity with REQ_CODE 3.
        assertEquals(3, map.getIntExtra("REQ_CODE", 0));
    }

    @Test
    public void clearHistoryDeleteAll() {
        addRows(3);
        HistoryActivity a = start();
        click(a.findViewById(R.id.keep_only_highlighted_button));
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Clearing everything needs two confirmations: the Delete button, then the positive button
        // of the next dialog.
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows());
        // Emptying the table announces ".all_parkings_deleted" and leaves the list empty.
        assertTrue(broadcast(".all_parkings_deleted"));
        assertEquals(0, a.recyclerView.getChildCount());
    }

    @Test
    public void broadcastsFromOtherScreensUpdateList() {
        addRows(2);
        HistoryActivity a = start();
        // The row is inserted behind the screen's back. Only the ".parking_updated" broadcast with
        // its id makes it appear, at the top as the newest.
        int id = addRow(System.currentTimeMillis(), "Fresh St", "new", null);
        app.sendBroadcast(new Intent(pkg + ".parking_updated").putExtra("id", id));
        idle();
        assertEquals(3, a.recyclerView.getChildCount());
        assertEquals("Fresh St\nnew", text(row(a, 0), R.id.recent_item_subtitle));
        // Deleting by id drops it again, and "Street 2" is back at the top.
        app.sendBroadcast(new Intent(pkg + ".parking_deleted").putExtra("id", id));
        idle();
        assertEquals(2, a.recyclerView.getChildCount());
        assertEquals("Street 2\nnote 2", text(row(a, 0), R.id.recent_item_subtitle));
    }

    @Test
    public void menuTipsAndSettings() {
        addRows(1);
        HistoryActivity a = start();
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_help));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // TIP_LIST is expected to hold two tips.
        assertEquals(2, ((ArrayList<?>) help.getSerializableExtra("TIP_LIST")).size());
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_settings));
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(4, settings.getIntExtra("REQ_CODE", 0));
        String key = app.getString(R.string.date_format);
        // In "'d'yyyy" the quoted d is printed literally before the year.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, "'d'yyyy").commit();
        ArrayList<String> keys = new ArrayList<>();
        keys.add(key);
        // Returning the changed key in "changed_prefs_keys" makes the rows redraw their titles
        // with the new date format.
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("changed_prefs_keys", keys));
        idle();
        assertTrue(text(row(a, 0), R.id.recent_item_title).startsWith("d" + new SimpleDateFormat("yyyy", Locale.US).format(new Date())));
        // A new language ends the settings at once with key_restart_app: the screen is rebuilt.
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("key_restart_app", true));
        idle();
        assertTrue(a.isDestroyed());
    }

    // ---- rules and branches ----

    @Test
    public void clearHistoryKeepLastKeepsNewestRowAndCancelKeepsAll() {
        addRows(3);
        HistoryActivity a = start();
        click(a.findViewById(R.id.keep_only_highlighted_button));
        // The neutral button cancels, and all three rows remain.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(3, rows());
        click(a.findViewById(R.id.keep_only_highlighted_button));
        // The negative button takes the keep-last branch, and its confirmation leaves only the
        // newest row, "Street 3", expanded at 0.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rows());
        assertEquals("Street 3", ParkingDatabase.getInstance(app).getLastParking().description);
        assertEquals(1, a.recyclerView.getChildCount());
        assertEquals(0, expanded(a));
        // A row remains, so ".all_parkings_deleted" is not sent.
        assertFalse(broadcast(".all_parkings_deleted"));
    }

    @Test
    public void deletedRowShiftsSelectionAndSavedIndexWinsOverIntent() {
        addRows(3);
        ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(app, HistoryActivity.class).putExtra("INDEX", 2)).setup();
        HistoryActivity a = c.get();
        idle();
        c.pause().resume();  // coming back loads the banner again
        idle();
        int newest = a.adapter.items.get(0).id;
        // Deleting the newest row moves every row up one, and the selection follows from 2 to 1 so
        // the same record stays expanded.
        app.sendBroadcast(new Intent(pkg + ".parking_deleted").putExtra("id", newest));
        idle();
        assertEquals(1, expanded(a));
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(app, HistoryActivity.class).putExtra("INDEX", 0)).setup(state).get();
        idle();
        assertEquals(1, again.adapter.selectedPosition);
    }
}
