/*
 * Reacts to a sound finishing loading on the about screen. A failed load drops the activity's
 * sound pool, and in every case the activity then gets a gesture detector backed by
 * AboutGestureListener.
 */
package app.parking.helpers;

import android.media.SoundPool;
import android.view.GestureDetector;

import il.cydetro.parking.AboutActivity;

public final class AboutSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final AboutActivity activity;

    public AboutSoundLoadListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        AboutActivity activity = this.activity;
        // a failed load releases the pool
        if (status != 0 && (activity.soundPool != null)) {
            activity.soundPool.release();
            activity.soundPool = null;
        }

        // The detector is created whatever the status, so after a failure gestures still get a
        // detector while soundPool stays null.
        activity.gestureDetector = new GestureDetector(activity, new AboutGestureListener(activity));
    }

}
