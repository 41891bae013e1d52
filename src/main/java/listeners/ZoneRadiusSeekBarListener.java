/*
 * Keeps the edited zone's radius and its map circle in step with the seek bar.
 */
package listeners;

import android.widget.SeekBar;

import il.cydetro.parking.ZoneEditorActivity;

/** Radius seek bar of the zone editor: progress is the radius minus 50 m; the circle is redrawn on each change. */
public final class ZoneRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ZoneEditorActivity activity;
    public final int kind;

    public ZoneRadiusSeekBarListener(ZoneEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 50 m and 150 gives 200 m. fromUser is ignored, so changes made in code
        // also redraw the circle.
        activity.zone.radiusMeters = progress + 50;
        // The radius is set before drawing, so the circle uses the new value.
        activity.drawZoneCircle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
