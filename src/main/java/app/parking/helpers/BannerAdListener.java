/*
 * Shows or hides an ad-failure prompt view on one of six screens, picked by the kind given with
 * the target. onAdFailedToLoad builds the prompt once through ParkingUiHelper.createPromptView,
 * stores it in the screen's own field, and posts a toggler with mode 1. onAdLoaded posts the same
 * toggler type with mode 0. Both callbacks share the stored field, so a load after a failure acts
 * on the view that the failure created. A fragment reaches the UI thread through its host
 * activity, and both callbacks do nothing when it has none.
 */
package app.parking.helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.CompassActivity;
import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.ZoneEditorActivity;

import java.util.Objects;

/**
 * Banner ad listener for the activity or fragment selected by kind: when the banner fails to load
 * (onAdFailedToLoad) the prompt view is created if needed and added, when it loads (onAdLoaded) it is removed.
 */
public final class BannerAdListener extends AdListener {

    /**
     * kind picks the cast for target: 0 AutoParkActivity, 1 CompassActivity, 2 HistoryActivity, 3
     * LastParkingFragment, 4 ParkActivity, any other value ZoneEditorActivity. A target of another
     * type throws ClassCastException when a callback runs.
     */
    public final int kind;
    /**
     * Typed as Object so one listener class serves every screen; the cast in each case is the only
     * type check.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong kind or target shows up only when the ad SDK calls back.
     */
    public BannerAdListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The prompt view is created only while the field is null, so repeated calls reuse the same
     * view. Adding it is posted with runOnUiThread, so the view change happens on the UI thread
     * whatever thread calls onAdFailedToLoad.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Every case runs the same three steps: cast the target, create the prompt once, post the
        // add.
        switch (kind) {
            case 0: {
                Objects.toString(error);
                AutoParkActivity activity = (AutoParkActivity) target;
                if (activity.anchorView == null) {
                    activity.anchorView = ParkingUiHelper.createPromptView(activity);
                }
                // The toggler is given only the activity, so the prompt is assigned to the
                // activity's field before the toggler is posted.
                activity.runOnUiThread(new AutoParkViewToggler(activity, 1));
                break;
            }
            case 1: {
                Objects.toString(error);
                CompassActivity activity = (CompassActivity) target;
                if (activity.overlayView == null) {
                    activity.overlayView = ParkingUiHelper.createPromptView(activity);
                }
                activity.runOnUiThread(new CompassOverlayToggle(activity, 1));
                break;
            }
            case 2: {
                Objects.toString(error);
                HistoryActivity activity = (HistoryActivity) target;
                if (activity.anchorView == null) {
                    activity.anchorView = ParkingUiHelper.createPromptView(activity);
                }
                activity.runOnUiThread(new HistoryOverlayToggle(activity, 1));
                break;
            }
            case 3: {
                Objects.toString(error);
                LastParkingFragment fragment = (LastParkingFragment) target;

                // The fragment may have no host activity here. When w() returns null, no view is
                // created or added, and the error is dropped.
                Activity activityContext = fragment.w();
                if (activityContext != null) {
                    if (fragment.contentView == null) {
                        // The prompt is built with the host activity as its context, because the
                        // fragment itself is not passed to createPromptView.
                        fragment.contentView = ParkingUiHelper.createPromptView(activityContext);
                    }
                    // OverlayViewRunnable is handed the fragment, and the prompt was just stored
                    // in that fragment's contentView field.
                    activityContext.runOnUiThread(new OverlayViewRunnable(fragment, 1));
                }
                break;
            }
            case 4: {
                Objects.toString(error);
                ParkActivity activity = (ParkActivity) target;
                if (activity.pendingView == null) {
                    activity.pendingView = ParkingUiHelper.createPromptView(activity);
                }
                activity.runOnUiThread(new ParkOverlayRunnable(activity, 1));
                break;
            }
            // Every kind other than 0 to 4 lands here, so a misnumbered kind is cast to
            // ZoneEditorActivity.
            default: {
                Objects.toString(error);
                ZoneEditorActivity activity = (ZoneEditorActivity) target;
                if (activity.promptView == null) {
                    activity.promptView = ParkingUiHelper.createPromptView(activity);
                }
                activity.runOnUiThread(new ZoneEditorViewRunnable(activity, 1));
                break;
            }
        }
    }

    /**
     * Posts the toggler with kind 0, which removes the view for the same target. The view field is
     * kept, so a later onAdFailedToLoad re-adds the same instance.
     */
    @Override
    public void onAdLoaded() {
        // Read once into a local; the field is final, so every case sees the same object.
        Object target = this.target;
        
        // No view is created on this path. If no failure came first, the prompt field the runnable
        // works with may still be null.
        switch (kind) {
            case 0: {
                AutoParkActivity activity = (AutoParkActivity) target;
                activity.runOnUiThread(new AutoParkViewToggler(activity, 0));
                break;
            }
            case 1: {
                CompassActivity activity = (CompassActivity) target;
                activity.runOnUiThread(new CompassOverlayToggle(activity, 0));
                break;
            }
            case 2: {
                HistoryActivity activity = (HistoryActivity) target;
                activity.runOnUiThread(new HistoryOverlayToggle(activity, 0));
                break;
            }
            case 3: {
                LastParkingFragment fragment = (LastParkingFragment) target;
                
                // Without a host activity the removal is skipped. The view stays wherever it was
                // attached.
                Activity activityContext = fragment.w();
                if (activityContext != null) {
                    activityContext.runOnUiThread(new OverlayViewRunnable(fragment, 0));
                }
                break;
            }
            case 4: {
                ParkActivity activity = (ParkActivity) target;
                activity.runOnUiThread(new ParkOverlayRunnable(activity, 0));
                break;
            }
            default: {
                ZoneEditorActivity activity = (ZoneEditorActivity) target;
                activity.runOnUiThread(new ZoneEditorViewRunnable(activity, 0));
                break;
            }
        }
    }
}
