package app.parking.helpers;

import androidx.fragment.app.FragmentManager;

import il.cydetro.parking.MainActivity;

/**
 * Keeps a final reference to the MainActivity; it is never reassigned. MainActivity adds it to the
 * fragment manager's back-stack listeners; the single fragment needs nothing done on a change.
 */
public final class ActivityHolder implements FragmentManager.OnBackStackChangedListener {
	public final MainActivity activity;

	public ActivityHolder(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
	}
}
