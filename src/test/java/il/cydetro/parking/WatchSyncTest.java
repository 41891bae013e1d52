/*
 * Tests the "/last-parking" item in both directions. Phone-side tests save, edit, delete or resync
 * through the real screens, then read the put item back from DataClient.items by path. Watch-side
 * tests encode a ParkingRecord with watchItem, which uses the phone's own
 * ParkingHelper.syncParkingData. deliver then binds MyWearableListenerService, hands it the item
 * and runs its looper and the main looper, after which the tests check the database and any item
 * sent back. DeviceGeocoder decides which address, if any, a lookup returns, and setUp resets it,
 * the put items and the database and process singletons before each test.
 */
package il.cydetro.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.PutDataRequest;

import datalayer.ListenerBinder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import parking.ParkingHelper;
import parking.ParkingRecord;


/** Phone to watch ("/last-parking" put on save, edit, delete) and watch to phone (MyWearableListenerService). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatchSyncTest.DeviceGeocoder.class)
public class WatchSyncTest {
    private Application app;
    private ParkingDatabase db;

    @Before
    public void setUp() {
        // Each test starts with a new database and with the per-process setup still to run.
        ParkingDatabase.instance = null;
        ParkingUiHelper.processInitialized = false;
        // DataClient.items is static, so items put by an earlier test would otherwise be read
        // here.
        DataClient.items.clear();
        // Null makes every lookup return no address unless a test sets one.
        DeviceGeocoder.line = null;
        app = RuntimeEnvironment.getApplication();
        db = ParkingDatabase.getInstance(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a parking as the app does, without syncing it. */
    private ParkingRecord store(long time, String desc) {
        ParkingRecord p = new ParkingRecord(new Date(time), new LatLng(32.1, 34.8), desc);
        // Any item saveParking puts is dropped straight after, so a test only sees what its own
        // action puts.
        ParkActivity.saveParking(app, db, p, null, null, false, false, false, false);
        DataClient.items.clear();
        return p;
    }

    private static ParkActivity parkScreen(Intent intent) {
        // setup runs create, start and resume, so the screen has read the intent before it is
        // returned.
        return Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
    }

    /** The watch's "/last-parking" item: the same data-map encoding the phone puts. */
    private static PutDataRequest watchItem(ParkingRecord p) {
        // The parking goes through the phone's own encoder, so the delivered item has exactly the
        // keys and types the phone writes; a null parking yields an item without "time".
        ParkingHelper.syncParkingData(new DataClient(RuntimeEnvironment.getApplication()), p, false);
        idle();
        // The item is removed and the map cleared, so the encoding put is not mistaken for an item
        // the service sends back.
        PutDataRequest item = DataClient.items.remove("/last-parking");
        DataClient.items.clear();
        return item;
    }

    private MyWearableListenerService deliver(PutDataRequest... items) {
        MyWearableListenerService service = Robolectric.buildService(MyWearableListenerService.class).create().get();
        // The DATA_CHANGED action returns the ListenerBinder that takes data events.
        ListenerBinder binder = (ListenerBinder) service.onBind(new Intent("com.google.android.gms.wearable.DATA_CHANGED"));
        // onDataChanged returns true when the binder accepts the batch.
        assertTrue(binder.onDataChanged(items));
        // The service's looper runs first, then the main looper, so work the service posted there,
        // such as the toast or the item put back, also runs.
        shadowOf(service.serviceLooper).idle();
        idle();
        return service;
    }

    /** The device's geocoder: answers every lookup with the address line set here. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static because Robolectric creates the shadow instances; setUp resets it between tests.
         */
        static String line;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, line);
            // A null line gives an empty list, the same result as a lookup that finds nothing.
            return line == null ? Collections.emptyList() : Collections.singletonList(a);
        }
    }

    // ---- Phone to watch -----------------------------------------------------------------------

    @Test
    public void savingOnParkScreenPutsLastParkingForWatch() throws Exception {
        // A geo URI opens the park screen at 32.5, 34.9; the approve click saves that parking and
        // puts the item.
        ParkActivity a = parkScreen(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:32.5,34.9")));
        a.findViewById(R.id.approve_image_view).performClick();
        idle();
        Map<String, Object> m = DataClient.read("/last-parking");
        assertEquals(32.5, m.get("lat"));
        assertEquals(34.9, m.get("lon"));
        // The item's time equals the stored parking's time, so both sides refer to the same
        // record; a new parking has duration 0 and does not accept an older parking.
        assertEquals(db.getLastParking().time.getTime(), m.get("time"));
        assertEquals(0, m.get("duration"));
        assertEquals(false, m.get("accept_old_parking"));
        // The four text and path keys are put even when the parking has no such value.
        assertTrue(m.containsKey("desc") && m.containsKey("text_note") && m.containsKey("photo_path")
                && m.containsKey("snapshot_path"));
    }

    @Test
    public void editingOnParkScreenPutsEditedParkingForWatch() throws Exception {
        ParkingRecord stored = store(1000L, "Herzl 1");
        // The stored parking passed with REQ_CODE 15 opens the screen in edit mode for that
        // record.
        Intent edit = new Intent(app, ParkActivity.class).putExtra("REQ_CODE", 15).putExtra("parking", stored);
        ParkActivity a = parkScreen(edit);
        // Only the note changes, so the description and the 1000 ms time stay as stored.
        a.onTextEntered("Level 3", 11);
        a.findViewById(R.id.approve_image_view).performClick();
        idle();
        Map<String, Object> m = DataClient.read("/last-parking");
        assertEquals("Level 3", m.get("text_note"));
        assertEquals("Herzl 1", m.get("desc"));
        assertEquals(1000L, m.get("time"));
    }

    @Test
    public void deletingOnMainScreenPutsPreviousParkingOrNoneForWatch() throws Exception {
        store(1000L, "Older");
        store(2000L, "Newer");
        // MainActivity may put the last parking when it starts, so the items are cleared once it
        // settles.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DataClient.items.clear();
        // Deleting the newer parking at 2000 ms leaves the one at 1000 ms, which is put as the
        // watch's last parking.
        main.onPositiveClick(null, 16);
        idle();
        Map<String, Object> m = DataClient.read("/last-parking");
        assertEquals(1000L, m.get("time"));
        assertEquals("Older", m.get("desc"));

        // Deleting the only parking left puts an item without a parking.
        DataClient.items.clear();
        Robolectric.buildActivity(MainActivity.class).setup().get().onPositiveClick(null, 16);
        idle();
        m = DataClient.read("/last-parking");
        // The item then holds only accept_old_parking set to false, and the database has no
        // parking left.
        assertEquals(Collections.singletonMap("accept_old_parking", false), m);
        assertNull(db.getLastParking());
    }

    @Test
    public void historySyncResendsLastParkingAcceptingAnOldOne() throws Exception {
        store(1000L, "Only");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The sync menu item puts the last parking again with accept_old_parking true, so a watch
        // takes it even though it is not newer.
        assertTrue(shadowOf(history).clickMenuItem(R.id.menu_sync));
        idle();
        Map<String, Object> m = DataClient.read("/last-parking");
        assertEquals(1000L, m.get("time"));
        assertEquals(true, m.get("accept_old_parking"));
    }

    // ---- Watch to phone -----------------------------------------------------------------------

    @Test
    public void watchParkingWithoutDescriptionIsGeocodedSentBackAndSaved() throws Exception {
        DeviceGeocoder.line = "Dizengoff 50";
        // No description and note "P2": with the geocoder answering "Dizengoff 50", the phone
        // fills in the description from the address.
        ParkingRecord fromWatch = new ParkingRecord(new Date(5000L), 30, new LatLng(32.08, 34.78), null, null, null, "P2");
        deliver(watchItem(fromWatch));

        ParkingRecord saved = db.getLastParking();
        assertEquals(5000L, saved.time.getTime());
        assertEquals(32.08, saved.location.latitude, 1e-9);
        assertEquals("Dizengoff 50", saved.description);
        assertEquals("P2", saved.textNote);
        assertEquals(30, saved.durationMinutes);
        // The filled-in description is sent back to the watch, and a toast shows the parking
        // notification title.
        assertEquals("Dizengoff 50", DataClient.read("/last-parking").get("desc"));
        assertEquals(app.getString(R.string.parking_location_notification_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchParkingIsSavedOnlyWhenNoneStoredOrNewer() throws Exception {
        // With a parking stored at 2000 ms, a watch parking at the same 2000 ms and one at 1500 ms
        // are both refused; only a later time replaces the stored one.
        store(2000L, "Stored");
        deliver(watchItem(new ParkingRecord(new Date(2000L), new LatLng(1, 1), "Same time")));
        deliver(watchItem(new ParkingRecord(new Date(1500L), new LatLng(1, 1), "Older")));
        assertEquals("Stored", db.getLastParking().description);
        // A watch parking with a description is not sent back.
        assertNull(DataClient.read("/last-parking"));

        // At 2500 ms the watch parking is newer than the stored one, so it is saved.
        deliver(watchItem(new ParkingRecord(new Date(2500L), new LatLng(1, 1), "Newer")));
        assertEquals("Newer", db.getLastParking().description);
    }

    // ---- The other events and bindings the service handles ------------------------------------

    @Test
    public void otherPathsDeletedItemsAndUnknownBindingsAreIgnored() throws Exception {
        PutDataRequest item = watchItem(new ParkingRecord(new Date(3000L), new LatLng(1, 1), "X"));
        // Same data as a valid item but on another path, which the service ignores.
        PutDataRequest other = new PutDataRequest(Uri.parse("wear://node/other-path"), item.x, item.y, item.z);
        MyWearableListenerService service = deliver(other);
        assertNull(db.getLastParking());
        // A "/last-parking" item without a parking (no "time") saves nothing.
        deliver(watchItem(null));
        assertNull(db.getLastParking());

        // A deleted "/last-parking" item (event type 2) saves nothing.
        ListenerBinder binder = (ListenerBinder) service.onBind(new Intent("com.google.android.gms.wearable.BIND_LISTENER"));
        // The batch carries the item with event type 2; the binder returned for BIND_LISTENER
        // takes it, and the database stays empty.
        assertTrue(binder.onDataChanged(datalayer.DataEventBatch.holder(2, item)));
        shadowOf(service.serviceLooper).idle();
        assertNull(db.getLastParking());

        for (String action : new String[]{"com.google.android.gms.wearable.MESSAGE_RECEIVED",
                "com.google.android.gms.wearable.CAPABILITY_CHANGED", "com.google.android.gms.wearable.CHANNEL_EVENT"}) {
            // Each of these actions returns the same binder instance the service already gave out.
            assertSame(binder, service.onBind(new Intent(action)));
        }
        // An unknown action, or an intent without one, gets no binder.
        assertNull(service.onBind(new Intent("other.action")));
        assertNull(service.onBind(new Intent()));

        // Once destroyed, the binder refuses further events.
        service.onDestroy();
        // After onDestroy the binder returns false even for a valid item, and the service's
        // destroyed flag is set.
        assertFalse(binder.onDataChanged(item));
        assertTrue(service.destroyed);
    }
}
