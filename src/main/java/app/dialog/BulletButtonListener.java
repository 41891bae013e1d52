/*
 * Forwards a BulletListDialogFragment button click to its listener with the fragment's
 * requestCode. Index 0 is positive and 1 is negative; the neutral button's index 2 matches no
 * case, so that click calls nothing.
 */
package app.dialog;

import android.content.DialogInterface;

public final class BulletButtonListener implements DialogInterface.OnClickListener {
	public final int which;
	public final BulletListDialogFragment owner;

	public BulletButtonListener(BulletListDialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int wh) {
		switch (which) {
			case 0:
				owner.listener.onPositiveClick(owner.requestCode);
				break;
			case 1:
				owner.listener.onNegativeClick(owner.requestCode);
				break;
		}
	}
}
