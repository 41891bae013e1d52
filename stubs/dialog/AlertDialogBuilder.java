// Stand-in for AndroidX AlertDialog.Builder under another name (params is a base.AlertParams).
package dialog;

import android.content.Context;

public class AlertDialogBuilder extends B1.h {
    public AlertDialogBuilder(Context context) {
        super(context, new base.AlertParams());
    }
}
