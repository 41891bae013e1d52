/*
 * Serializable snapshot of a view's on-screen rectangle together with a text and placement values.
 * It is taken at construction, so it can be passed on after the view changes.
 */
package app.dialog;

import android.view.View;

import java.io.Serializable;

public final class ViewPosition implements Serializable {
    public final boolean above;
    public final int height;
    public final int left;
    public final int marginEnd;
    public final int marginStart;
    public final int position;
    public final String text;
    public final int top;
    public final int width;

    public ViewPosition(View view, int topOffset, String text, boolean above) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.left = location[0];
        // topOffset is subtracted from the y coordinate and clamped at 0; for example, y 40 with topOffset 60
        // gives top 0.
        this.top = Math.max(location[1] - topOffset, 0);
        this.width = view.getWidth();
        // This constructor keeps half the view's height, fixes position at 2, marginStart at 0 and
        // marginEnd at 1, and takes above from the caller.
        this.height = view.getHeight() / 2;
        this.position = 2;
        this.text = text;
        this.marginStart = 0;
        this.marginEnd = 1;
        this.above = above;
    }

    /**
     * Keeps the full height and uses the caller's position and margins; above is always false
     * here.
     */
    public ViewPosition(View view, int topOffset, int position, String text, int marginStart, int marginEnd) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.left = location[0];
        this.top = Math.max(location[1] - topOffset, 0);
        this.width = view.getWidth();
        this.height = view.getHeight();
        this.position = position;
        this.text = text;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.above = false;
    }
}
