// Stand-in for an AndroidX ExifInterface attribute (obfuscated as exif.ExifTag): holds the tag's text value.
package exif;

public class ExifTag {
    public final String value;

    public ExifTag(String value) {
        this.value = value;
    }

    /** The value as an int; throws NumberFormatException when it is not a number. */
    public int getValue(Object byteOrder) {
        return Integer.parseInt(value.trim());
    }
}
