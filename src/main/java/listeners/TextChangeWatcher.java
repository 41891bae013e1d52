/*
 * Copies each edit of the name field into the zone being edited; only afterTextChanged does any
 * work.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import il.cydetro.parking.ZoneEditorActivity;

/** The app's text watchers merged into one class; kind 1 is the zone editor's name field. */
public final class TextChangeWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextChangeWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to the text, so the label always holds the full current text;
        // other kinds leave the text unused.
        if (kind == 1) {
            ((ZoneEditorActivity) target).zone.label = s.toString();
        }
    }
}
