// Stand-in for the AndroidX ExifInterface reader (obfuscated as exif.ExifData): reads tags through android.media.ExifInterface.
package exif;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifData {
    public final ExifInterface exif;
    public final Object byteOrder = null;

    public ExifData(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public ExifTag getTag(String name) {
        String v = exif.getAttribute(name);
        return v == null ? null : new ExifTag(v);
    }
}
