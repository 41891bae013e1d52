// Stand-in for the AndroidX ExifInterface reader: reads tags through android.media.ExifInterface; its ExifAttribute
// holds a tag's text value.
package androidx.exifinterface.media;

import java.io.IOException;

public class ExifInterface {
    public final android.media.ExifInterface exif;
    public final Object byteOrder = null;

    public ExifInterface(String path) throws IOException {
        exif = new android.media.ExifInterface(path);
    }

    public ExifAttribute getExifAttribute(String name) {
        String v = exif.getAttribute(name);
        return v == null ? null : new ExifAttribute(v);
    }

    public static class ExifAttribute {
        public final String value;

        public ExifAttribute(String value) {
            this.value = value;
        }

        /** The value as an int; throws NumberFormatException when it is not a number. */
        public int getIntValue(Object byteOrder) {
            // The argument is ignored and the text is parsed; AndroidX decodes the tag's raw bytes
            // in the given byte order.
            return Integer.parseInt(value.trim());
        }
    }
}
