/*
 * Forwards an AlertDialogFragment button click to the owner's listener with owner.requestCode,
 * read at click time. Index 0 is positive and also passes the fragment, 1 is negative, and any
 * other index, such as 2, is neutral.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
	public final int which;
	public final AlertDialogFragment owner;

	public ButtonClickListener(AlertDialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int wh) {
		switch (which) {
			case 0:
				owner.listener.onPositiveClick(owner, owner.requestCode);
				break;
			case 1:
				owner.listener.onNegativeClick2(owner.requestCode);
				break;
			default:
				owner.listener.onNeutralClick(owner.requestCode);
		}
	}
}
