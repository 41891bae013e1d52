/*
 * Dialog button listener that only closes the dialog, whichever button was pressed.
 */
package app.parking.helpers;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
