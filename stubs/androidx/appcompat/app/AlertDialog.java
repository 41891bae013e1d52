// Stand-in for AndroidX AlertDialog; only its Builder, over android.app.AlertDialog.Builder: P the AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        public final Context context;
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this(context, new AlertController.AlertParams());
        }

        protected Builder(Context context, AlertController.AlertParams params) {
            this.context = context;
            P = params;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public android.app.AlertDialog create() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            P.apply(builder);
            return builder.create();
        }
    }
}
