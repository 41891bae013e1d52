/*
 * Callback for asynchronous icon loading. It wraps the loaded image in a RotateDrawable and stores
 * that wrapper in the owner's iconDrawables under its Icon. It then asks the owner to redraw, so
 * image components that draw skipped can appear.
 */
package watchface.render;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RotateDrawable;

public class IconLoadListener implements Icon.OnDrawableLoadedListener {
    public final Icon icon;
    public final WatchFaceDrawable owner;

    public IconLoadListener(final WatchFaceDrawable owner, final Icon icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable) {
        final RotateDrawable rotateDrawable = new RotateDrawable();
        rotateDrawable.setDrawable(drawable);
        // Absolute pivots let WatchFaceDrawable set the pivot in pixels from the bounds' top-left
        // corner.
        rotateDrawable.setPivotXRelative(false);
        rotateDrawable.setPivotYRelative(false);
        owner.iconDrawables.put(icon, rotateDrawable);
        owner.invalidateSelf();
    }
}
