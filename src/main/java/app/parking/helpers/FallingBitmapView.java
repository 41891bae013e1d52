/*
 * A view that draws one bitmap, picked at random from activity.bitmaps and scaled, at the position
 * and angle kept in its fields. posX and posY mark the bitmap's top-left corner, and each draw
 * adds rotationSpeed to angle and rotates around the center. The view's own monitor guards these
 * fields, which onDraw, isTouching and the fling handler share. dismiss removes the view on the
 * container's thread.
 */
package app.parking.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import il.cydetro.parking.AboutActivity;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;

public final class FallingBitmapView extends View {

    public float posX, posY;
    public float speedX, speedY;
    public long angle; // must be degrees
    public final Bitmap bitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public long rotationSpeed;
    public final Paint paint = new Paint();
    public final AboutActivity activity;
    public ScheduledFuture removalTask;

    public FallingBitmapView(final AboutActivity parent, final Context context,
                             final float startX, final float startY)
    {
        super(context);
        activity = parent;
        final Random random = new Random();
        // An empty bitmaps list makes nextInt throw IllegalArgumentException.
        final int randomIndex = random.nextInt(activity.bitmaps.size());
        final int rawWidth = activity.bitmaps.get(randomIndex).getWidth();
        final int rawHeight = activity.bitmaps.get(randomIndex).getHeight();
        final int factor = random.nextInt(3) + 1; // 1 or 2 or 3
        // Scales to one third, two thirds or full size with integer division; for example, a 90 x
        // 60 bitmap with factor 2 becomes 60 x 40.
        bitmapWidth = rawWidth * factor / 3;
        bitmapHeight = rawHeight * factor / 3;
        bitmap = Bitmap.createScaledBitmap(
                activity.bitmaps.get(randomIndex), bitmapWidth, bitmapHeight, false);
        // Centers the bitmap on the start point: startX 100 with a width of 60 gives posX 70.
        posX = startX - bitmapWidth / 2;
        posY = startY - bitmapHeight / 2;
        setSpeedAndDirection(random);
        setRotation(random);
        paint.setAlpha(200); // for transparency
        paint.setAntiAlias(true); // for sharper image when rotating
    }

    private void setRotation(final Random random) {
        // Adds 1 to 3 degrees per draw.
        rotationSpeed = random.nextInt(3) + 1; // slow rotation
    }

    private void setSpeedAndDirection(final Random random) {
        // Each speed is a whole number from -3 to 3.
        speedX = random.nextInt(7) - 3;
        speedY = random.nextInt(7) - 3;
    }

    @Override
    public synchronized void onDraw(final Canvas canvas) {
        angle += rotationSpeed;
        canvas.save();
        canvas.rotate(angle, posX + bitmapWidth / 2, posY + bitmapHeight / 2);
        canvas.drawBitmap(bitmap, posX, posY, paint);
        canvas.restore();
    }

    public static boolean isTouching(final FallingBitmapView v, final float x, final float y) {
        synchronized (v) {
            // The hit area reaches the bitmap's size on each side of the top-left corner, not of
            // the center. With posX 70 and a width of 60, any x from 10 to 130, exclusive, counts.
            return Math.abs(v.posX - x) < v.bitmapWidth && Math.abs(v.posY - y) < v.bitmapHeight;
        }
    }

    public void dismiss(final boolean playSound) {
        if (removalTask != null && !removalTask.isDone()) {
            removalTask.cancel(true); // stop the scheduled task first
        }
        // Removal is posted to the container, so it runs on the UI thread even when dismiss is
        // called from another thread.
        activity.container.post(new FallingViewRemover(this, playSound));
    }
}
