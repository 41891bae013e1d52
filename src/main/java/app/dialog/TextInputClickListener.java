/*
 * Forwards the positive button of EditTextDialogFragment to its listener with the edit text's
 * current contents and the owner's requestCode; other indexes do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

public final class TextInputClickListener implements DialogInterface.OnClickListener {
	public final int which;
	public final EditTextDialogFragment owner;

	public TextInputClickListener(EditTextDialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int wh) {
		switch (which) {
			case 0:
				owner.listener.onTextEntered(owner.editText.getText().toString(), owner.requestCode);
				break;
		}
	}
}
