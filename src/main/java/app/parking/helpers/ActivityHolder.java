package app.parking.helpers;

import il.cydetro.parking.MainActivity;

/**
 * Keeps a final reference to the MainActivity; it is never reassigned.
 */
public final class ActivityHolder {
	public final MainActivity activity;

	public ActivityHolder(MainActivity activity) {
		super();
		this.activity = activity;
	}
}
