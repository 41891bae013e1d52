/*
 * Records each checkbox change in the Bluetooth device dialog into activity.checkedDevices at the
 * clicked index, so the array must follow the order of activity.devices. AutoParkDialogListener
 * reads the array when the choice is confirmed.
 */
package app.parking.helpers;

import android.content.DialogInterface;

import il.cydetro.parking.AutoParkActivity;

public final class BtDeviceChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final AutoParkActivity activity;

    public BtDeviceChoiceListener(final AutoParkActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
        activity.checkedDevices[which] = isChecked;
    }
}
