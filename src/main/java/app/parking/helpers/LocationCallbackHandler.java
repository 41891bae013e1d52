/*
 * Receives fused-location results and routes each one by kind to the component it was created
 * with. The stored ComponentCallbacks is cast to AutoParkService (0), CompassActivity (1),
 * LastParkingFragment (2), ParkActivity (3) or, for any other kind, ZoneEditorActivity. A
 * mismatched kind and component throws ClassCastException. Each branch reads the result's last
 * location and writes it into fields of that component, then calls the component's own update
 * methods.
 */
package app.parking.helpers;

import android.content.ComponentCallbacks;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;

import il.cydetro.parking.AutoParkService;
import il.cydetro.parking.CompassActivity;
import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;
import il.cydetro.parking.ZoneEditorActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

import app.dialog.UiUtils;
import parking.ParkingHelper;
import parking.ParkingRecord;

/**
 * Location callback that forwards location results to the service, activity or fragment
 * selected by kind.
 */
public final class LocationCallbackHandler extends LocationCallback {

    public final int kind;
    public final ComponentCallbacks callbacks;

    public LocationCallbackHandler(ComponentCallbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        ComponentCallbacks callbacks = this.callbacks;
        // Only the AutoPark branch sets skip, and only skip suppresses the parked notification.
        boolean skip = false;
        
        switch (kind) {
            case 0: {
                // Handler logic for AutoPark background updates
                AutoParkService service = (AutoParkService) callbacks;
                // The counter is logged before it is incremented, so the first result logs 0.
                ParkingUiHelper.logTimedMessage("AutoParkService", "onLocationResult. mLocationUpdatesCounter: " + service.fixCount);
                service.lastLocation = result.getLastLocation();
                service.fixCount++;
                
                // The third result ends sampling. The timeout task is cancelled first so it cannot
                // fire after the service has stopped. Results before the third only store the
                // latest fix.
                if (service.fixCount == 3) {
                    service.timeoutHandler.removeCallbacks(service.timeoutTask);
                    service.stopLocationUpdates();
                    
                    // If the last fix is null, no zone check is made, auto stays true and the
                    // notification is still sent.
                    boolean auto = true;
                    if (service.lastLocation != null) {
                        ArrayList<ParkingSpot> zones = ParkingDatabase.getInstance(service.getBaseContext()).getNoAutoParkZones();
                        boolean inZone = false;
                        boolean open = false;
                        
                        for (ParkingSpot zone : zones) {
                            Location zonePoint = new Location("point B");
                            zonePoint.setLatitude(zone.location.latitude);
                            zonePoint.setLongitude(zone.location.longitude);
                            // A zone contains the fix when the distance is below its radius. For
                            // example, radius 50 m and distance 30 m counts as inside; exactly 50
                            // m does not.
                            if (zonePoint.distanceTo(service.lastLocation) < zone.radiusMeters) {
                                // open is ORed across every containing zone, so one open zone
                                // among overlapping zones is enough.
                                open |= zone.isOpen;
                                inZone = true;
                            }
                        }
                        
                        if (inZone) {
                            // Inside a zone the notification is skipped unless one of the zones is open
                            skip = !open;
                            // Inside a zone the notification, if it is sent, always carries auto
                            // false.
                            auto = false;
                        } else {
                            // The threshold comes from the default preference "c", which defaults
                            // to 0. With 0, every fix gives auto true, because accuracy is never
                            // negative.
                            int threshold = android.preference.PreferenceManager.getDefaultSharedPreferences(service.getBaseContext()).getInt("c", 0);
                            auto = service.lastLocation.getAccuracy() >= threshold;
                            service.lastLocation.getAccuracy();
                        }
                    }
                    
                    if (!skip) {
                        AutoParkService.notifyParked(service.getBaseContext(), service.firebaseAnalytics, service.mainHandler, service.lastLocation, auto);
                    }
                    // The service stops after the third result whether or not a notification was
                    // sent.
                    service.stopSelf();
                }
                break;
            }
            case 1: {
                // Handler logic for Compass / Navigator guidance
                Location location = result.getLastLocation();
                CompassActivity activity = (CompassActivity) callbacks;
                Location target = activity.parkedLocation;
                
                // Guidance updates only once both the parked target and a current fix exist;
                // otherwise the result is ignored.
                if (target != null && location != null) {
                    String info;
                    String unit;
                    double distanceDouble = location.distanceTo(target);
                    // Truncates to whole metres; a double too large for int becomes
                    // Integer.MAX_VALUE, which the imperial branch passes through unchanged.
                    int distanceInt = (int) distanceDouble;
                    
                    if (ParkingHelper.usesMetricUnits(activity)) {
                        // Below 1000 m whole metres are shown. For example, 1234 m becomes 1.234
                        // km, formatted in the configuration locale as "1.2".
                        if (distanceInt < 1000) {
                            info = UiUtils.formatLocalizedDecimal(activity.getResources(), distanceInt);
                            unit = activity.getString(R.string.m);
                        } else {
                            NumberFormat fmt = NumberFormat.getInstance(UiUtils.getConfigurationLocale(activity.getResources().getConfiguration()));
                            fmt.setMaximumFractionDigits(1);
                            info = fmt.format(distanceInt / 1000.0);
                            unit = activity.getString(R.string.km);
                        }
                    } else {
                        // Feet are metres times 3.28 in integer arithmetic. For example, 500 m
                        // gives 164000 / 100 = 1640 ft, and 305 m gives exactly 1000 ft, which
                        // switches to miles.
                        int distanceFeet = (distanceInt == Integer.MAX_VALUE) ? Integer.MAX_VALUE : ((distanceInt * 328) / 100);
                        if (distanceFeet < 1000) {
                            info = UiUtils.formatLocalizedDecimal(activity.getResources(), distanceFeet);
                            unit = activity.getString(R.string.ft);
                        } else {
                            // Miles come from feet, so 1000 ft shows as 1000 / 5280 ≈ 0.19,
                            // formatted with one fraction digit as "0.2".
                            double distanceMiles = (distanceFeet == Integer.MAX_VALUE) ? Integer.MAX_VALUE : (distanceFeet / 5280.0);
                            NumberFormat fmt = NumberFormat.getInstance(UiUtils.getConfigurationLocale(activity.getResources().getConfiguration()));
                            fmt.setMaximumFractionDigits(1);
                            info = fmt.format(distanceMiles);
                            unit = activity.getString(R.string.mi);
                        }
                    }

                    activity.infoText.setText(String.format(activity.getString(R.string.location_distance_info), info, unit));
                    // bearingTo returns degrees; the target azimuth is stored in radians so it can
                    // be subtracted from the device azimuth.
                    activity.targetAzimuth = Math.toRadians(location.bearingTo(activity.parkedLocation));
                    // The arrow is rotated by the difference between the target bearing and the
                    // current heading, so it points relative to the way the device faces.
                    CompassActivity.rotateView(activity.targetImage, activity.radius, activity.targetAzimuth - activity.azimuth);
                }
                break;
            }
            case 2: {
                // Handler logic for map camera fitting in LastParking
                Location location = result.getLastLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    LastParkingFragment fragment = (LastParkingFragment) callbacks;
                    // The latest position is stored before fitting, so fitCameraToPoints can
                    // include it.
                    fragment.lastLatLng = latLng;
                    // Fitting happens only while the fragment's attempt counter is below 2; this
                    // listener never changes that counter itself.
                    if (fragment.cameraFitAttempts < 2) {
                        fragment.fitCameraToPoints();
                    }
                    if (fragment.cameraFitAttempts < 2) {
                        fragment.fitCameraToPoints();
                    }
                }
                break;
            }
            case 3: {
                // Handler logic for map camera fitting in Park
                Location location = result.getLastLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    ParkActivity activity = (ParkActivity) callbacks;
                    activity.lastLatLng = latLng;
                    activity.updateCurrentLocationMarker();
                    int reqCode = activity.reqCode;
                    // For request codes 1, 15, 6 and 8, the first fix creates a new record at the
                    // current place and time. Later fixes leave an existing record untouched.
                    if (reqCode == 1 || reqCode == 15 || reqCode == 6 || reqCode == 8) {
                        if (activity.parking == null) {
                            activity.parking = new ParkingRecord(new Date(System.currentTimeMillis()), activity.lastLatLng);
                            activity.updateParkingMarker();
                        }
                    }
                    // As in the fragment branch, fitting is gated on a counter below 2 that this
                    // listener only reads.
                    if (activity.mapUpdateCount < 2) {
                        activity.fitCameraToMarkers();
                    }
                    if (activity.mapUpdateCount < 2) {
                        activity.fitCameraToMarkers();
                    }
                }
                break;
            }
            default: {
                // Handler logic for map camera fitting in ZoneEditor
                Location location = result.getLastLocation();
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    ZoneEditorActivity activity = (ZoneEditorActivity) callbacks;
                    activity.lastLatLng = latLng;
                    // The zone centre is set from the first fix only when it is still unset, so a
                    // zone being edited keeps its saved location.
                    if (activity.zone.location == null) {
                        activity.zone.location = latLng;
                        activity.drawZoneCircle();
                    }
                    if (activity.fitCount < 2) {
                        activity.fitBounds();
                    }
                    if (activity.fitCount < 2) {
                        activity.fitBounds();
                    }
                }
                break;
            }
        }
    }
}
