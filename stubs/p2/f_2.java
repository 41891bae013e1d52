// Stand-in for the Google Maps IGoogleMapDelegate proxy (obfuscated): the in-process map state its binder calls act on.
package p2;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class f_2 extends D5 {
    public int mapType = 1;
    public final List<Marker> markers = new ArrayList<>();
    public final List<k2.h> circles = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;
    public LatLngBounds cameraBounds;
    public boolean myLocationEnabled;
    public MapStyleOptions style;
    public GoogleMap.OnMapClickListener clickListener;
    /** The map's view. */
    public View view;
    private c_2 uiSettings;

    private float touchX = -1, touchY = -1;

    /** The map's view: a plain background; a click reaches the map-click listener with the tapped position. */
    public View createView(Context context) {
        FrameLayout v = new FrameLayout(context);
        v.setBackgroundColor(0xFFE5E3DF);
        v.setOnTouchListener((t, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchX = e.getX();
                touchY = e.getY();
            }
            return false;
        });
        v.setOnClickListener(t -> {
            if (clickListener != null) clickListener.onMapClick(toLatLng(t, touchX, touchY));
            touchX = touchY = -1;
        });
        view = v;
        return v;
    }

    /** Screen point to position around the camera target (equirectangular, 256 px tiles); -1 means the centre. */
    private LatLng toLatLng(View v, float x, float y) {
        LatLng center = cameraTarget != null ? cameraTarget : new LatLng(0, 0);
        if (x < 0 || y < 0) return center;
        // Uses one flat scale, 360/(256·2^zoom) degrees per pixel, for both axes; at zoom 0 that
        // is 1.40625 degrees. Google Maps uses the Web Mercator projection instead, where a pixel
        // covers fewer degrees of latitude away from the equator.
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, cameraZoom));
        return new LatLng(center.latitude - (y - v.getHeight() / 2f) * degreesPerPixel,
                center.longitude + (x - v.getWidth() / 2f) * degreesPerPixel);
    }

    public c_2 uiSettings() {
        if (uiSettings == null) {
            String descriptor = "com.google.android.gms.maps.internal.IUiSettingsDelegate";
            Binder binder = new Binder();
            uiSettings = new c_2(binder, descriptor, 6);
            binder.attachInterface(uiSettings, descriptor);
        }
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Calls: 4/5 move/animate camera, 15 map type, 25 UI settings, 35 add circle. */
    @Override
    protected void onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 4:
            case 5: {
                ObjectWrapper update = (ObjectWrapper) ObjectWrapper.asInterface(data.readStrongBinder());
                cameraBounds = update.bounds;
                cameraTarget = update.bounds != null ? update.bounds.getCenter() : update.target;
                // A bounds update moves the target to the centre of the bounds but keeps the old
                // zoom, whereas Google Maps picks the zoom that fits the bounds; call 5 (animate)
                // also takes effect at once.
                if (update.bounds == null) cameraZoom = update.zoom;
                break;
            }
            case 15:
                reply.writeInt(mapType);
                break;
            case 25:
                reply.writeStrongBinder(uiSettings().asBinder());
                break;
            case 35: {
                CircleOptions options = data.readInt() != 0 ? CircleOptions.CREATOR.createFromParcel(data) : null;
                String descriptor = "com.google.android.gms.maps.model.internal.ICircleDelegate";
                Binder binder = new Binder();
                k2.h circle = new k2.h(binder, descriptor, 6);
                circle.options = options;
                circle.map = this;
                binder.attachInterface(circle, descriptor);
                circles.add(circle);
                reply.writeStrongBinder(binder);
                break;
            }
            default:
                // Call codes not listed here leave the map state unchanged and write no reply.
                break;
        }
    }
}
