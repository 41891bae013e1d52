/*
 * Writes the switch state straight into the zone being edited; other kinds have no effect.
 */
package listeners;

import android.widget.CompoundButton;

import il.cydetro.parking.ZoneEditorActivity;

/** The app's switch listeners merged into one class; kind 1 is the zone editor's "enabled" switch. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored on the zone object only; nothing is saved or redrawn here.
        if (kind == 1) {
            ((ZoneEditorActivity) target).zone.isOpen = isChecked;
        }
    }
}
