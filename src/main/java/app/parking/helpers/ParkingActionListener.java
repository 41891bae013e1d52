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
	 * 0 edit, 1 time, 2 share, 3 park screen, 4 duration, 5 zoom to both points, 6 zoom to
	 * parking, 7 fit, 8 photos, 9 weather. Any other value shows details.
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
				ParkingHelper.editParking(fragment.w(), fragment.lastParking);
				break;
			case 1:
				ParkingActions.showParkingTime(fragment.lastParking, fragment.w());
				break;
			case 2:
				ParkingActions.shareParking(fragment.w(), fragment.lastParking);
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
				ParkingActions.showParkingDuration(fragment.lastParking, fragment.w());
				break;
			case 5:
			{
				// zoom to show both the parking and the last known location
				ArrayList<LatLng> points = new ArrayList<>();
				ParkingRecord parking = fragment.lastParking;
				// Either point may be missing, so only the present ones are passed. With neither,
				// the map does not move.
				if (parking != null && parking.location != null)
					points.add(parking.location);
				LatLng lastLatLng = fragment.lastLatLng;
				if (lastLatLng != null)
					points.add(lastLatLng);
				if (!points.isEmpty())
					ParkingHelper.zoomToPoints(fragment.map, points, true);
				break;
			}
			case 6:
			{
				ParkingRecord parking = fragment.lastParking;
				if (parking != null && parking.location != null)
					ParkingHelper.zoomToPoint(fragment.map, parking.location, 17, true);
				break;
			}
			case 7:
				ParkingHelper.zoomToFit(fragment.map, fragment.w());
				break;
			case 8:
				ParkingActions.showParkingPhotos(fragment.w(), fragment.lastParking);
				break;
			case 9:
				ParkingHelper.showParkingWeather(fragment.w(), fragment.lastParking);
				break;
			// Any unlisted identifier falls back to the details view.
			default:
				ParkingHelper.showParkingDetails(fragment.w(), fragment.lastParking);
				break;
		}
	}
}
