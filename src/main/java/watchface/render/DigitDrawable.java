/*
 * Draws one digit out of a vertical strip image split into rowCount rows of equal height, one row
 * per digit value. The caller sets drawable, rowCount, digit and bounds one row tall; draw
 * stretches the strip so that the chosen row lands on those bounds, and clips the rest away.
 */
package watchface.render;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class DigitDrawable extends Drawable {
    public final Rect drawRect = new Rect();
    public Drawable drawable;
    public int rowCount;
    public int digit;

    @Override
    public void setAlpha(final int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        if (drawable != null) {
            drawable.setColorFilter(cf);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // A rowCount of zero would divide by zero, so a missing strip or an unset row count
        // reports no height.
        if (drawable == null || rowCount == 0) {
            return 0;
        }
        return drawable.getIntrinsicHeight()/rowCount;
    }

    @Override
    public int getIntrinsicWidth() {
        if (drawable == null) {
            return 0;
        }
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (drawable == null) {
            return;
        }

        if (drawable != null) {
            // Example: bounds top 100, bottom 120 (height 20), rowCount 10, digit 3 gives a strip
            // from 40 to 240, so row 3 covers 100 to 120.
            drawRect.set(
                    getBounds().left,
                    getBounds().top-getBounds().height()*digit,
                    getBounds().right,
                    getBounds().bottom+getBounds().height()*(rowCount-digit-1));
            drawable.setBounds(this.drawRect);
        }

        canvas.save();
        // The clip hides the neighbouring rows, and the save/restore pair keeps it from affecting
        // later drawing.
        canvas.clipRect(getBounds());
        drawable.draw(canvas);
        canvas.restore();
    }
}
