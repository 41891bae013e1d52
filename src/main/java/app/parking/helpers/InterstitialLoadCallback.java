/*
 * Shows a freshly loaded interstitial on the screen picked by kind, casting the target to that
 * screen's activity type. For a fragment, the ad is shown on its host activity if it has one. Kind
 * 5 also registers a listener on the ad's c field before showing. Kind 5 is the only kind whose
 * failure path does anything: it closes its activity.
 */
package app.parking.helpers;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.da;

import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.CompassActivity;
import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.TransparentActivity;
import il.cydetro.parking.ZoneEditorActivity;

/**
 * Interstitial load callback that shows the loaded ad over the activity selected by kind;
 * for kind 5 the TransparentActivity is finished when loading fails.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * kind selects the target type: 0 AutoParkActivity, 1 CompassActivity, 2 HistoryActivity, 3
     * LastParkingFragment, 4 ParkActivity, 5 TransparentActivity, other ZoneEditorActivity.
     */
    public final Object target;
    /**
     * Fixed at construction. It must agree with the runtime type of target, or the cast in
     * onAdLoaded throws ClassCastException.
     */
    public final int kind;

    public InterstitialLoadCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 5 reacts to a failed load. Its activity is finished so it does not stay open with
     * nothing to show, and every other kind ignores the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (kind == 5) {
            TransparentActivity activity = (TransparentActivity) target;
            activity.finish();
        }
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The SDK passes the loaded ad as Object, and this cast assumes it is an InterstitialAd.
        InterstitialAd manager = (InterstitialAd) ad;
        Object target = this.target;
        
        switch (kind) {
            case 0:
                manager.show((AutoParkActivity) target);
                break;
            case 1:
                manager.show((CompassActivity) target);
                break;
            case 2:
                manager.show((HistoryActivity) target);
                break;
            case 3:
                // For fragments, the host activity is used
                LastParkingFragment fragment = (LastParkingFragment) target;
                // Uses the fragment's host activity at the moment the ad arrives, not the one
                // present when loading began.
                g.l_2 activity = fragment.w();
                // A fragment without a host activity gets nothing passed to the manager.
                if (activity != null) {
                    manager.show(activity);
                }
                break;
            case 4:
                manager.show((ParkActivity) target);
                break;
            case 5:
                // For kind 5 a listener wrapping this task is registered on the remote object
                // before manager.show. A RemoteException is only logged, and manager.show is still
                // called.
                com.google.ads.mediation.d_2 listener = new com.google.ads.mediation.d_2(this);
                // The cast assumes the ad's runtime class is da; any other InterstitialAd
                // implementation throws ClassCastException here.
                da adInternal = (da) manager;
                adInternal.getClass();
                try {
                    // A null field skips registration without any error.
                    x1.K_2 remote = adInternal.c;
                    if (remote != null) {
                        remote.H3(new x1.s_2(listener));
                    }
                } catch (RemoteException e) {
                    B1.m_2.h("#007 Could not call remote method.", e);
                }
                
                manager.show((TransparentActivity) target);
                break;
            // Kinds outside 0 to 5 all fall here, so the target must then be a ZoneEditorActivity.
            default:
                manager.show((ZoneEditorActivity) target);
                break;
        }
    }
}
