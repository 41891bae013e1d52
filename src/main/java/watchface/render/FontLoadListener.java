/*
 * Callback for asynchronous icon loading. It wraps the loaded strip image in a DigitDrawable whose
 * rowCount is component.d(). It stores that wrapper in the owner's fontDrawables under
 * component.c() and asks the owner to redraw, since draw skips a number component whose font entry
 * is absent.
 */
package watchface.render;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.watchface.decomposition.FontComponent;

public class FontLoadListener implements Icon.OnDrawableLoadedListener {
    public final FontComponent component;
    public final WatchFaceDrawable owner;

    public FontLoadListener(final WatchFaceDrawable owner, final FontComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable) {
        final DigitDrawable digitDrawable = new DigitDrawable();
        digitDrawable.drawable = drawable;
        // The wrapper's current alpha and colour filter are applied to the loaded image.
        digitDrawable.drawable.setAlpha(digitDrawable.getAlpha());
        digitDrawable.drawable.setColorFilter(digitDrawable.getColorFilter());
        digitDrawable.rowCount = component.d();
        owner.fontDrawables.put(component.c(), digitDrawable);
        owner.invalidateSelf();
    }
}
