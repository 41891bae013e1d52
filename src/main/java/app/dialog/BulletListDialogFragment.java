/*
 * Shows an AlertDialog whose body is a bullet list built from the Bundle in B: an optional title
 * and icon, a subtitle as the message, one inflated row per string in ITEMS, and an optional
 * footer. The host activity must implement BulletListDialogListener. The positive and negative
 * buttons report back through BulletButtonListener with the REQ_CODE value held in requestCode.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import il.cydetro.parking.R;

public class BulletListDialogFragment extends DialogFragment {
	public BulletListDialogListener listener;
	/**
	 * Stays -1 until onCreateDialog reads REQ_CODE.
	 */
	public int requestCode = -1;

	@Override
	public void onAttach(Activity activity) {
		Z = true;
		try {
			listener = (BulletListDialogListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement BulletListDialogFragmentListener");
		}
	}

	@Override
	public void H(g.l_2 activity) {
		super.H(activity);
		try {
			listener = (BulletListDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement BulletListDialogFragmentListener");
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
			String title = args.getString("TITLE", null);
			if (title != null) {
				params.mTitle = title;
			}

			int resId = args.getInt("RES_ID");
			if (resId != 0) {
				params.mIconId = resId;
			}

			View view = View.inflate(w(), R.layout.bullet_list_dialog, null);

			// The subtitle is set as the dialog message, separately from the inflated list view.
			String subtitle = args.getString("SUBTITLE", null);
			if (subtitle != null) {
				params.mMessage = subtitle;
			}

			ViewGroup layout = view.findViewById(R.id.layout);
			@SuppressWarnings("unchecked")
			List<String> items = (List<String>) args.getSerializable("ITEMS");
			if (items != null) {
				// A BULLET_RES_ID of 0 leaves each row's bullet image as inflated. A tint colour
				// of 0 means no tint, so a fully transparent colour cannot be requested.
				int bulletRes = args.getInt("BULLET_RES_ID");
				int tintColor = args.getInt("BULLET_TINT_COLOR", 0);
				int index = 0;
				for (String item : items) {
					View bulletItem = View.inflate(w(), R.layout.bullet_item_view, null);
					if (bulletRes != 0) {
						ImageView imageView = bulletItem.findViewById(R.id.bullet);
						imageView.setImageResource(bulletRes);
						if (tintColor != 0) {
							imageView.setColorFilter(tintColor);
						}
					}
					((TextView)bulletItem.findViewById(R.id.item_text)).setText(item);
					// Each row goes after the ones before it, so [a, b, c] shows a, b, c, all above
					// the footer.
					layout.addView(bulletItem, index++);
				}
			}

			// Without FOOTER, the footer view is removed from the layout instead of being left
			// empty.
			String footer = args.getString("FOOTER", null);
			if (footer != null) {
				((TextView)view.findViewById(R.id.footer_text)).setText(footer);
			}
			else {
				View footerView = view.findViewById(R.id.footer_text);
				layout.removeView(footerView);
			}

			params.mView = view;

			requestCode = args.getInt("REQ_CODE");

			String posStr = args.getString("POS_STR", null);
			String negStr = args.getString("NEG_STR", null);
			String neutStr = args.getString("NEUT_STR", null);

			if (posStr != null) {
				builder.setPositiveButton(posStr, new BulletButtonListener(this, 0));
			}

			if (negStr != null) {
				builder.setNegativeButton(negStr, new BulletButtonListener(this, 1));
			}

			if (neutStr != null) {
				params.mNeutralButtonText = neutStr;
				// Index 2 has no case in BulletButtonListener, so the neutral button only closes
				// the dialog.
				params.mNeutralButtonListener = new BulletButtonListener(this, 2);
			}
		}

		// Index 1 marks this owner in KeyDismissListener, which consumes no keys.
		params.mOnKeyListener = new KeyDismissListener(this, 1);

		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
