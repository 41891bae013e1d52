/*
 * Runnable posted by FallingBitmapView.dismiss that removes the view from the About container and,
 * when asked, plays the activity's sound.
 */
package app.parking.helpers;

import android.media.SoundPool;

import il.cydetro.parking.AboutActivity;

public final class FallingViewRemover implements Runnable {

    public final boolean playSound;
    public final FallingBitmapView fallingView;

    public FallingViewRemover(final FallingBitmapView view, final boolean shouldPlaySound) {
        fallingView = view;
        playSound = shouldPlaySound;
    }

    @Override
    public void run() {
        final AboutActivity activity = fallingView.activity;
        activity.container.removeView(fallingView);
        if (playSound) {
            final SoundPool soundPool = activity.soundPool;
            // When soundPool is null the view is still removed, without sound. play uses full
            // volume on both channels, priority 1, no loop and normal rate.
            if (soundPool != null) {
                soundPool.play(activity.soundId, 1, 1, 1, 0, 1);
            }
        }
    }
}
