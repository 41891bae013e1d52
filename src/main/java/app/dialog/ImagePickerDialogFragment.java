/*
 * Builds an alert dialog holding a grid of drawable images, configured from its argument bundle:
 * title, optional buttons, the int array of resource ids and a column count. The host activity
 * must implement ImagePickerListener. ImageAdapter and ImageItemClickListener both read this
 * fragment's resIds and listener fields. A tap either stores the chosen id or offers an upgrade,
 * then cancels the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import il.cydetro.parking.R;

public class ImagePickerDialogFragment extends DialogFragment {

	public ImagePickerListener listener;
	public int[] resIds;

	@Override
	public final void onAttach(Activity activity) {
		Z = true;

		try {
			// Attaching to a host that is not an ImagePickerListener throws a ClassCastException
			// naming the activity.
			listener = (ImagePickerListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement ImagePickerListener");
		}
	}

	@Override
	public final void H(g.l_2 activity) {
		super.H(activity);

		try {
			listener = (ImagePickerListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement ImagePickerListener");
		}
	}

	@Override
	public final void L() {

		Dialog dialog = z0;
		if (dialog != null) {
			if (W)
				dialog.setDismissMessage(null);
		}

		super.L();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(w());

		@SuppressLint("InflateParams") View view = View.inflate(w(), R.layout.image_picker_dialog, null);
		AlertParams params = builder.P;
		params.mView = view;

		Bundle args = B;
		if (args != null) {

			String title = args.getString("TITLE", null);
			if (title != null) {
				// When IS_WEAR is true, the title goes into a custom title layout instead of the
				// plain dialog title; the flag defaults to false.
				if (args.getBoolean("IS_WEAR", false)) {
					@SuppressLint("InflateParams") View titleView = View.inflate(w(), R.layout.custom_dialog_title_wear, null);
					TextView titleLabel = titleView.findViewById(R.id.txtDialogTitle);
					titleLabel.setText(title);
					params.mCustomTitleView = titleView;
				} else {
					params.mTitle = title;
				}
			}

			int reqCode = args.getInt("REQ_CODE");

			String posText = args.getString("POS_STR", null);
			String negText = args.getString("NEG_STR", null);

			if (posText != null)
				builder.setPositiveButton(posText, new ImagePickerClickListener(this, 0));

			if (negText != null)
				builder.setNegativeButton(negText, new ImagePickerClickListener(this, 1));

			// RES_ID must hold an int array. resIds is set only here, so without arguments the
			// grid gets no adapter and resIds stays null.
			resIds = (int [])args.getSerializable("RES_ID");
			// Falls back to 3 columns when NUM_COLS is missing.
			int numColumns = args.getInt("NUM_COLS", 3);

			GridView gridview = view.findViewById(R.id.gridview);
			gridview.setAdapter(new ImageAdapter(this, w()));
			gridview.setNumColumns(numColumns);

			gridview.setOnItemClickListener(new ImageItemClickListener(this));
		}

		return builder.create();
	}
}
