/*
 * Static helpers that connect a saved parking record to the rest of the app. They read it from and
 * clear it in shared preferences, build a ParkingRecord from coordinates or free text, and pass it
 * to the map, notifications, alarms, activities and a connected wearable. The map helpers move the
 * camera and switch type and style; cycleMapType writes the map-type string that applyStoredMode
 * later reads, and both call applyMapStyle. scheduleTimeReminder and cancelTimeReminder rebuild
 * the same broadcast PendingIntent, so their action and request code must stay identical. Default
 * shared preferences hold the shared state: a notification counter, the chosen icon, and the unit,
 * theme and map-type choices.
 */
package parking;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import T1.D_2;
import T1.p_2;
import T1.u_2;
import T1.z_2;

import com.google.android.gms.common.internal.Preconditions;

import alarms.AlarmScheduler;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import callbacks.TaskCallback;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.internal.wearable.B_2;
import com.google.android.gms.internal.wearable.L_2;
import com.google.android.gms.internal.wearable.V_2;
import com.google.android.gms.internal.wearable.Y_2;
import com.google.android.gms.internal.wearable.t_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;

import app.dialog.UiUtils;

import il.cydetro.parking.CompassActivity;
import il.cydetro.parking.MainActivity;
import il.cydetro.parking.MyBroadcastReceiver;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import maps.MapStyles;

import runnables.ContextRunnable;

import android.preference.PreferenceManager;

import t2.C_2;

import app.view.ViewUtils;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import x2.o_2;

import com.google.android.gms.wearable.PutDataRequest;

import y3.u0_2;

import wearable.l_2;

public abstract class ParkingHelper {

    /**
     * Car marker drawables offered as parking icons; getIconResId and resetIconId both fall back
     * to the first entry, marker_car_01.
     */
    public static final int[] iconIds = {R.drawable.marker_car_01, R.drawable.marker_car_11, R.drawable.marker_car_06, R.drawable.marker_car_10, R.drawable.marker_car_05, R.drawable.marker_car_08,
            R.drawable.marker_car_12, R.drawable.marker_car_07, R.drawable.marker_car_04, R.drawable.marker_car_03, R.drawable.marker_car_09, R.drawable.marker_car_02};

    /**
     * Handed unchanged to UiUtils.configureNotification, together with notificationColor, when
     * showParkingNotification posts a notification.
     */
    public static final long[] reminderDelays = {0, 300, 300, 300, 300, 300, 300, 300, 300};

    /**
     * ARGB red with alpha 200, passed to UiUtils.configureNotification alongside reminderDelays.
     */
    public static final int notificationColor = Color.argb(200, 255, 0, 0);

    /**
     * Sends the last parking data to the wearable under "/last-parking".
     */
    public static boolean syncParkingData(DataClient wearable, ParkingRecord parking, boolean acceptOldParking) {
        // Without a DataClient nothing is sent and the result is false; every other path either
        // returns true or throws.
        if (wearable == null) {
            return false;
        }
        Parcelable.Creator<PutDataRequest> creator = PutDataRequest.CREATOR;
        if (TextUtils.isEmpty("/last-parking")) {
            throw new IllegalArgumentException("An empty path was supplied.");
        } else {
            // The item URI uses the wear scheme and the fixed path /last-parking, so every call
            // targets the same data item path.
            Uri uri = new Uri.Builder().scheme("wear").path("/last-parking").build();
            Preconditions.checkNotNull(uri, "uri must not be null");
            PutDataRequest putDataRequest = new PutDataRequest(uri, new Bundle(), (byte[]) null, PutDataRequest.A);

            // Values first go into a plain map. A null record still yields an item holding only
            // accept_old_parking, and a record without a location just omits lat and lon.
            HashMap dataMapBuilder = new HashMap();

            if (parking != null) {
                // parking.location is a LatLng, not a Location
                if (parking.location != null) {
                    dataMapBuilder.put("lat", parking.location.latitude);
                    dataMapBuilder.put("lon", parking.location.longitude);
                }
                // parking.time is dereferenced unconditionally, so any record passed here needs a
                // non-null time even when its location is null.
                dataMapBuilder.put("time", parking.time.getTime());
                dataMapBuilder.put("duration", parking.durationMinutes);
                dataMapBuilder.put("photo_path", parking.photoPath);
                dataMapBuilder.put("snapshot_path", parking.snapshotPath);
                dataMapBuilder.put("desc", parking.description);
                dataMapBuilder.put("text_note", parking.textNote);
            }

            // Always include accept_old_parking
            dataMapBuilder.put("accept_old_parking", acceptOldParking);

            ArrayList assets = new ArrayList();
            com.google.android.gms.internal.wearable.A_2 dataMapProto = com.google.android.gms.internal.wearable.f_2.l();
            // Walking the keys through a TreeSet emits entries in sorted key order, whatever order
            // the HashMap holds them in; for example accept_old_parking comes before desc, which
            // comes before duration.
            TreeSet treeSet = new TreeSet(dataMapBuilder.keySet());
            ArrayList entries = new ArrayList();
            Iterator treeSetIterator = treeSet.iterator();

            while (treeSetIterator.hasNext()) {
                String key = (String) treeSetIterator.next();
                Object value = dataMapBuilder.get(key);
                com.google.android.gms.internal.wearable.A_2 entryBuilder = com.google.android.gms.internal.wearable.e.l();
                entryBuilder.d();
                com.google.android.gms.internal.wearable.e.o((com.google.android.gms.internal.wearable.e) entryBuilder.x, key);
                // The shared assets list is passed with each value; whatever it holds after the
                // loop is attached to the request further down.
                com.google.android.gms.internal.wearable.d_2 itemValue = u0_2.I(assets, value);
                entryBuilder.d();
                com.google.android.gms.internal.wearable.e.p((com.google.android.gms.internal.wearable.e) entryBuilder.x, itemValue);
                entries.add((com.google.android.gms.internal.wearable.e) entryBuilder.b());
            }

            dataMapProto.d();
            com.google.android.gms.internal.wearable.f_2.o((com.google.android.gms.internal.wearable.f_2) dataMapProto.x, entries);
            B_2 message = dataMapProto.b();

            try {
                // The buffer is sized from message.d() before writing. If output.D differs from
                // that size afterwards, the IllegalStateException below is thrown rather than
                // sending a partly filled payload.
                int size = message.d();
                byte[] bytes = new byte[size];

                t_2 output = new t_2(size, bytes);
                message.getClass();
                Y_2 schema = V_2.c.a(message.getClass());
                L_2 writer = output.A;
                if (writer == null) {
                    writer = new L_2(output);
                }

                schema.e(message, writer);
                if (size - output.D != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }

                // The serialized bytes become the request payload before any asset is added, so
                // payload and assets travel in the same PutDataRequest.
                putDataRequest.y = bytes;
                int assetCount = assets.size();

                // Each asset goes into the request bundle keyed by its list position as a string,
                // "0", "1" and so on, in the order it was added to the list.
                for (int i = 0; i < assetCount; ++i) {
                    String assetKey = Integer.toString(i);
                    Asset asset = (Asset) assets.get(i);
                    if (assetKey == null) {
                        throw new IllegalStateException("asset key cannot be null: ".concat(String.valueOf(asset)));
                    }

                    if (asset == null) {
                        throw new IllegalStateException("asset cannot be null: key=".concat(assetKey));
                    }

                    if (Log.isLoggable("DataMap", Log.DEBUG)) {
                        asset.toString();
                    }

                    putDataRequest.x.putParcelable(assetKey, asset);
                }

                // The put is wrapped in a call object and handed to the GoogleApiManager handler
                // as a message, instead of being run inside this method.
                u_2 client = wearable.D;
                l_2 putDataCall = new l_2(client, putDataRequest);
                GoogleApi api = client.a;
                api.getClass();
                putDataCall.k = putDataCall.k || ((Boolean) BasePendingResult.l.get()).booleanValue();
                GoogleApiManager apiManager = api.F;
                apiManager.getClass();
                D_2 apiMethod = new D_2(putDataCall);
                AtomicInteger atomicInteger = apiManager.E;
                z_2 apiCall = new z_2(apiMethod, atomicInteger.get(), api);
                Handler handler = apiManager.J;
                handler.sendMessage(handler.obtainMessage(4, apiCall));
                C_2 converter = new C_2(13);
                // putDataCall.K receives a T1.n_2 holding the task source and converter; the two
                // TaskCallback listeners, created with 6 and 7, hang off that source's task.
                TaskCompletionSource taskSource = new TaskCompletionSource();
                putDataCall.K(new T1.n_2(putDataCall, taskSource, converter));
                TaskCallback successListener = new TaskCallback(6);
                o_2 task = taskSource.a;
                task.getClass();
                p_2 executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                task.addOnFailureListener(executor, new TaskCallback(7));
                // True only means the put request was queued. Delivery success or failure reaches
                // the two TaskCallback listeners later, on the executor from TaskExecutors.MAIN_THREAD.
                return true;
            } catch (IOException ioException) {
                // The checked IOException is wrapped in an unchecked RuntimeException that keeps
                // the cause, so callers never have to catch a checked exception here.
                throw new RuntimeException(ViewUtils.concatThree("Serializing ", com.google.android.gms.internal.wearable.f_2.class.getName(), " to a byte array threw an IOException (should never happen)."), ioException);
            }
        }
    }

    /**
     * Steps the map type 1 to 2 to 4 and back to 1, storing the matching satellite, hybrid or
     * normal string under the map-type preference for applyStoredMode. The style is reapplied only
     * on the return to normal. Any other current type, or a null map, changes nothing.
     */
    public static void cycleMapType(GoogleMap googleMap, Context context) {
        if (googleMap != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int type = 0;
            try {
                D5 delegate = googleMap.delegate;
                // The current type is read as an int from the delegate's reply parcel, which is
                // recycled right after the read.
                Parcel parcel = delegate.O(delegate.P(), 15);
                type = parcel.readInt();
                parcel.recycle();
            } catch (RemoteException re) {
                // RemoteException is checked, so it is rethrown wrapped in the unchecked RuntimeRemoteException.
                throw new RuntimeRemoteException(re);
            }
            if (type == 1) {
                googleMap.setMapType(2);
                prefs.edit().putString(context.getString(R.string.prefs_map_type_key), context.getString(R.string.satellite)).apply();
            } else if (type == 2) {
                googleMap.setMapType(4);
                prefs.edit().putString(context.getString(R.string.prefs_map_type_key), context.getString(R.string.hybrid)).apply();
            } else if (type == 4) {
                googleMap.setMapType(1);
                prefs.edit().putString(context.getString(R.string.prefs_map_type_key), context.getString(R.string.normal)).apply();
                ParkingHelper.applyMapStyle(googleMap, context);
            }
        }
    }


    /**
     * One point is centered at zoom 17, several points are framed by their bounding box, and an
     * empty list or a null map returns false without moving the camera.
     */
    public static boolean moveCameraToPoints(GoogleMap googleMap, ArrayList<LatLng> pointList, boolean animate) {
        if ((googleMap != null)) {
            if (pointList.size() == 1) {
                return moveCamera(googleMap, pointList.get(0), 17, animate);
            }
            if (pointList.size() > 1) {
                // The bounds start at the first point and widen with each later one, yielding the
                // southwest and northeast corners of a box that holds every point.
                double maxLatitude = pointList.get(0).latitude;
                double minLatitude = pointList.get(0).latitude;
                double maxLongitude = pointList.get(0).longitude;
                double minLongitude = pointList.get(0).longitude;
                for (int i = 1; i < pointList.size(); i++) {
                    maxLatitude = Math.max(pointList.get(i).latitude, maxLatitude);
                    minLatitude = Math.min(pointList.get(i).latitude, minLatitude);
                    maxLongitude = Math.max(pointList.get(i).longitude, maxLongitude);
                    minLongitude = Math.min(pointList.get(i).longitude, minLongitude);
                }
                LatLng southwest = new LatLng(minLatitude, minLongitude);
                LatLng northeast = new LatLng(maxLatitude, maxLongitude);

                Location locationA = new Location("point A");
                locationA.setLatitude(southwest.latitude);
                locationA.setLongitude(southwest.longitude);
                Location locationB = new Location("point B");
                locationB.setLatitude(northeast.latitude);
                locationB.setLongitude(northeast.longitude);

                // distanceTo gives meters, so a box whose diagonal is 400 m or less is centered at
                // its midpoint at zoom 17 instead of being fitted. Example: corners (32.0000,
                // 34.8000) and (32.0010, 34.8000) lie about 111 m apart, so the camera centers on
                // (32.0005, 34.8000).
                if (locationA.distanceTo(locationB) > 400) {
                    LatLngBounds bounds = new LatLngBounds(southwest, northeast);
                    CameraUpdate cameraUpdate = null;
                    try {
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds);
                        // animate only picks the code sent with the same wrapped update, 5 when
                        // true and 4 otherwise, the same pairing moveCamera uses.
                        if (animate) {
                            googleMap.getClass();
                            try {
                                D5 delegate = googleMap.delegate;
                                IObjectWrapper updateWrapper = cameraUpdate.wrapped;
                                Parcel parcel = delegate.P();
                                k2.d_2.d(parcel, updateWrapper);
                                delegate.K1(parcel, 5);
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                        } else {
                            googleMap.getClass();
                            try {
                                D5 delegate = googleMap.delegate;
                                IObjectWrapper updateWrapper = cameraUpdate.wrapped;
                                Parcel parcel = delegate.P();
                                k2.d_2.d(parcel, updateWrapper);
                                delegate.K1(parcel, 4);
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        e.toString();
                        return moveCamera(googleMap, new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2), 17, animate);
                    }
                } else {
                    return moveCamera(googleMap, new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2), 17, animate);
                }
            }
        }
        return false;
    }

    /**
     * Shows a "parking spot" notification with relevant action buttons.
     */

    public static void showParkingNotification(Context context, ParkingRecord parking, int iconRes) {
        // Without POST_NOTIFICATIONS the method returns silently, before any notification id is
        // taken from the counter.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The new id names the notification and is the request code of every PendingIntent below.
        // The main intent also carries it as NOTIF_ID, the extra cancelNotification reads.
        int notificationId = ParkingHelper.nextNotificationId(context);

        // The text comes from parking.describe, with a fallback message when there is no location,
        // plus any note in brackets, for example "Main St 5 [level 2]".
        String addressText = parking.describe(context.getString(R.string.msg_parking_no_location), context.getResources());
        if (parking.textNote != null)
            addressText += " [" + parking.textNote + "]";
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtra("NOTIF_ID", notificationId);

        // 1. Main intent for tapping on notification
        ArrayList<Intent> stackIntentList = new ArrayList<>();
        // create a stack of intents (up navigation)
        ComponentName cn = new ComponentName(context, MainActivity.class);
        // index stays 0, so each parent found is inserted ahead of the previous one and the list
        // ends up root first. If MainActivity's parent is A and A's parent is B, the order is B,
        // A, then resultIntent.
        int index = stackIntentList.size();
        try {
            Intent parentIntent = NavUtils.getParentActivityIntent(context, cn);
            while (parentIntent != null) {
                stackIntentList.add(index, parentIntent);
                parentIntent = NavUtils.getParentActivityIntent(context, parentIntent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A parent component that cannot be found is rethrown unchecked as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        stackIntentList.add(resultIntent);
        int flags = UiUtils.getPendingIntentFlags();

        if (stackIntentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = stackIntentList.toArray(new Intent[0]);
        // Only the first intent is copied and flagged to start a new task over home, clearing any
        // existing one, so a tap rebuilds the whole back stack.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivities(context, notificationId, intents, flags, null);


        // 2. Build the notification
        NotificationCompat.Builder builder;
        // On Android O and later a notification appears only if a channel with this id exists;
        // earlier versions take no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "NOTIF_CHANNEL_ID");
        } else
            builder = new NotificationCompat.Builder(context, null);

        // 3. Action buttons

        // View photo

        PendingIntent photoPendingIntent = null;
        // The photo action is offered only when the record has a photo path.
        if (parking.photoPath != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context),
                        new File(parking.photoPath));
            } else {
                uri = Uri.fromFile(new File(parking.photoPath));
            }
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoPendingIntent = PendingIntent.getActivity(context, notificationId, intent, UiUtils.getPendingIntentFlags());
        }

        PendingIntent editPendingIntent = null;
        PendingIntent navigatePendingIntent = null;
        // The show and navigate actions need coordinates and are both skipped when location is
        // null. The show intent sends the record with REQ_CODE 2, the same extras openParkActivity
        // uses.
        if (parking.location != null) {
// edit
            Intent intent = new Intent(context, ParkActivity.class);
            intent.putExtra("REQ_CODE", 2);
            intent.putExtra("parking", parking);
            intent.putExtra("NOTIF_ID", notificationId);
            editPendingIntent = PendingIntent.getActivity(context, notificationId, intent, UiUtils.getPendingIntentFlags());
// navigate
            Intent navIntent = ParkingHelper.buildNavigationIntent(parking.location.latitude, parking.location.longitude);
            navigatePendingIntent = PendingIntent.getActivity(context, notificationId, navIntent, UiUtils.getPendingIntentFlags());
        }


        // Actions are added in the fixed order photo, show, navigate, each only when its
        // PendingIntent was created.
        if (photoPendingIntent != null) {
            builder.addAction(R.drawable.ic_photo_24dp, context.getString(R.string.photo), photoPendingIntent);
        }
        if (editPendingIntent != null) {
            builder.addAction(R.drawable.ic_show_on_map, context.getString(R.string.show), editPendingIntent);
        }
        if (navigatePendingIntent != null) {
            builder.addAction(R.drawable.ic_navigation, context.getString(R.string.navigate), navigatePendingIntent);
        }

        builder.mContentIntent = resultPendingIntent;
        builder.mNotification.icon = R.drawable.ic_local_parking_24dp;
        builder.mColor = UiUtils.getColorCompat(context, R.color.colorPrimary);
        builder.setContentTitle(context.getString(R.string.parking_time_notification_title));
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(addressText);
        builder.mPriority = Notification.PRIORITY_MAX;
        builder.setAutoCancel(true);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
        builder.setTicker(context.getString(R.string.parking_time_notification_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.mCategory = "reminder";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.mChannelId = "NOTIF_CHANNEL_ID";
        }

        Notification notif = builder.build();
        // Once built, the notification is passed to UiUtils.configureNotification with the sound,
        // custom voice and vibrate preference keys plus reminderDelays and notificationColor, and
        // only then posted.
        UiUtils.configureNotification(context, notif, context.getString(R.string.pref_key_notification_sound),
                context.getString(R.string.custom_voice_key), context.getString(R.string.pref_key_vibrate), reminderDelays, notificationColor);

        new NotificationManagerCompat(context).notify(notificationId, notif);
    }


    /**
     * Builds a URI of the form google.navigation:q=<lat>,<lon>&mode=w, formatting each coordinate
     * with UiUtils.formatDecimal; mode=w asks Google Maps for walking directions.
     */
    public static Intent buildNavigationIntent(double lat, double lon) {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + UiUtils.formatDecimal(lat) + "," + UiUtils.formatDecimal(lon) + "&mode=w");
        return new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    }

    /**
     * Finds a location by provided free text address and constructs ParkingRecord.
     */

    public static ParkingRecord findLocationByAddress(String freeAddress, ParkActivity activity) {
        // A null address or no network yields null without calling Geocoder. The geocoder is asked
        // for one match, and every exception is swallowed, including get(0) on an empty list, so
        // any failure also returns null. A match gives a record stamped with the current time.
        if (freeAddress != null) {
            LatLng latLng = null;
            if (UiUtils.isNetworkAvailable(activity)) {
                Geocoder geoCoder = new Geocoder(activity);

                try {
                    List<Address> addresses;
                    addresses = geoCoder.getFromLocationName(freeAddress, 1);
                    if (addresses != null) {
                        Address address = addresses.get(0);
                        address.getLatitude();
                        address.getLongitude();

                        latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
            if (latLng != null) {
                return new ParkingRecord(new Date(System.currentTimeMillis()), latLng);
            }
        }
        return null;
    }

    /**
     * Tries to parse a string "lat<delimiter>lon?...some possible query..."
     */

    public static ParkingRecord parseParkingSpot(String text, String delimiter) {
        // Example: text "32.08,34.78?z=17" with delimiter "," is cut at '?' and yields lat 32.08
        // and lon 34.78. A '?' at position 0 is not cut. String.split treats delimiter as a
        // regular expression, so "." or "|" must be escaped. Fewer than two parts returns null,
        // parts after the second are ignored, and a non-number throws NumberFormatException to the
        // caller.
        if (text != null) {
            int queryStringIndex = text.indexOf("?");
            if (queryStringIndex > 0) {
                text = text.substring(0, queryStringIndex);
            }
            String[] latlng = text.split(delimiter);
            if ((latlng.length >= 2)) {
                LatLng latLng = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                return new ParkingRecord(new Date(System.currentTimeMillis()), latLng);
            }
        }
        return null;
    }

    // Cancel the auto-park restart alarm
    public static void cancelRestartAlarm(Context context) {
        // Only a PendingIntent made with this receiver, this action and request code 0 matches. It
        // is cancelled itself and also removed from AlarmManager.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent restartIntent = new Intent(context, MyBroadcastReceiver.class);
            restartIntent.setAction(context.getPackageName() + ".auto_park_restart_service");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, restartIntent, UiUtils.getPendingIntentFlags());
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        }
    }

    // Cancel a single notification by reading NOTIF_ID from Intent
    public static void cancelNotification(Context context, Intent intent) {
        // -1 is the default for an absent NOTIF_ID; ids from nextNotificationId start at 1.
        int notificationId = intent.getIntExtra("NOTIF_ID", -1);
        if (notificationId != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    // Cancel the "time reminder" alarm
    public static void cancelTimeReminder(Context context, ParkingRecord parking) {
        // Mirrors the guard in scheduleTimeReminder: a record with no positive duration never had
        // a reminder set, so nothing is cancelled.
        if (parking != null && parking.durationMinutes > 0) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Receiver, action and request code 0 repeat those in scheduleTimeReminder; that
                // match is what lets this PendingIntent cancel the scheduled alarm.
                Intent reminderIntent = new Intent(context, MyBroadcastReceiver.class);
                reminderIntent.setAction(context.getPackageName() + ".parking_time_reminder");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, UiUtils.getPendingIntentFlags());
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Removes exactly the four keys loadParkingSpot reads, so a later load returns null. apply
     * updates the in-memory preferences at once and writes to disk afterwards.
     */
    public static void clearSavedParking(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("j");
        editor.remove("h");
        editor.remove("i");
        editor.remove("k");
        editor.apply();
    }

    public static void showCompass(Context context, ParkingRecord parking) {
        PackageManager packageManager = context.getPackageManager();
        // Check we have a compass
        if (!(packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER) && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))) {
            ParkingHelper.showToast(context, context.getString(R.string.not_supported));
            return;
        }

        if (parking != null) {
            if (parking.location != null) {
                Intent compassIntent = new Intent(context, CompassActivity.class);
                compassIntent.putExtra("parking", parking);
                context.startActivity(compassIntent);
            } else {
                ParkingHelper.showToast(context, context.getString(R.string.msg_parking_no_location));
            }
        } else {
            ParkingHelper.showToast(context, context.getString(R.string.no_last_parking));
        }
    }

    /**
     * Builds a camera update centered on latLng at the given zoom and sends it to the map with
     * code 5 when animating and 4 otherwise. It returns false only for a null map. latLng must be
     * non-null, because its toString call dereferences it first.
     */
    public static boolean moveCamera(GoogleMap googleMap, LatLng latLng, int newZoom, boolean animate) {
        if (googleMap != null) {
            IObjectWrapper cameraUpdate;
            latLng.toString();
            float zoom = newZoom;
            try {
                // Building the camera update goes through CameraUpdateFactory.delegate, so that factory must be set
                // before this method runs.
                D5 factory = CameraUpdateFactory.delegate;
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                Parcel parcel = factory.P();
                // The reply parcel yields a binder that is wrapped as the camera update; a null
                // result makes checkNotNull throw NullPointerException.
                k2.d_2.c(parcel, latLng);
                parcel.writeFloat(zoom);
                Parcel reply = factory.O(parcel, 9);
                cameraUpdate = ObjectWrapper.asInterface(reply.readStrongBinder());
                reply.recycle();
                Preconditions.checkNotNull(cameraUpdate);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            D5 delegate = googleMap.delegate;
            if (animate) {
                try {
                    Parcel parcel = delegate.P();
                    k2.d_2.d(parcel, cameraUpdate);
                    delegate.K1(parcel, 5);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                try {
                    Parcel parcel = delegate.P();
                    k2.d_2.d(parcel, cameraUpdate);
                    delegate.K1(parcel, 4);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
            return true;
        }
        return false;
    }

    public static int getAccuracyLabelRes(int accuracy) {
        int res = -1;
        // Zero or negative accuracy gives -1, meaning no label. Otherwise the buckets are 1–20,
        // 21–40, 41–60, 61–100 and above 100; for example, 45 falls in 41–60.
        if (accuracy > 0) {
            if (accuracy > 100) {
                res = R.string.accuracy_poor;
            } else if (accuracy > 60) {
                res = R.string.accuracy_fair;
            } else if (accuracy > 40) {
                res = R.string.accuracy_medium;
            } else if (accuracy > 20) {
                res = R.string.accuracy_good;
            } else {
                res = R.string.accuracy_very_good;
            }
        }
        return res;
    }

    /**
     * Reverse geocodes a position to an address
     */

    public static Address reverseGeocode(LatLng latLng, Context context) {
        // Returns the first address for latLng in the configuration locale. It returns null when
        // latLng is null, when the geocoder finds nothing, or when the geocoder throws
        // IOException. Other exceptions, such as IllegalArgumentException for a latitude outside
        // -90 to 90, reach the caller.
        Address address;
        if (latLng != null) {

            List<Address> addresses = null;
            try {
                Locale userLocale = UiUtils.getConfigurationLocale(context.getResources().getConfiguration());
                Geocoder geocoder = new Geocoder(context, userLocale);
                addresses = geocoder.getFromLocation(latLng.latitude,
                        latLng.longitude, 1);
                if (addresses != null) {
                    if (!(addresses.isEmpty())) {
                        address = addresses.get(0);
                        return address;
                    }
                }
            } catch (IOException ex) {
                ex.toString();
            }
        }
        return null;
    }

    /**
     * Reads saved parking from the prefs
     */

    public static ParkingRecord loadParkingSpot(SharedPreferences prefs) {
        long ptime;
        String address;
        LatLng position;
        double lat;
        double lng;
        ParkingRecord parking = null;
        // The presence of "j" alone decides whether a record exists; its value is used as the
        // parking time in milliseconds.
        if (prefs.contains("j")) {
            // Both lat/lng must exist
            if (prefs.contains("h") && prefs.contains("i")) {
                lat = Double.longBitsToDouble(prefs.getLong("i",
                        Double.doubleToLongBits(0)));
                lng = Double.longBitsToDouble(prefs.getLong("h",
                        Double.doubleToLongBits(0)));
                position = new LatLng(lat, lng);
            } else {
                position = null;
            }
            ptime = prefs.getLong("j", 0L);
            address = prefs.getString("k", null);
            parking = new ParkingRecord(new Date(ptime), position, address);
        }
        return parking;
    }

    /**
     * Uses the first address line and falls back to the locality; the result is null when addr is
     * null or both are missing.
     */
    public static String getAddressText(Address addr) {
        String address = null;
        if (addr != null) {
            address = addr.getAddressLine(0);
            String locality = addr.getLocality();
            if (address == null) {
                address = locality;
            }
        }
        return address;
    }

    /**
     * Returns the FileProvider authority of this app
     */

    public static String getFileProviderAuthority(Context context) {
        // Must equal the authority declared for the FileProvider in the manifest;
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider matches.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Increments the stored counter and returns the new value, so the first call gives 1. apply
     * updates the in-memory value at once, so back-to-back calls still get distinct ids. Past
     * Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
     */
    public static int nextNotificationId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int res = prefs.getInt("y", 0);
        res++;
        prefs.edit().putInt("y", res).apply();
        return res;
    }

    public static int getIconResId(Context context) {
        int res;
        // The stored value is a drawable resource id, defaulting to marker_car_01, the same value
        // resetIconId writes.
        res = PreferenceManager.getDefaultSharedPreferences(context).getInt("ae", R.drawable.marker_car_01);
        return res;
    }

    public static void openParkActivity(Context context, ParkingRecord parking) {
        if (parking != null) {
            if (parking.location != null) {
                Intent parkIntent = new Intent(context, ParkActivity.class);
                parkIntent.putExtra("REQ_CODE", 2);
                parkIntent.putExtra("parking", parking);
                context.startActivity(parkIntent);
            } else {
                ParkingHelper.showToast(context, context.getString(R.string.msg_parking_no_location));
            }
        } else {
            ParkingHelper.showToast(context, context.getString(R.string.no_last_parking));
        }
    }

    /**
     * Example: 1, 5, 7 gives "1:05:07", while 0, 5, 7 gives "05:07". Values are not normalized, so
     * callers must pass hours, minutes and seconds already split, and the locale controls the
     * digits.
     */
    public static String formatDuration(long hours, long minutes, long seconds, Locale locale) {
        String time;
        if (hours > 0)
            time = String.format(locale, "%d:%02d:%02d", hours, minutes, seconds);
        else
            time = String.format(locale, "%02d:%02d", minutes, seconds);
        return time;
    }

    /**
     * Checks whether the distance units preference is metric (its default value)
     */

    public static boolean usesMetricUnits(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference falls back to the default string, so it also counts as the default
        // units.
        String units = prefs.getString(context.getString(R.string.pref_distance_units), context.getString(R.string.metric));
        String metric = context.getString(R.string.metric);
        return units.equals(metric);
    }

    /**
     * Restores the type that cycleMapType stored; a null map, a missing preference or an
     * unrecognized string changes nothing. The style is reapplied for normal and hybrid, while
     * satellite keeps whatever style the map already had.
     */
    public static void applyStoredMode(GoogleMap googleMap, Context context) {
        String modeStr;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        modeStr = prefs.getString(context.getString(R.string.prefs_map_type_key), null);
        if ((modeStr != null) && (googleMap != null)) {
            if (modeStr.equals(context.getString(R.string.normal))) {
                googleMap.setMapType(1);
                ParkingHelper.applyMapStyle(googleMap, context);
            } else if (modeStr.equals(context.getString(R.string.satellite))) {
                googleMap.setMapType(2);
            } else if (modeStr.equals(context.getString(R.string.hybrid))) {
                googleMap.setMapType(4);
                ParkingHelper.applyMapStyle(googleMap, context);
            }
        }
    }

    // Navigate to current parking position
    public static void navigateToParking(Context context, ParkingRecord parking) {
        if (parking != null) {
            if (parking.location != null) {
                Intent navIntent = ParkingHelper.buildNavigationIntent(parking.location.latitude, parking.location.longitude);
                // When resolveActivity finds no handler the start is still attempted, and an
                // exception from it becomes the not-supported toast; the first branch's start is
                // not wrapped in a catch.
                if (navIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(navIntent);
                } else {
                    // fallback in case no navigation app
                    try {
                        context.startActivity(navIntent);
                    } catch (Exception e) {
                        ParkingHelper.showToast(context, context.getString(R.string.not_supported));
                    }
                }
            } else {
                ParkingHelper.showToast(context, context.getString(R.string.msg_parking_no_location));
            }
        } else {
            ParkingHelper.showToast(context, context.getString(R.string.no_last_parking));
        }
    }

    // Reset the parking icon

    public static void resetIconId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("ae", R.drawable.marker_car_01).apply();
    }

    /**
     * When the theme preference has its default value auto, Android Q and later follow the system
     * night mode and older versions use the clock. The value always forces the night style, and
     * any other value clears the style by passing null.
     */
    public static void applyMapStyle(GoogleMap googleMap, Context context) {
        boolean useNightStyle = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String modeText = prefs.getString(context.getString(R.string.prefs_ui_theme_key),
                context.getString(R.string.auto));
        if (modeText.equals(context.getString(R.string.auto))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                useNightStyle = UiUtils.isNightMode(context);
            } else {
                Calendar calendar = Calendar.getInstance();
                // Day runs from hour 7 through hour 19. At 06:30 the hour is 6, so the night style
                // applies; 19:59 counts as day and 20:00 as night again.
                useNightStyle = !((calendar.get(Calendar.HOUR_OF_DAY) > 6) && (calendar.get(Calendar.HOUR_OF_DAY) < 20));
            }
        } else if (modeText.equals(context.getString(R.string.always)))
            useNightStyle = true;
        if (useNightStyle) {
            // A missing style resource is swallowed, which leaves the map's current style in
            // place.
            try {
                googleMap.setMapStyle(MapStyles.loadStyle(context));
            } catch (Resources.NotFoundException ex) {
            }
        } else {
            googleMap.setMapStyle(null);
        }
    }

    /**
     * Only records with a positive duration get a reminder, and it fires as a broadcast to
     * MyBroadcastReceiver at parking time plus duration.
     */
    public static void scheduleTimeReminder(Context context, ParkingRecord parking, boolean showConfirmation, Handler handler) {
        if (parking != null && parking.durationMinutes > 0) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                long parkTime = parking.time.getTime();
                // Example: parked at 10:00 for 90 minutes gives 11:30, so at 11:00 the delay is 30
                // minutes. A negative delay means the time has already passed; nothing is
                // scheduled and no confirmation is shown.
                long triggerAt = parkTime + TimeUnit.MINUTES.toMillis(parking.durationMinutes);
                long delay = triggerAt - System.currentTimeMillis(); // difference from now
                if (delay >= 0) {
                    Intent reminderIntent = new Intent(context, MyBroadcastReceiver.class);
                    reminderIntent.setAction(context.getPackageName() + ".parking_time_reminder");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, UiUtils.getPendingIntentFlags());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Android M and later go through AlarmScheduler.setExactAlarm. Earlier
                        // versions use set with RTC_WAKEUP, which wakes the device at that
                        // wall-clock time.
                        AlarmScheduler.setExactAlarm(alarmManager, System.currentTimeMillis() + delay, pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
                    }
                    if (showConfirmation) {
                        // With no handler the toast is shown directly; otherwise a ContextRunnable
                        // built with 1 is posted to the handler instead.
                        if (handler == null) {
                            ParkingHelper.showToast(context, context.getString(R.string.time_reminder_set));
                        } else {
                            handler.post(new ContextRunnable(context, 1));
                        }
                    }
                } // else we can't schedule in the past
            }
        }
    }

    /**
     * The accent and white colors are resolved from resources on each call and passed with the
     * text to UiUtils.showColoredToast.
     */
    public static void showToast(Context context, String text) {
        UiUtils.showColoredToast(context, text, ContextCompat.getColor(context,
                R.color.colorAccent), ContextCompat.getColor(
                context, R.color.white));
    }
}
