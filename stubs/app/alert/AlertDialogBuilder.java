// Stand-in for AndroidX AlertDialog.Builder under another name (params is a app.base.DialogParams).
package app.alert;

import android.content.Context;

public class AlertDialogBuilder extends B1.h {
    public AlertDialogBuilder(Context context) {
        super(context, new app.base.DialogParams());
    }
}
