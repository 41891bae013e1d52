package app.parking.helpers;

import android.content.DialogInterface;

import il.cydetro.parking.AutoParkActivity;

public final class BtDeviceChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final AutoParkActivity a;

    public BtDeviceChoiceListener(final AutoParkActivity parentActivity) {
        a = parentActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
        // Records each tick by index. The device picker reads the array when the choice is
        // confirmed.
        a.checkedDevices[which] = isChecked;
    }
}
