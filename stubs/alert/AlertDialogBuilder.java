// Stand-in for AndroidX AlertDialog.Builder under another name (params is a compat.AlertParams).
package alert;

import android.content.Context;

public class AlertDialogBuilder extends B1.h {
    public AlertDialogBuilder(Context context) {
        super(context, new compat.AlertParams());
    }
}
