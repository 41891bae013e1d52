// Stand-in for AndroidX AlertDialog; only its Builder, over android.app.AlertDialog.Builder: x (also "params") the
// AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        public final Context context;
        public final AlertController.AlertParams x;
        public final Object params;

        public Builder(Context context) {
            this(context, new AlertController.AlertParams());
        }

        protected Builder(Context context, AlertController.AlertParams params) {
            this.context = context;
            x = params;
            this.params = params;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            x.positiveText = text;
            x.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            x.negativeText = text;
            x.negativeListener = listener;
            return this;
        }

        public android.app.AlertDialog create() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            x.apply(builder);
            return builder.create();
        }
    }
}
