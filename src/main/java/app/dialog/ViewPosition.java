package app.dialog;

import android.view.View;

import java.io.Serializable;

/**
 * A view's on-screen bounds plus text. Serializable, so it can travel in a Bundle or Intent.
 */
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

    public ViewPosition(View view, int i, String str, boolean z) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        this.left = iArr[0];
        // i is subtracted from the y coordinate and clamped at 0; for example, y 40 with i 60
        // gives top 0.
        this.top = Math.max(iArr[1] - i, 0);
        this.width = view.getWidth();
        // This constructor keeps half the view height and fixes position 2 and margins 0 and 1.
        this.height = view.getHeight() / 2;
        this.position = 2;
        this.text = str;
        this.marginStart = 0;
        this.marginEnd = 1;
        this.above = z;
    }

    public ViewPosition(View view, int i, int i2, String str, int i3, int i4) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        this.left = iArr[0];
        this.top = Math.max(iArr[1] - i, 0);
        this.width = view.getWidth();
        this.height = view.getHeight();
        this.position = i2;
        this.text = str;
        this.marginStart = i3;
        this.marginEnd = i4;
        this.above = false;
    }
}
