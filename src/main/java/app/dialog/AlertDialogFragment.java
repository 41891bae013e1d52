/*
 * Builds an AlertDialog from a Bundle of keys: newInstance fills the Bundle and passes it to e0,
 * and onCreateDialog reads the same keys back from B. The host activity must implement
 * AlertDialogListener; both attach hooks cast it and rethrow a ClassCastException with a readable
 * message otherwise. Each button gets a ButtonClickListener, which calls that listener with the
 * requestCode this fragment copied from REQ_CODE, so several dialogs on one activity are told
 * apart by that code.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import il.cydetro.parking.R;

public class AlertDialogFragment extends DialogFragment {
	/**
	 * A null string is stored as null and read back with a null default, so passing null for a
	 * title, text or button label leaves that part out, and a resId of 0 means no icon or image.
	 * IS_WEAR is always stored as false, so dialogs made here use the plain title and message
	 * slots.
	 */
	public static AlertDialogFragment newInstance(String title, String text,
	                                              String posStr, String negStr,
	                                              String neutStr, int resId,
	                                              boolean useBigIcon, int requestCode) {
		AlertDialogFragment frag = new AlertDialogFragment();

		Bundle args = new Bundle();
		args.putString("TITLE", title);
		args.putBoolean("IS_WEAR", false);
		args.putString("TEXT", text);
		args.putString("POS_STR", posStr);
		args.putString("NEG_STR", negStr);
		args.putString("NEUT_STR", neutStr);
		args.putInt("RES_ID", resId);
		args.putBoolean("USE_BIG_ICON", useBigIcon);
		args.putInt("REQ_CODE", requestCode);

		frag.e0(args);

		return frag;
	}

	public AlertDialogListener listener;
	/**
	 * Stays -1 until onCreateDialog copies REQ_CODE; getInt gives 0 when that key is absent.
	 */
	public int requestCode = -1;

	@Override
	public void onAttach(Activity activity) {
		Z = true;
		try {
			listener = (AlertDialogListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement AlertDialogFragmentListener");
		}
	}

	@Override
	public void H(g.l_2 activity) {
		super.H(activity);
		try {
			listener = (AlertDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement AlertDialogFragmentListener");
		}
	}

	@Override
	public void L() {
		final Dialog dialog = z0;
		// Clear the dismiss message of a shown dialog.
		if (dialog != null && W)
			dialog.setDismissMessage(null);
		super.L();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(w());
		Bundle args = B;
		AlertParams params = builder.P;

		//noinspection ConstantConditions
		if (args != null) {
			final boolean isWear = args.getBoolean("IS_WEAR", false);

			String title = args.getString("TITLE", null);
			if (title != null) {
				if (isWear) {
					View titleTextView = View.inflate(w(), R.layout.dialog_text_view, null);
					((TextView)titleTextView.findViewById(R.id.text_view)).setText(title);
					params.mCustomTitleView = titleTextView;
				}
				else
					params.mTitle = title;
			}

			boolean useBigIcon = args.getBoolean("USE_BIG_ICON", false);
			String text = args.getString("TEXT", null);
			int resId = args.getInt("RES_ID");

			// With a big icon, the text and image go into the inflated alert_dialog layout and the
			// builder's own message and icon stay unset. Otherwise the builder shows them itself.
			// For example, useBigIcon false, resId 0 and text "Saved" give a plain message with no
			// icon.
			if (useBigIcon) {
				View view = View.inflate(w(), R.layout.alert_dialog, null);
				if (text != null)
					((TextView)view.findViewById(R.id.alert_text_view)).setText(text);
				if (resId != 0)
					((ImageView)view.findViewById(R.id.image_view)).setImageResource(resId);
				params.mView = view;
			}
			else {
				if (text != null) {
					if (isWear) {
						View messageTextView = View.inflate(w(), R.layout.dialog_text_view2, null);
						((TextView)messageTextView.findViewById(R.id.text_view2)).setText(text);
						params.mView = messageTextView;
					}
					else {
						params.mMessage = text;
					}
				}
				if (resId != 0) {
					params.mIconId = resId;
				}
			}

			requestCode = args.getInt("REQ_CODE");

			String posStr = args.getString("POS_STR", null);
			String negStr = args.getString("NEG_STR", null);
			String neutStr = args.getString("NEUT_STR", null);

			if (posStr != null) {
				// Indexes 0, 1 and 2 select the positive, negative and neutral callback in
				// ButtonClickListener.
				builder.setPositiveButton(posStr, new ButtonClickListener(this, 0));
			}

			if (negStr != null) {
				builder.setNegativeButton(negStr, new ButtonClickListener(this, 1));
			}

			if (neutStr != null) {
				// The neutral button is set on AlertParams directly, and its index 2 lands in
				// ButtonClickListener's default branch.
				params.mNeutralButtonText = neutStr;
				params.mNeutralButtonListener = new ButtonClickListener(this, 2);
			}
		}

		// Attached even when B holds nothing; because KeyDismissListener returns false, keys keep
		// their default effect.
		params.mOnKeyListener = new KeyDismissListener(this, 0);

		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
