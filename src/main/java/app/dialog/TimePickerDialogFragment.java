/*
 * Dialog fragment that shows a TimePicker inside an AlertDialog and reports the chosen time to its
 * host activity. The host is stored as listener when the fragment attaches and must implement
 * TimeSetListener. onCreateDialog reads the title, button labels, start time and 24-hour mode from
 * the argument bundle B, builds the picker, and wires each button to a TimePickerButtonListener,
 * which reads timePicker back when clicked. Attachment must therefore happen before any click or
 * dismissal, and the dialog must be created before a button reads timePicker.
 */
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

public class TimePickerDialogFragment extends androidx.fragment.app.DialogFragment {
    public TimeSetListener listener;
    public TimePicker timePicker;

    /**
     * Attach hook for a plain Activity: sets Z, then keeps the activity as listener; a host that
     * does not implement TimeSetListener gets a ClassCastException whose message names that host.
     */
    @Override
    public final void G(Activity activity) {
        this.Z = true;
        try {
            this.listener = (TimeSetListener) activity;
        } catch (ClassCastException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity);
            sb.append(" must implement TimePickerDialogListener");
            throw new ClassCastException(sb.toString());
        }
    }

    /**
     * Same listener capture as G for the g.l_2 overload, done after the superclass call.
     */
    @Override
    public final void H(g.l_2 baseActivity) {
        super.H(baseActivity);
        try {
            this.listener = (TimeSetListener) baseActivity;
        } catch (ClassCastException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(baseActivity);
            sb.append(" must implement TimePickerDialogListener");
            throw new ClassCastException(sb.toString());
        }
    }

    /**
     * Before the superclass runs, clears the dismiss message of z0 when z0 exists and W is set.
     */
    @Override
    public final void L() {
        Dialog dialog = this.z0;
        if (dialog != null && this.W) {
            dialog.setDismissMessage(null);
        }
        super.L();
    }

    /**
     * Builds the dialog on every creation. Title, buttons and start time come from B when it is
     * present; without B the dialog has no title and no buttons and starts at 12:00 in 24-hour
     * view.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(w());
        View view = View.inflate(w(), R.layout.time_picker, null);
        AlertParams alertParams = alertDialogBuilder.P;
        alertParams.mView = view;
        int hour = 12;
        int minute = 0;
        boolean is24Hour = true;
        if (this.B != null) {
            String title = this.B.getString("TITLE", null);
            if (title != null) {
                // IS_WEAR selects a custom title view with the text placed in R.id.title;
                // otherwise the plain title is used.
                if (this.B.getBoolean("IS_WEAR", false)) {
                    View titleView = View.inflate(w(), R.layout.range_picker_title, null);
                    ((TextView) titleView.findViewById(R.id.title)).setText(title);
                    alertParams.mCustomTitleView = titleView;
                } else {
                    alertParams.mTitle = title;
                }
            }
            this.B.getInt("REQ_CODE");
            String positiveText = this.B.getString("POS_STR", null);
            String negativeText = this.B.getString("NEG_STR", null);
            // Each button is added only when its label argument is given; action 0 marks the
            // positive button and 1 the negative one.
            if (positiveText != null) {
                alertDialogBuilder.setPositiveButton(positiveText, new TimePickerButtonListener(this, 0));
            }
            if (negativeText != null) {
                alertDialogBuilder.setNegativeButton(negativeText, new TimePickerButtonListener(this, 1));
            }
        }
        // Must run before the start time is set below, and TimePickerButtonListener later reads
        // the same field.
        this.timePicker = view.findViewById(R.id.time_picker);
        if (this.B != null) {
            // Missing keys fall back to the same defaults; for example, arguments holding only
            // HOUR=9 give 9:00 in 24-hour view.
            hour = this.B.getInt("HOUR", 12);
            minute = this.B.getInt("MINUTE", 0);
            is24Hour = this.B.getBoolean("IS_24_HOUR", true);
        }
        // The start time is applied only when savedInstanceState is null, so a recreated dialog keeps the
        // user's selection.
        if (savedInstanceState == null) {
            // API 22 and below lack setHour and setMinute, so the older setters are used there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.timePicker.setCurrentHour(hour);
                this.timePicker.setCurrentMinute(minute);
            } else {
                this.timePicker.setHour(hour);
                this.timePicker.setMinute(minute);
            }
        }
        // Unlike the start time, the 24-hour mode is applied on every creation, including
        // recreation.
        this.timePicker.setIs24HourView(is24Hour);
        return alertDialogBuilder.create();
    }

    /**
     * Dereferences listener before dismissing, so a fragment that was never attached throws
     * NullPointerException here.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.listener.getClass();
        super.onDismiss(dialogInterface);
    }
}
