// Stand-in for AndroidX AlertController.AlertParams (what AlertDialog.Builder fills in).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public int mIconId;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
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
            if (mIconId != 0) b.setIcon(mIconId);
            if (mMessage != null) b.setMessage(mMessage);
            if (mView != null) b.setView(mView);
            if (items != null) {
                if (isMultiChoice) b.setMultiChoiceItems(items, checkedItems, multiChoiceListener);
                else b.setItems(items, itemClickListener);
            }
            if (positiveText != null) b.setPositiveButton(positiveText, positiveListener);
            if (negativeText != null) b.setNegativeButton(negativeText, negativeListener);
            if (mNeutralButtonText != null) b.setNeutralButton(mNeutralButtonText, mNeutralButtonListener);
            if (mOnKeyListener != null) b.setOnKeyListener(mOnKeyListener);
        }
    }
}
