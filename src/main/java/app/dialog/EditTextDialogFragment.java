/*
 * Builds an alert dialog around an inflated input layout. Its title, buttons, starting text and
 * request code come from the argument bundle that newInstance creates. Button presses go to
 * TextInputClickListener instances tagged 0 for positive and 1 for negative. The text typed so far
 * is saved under the same TEXT key used for the initial argument, so onCreateDialog restores it
 * after recreation.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import il.cydetro.parking.R;
import tasks.DeferredAction;

/**
 * Dialog with one text field and optional positive and negative buttons. The host activity must
 * implement TextInputDialogListener, or attaching throws.
 */
public class EditTextDialogFragment extends DialogFragment {

	public TextInputDialogListener listener;
	public EditText editText;
	public int requestCode = -1;

	/**
	 * Either button string may be null, in which case onCreateDialog adds no button of that kind;
	 * reqCode is read back into requestCode when the dialog is built.
	 */
	public static EditTextDialogFragment newInstance(String title, String text, String posButtonText, String negButtonText, int reqCode) {

		EditTextDialogFragment fragment = new EditTextDialogFragment();

		Bundle args = new Bundle();
		args.putString("TITLE", title);
		args.putString("TEXT", text);
		args.putString("POS_STR", posButtonText);
		args.putString("NEG_STR", negButtonText);
		args.putInt("REQ_CODE", reqCode);
		fragment.e0(args);

		return fragment;
	}

	@Override
	public final void onAttach(Activity activity) {
		Z = true;

		try {
			listener = (TextInputDialogListener)activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement TextInputDialogListener");
		}
	}

	@Override
	public final void H(g.l_2 activity) {
		super.H(activity);

		try {
			listener = (TextInputDialogListener)activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement TextInputDialogListener");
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
	public final void S() {
		Z = true;

		if ((w() != null) && (w().getWindow() != null))
			w().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		// The DeferredAction with code 21 runs 150 ms later through the edit text's message queue.
		// This needs editText to have been set by onCreateDialog first, or it throws
		// NullPointerException.
		editText.postDelayed(new DeferredAction(this, 21), 150);
	}

	@Override
	public final void T(Bundle savedInstanceState) {

		// This uses the same TEXT key as the arguments, so after recreation onCreateDialog reads
		// the edited text instead of the original argument. It also needs editText to be set
		// already.
		savedInstanceState.putString("TEXT", editText.getText().toString());

		super.T(savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(w());

		@SuppressLint("InflateParams") View view = View.inflate(w(), R.layout.input_dialog, null);
		AlertParams params = builder.P;
		params.mView = view;

    final String posText;
		String negText;

		Bundle args = B;
		if (args != null) {

			String title = args.getString("TITLE", null);
			if (title != null)
				params.mTitle = title;

			// getInt returns 0 when REQ_CODE is absent, so requestCode stays at -1 only when there
			// is no argument bundle at all.
			requestCode = args.getInt("REQ_CODE");

			posText = args.getString("POS_STR", null);
			negText = args.getString("NEG_STR", null);

			if (posText != null)
				builder.setPositiveButton(posText, new TextInputClickListener(this, 0));

			if (negText != null)
				builder.setNegativeButton(negText, new TextInputClickListener(this, 1));
		}

		editText = view.findViewById(R.id.editText);

		// setting the text
		String text = null;
		if (savedInstanceState == null) {

			// no saved state - setting default text from arguments
			args = B;
			if (args != null)
				text = args.getString("TEXT");
		}
		else {

			// getting text from saved state
			text = savedInstanceState.getString("TEXT", null);
		}

		if (text != null) {
			editText.setText(text);
			// Puts the cursor after the last character; for the text "abc" the selection index is
			// 3.
			editText.setSelection(text.length());
		}

		return builder.create();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

		listener.getClass();

		super.onDismiss(dialog);
	}
}
