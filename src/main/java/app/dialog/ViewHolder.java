/*
 * Holds the ImageView of one grid cell so ImageAdapter can reuse it without another lookup.
 */
package app.dialog;

import android.widget.ImageView;

public final class ViewHolder {
    public ImageView imageView;
}
