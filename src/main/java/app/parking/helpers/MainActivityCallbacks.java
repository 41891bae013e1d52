/*
 * Runs a three-step remote config sequence for MainActivity, then may offer an app update. The
 * callbackType set at construction picks the step. Type 1 starts a fetch, type 2 activates the
 * fetched config, and any other type reads the latest version values and may show the update
 * dialog. Each step runs only if its incoming task succeeded, and registers a new instance with
 * the next type as an activity-scoped completion listener, so the order is always 1, 2, 3. The
 * same class also handles settings results.
 */
package app.parking.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import activation.ActivateContinuation;
import app.dialog.AlertDialogFragment;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import config.FetchContinuation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import executors.DirectExecutor;
import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.MainActivity;
import il.cydetro.parking.R;
import lambdas.IndexedContinuation;
import prefs.PrefsNames;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class MainActivityCallbacks implements ActivityResultCallback, OnCompleteListener {

	/**
	 * 1 fetches, 2 activates, and any other value runs the version check; onActivityResult ignores
	 * this field.
	 */
	public final int callbackType;
	public final MainActivity activity;

	public MainActivityCallbacks(MainActivity activity, int callbackType) {
		this.callbackType = callbackType;
		this.activity = activity;
	}

	@Override // OnCompleteListener
	public void onComplete(Task task) {
		MainActivity activity = this.activity;

		switch (callbackType) {
			case 1:
				if (task.isSuccessful()) {
					// Fetch the remote config with a minimum interval of seven days
					ConfigFetchHandler fetchHandler = activity.remoteConfig.fetchHandler;
					// Seven days is 604800 seconds; FetchContinuation receives this interval
					// together with the headers below.
					long minimumFetchInterval = TimeUnit.DAYS.toSeconds(7L);
					// The HashMap copy constructor copies the entries, so adding the fetch-type
					// header leaves the handler's own customHttpHeaders map unchanged.
					HashMap headers = new HashMap(fetchHandler.customHttpHeaders);
					headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
					Task cachedConfigsTask = fetchHandler.fetchedConfigsCache.get();

					FetchContinuation continuation = new FetchContinuation(fetchHandler, minimumFetchInterval, headers);

					// Because the activity is passed as scope, the step-2 listener is dropped when
					// the activity stops, rather than running against it.
					cachedConfigsTask.continueWithTask(fetchHandler.executor, continuation).onSuccessTask(DirectExecutor.INSTANCE, new IndexedContinuation(18)).addOnCompleteListener(activity, new MainActivityCallbacks(activity, 2));
				}
				return;
			case 2:
				if (task.isSuccessful()) {
					// Activate the fetched config
					FirebaseRemoteConfig remoteConfig = activity.remoteConfig;
					Task cacheTask = remoteConfig.fetchedConfigsCache.get();
					Task defaultsTask = remoteConfig.activatedConfigsCache.get();

					// Both cache reads go to u1_2.B and to ActivateContinuation; when the result
					// completes, this class runs again as type 3.
					u1_2.B(cacheTask, defaultsTask).continueWithTask(remoteConfig.executor, new ActivateContinuation(remoteConfig,
							cacheTask, defaultsTask, 1)).addOnCompleteListener(activity,		new MainActivityCallbacks
							(activity, 3));
				}
				return;
		}

		// If activation did not succeed, the chain ends here with no dialog.
		if (task.isSuccessful()) {
			// Read the latest published version and offer an update when it is newer
			ConfigGetParameterHandler parameterHandler = activity.remoteConfig.parameterHandler;
			ConfigCacheClient activatedCache = parameterHandler.activatedConfigsCache;
			ConfigContainer latestEntry = activatedCache.getBlocking();
			// The version code is looked up in the activated config, then in the default config,
			// and falls back to 0. A missing or non-numeric key throws JSONException and counts as
			// absent.
			Long versionCode = null;
			if (latestEntry != null) {
				try {
					versionCode = latestEntry.configsJson.getLong("latest_version_code");
				}
				catch (JSONException ignored1) {
				}
			}
			if (versionCode != null) {
				// Listeners are notified only when the value came from the activated config, not
				// when it came from the defaults.
				parameterHandler.notifyListeners("latest_version_code", activatedCache.getBlocking());
			} else {
				ConfigContainer staticEntry = parameterHandler.defaultConfigsCache.getBlocking();
				if (staticEntry != null) {
					try {
						versionCode = staticEntry.configsJson.getLong("latest_version_code");
					}
					catch (JSONException ignored2) {
					}
				}
				if (versionCode != null) {
					// Do nothing, no need to update anything
				} else {
					// With 0 the dialog cannot appear, since an installed version code of 1 or
					// more is never below it.
					versionCode = 0L;
				}
			}
			// The cast keeps only the low 32 bits of the long.
			int newVerCode = (int) versionCode.longValue();
			ConfigGetParameterHandler nameParameterHandler = activity.remoteConfig.parameterHandler;
			ConfigCacheClient nameActivatedCache = nameParameterHandler.activatedConfigsCache;
			ConfigContainer nameEntry = nameActivatedCache.getBlocking();
			// The name uses the same activated-then-default lookup and falls back to an empty
			// string.
			String newVerName = null;
			if (nameEntry != null) {
				try {
					newVerName = nameEntry.configsJson.getString("latest_version_name");
				}
				catch (JSONException ignored1) {
				}
			}
			if (newVerName != null) {
				nameParameterHandler.notifyListeners("latest_version_name", nameActivatedCache.getBlocking());
			} else {
				ConfigContainer staticNameEntry = nameParameterHandler.defaultConfigsCache.getBlocking();
				if (staticNameEntry != null) {
					try {
						newVerName = staticNameEntry.configsJson.getString("latest_version_name");
					}
					catch (JSONException ignored2) {
					}
				}
				if (newVerName != null) {
					// Do nothing, no need to update anything
				} else {
					newVerName = "";
				}
			}
			// The count stored under "e" defaults to 0 when unset. Only even values allow the
			// dialog, so an unset count qualifies.
			int openingNum = activity.getSharedPreferences(PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE).getInt("e", 0);
			// showedStartupDialog stops a second dialog on the same activity instance; while
			// ParkingUiHelper.hasTestUtils() is true, the dialog is also suppressed.
			if (!activity.showedStartupDialog && !ParkingUiHelper.hasTestUtils() && openingNum % 2 == 0) {
				try {
					// Example: an installed code of 40 and a config code of 42 show the dialog,
					// while equal or lower codes show nothing. A failing package lookup is caught
					// below and ends the method without a dialog.
					if (activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode < newVerCode) {
						// newVerName is "" when neither config has latest_version_name.
						AlertDialogFragment.newInstance(activity.getString(R.string.new_version_available), String.format(activity.getString(R.string.new_version_available_description), newVerName), activity.getString(R.string.ignore), activity.getString(R.string.download), null, ParkingUiHelper.getMarkerIcon(), false, 21).show(activity.getSupportFragmentManager(), "AlertDialog");
						activity.showedStartupDialog = true;
					}
					return;
				} catch (Exception ex) {
					ex.toString();
				}
			}
		}
	}

	@Override // ActivityResultCallback
	public void onActivityResult(Object obj) {
		ActivityResult result = (ActivityResult) obj;
		MainActivity activity = this.activity;
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				// A restart request takes precedence, so any changed preference keys in the same
				// result are not examined.
				if (data.getBooleanExtra("key_restart_app", false)) {
					activity.restartActivity();
				} else {
					ArrayList<String> alteredPrefKeys = (ArrayList<String>) data.getSerializableExtra("changed_prefs_keys");
					if (alteredPrefKeys != null) {
						// A language change restarts the activity, yet the loop and the fragment
						// update below still run with the full list.
						for (String key : alteredPrefKeys) {
							if (key.equals(activity.getString(R.string.prefs_language_key))) {
								activity.restartActivity();
							}
						}
						androidx.fragment.app.Fragment currentFragment = activity.currentFragment;
						if (currentFragment != null) {
							// Only a LastParkingFragment receives the keys; any other fragment, or
							// no fragment, leaves them unused.
							if (currentFragment instanceof LastParkingFragment) {
								((LastParkingFragment) currentFragment).applyPreferenceChanges(alteredPrefKeys);
							}
						}
					}
				}
			}
		}
	}

}
