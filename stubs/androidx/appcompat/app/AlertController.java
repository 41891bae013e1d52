// Stand-in for AndroidX AlertController.AlertParams (what AlertDialog.Builder fills in): c icon, l/m neutral button,
// n key listener.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public int c;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public DialogInterface.OnKeyListener n;
        public View mView;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public CharSequence positiveText, negativeText;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public void apply(android.app.AlertDialog.Builder b) {
            if (mTitle != null) b.setTitle(mTitle);
            if (mCustomTitleView != null) b.setCustomTitle(mCustomTitleView);
            if (c != 0) b.setIcon(c);
            if (mMessage != null) b.setMessage(mMessage);
            if (mView != null) b.setView(mView);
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
