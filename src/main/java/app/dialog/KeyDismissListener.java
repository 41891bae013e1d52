/*
 * Key listener for the dialog fragments that returns false for every key, so the dialog's own
 * handling, such as Back cancelling it, still runs.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
	public final int which;
	public final DialogFragment owner;

	public KeyDismissListener(DialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Key events are never consumed here.
		return false;
	}
}
