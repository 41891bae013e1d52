/*
 * Receives data-layer events from the watch and turns a parking record sent from it into the
 * phone's stored last parking. onCreate runs initService to build a background looper, a
 * ServiceHandler on it, an explicit BIND_LISTENER intent and the ListenerBinder that onBind hands
 * back for the wearable actions. handleDataEvents walks a batch of events; for type 1 events on
 * the "/last-parking" path it rebuilds a DataBundle from the item's bytes and asset references,
 * maps its keys into a ParkingRecord, fills in a missing description by reverse geocoding, and
 * saves the record only when it is newer than the stored one. onDestroy marks the service
 * destroyed under lock and stops the background looper. The channel callbacks do nothing.
 */
package il.cydetro.parking;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApi;

import buffer.BufferIterator;

import callback.ServiceCallback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.H_2;
import com.google.android.gms.internal.wearable.V_2;
import com.google.android.gms.internal.wearable.v_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.Asset;

import datalayer.AssetRef;
import datalayer.ChannelEventListener;
import datalayer.DataBundle;
import datalayer.DataEventBatch;
import datalayer.ListenerBinder;
import datalayer.StoredDataItem;

import app.dialog.UiUtils;

import handler.ServiceHandler;

import app.parking.helpers.ParkingDatabase;

import holder.ValueHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import parking.ParkingHelper;
import parking.ParkingRecord;

import parsing.DataBundleReader;

import validation.Checks;

import wearable.ChannelStatus;
import wearable.DataEventRow;
import wearable.DataItemRow;
import wearable.DataItemSnapshot;
import com.google.android.gms.wearable.internal.DataClientImpl;
import wearable.WearableHelper;

/**
 * Receives events from the watch.
 */
public class MyWearableListenerService extends Service implements ChannelEventListener {

    /**
     * Looper of the background thread; initService creates a HandlerThread only while this is
     * null, so a looper already set here is reused.
     */
    public Looper serviceLooper;
    /**
     * Set to true inside the lock in onDestroy.
     */
    public boolean destroyed;
    /**
     * Main-thread handler, created in onCreate after initService and passed to
     * ParkActivity.saveParking.
     */
    public Handler mainHandler;
    public ComponentName componentName;
    /**
     * Built on serviceLooper by initService; onDestroy throws IllegalStateException when it is
     * still null.
     */
    public ServiceHandler serviceHandler;
    /**
     * The binder onBind returns for each of the accepted wearable actions.
     */
    public ListenerBinder listenerBinder;
    public Intent bindIntent;
    /**
     * Guards the destroyed flag and the handler shutdown in onDestroy.
     */
    public final Object lock = new Object();
    public final WearableHelper wearableHelper =
            new WearableHelper(new ServiceCallback(this));

    @Override
    public final void onChannelOpened(final ChannelStatus channel) {}

    @Override  // ContextWrapper
    public final void attachBaseContext(Context base) {
        // The resource string passed here is the language preference key, so every context this
        // service uses goes through UiUtils.createLocalizedContext.
        super.attachBaseContext(UiUtils.createLocalizedContext(base, base.getString(R.string.preference_language_key)));
    }

    @Override
    public final void onChannelClosed(final ChannelStatus channel) {}

    @Override
    public final void onInputClosed(final ChannelStatus channel) {}

    @Override
    public final void onOutputClosed(final ChannelStatus channel) {}

    /**
     * Shared setup that onCreate calls before creating mainHandler; it calls super.onCreate
     * itself, and without it onDestroy fails because serviceHandler is never set.
     */
    public final void initService() {
        super.onCreate();

        componentName = new ComponentName(this, getClass().getName());
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onCreate: ".concat(String.valueOf(componentName));
        }
        if (serviceLooper == null) {
            HandlerThread handlerThread = new HandlerThread(
                    "WearableListenerService");
            handlerThread.start();
            serviceLooper = handlerThread.getLooper();
        }

        serviceHandler = new ServiceHandler(this, serviceLooper);

        // The intent carries the BIND_LISTENER action and is pointed at this exact component by
        // setComponent below.
        bindIntent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
        bindIntent.setComponent(componentName);

        listenerBinder = new ListenerBinder(this);
    }

    /**
     * Handles data items that have changed; picks up the last parking sent from the watch.
     *
     * @param dataEvents details of the data items that changed
     */
    public final void handleDataEvents(final DataEventBatch dataEvents) {
        Objects.toString(dataEvents);

        // Each element of the batch is read as a DataEventRow; type 1 events may save a parking,
        // type 2 and others are not acted on.
        BufferIterator dataEventsIterator = new BufferIterator(dataEvents);
        while (dataEventsIterator.hasNext()) {
            final DataEventRow ev = (DataEventRow) dataEventsIterator.next();
            final int type = ev.getType();
            switch (type) {
                case 1 -> {
                    final int row = ev.row;
                    final DataHolder holder = ev.dataHolder;
                    Checks.checkNotNull(holder);
                    // Row must lie in 0 to holder.D minus 1, or checkArgument throws before any
                    // column is read.
                    Checks.checkArgument(row >= 0 && row < holder.D);
                    final int windowIndex = holder.k(row);
                    holder.l("path", row);
                    final String path = Uri.parse(
                            holder.z[windowIndex].getString(row, holder.y.getInt("path"))).getPath();
                    if ("/last-parking".equals(path)) {
                        final DataItemRow itemRow = new DataItemRow(ev.dataHolder, ev.row, ev.assetCount);
                        final ValueHolder mapHolder = new ValueHolder();
                        itemRow.getUri();
                        final StoredDataItem item = new DataItemSnapshot(itemRow);
                        final byte[] rawData = item.getData();
                        // Bytes missing while assets are present means the item was not written as
                        // a data map, so it is rejected.
                        if (rawData == null && !item.getAssets().isEmpty()) {
                            throw new IllegalArgumentException(
                                    "Cannot create DataMapItem from " +
                                            "a DataItem  that wasn't made with " +
                                            "DataMapItem.");
                        }

                        final DataBundle inputMap;
                        // With no bytes and no assets the bundle is empty, it has no "time" key,
                        // the record stays null and nothing is saved.
                        if (rawData == null) {
                            inputMap = new DataBundle(); // empty map
                        } else {
                            try {
                                final ArrayList<Asset> assets = new ArrayList<>();
                                // Asset references are looked up under the keys "0", "1" and so on
                                // up to the asset count minus 1; a gap throws
                                // IllegalStateException, and each found one becomes an Asset
                                // holding only its id.
                                for (int i = 0; i < item.getAssets().size(); ++i) {
                                    final AssetRef asset = (AssetRef) item.getAssets().get(Integer.toString(i));
                                    if (asset == null) {
                                        throw new IllegalStateException(
                                                "Cannot find DataItemAsset referenced in data at " +
                                                        i + " for " + item.toString());
                                    }
                                    final String assetId = asset.getAssetId();
                                    Checks.checkNotNull(assetId);
                                    assets.add(
                                            new Asset(
                                                    null, assetId, null, null));
                                }
                                v_2 registry = v_2.a;
                                V_2 config = V_2.c;
                                com.google.android.gms.internal.wearable.f_2 parsedMap =
                                        com.google.android.gms.internal.wearable.f_2.m(rawData, v_2.a);
                                inputMap = new DataBundle();
                                // Every parsed field is handed to DataBundleReader.readEntry
                                // together with the asset list, which fills inputMap entry by
                                // entry.
                                for (com.google.android.gms.internal.wearable.e field
                                        : (Iterable<com.google.android.gms.internal.wearable.e>) parsedMap.n()) {
                                    DataBundleReader.readEntry(assets, inputMap, field.n(), field.m());
                                }
                            } catch (H_2 | NullPointerException e) {
                                String.valueOf(item.getUri());
                                Base64.encodeToString(rawData, 0);
                                throw new IllegalStateException(
                                        "Unable to parse datamap from dataItem.  uri="
                                                + item.getUri(),
                                        e);
                            }
                        }

                        mapHolder.value = inputMap;
                        int[] codes = ParkingHelper.iconIds;
                        final DataBundle dataMap = (DataBundle) mapHolder.value;
                        final ParkingRecord record;
                        // A record is built only when "time" is present; the other keys are
                        // optional and fall back to defaults.
                        if (dataMap.entries.containsKey("time")) {
                            final HashMap entries = dataMap.entries;
                            final Object timeValue = entries.get("time");
                            long time;
                            if (timeValue != null) {
                                // A missing or wrongly typed time becomes 0; for example an
                                // Integer stored under "time" fails the Long cast and the date
                                // becomes the epoch.
                                try {
                                    time = (Long) timeValue;
                                } catch (ClassCastException e) {
                                    time = 0L;
                                }
                            } else {
                                time = 0L;
                            }
                            final Date date = new Date(time);
                            final Object durationValue = entries.get("duration");
                            int duration;
                            if (durationValue != null) {
                                try {
                                    // Duration must be stored as an Integer; a Long or a missing
                                    // value gives 0.
                                    duration = (Integer) durationValue;
                                } catch (ClassCastException e) {
                                    duration = 0;
                                }
                            } else {
                                duration = 0;
                            }
                            final Object latValue = entries.get("lat");
                            double lon = 0.0;
                            double lat;
                            if (latValue != null) {
                                try {
                                    // Latitude and longitude must be Doubles; each one that is
                                    // missing or of another type stays 0.0 on its own.
                                    lat = (Double) latValue;
                                } catch (ClassCastException e) {
                                    lat = 0.0;
                                }
                            } else {
                                lat = 0.0;
                            }
                            final Object lonValue = entries.get("lon");
                            if (lonValue != null) {
                                try {
                                    lon = (Double) lonValue;
                                } catch (ClassCastException e) {
                                    // keeps the default longitude
                                }
                            }
                            // The four string fields come from getString and may be null; a null
                            // description is handled below.
                            record = new ParkingRecord(date, duration, new LatLng(lat, lon),
                                    dataMap.getString("desc"), dataMap.getString("snapshot_path"),
                                    dataMap.getString("photo_path"), dataMap.getString("text_note"));
                        } else {
                            record = null;
                        }
                        if (record != null) {
                            final ParkingDatabase db = ParkingDatabase.getInstance(getBaseContext());
                            final ParkingRecord existing = db.getLastParking();
                            // With no description the address is looked up from the location; only
                            // when that yields text is the completed record synced back through
                            // the data client.
                            if (record.description == null) {
                                record.description = ParkingHelper.getAddressText(
                                        ParkingHelper.reverseGeocode(record.location, this));
                                if (record.description != null) {
                                    ParkingHelper.syncParkingData(
                                            new DataClientImpl(this, GoogleApi.Settings.DEFAULT_SETTINGS),
                                            record, false);
                                }
                            }
                            // Saves only a strictly newer record: with a stored time of 1000 ms,
                            // an incoming 1000 ms is skipped and 1001 ms is saved.
                            if (existing == null
                                    || existing.time.getTime() < record.time.getTime()) {
                                ParkActivity.saveParking(this, db, record, this.mainHandler,
                                        getString(R.string.parking_location_notification_title),
                                        true, true, false, false);
                            }
                        }
                    }
                }
                case 2 -> {
                    final DataItemRow itemRow = new DataItemRow(ev.dataHolder, ev.row,
                            ev.assetCount);
                    itemRow.toString();
                }
                default -> {
                    ev.getType();
                }
            }
        }
    }

    /**
     * Returns the listener binder for the seven wearable actions listed; a null intent, a null
     * action or any other action gets null.
     */
    @Override
    public final IBinder onBind(final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.google.android.gms.wearable.BIND_LISTENER":
                    case "com.google.android.gms.wearable.DATA_CHANGED":
                    case "com.google.android.gms.wearable.NODE_MIGRATED":
                    case "com.google.android.gms.wearable.CHANNEL_EVENT":
                    case "com.google.android.gms.wearable.REQUEST_RECEIVED":
                    case "com.google.android.gms.wearable.MESSAGE_RECEIVED":
                    case "com.google.android.gms.wearable.CAPABILITY_CHANGED":
                        return listenerBinder;
                    default:
                        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
                            intent.toString();
                        }
                        break;
                }
            }
        }
        return null;
    }

    @Override
    public final void onCreate() {
        // initService must come first because it calls super.onCreate and creates the looper and
        // handler the service runs on.
        initService();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            "onDestroy: ".concat(String.valueOf(componentName));
        }

        // Marking destroyed and quitting the looper share one lock so that they happen together.
        synchronized (lock) {
            destroyed = true;
            final ServiceHandler handler = this.serviceHandler;
            if (handler == null) {
                throw new IllegalStateException(
                        "onDestroy: mServiceHandler not set, did you override onCreate() but forget "
                                + "to call super.onCreate()? "
                                + "component=" + componentName);
            }
            // Quitting the looper ends the HandlerThread loop; release is then called on the
            // handler.
            handler.getLooper().quit();
            handler.release();
        }
        super.onDestroy();
    }
}
