package app.parking.helpers;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.ParkActivity;

import java.util.ArrayList;

import parking.ParkingHelper;
import parking.ParkingRecord;

/** <b>ParkingActionListener</b>: when clicking on the parking action buttons. */
public final class ParkingActionListener implements View.OnClickListener
{
	/**
	 * 0 edit, 1 navigate, 2 share, 3 park screen, 4 open parking, 5 zoom to both points, 6 zoom to
	 * parking, 7 next map type, 8 photos, 9 compass. Any other value asks to delete (dialog 16).
	 */
	public final int actionId;
	public final LastParkingFragment fragment;

	/**
	 * Initializes the parking button click listener.
	 * @param fragment - the host LastParkingFragment
	 * @param actionId - the unique identifier for this button
	 */
	public ParkingActionListener(LastParkingFragment fragment, int actionId)
	{
		this.actionId = actionId;
		this.fragment = fragment;
	}

	/**
	 * Called each time one of the parking related buttons is clicked.
	 * @param v - the view that was clicked
	 */
	@Override
	public void onClick(View v)
	{
		// Feedback is given before every action, including ones that end up doing nothing.
		v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		switch (actionId)
		{
			case 0:
				ParkingUiHelper.editParking(fragment.parking, fragment.w());
				break;
			case 1:
				ParkingHelper.navigateToParking(fragment.w(), fragment.parking);
				break;
			case 2:
				ParkingUiHelper.shareParkingLocation(fragment.w(), fragment.parking);
				break;
			case 3:
			{
				Intent intent = new Intent(fragment.w(), ParkActivity.class);
				intent.putExtra("REQ_CODE", 1);
				intent.putExtra("last_lat_lng", fragment.lastLatLng);
				fragment.w().startActivity(intent);
				break;
			}
			case 4:
				ParkingHelper.openParkActivity(fragment.w(), fragment.parking);
				break;
			case 5:
			{
				// zoom to show both the parking and the last known location
				ArrayList<LatLng> points = new ArrayList<>();
				ParkingRecord parking = fragment.parking;
				// Either point may be missing, so only the present ones are passed. With neither,
				// the map does not move.
				if (parking != null && parking.location != null)
					points.add(parking.location);
				LatLng lastLatLng = fragment.lastLatLng;
				if (lastLatLng != null)
					points.add(lastLatLng);
				if (!points.isEmpty())
					ParkingHelper.moveCameraToPoints(fragment.map, points, true);
				break;
			}
			case 6:
			{
				ParkingRecord parking = fragment.parking;
				if (parking != null && parking.location != null)
					ParkingHelper.moveCamera(fragment.map, parking.location, 17, true);
				break;
			}
			case 7:
				ParkingHelper.cycleMapType(fragment.map, fragment.w());
				break;
			case 8:
				ParkingUiHelper.viewParkingPhoto(fragment.w(), fragment.parking);
				break;
			case 9:
				ParkingHelper.showCompass(fragment.w(), fragment.parking);
				break;
				default:
				ParkingUiHelper.showAlertDialog(fragment.parking, fragment.w());
				break;
		}
	}
}
