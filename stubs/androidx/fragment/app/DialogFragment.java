// Stand-in for AndroidX DialogFragment (the named one): onCreateDialog builds the dialog that k_2 shows.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends k_2 {
    @Override
    public Dialog g0(Bundle savedInstanceState) {
        return onCreateDialog(savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.g0(savedInstanceState);
    }
}
