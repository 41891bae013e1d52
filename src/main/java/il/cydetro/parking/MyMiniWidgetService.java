/*
 * Handles two widget actions: showing the last parking and starting a new parking at the current
 * location. The last parking is shown as its photo in an image viewer, or else as its location in
 * ParkActivity. Each start connects a Google location API client. An action that arrives before
 * the connection completes is kept in pendingAction and replayed by the connected or the failed
 * callback. handleAction ends by stopping the service, and onDestroy disconnects the client.
 */
package il.cydetro.parking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import il.cydetro.mycommonlib.CommonUtils;
import app.dialog.UiUtils;
import app.parking.helpers.ParkingDatabase;
import parking.ParkingHelper;
import parking.ParkingRecord;

import java.io.File;

public class MyMiniWidgetService extends Service {

    /**
     * Built and connected in onCreate, which runs before any onStartCommand, so onStartCommand can
     * call isConnected without a null check.
     */
    private GoogleApiClient apiClient;
    /**
     * Action of the latest start request that arrived while the client was not connected; a later
     * request overwrites it, so only the newest waiting action is run.
     */
    private String pendingAction;

    public MyMiniWidgetService() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        buildApiClient();
        apiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system recreates the service after START_STICKY; the new
        // instance has no pending action, so onConnected simply stops it.
        if (intent != null) {
            if (apiClient.isConnected()) {
                handleAction(intent.getAction());
                // Clears an action kept from an earlier request so no later callback replays it.
                pendingAction = null;
            } else {
                // Keep the action until the API client is connected
                pendingAction = intent.getAction();
                // START_STICKY asks the system to recreate the service if it is killed while
                // waiting for the connection.
                return START_STICKY;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (apiClient != null)
            apiClient.disconnect();
        super.onDestroy();
    }

    /*************************************************************************************
     * INTERNAL METHODS
     *************************************************************************************/

    private synchronized void buildApiClient() {
        // The callback fields are instance initializers, so they are already set when onCreate
        // calls this builder.
        apiClient = new GoogleApiClient.Builder(this.getBaseContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
    }

    private void handleAction(String action) {
        // Action names carry the package name as a prefix; any other action runs neither branch
        // and only stops the service.
        if ((getPackageName() + ".widget_show_last_parking").equals(action)) {
            ParkingDatabase db = ParkingDatabase.getInstance(getBaseContext());
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // -1 means no parking is stored; a missing id and a missing row both show the same
            // toast.
            if (db.getLastParkingId() != -1) {
                ParkingRecord lastParking = db.getParkingById(db.getLastParkingId());
                if (lastParking != null) {
                    // A photo takes priority over the location; a parking with neither opens
                    // nothing, though the service still stops.
                    if (lastParking.photoPath != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);

                        Uri photoUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            photoUri = FileProvider.getUriForFile(this, ParkingHelper.getFileProviderAuthority(this), new File(lastParking.photoPath));
                        else
                            photoUri = Uri.fromFile(new File(lastParking.photoPath));

                        intent.setDataAndType(photoUri, "image/*");
                        // Lets the viewer app read the content URI it receives.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Needed because the activity is started from a service context rather
                        // than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (lastParking.location != null) {
                        Intent intent = new Intent(this, ParkActivity.class);
                        // ParkActivity branches on REQ_CODE, so these values must match the ones
                        // it checks.
                        intent.putExtra("REQ_CODE", 2);
                        intent.putExtra("parking", lastParking);
                        // On the failure callback path the client passed here is not connected.
                        intent.putExtra("last_lat_lng", CommonUtils.getLastLatLng
                                (apiClient, getBaseContext()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CommonUtils.updatePreferences(preferences);

                        startActivity(intent);
                    }
                } else {
                    ParkingHelper.showToast(getBaseContext(), getString(R.string.no_last_parking));
                }
            } else {
                ParkingHelper.showToast(getBaseContext(), getString(R.string.no_last_parking));
            }
        } else if ((getPackageName() + ".widget_park_ar_cur_loc").equals(action)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            Intent intent = new Intent(this, ParkActivity.class);
            intent.putExtra("REQ_CODE", 1); // new parking
            intent.putExtra("last_lat_lng", CommonUtils.getLastLatLng
                    (apiClient, getBaseContext()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.updatePreferences(preferences);

            startActivity(intent);
        }
        // stopSelf without a start id stops the service even if another start request arrived
        // meanwhile.
        stopSelf();
    }

    /*************************************************************************************
     * INNER CLASSES / INTERFACES
     *************************************************************************************/

    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public final void onConnected(Bundle connectionHint) {
            // With nothing kept (the action already ran in onStartCommand, or the service was
            // recreated with a null intent), the service just stops.
            if (pendingAction != null) {
                handleAction(pendingAction);
                pendingAction = null;
            } else
                stopSelf();
        }

        @Override
        public final void onConnectionSuspended(int cause) {
            // A suspended connection stops the service without running a kept action.
            stopSelf();
        }
    };

    /**
     * A failed connection still runs the kept action, so the user gets the requested screen even
     * without location services.
     */
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public final void onConnectionFailed(ConnectionResult result) {
            // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
            // onConnectionFailed.
            if (pendingAction != null) {
                handleAction(pendingAction);
                pendingAction = null;
            } else
                stopSelf();
        }
    };
}
