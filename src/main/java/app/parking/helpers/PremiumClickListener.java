/*
 * Click handler that gives keyboard-tap haptic feedback, then passes the view's context and the
 * premium package name to UiUtils.openPlayStore.
 */
package app.parking.helpers;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.dialog.UiUtils;

public final class PremiumClickListener implements View.OnClickListener {

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		Context context = view.getContext();
		UiUtils.openPlayStore(context, "il.cydetro.parking.premium");
	}
}
