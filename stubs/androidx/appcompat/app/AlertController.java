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
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public CharSequence mPositiveButtonText, mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;

        public void apply(android.app.AlertDialog.Builder b) {
            if (mTitle != null) b.setTitle(mTitle);
            if (mCustomTitleView != null) b.setCustomTitle(mCustomTitleView);
            if (mIconId != 0) b.setIcon(mIconId);
            if (mMessage != null) b.setMessage(mMessage);
            if (mView != null) b.setView(mView);
            if (mItems != null) {
                if (mIsMultiChoice) b.setMultiChoiceItems(mItems, mCheckedItems, mOnCheckboxClickListener);
                else b.setItems(mItems, mOnClickListener);
            }
            if (mPositiveButtonText != null) b.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            if (mNegativeButtonText != null) b.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            if (mNeutralButtonText != null) b.setNeutralButton(mNeutralButtonText, mNeutralButtonListener);
            if (mOnKeyListener != null) b.setOnKeyListener(mOnKeyListener);
        }
    }
}
