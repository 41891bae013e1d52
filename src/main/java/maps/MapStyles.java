/*
 * Reads the night map style JSON from a raw resource into MapStyleOptions in one pass.
 */
package maps;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.model.MapStyleOptions;

import java.io.InputStream;
import java.util.Scanner;

import il.cydetro.parking.R;

/** Map styles of the app: the night style JSON from res/raw. */
public final class MapStyles {
    private MapStyles() {}

    /** Throws Resources.NotFoundException when the style resource is missing or unreadable. */
    public static MapStyleOptions loadStyle(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.map_style_night);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole stream one token, and an empty resource yields an
            // empty style string.
            return new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
        } catch (java.io.IOException e) {
            // An IOException, including one raised while closing the stream, is rethrown as
            // NotFoundException without its cause.
            throw new Resources.NotFoundException("map_style_night");
        }
    }
}
