package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;

import il.cydetro.parking.R;

/**
 * The hosting activity must implement TimeSetListener, which receives the chosen time.
 */
public class TimePickerDialogFragment extends androidx.fragment.app.k_2 {
    public TimeSetListener listener;
    public TimePicker timePicker;

    @Override
    public final void G(Activity activity) {
        this.Z = true;
        // A host without TimeSetListener fails at once with a message naming it.
        try {
            this.listener = (TimeSetListener) activity;
        } catch (ClassCastException unused) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity);
            sb.append(" must implement TimePickerDialogListener");
            throw new ClassCastException(sb.toString());
        }
    }

    @Override
    public final void H(g.l_2 baseActivity) {
        super.H(baseActivity);
        try {
            this.listener = (TimeSetListener) baseActivity;
        } catch (ClassCastException unused) {
            StringBuilder sb = new StringBuilder();
            sb.append(baseActivity);
            sb.append(" must implement TimePickerDialogListener");
            throw new ClassCastException(sb.toString());
        }
    }

    @Override
    public final void L() {
        Dialog dialog = this.z0;
        if (dialog != null && this.W) {
            dialog.setDismissMessage(null);
        }
        super.L();
    }

    @Override
    public final Dialog g0(Bundle bundle) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(w());
        View inflate = View.inflate(w(), R.layout.time_picker, null);
        AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
        alertParams.view = inflate;
        // Without arguments the picker starts at 12:00 in 24-hour view.
        int i = 12;
        int i2 = 0;
        boolean z = true;
        // Keys read from B: TITLE, IS_WEAR, POS_STR, NEG_STR, HOUR, MINUTE and IS_24_HOUR. A
        // button appears only when its label is present.
        if (this.B != null) {
            String string = this.B.getString("TITLE", null);
            if (string != null) {
                // With IS_WEAR the title is a custom view built from range_picker_title instead of
                // plain title text.
                if (this.B.getBoolean("IS_WEAR", false)) {
                    View inflate2 = View.inflate(w(), R.layout.range_picker_title, null);
                    ((TextView) inflate2.findViewById(R.id.title)).setText(string);
                    alertParams.customTitle = inflate2;
                } else {
                    alertParams.title = string;
                }
            }
            this.B.getInt("REQ_CODE");
            String string2 = this.B.getString("POS_STR", null);
            String string3 = this.B.getString("NEG_STR", null);
            if (string2 != null) {
                alertDialogBuilder.setPositiveButton(string2, new TimePickerButtonListener(this, 0));
            }
            if (string3 != null) {
                alertDialogBuilder.setNegativeButton(string3, new TimePickerButtonListener(this, 1));
            }
        }
        this.timePicker = (TimePicker) inflate.findViewById(R.id.time_picker);
        if (this.B != null) {
            i = this.B.getInt("HOUR", 12);
            i2 = this.B.getInt("MINUTE", 0);
            z = this.B.getBoolean("IS_24_HOUR", true);
        }
        // The start time is applied only when bundle is null, so a recreated dialog keeps the
        // user's selection.
        if (bundle == null) {
            // setHour and setMinute exist from API 23; 22 and below use the deprecated setters.
            if (Build.VERSION.SDK_INT <= 22) {
                this.timePicker.setCurrentHour(Integer.valueOf(i));
                this.timePicker.setCurrentMinute(Integer.valueOf(i2));
            } else {
                this.timePicker.setHour(i);
                this.timePicker.setMinute(i2);
            }
        }
        this.timePicker.setIs24HourView(Boolean.valueOf(z));
        return alertDialogBuilder.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Throws NullPointerException if no listener was attached before dismissal.
        this.listener.getClass();
        super.onDismiss(dialogInterface);
    }
}
