/*
 * Feeds the results of Play services tasks and of an activity launch into a LastParkingFragment,
 * working only through that fragment's fields and methods. A successful task marks the fragment as
 * requesting location updates and starts them. A completed task clears that mark. An OK activity
 * result that carries a changed_prefs_keys list passes the list to applyPreferenceChanges.
 */
package app.parking.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import il.cydetro.parking.LastParkingFragment;

import java.util.ArrayList;

public final class LastParkingCallbacks implements ActivityResultCallback, OnSuccessListener, OnCompleteListener {

	public final LastParkingFragment fragment;

	public LastParkingCallbacks(LastParkingFragment fragment) {
		this.fragment = fragment;
	}

	@Override // OnSuccessListener
	public void onSuccess(Object obj) {
		// Requests location updates
		fragment.requestingLocationUpdates = true;
		// Passing the main looper delivers the location callbacks on the UI thread.
		fragment.locationUpdatesClient.requestLocationUpdates(fragment.locationRequest, fragment.locationCallback,
						Looper.getMainLooper());
	}

	@Override // ActivityResultCallback
	public void onActivityResult(Object obj) {
		ActivityResult result = (ActivityResult) obj;
		LastParkingFragment fragment = this.fragment;
		// Cancelled results, or results with no changed_prefs_keys list, are
		// ignored.
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				ArrayList<String> alteredPrefKeys = (ArrayList<String>)
						data.getSerializableExtra("changed_prefs_keys");
				if (alteredPrefKeys != null) {
					fragment.applyPreferenceChanges(alteredPrefKeys);
				}
			}
		}
	}

	@Override // OnCompleteListener
	public void onComplete(Task task) {
		// This runs on both success and failure, so the flag is cleared however the task ends.
		fragment.requestingLocationUpdates = false;
	}
}
