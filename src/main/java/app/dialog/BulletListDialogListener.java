/*
 * Callbacks a host activity implements for BulletListDialogFragment's positive and negative
 * buttons.
 */
package app.dialog;

public interface BulletListDialogListener {
	void onPositiveClick(int requestCode);
	void onNegativeClick(int requestCode);
}
