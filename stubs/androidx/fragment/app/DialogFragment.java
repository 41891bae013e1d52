// Stand-in for AndroidX DialogFragment: onCreateDialog builds the dialog that show() puts up; z0 = the dialog.
// The dialog is made when the activity is created, shown on start, hidden on stop and dismissed with the view.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private static final String SAVED_DIALOG_STATE = "android:savedDialogState";
    public Dialog z0;
    private boolean viewDestroyed, dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No theme is passed; AndroidX builds its dialog with getTheme().
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.a.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's own view is never put into the dialog; AndroidX sets it as the dialog's
        // content, so here only what onCreateDialog builds is shown.
        z0 = onCreateDialog(savedInstanceState);
        z0.setOwnerActivity(getActivity());
        z0.setOnCancelListener(this);
        z0.setOnDismissListener(this);
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE);
            if (dialogState != null) z0.onRestoreInstanceState(dialogState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (z0 != null) {
            viewDestroyed = false;
            z0.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (z0 != null) z0.hide();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (z0 != null) outState.putBundle(SAVED_DIALOG_STATE, z0.onSaveInstanceState());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (z0 != null) {
            viewDestroyed = true;
            Dialog dialog = z0;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) onDismiss(dialog);
            z0 = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (viewDestroyed || dismissed) return;
        dismissed = true;
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
