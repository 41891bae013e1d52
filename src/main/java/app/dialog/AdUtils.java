package app.dialog;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class for loading ads.
 */
public abstract class AdUtils {
	public static final String[] testDeviceIds = {
			"E9277191F7E4774BCEA4AF024E430D9F",
			"E8A0207565F43CAFEDF63DD30E9DAF14"
	};

	public static final float[] cornerRadii = { 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f };

	/**
	 * Does nothing when adView is null. The listener is attached first, then the new request is
	 * passed to adView.loadAd.
	 */
	public static void loadBannerAd(AdView adView, AdListener listener) {
		if (adView == null) return;

		AdRequest adRequest = new AdRequest(new AdRequest.Builder(3));
		adView.setAdListener(listener);
		adView.loadAd(adRequest);
	}

	/**
	 * Requests only when policy is non-null and policy.showsInterstitialAt(launchCount) is true. Otherwise
	 * nothing is requested and callback is never passed on.
	 */
	public static void loadInterstitialIfEnabled(Context context, config.InterstitialPolicy policy, int launchCount, String adUnitId,
	                                             InterstitialAdLoadCallback callback) {
		if (policy == null) return;

		if (policy.showsInterstitialAt(launchCount)) {
			AdRequest adRequest = new AdRequest(new AdRequest.Builder(3));
			InterstitialAd.load(context, adUnitId, adRequest, callback);
		}
	}

	/**
	 * Replaces mobileAds.g with a config built from testDeviceIds, swapping it while holding the
	 * lock on mobileAds.e.
	 */
	public static void setTestDevices() {
		List<String> testDevices = Arrays.asList(testDeviceIds);
		List<String> newDevices = new ArrayList<>();

		newDevices.clear();
		if (testDevices != null) newDevices.addAll(testDevices);

		RequestConfiguration requestConfig = new RequestConfiguration(newDevices);

		x1.D0_2 mobileAds = x1.D0_2.c();
		mobileAds.getClass();
		synchronized (mobileAds.e) {
			RequestConfiguration oldConfig = mobileAds.g;
			mobileAds.g = requestConfig;
			if (mobileAds.f != null) {
				oldConfig.getClass();
			}
		}
	}
}
