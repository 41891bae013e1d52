/*
 * Moves the fragment's contentView into or out of its adLayout. Action 0 removes it. Any other
 * action adds it at full size and starts its blink animation.
 */
package app.parking.helpers;

import android.view.View;
import android.widget.RelativeLayout;

import il.cydetro.parking.LastParkingFragment;

public final class OverlayViewRunnable implements Runnable {

	public final int action;
	public final LastParkingFragment fragment;

	public OverlayViewRunnable(LastParkingFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				LastParkingFragment fragment = this.fragment;
				if (fragment.contentView != null) {
					fragment.adLayout.removeView(fragment.contentView);
				}
				return;
			default:
				fragment = this.fragment;
				// The banner loads (and fails) on every resume; the prompt is added only once.
				if (fragment.contentView != null && fragment.contentView.getParent() == null) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					fragment.adLayout.addView(fragment.contentView, params);
					ParkingUiHelper.startBlinkAnimation(fragment.contentView);
				}
				return;
		}
	}
}
