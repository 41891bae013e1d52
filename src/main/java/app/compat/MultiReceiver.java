/*
 * Dispatches each broadcast by kind to a handler that casts target to the type that kind expects.
 * The handlers cover screen state, connectivity, Bluetooth, measurement uploads, parking history
 * and last-parking updates, and fan-out to receivers held by a ConnectionManager. Both fields are
 * fixed at construction, so one instance serves one kind. Kinds with no case of their own fall to
 * the default branch, which expects a LastParkingFragment. Two static helpers support the history
 * and network branches: findPosition locates a record by id, and getConnectionType turns the
 * active network into a small code.
 */
package app.compat;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.ads.Cq;
import com.google.android.gms.internal.ads.Im;
import com.google.android.gms.internal.ads.M5;
import com.google.android.gms.internal.ads.SE;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.ec;
import com.google.android.gms.internal.ads.fo;
import com.google.android.gms.internal.ads.j5;
import com.google.android.gms.internal.ads.xl;
import com.google.android.gms.internal.measurement.H3;

import app.parking.helpers.HistoryAdapter;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.LastParkingFragment;

import settings.SettingsStore;
import monitoring.IntentHandler;
import monitoring.NetworkMonitor;
import tasks.RunnableTask;
import parking.ParkingRecord;
import measurement.AppMeasurementReceiver;
import measurement.MeasurementFlags;
import measurement.MeasurementLogger;
import measurement.UploadDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * A {@link BroadcastReceiver} implementation that forwards received broadcasts to one or more
 * other classes. The forwarding logic is determined by the {@code kind} field, which selects
 * between several behaviours.
 */
public final class MultiReceiver extends BroadcastReceiver {

    /** Selects which forwarding behaviour {@link #onReceive} uses. */
    public final int kind;

    /** Object that received broadcasts are forwarded to. */
    public final Object target;

    /**
     * Creates a new multi receiver that will forward broadcasts to {@code target}.
     *
     * @param target the object that should receive forwarded broadcasts.
     * @param kind   integer code identifying which forwarding behaviour to use.
     */
    public MultiReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates a receiver that forwards measurement broadcasts to {@code target}.
     *
     * @param target the measurement receiver to notify.
     */
    public MultiReceiver(AppMeasurementReceiver target) {
        // Fixes kind at 9, the measurement branch, so callers need not pass the code.
        this.kind = 9;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The cast in each branch must match what the constructor was given; a target of the wrong
        // type for its kind fails on the first broadcast.
        switch (kind) {


            case 3:
                if (intent != null) {
                    String action = intent.getAction();

                    // Only the connectivity action acts here: settings are refreshed first, then
                    // the monitor re-reads the network state and stores it through updateState.
                    if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        SettingsStore.getInstance().refresh();
                        NetworkMonitor monitor = (NetworkMonitor)target;
                        monitor.updateState(monitor.readState());
                    }
                }
                break;



            case 8:
                ((androidx.fragment.app.f_2)target).j();
                break;
            case 7:
                // Skips the sticky broadcast replayed at registration, so only changes that occur
                // after registering reach the listener.
                if (!isInitialStickyBroadcast()) {
                    ec listener = (ec)target;
                    listener.i(SE.c(context, intent, (Im)listener.E, (Cq)listener.D));
                }
                break;
            case 1:
                // User present sets the flag, screen off clears it, and screen on leaves it as it
                // was, so the flag only becomes true once the user unlocks.
                boolean userPresent = Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT);
                ScreenStateTracker tracker = (ScreenStateTracker)target;
                if (userPresent) {
                    tracker.userPresent = true;
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    tracker.userPresent = false;
                }
                break;


            case 10:
                String action = intent.getAction();
                if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // ERROR is the default when the extra is missing; it and the turning-on and
                    // turning-off states match neither case, so only the settled on and off states
                    // update the screen.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    AutoParkActivity activity = (AutoParkActivity)target;
                    switch (state) {
                        // Turning on re-enables the controls and reloads the device list before
                        // refreshing both texts; turning off only disables the controls and
                        // refreshes the status.
                        case BluetoothAdapter.STATE_ON:
                            activity.setControlsEnabled(true);
                            activity.loadDevices();
                            activity.updateDevicesText();
                            activity.updateStatusText();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            activity.setControlsEnabled(false);
                            activity.updateStatusText();
                            break;
                    }
                }
                break;
            case 9:
                AppMeasurementReceiver receiver = (AppMeasurementReceiver)target;
                // A null intent or a null action is only logged, and nothing is scheduled.
                if (intent == null) {
                    MeasurementLogger logger = receiver.logger;
                    AppMeasurementReceiver.checkInitialized(logger);
                    logger.error.log("App receiver called with null intent");
                } else {
                    String measurementAction = intent.getAction();

                    if (measurementAction == null) {
                        MeasurementLogger logger = receiver.logger;
                        AppMeasurementReceiver.checkInitialized(logger);
                        logger.error.log("App receiver called with null action");
                    } else {
                        switch (measurementAction) {
                            case "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                                H3.b();
                                // Each action is gated by its own MeasurementFlags entry, and when
                                // that entry is off the method returns without logging. When it is
                                // on, a RunnableTask is queued on the dispatcher, with code 6 for
                                // triggers and 7 for batches.
                                if (!receiver.config.isEnabled((String)null, MeasurementFlags.TRIGGERS_AVAILABLE)) {
                                    return;
                                }

                                MeasurementLogger logger = receiver.logger;
                                AppMeasurementReceiver.checkInitialized(logger);
                                logger.verbose.log("App receiver notified triggers are available");
                                UploadDispatcher uploadDispatcher = receiver.dispatcher;
                                AppMeasurementReceiver.checkInitialized(uploadDispatcher);
                                uploadDispatcher.submit(new RunnableTask(receiver, 6));
                            }
                            case "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                                if (!receiver.config.isEnabled((String)null, MeasurementFlags.BATCHES_AVAILABLE)) {
                                    return;
                                }

                                MeasurementLogger logger = receiver.logger;
                                AppMeasurementReceiver.checkInitialized(logger);
                                logger.verbose.log("[sgtm] App Receiver notified batches are available");
                                UploadDispatcher uploadDispatcher = receiver.dispatcher;
                                AppMeasurementReceiver.checkInitialized(uploadDispatcher);
                                uploadDispatcher.submit(new RunnableTask(receiver, 7));
                            }
                            default -> {
                                MeasurementLogger logger = receiver.logger;
                                AppMeasurementReceiver.checkInitialized(logger);
                                logger.error.log("App receiver called with unknown action");
                            }
                        }
                    }
                }
                break;

            case 11:
                // Action names are built from the package name, so only broadcasts carrying this
                // package's prefix match.
                String updateAction = context.getPackageName() + ".parking_updated";
                String deleteAction = context.getPackageName() + ".parking_deleted";

                boolean isUpdate = updateAction.equals(intent.getAction());

                HistoryActivity history = (HistoryActivity)target;
                HistoryAdapter adapter = history.adapter;

                if (isUpdate) {
                    // -1 is the default for a missing id and is ignored.
                    int recordId = intent.getIntExtra("id", -1);
                    if (recordId != -1) {
                        // A record already in the list is re-read and replaced at its position.
                        // One that is not found is read from the database and added through
                        // addItem, so an update for a record not yet shown still appears.
                        int pos = findPosition(adapter, recordId);
                        if (pos != -1) {
                            ParkingRecord updatedItem = history.database.getParkingById(recordId);
                            adapter.items.set(pos, updatedItem);
                            adapter.notifyItemChanged(pos);
                        } else {
                            ParkingRecord newItem = history.database.getParkingById(recordId);
                            adapter.addItem(newItem, false);
                        }
                    }
                    // The return ends onReceive at once, so a matched update never goes on to the
                    // delete check.
                    return;
                }

                boolean isDelete = deleteAction.equals(intent.getAction());

                if (isDelete) {
                    int recordId = intent.getIntExtra("id", -1);
                    if (recordId != -1) {
                        int pos = findPosition(adapter, recordId);
                        if (pos != -1) {
                            adapter.items.remove(pos);
                            // Keep the selection pointing at the same record after the removal
                            int selected = adapter.selectedPosition;
                            // Example: with selection 5 and removal at 2, the selection becomes 4;
                            // removing the selected row 2 clears it to -1; a selection of 1 stays
                            // 1.
                            if (selected != -1) {
                                if (selected == pos) {
                                    adapter.selectedPosition = -1;
                                } else if (selected >= pos) {
                                    adapter.selectedPosition = selected - 1;
                                }
                            }
                            // The view is notified of a one-item removal at pos only after the
                            // list and selection are updated, so it sees a consistent state.
                            adapter.notifyItemRangeRemoved(pos, 1);
                        }
                    }
                    return;
                }
                // Reached only when the action is neither update nor delete, and then does
                // nothing.
                break;

            case 5:
                ((M5)target).c(3);
                break;

            case 4:
                ((j5)target).c();
                break;

            case 6:
                am networkListener = (am)target;
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                int networkType = getConnectionType(connectivityManager);
                // A code of 5 with fo.a at least 31 takes the telephony path; any other code goes
                // straight to am.h.
                if (fo.a >= 31 && networkType == 5) {
                    try {
                        am callbackTarget = (am)target;
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager == null) {
                            // Throwing null raises a NullPointerException, which the catch below
                            // turns into passing code 5 to am.h.
                            throw null;
                        }

                        xl telephonyCallback = new xl(callbackTarget);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        am.h(networkListener, 5);
                    }
                } else {
                    am.h(networkListener, networkType);
                }

                break;

            case 0:
                ConnectionManager manager = (ConnectionManager)target;
                // Locks the manager so that receiverMap cannot change through its synchronized
                // methods while matches are collected and delivered.
                synchronized (manager) {
                    // Matches are copied into a list before delivery, so receivers are called
                    // outside the map iteration; an action that no filter has reaches no receiver.
                    ArrayList<BroadcastReceiver> matchingReceivers = new ArrayList<BroadcastReceiver>();

                    for (Map.Entry<BroadcastReceiver, IntentFilter> entry : ((WeakHashMap<BroadcastReceiver, IntentFilter>) manager.receiverMap).entrySet()) {
                        if (entry.getValue().hasAction(intent.getAction())) {
                            matchingReceivers.add(entry.getKey());
                        }
                    }

                    // Deliver the broadcast to every matching registered receiver
                    int count = matchingReceivers.size();
                    for (int i = 0; i < count; i++) {
                        matchingReceivers.get(i).onReceive(context, intent);
                    }
                }
                break;




            case 2:
                // A null intent is dropped; otherwise the whole intent is passed on unchanged.
                if (intent != null) {
                    ((IntentHandler)target).handleIntent(intent);
                }
                break;

            default: {
                // Any kind without its own case lands here, including values above 11, so the
                // target must be a LastParkingFragment.
                String updatedAction = context.getPackageName() + ".parking_updated";
                String deletedAction = context.getPackageName() + ".parking_deleted";
                String allDeletedAction = context.getPackageName() + ".all_parkings_deleted";

                boolean isUpdated = updatedAction.equals(intent.getAction());

                LastParkingFragment fragment = (LastParkingFragment)target;

                if (isUpdated) {
                    int updatedId = intent.getIntExtra("id", -1);
                    // An update refreshes the display only when it names the latest record;
                    // updates to older records leave it alone.
                    if (updatedId != -1 && updatedId == fragment.databaseHelper.getLastParkingId()) {
                        fragment.parking = fragment.databaseHelper.getLastParking();
                        fragment.refreshParkingDisplay();
                    }
                } else if (deletedAction.equals(intent.getAction())) {
                    int deletedId = intent.getIntExtra("id", -1);
                    if (deletedId != -1) {
                        ParkingRecord shown = fragment.parking;
                        // A delete refreshes only when it removes the record on screen, which is
                        // then replaced by whatever getLastParking now returns.
                        if (shown != null && shown.id == deletedId) {
                            fragment.parking = fragment.databaseHelper.getLastParking();
                            fragment.refreshParkingDisplay();
                        }
                    }
                } else if (allDeletedAction.equals(intent.getAction())) {
                    // Deleting all records always reloads, whatever the id.
                    fragment.parking = fragment.databaseHelper.getLastParking();
                    fragment.refreshParkingDisplay();
                }
                break;
            }

        }
    }

    /** Returns the index of the record with the given id in the adapter's list, or -1 if absent. */
    private static int findPosition(HistoryAdapter adapter, long id) {
        // Linear scan returning the first index whose record id equals id; the int from the intent
        // widens to long for the comparison. An empty list returns -1.
        LinkedList items = adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (((ParkingRecord)items.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Maps the active network to the network type code passed to {@code am.h}. */
    private static int getConnectionType(ConnectivityManager connectivityManager) {
        // Returns 0 when there is no manager or the caller lacks permission to read the network,
        // and 1 when nothing is connected.
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 1;
        }
        // Types 0, 4 and 5 break out to the subtype switch; other types map directly, with 1
        // giving 2, 6 giving 5, 9 giving 7 and anything else giving 8.
        switch (networkInfo.getType()) {
            case 0:
            case 4:
            case 5:
                break;
            case 1:
                return 2;
            case 6:
                return 5;
            case 9:
                return 7;
            default:
                return 8;
        }
        // Subtypes are grouped into coarser codes: 1 and 2 give 3, the listed range gives 4, 13
        // gives 5, and 18 gives 2. Subtype 20 gives 9 only when fo.a is at least 29 and 0
        // otherwise, and unknown subtypes give 6. Example: type 0 with subtype 13 returns 5, the
        // value the kind-6 branch checks for.
        switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return 4;
            case 13:
                return 5;
            case 18:
                return 2;
            case 20:
                return fo.a >= 29 ? 9 : 0;
            default:
                return 6;
        }
    }
}
