/*
 * Measures views just before the first draw, once their laid-out sizes are known.
 */
package listeners;

import android.view.ViewTreeObserver;

import il.cydetro.parking.CompassActivity;

/** Pre-draw listeners; kind 2 takes the compass orbit radius from the laid-out dial. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    public final int kind;

    public PreDrawListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (kind == 2) {
            CompassActivity activity = (CompassActivity) target;
            // Removed first, so the radius is computed once and not before every frame.
            activity.dialImage.getViewTreeObserver().removeOnPreDrawListener(this);
            int targetWidth = activity.targetImage != null ? activity.targetImage.getWidth() : 0;
            // A 300 px dial and a 60 px target give a radius of 120; a missing target counts as
            // width 0.
            activity.radius = (activity.dialImage.getWidth() - targetWidth) / 2;
        }
        return true;
    }
}
