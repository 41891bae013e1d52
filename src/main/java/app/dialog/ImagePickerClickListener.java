/*
 * Receives button presses from the image picker dialog. The which field is 0 for the positive
 * button and 1 for the negative one, and any other value is handled like 0.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ImagePickerClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final ImagePickerDialogFragment owner;

    public ImagePickerClickListener(ImagePickerDialogFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            default:
            case 0:
                // positive button
                owner.listener.getClass();
                break;

            case 1:
                // negative button
                owner.listener.getClass();
                break;
        }
    }
}
