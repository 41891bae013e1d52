/*
 * Animation listener that, once an animation ends, swaps the image view's content for the bitmap
 * decoded from resourceId and then plays the fadein animation on that view. UiUtils.fadeInBitmap
 * attaches it to a fade-out, which gives a fade-out, swap, fade-in sequence.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import il.cydetro.parking.R;

public final class BitmapFadeListener implements Animation.AnimationListener {
    public final Context context;
    public final ImageView imageView;
    public final int resourceId;

    public BitmapFadeListener(Context context, ImageView imageView, int resourceId) {
        this.context = context;
        this.imageView = imageView;
        this.resourceId = resourceId;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation fadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fadein);
        // The bitmap is decoded from resources on every end event, on the thread that delivers the
        // callback.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.resourceId);
        this.imageView.setImageBitmap(bitmap);
        // Started after setImageBitmap, so the new image fades in rather than the old one.
        this.imageView.startAnimation(fadeIn);
    }
}
