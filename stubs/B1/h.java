// Stand-in for AndroidX AlertDialog.Builder over android.app.AlertDialog.Builder: x (also "params") the AlertParams,
// j / setPositiveButton, i / setNegativeButton, g / create.
package B1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h {
    public final Context context;
    public final g.h x;
    public final Object params;

    public h(Context context) {
        this(context, new g.h());
    }

    protected h(Context context, g.h params) {
        this.context = context;
        x = params;
        this.params = params;
    }

    public h j(CharSequence text, DialogInterface.OnClickListener listener) {
        x.positiveText = text;
        x.positiveListener = listener;
        return this;
    }

    public h i(CharSequence text, DialogInterface.OnClickListener listener) {
        x.negativeText = text;
        x.negativeListener = listener;
        return this;
    }

    public AlertDialog g() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        x.apply(builder);
        return builder.create();
    }

    public h setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return j(text, listener);
    }

    public h setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return i(text, listener);
    }

    public AlertDialog create() {
        return g();
    }
}
