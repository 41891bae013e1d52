/*
 * Callbacks a host activity implements for AlertDialogFragment buttons; only the positive one also
 * receives the fragment.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

public interface AlertDialogListener {
	void onPositiveClick(DialogFragment dialogFragment, int requestCode);
	void onNegativeClick2(int requestCode);
	void onNeutralClick(int requestCode);
}
