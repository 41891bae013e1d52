// Stand-in for AndroidX AlertController.AlertParams (what AlertDialog.Builder fills in): c icon, e title,
// f custom title, g message, l/m neutral button, n key listener, r view; the named fields are the same things
// under the names other callers use.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public int c;
        public CharSequence e;
        public View f;
        public CharSequence g;
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public DialogInterface.OnKeyListener n;
        public View r;
        public CharSequence title, message;
        public View view, customTitle, customTitleView;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public CharSequence positiveText, negativeText;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public void apply(android.app.AlertDialog.Builder b) {
            CharSequence t = title != null ? title : e;
            if (t != null) b.setTitle(t);
            View titleView = customTitle != null ? customTitle : customTitleView != null ? customTitleView : f;
            if (titleView != null) b.setCustomTitle(titleView);
            if (c != 0) b.setIcon(c);
            CharSequence msg = message != null ? message : g;
            if (msg != null) b.setMessage(msg);
            View content = view != null ? view : r;
            if (content != null) b.setView(content);
            if (items != null) {
                if (isMultiChoice) b.setMultiChoiceItems(items, checkedItems, multiChoiceListener);
                else b.setItems(items, itemClickListener);
            }
            if (positiveText != null) b.setPositiveButton(positiveText, positiveListener);
            if (negativeText != null) b.setNegativeButton(negativeText, negativeListener);
            if (l != null) b.setNeutralButton(l, m);
            if (n != null) b.setOnKeyListener(n);
        }
    }
}
