package il.cydetro.parking;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.content.Context;
import android.os.Bundle;

import g.l_2;


import com.google.android.gms.ads.AdRequest;

import app.parking.helpers.InterstitialLoadCallback;

import app.dialog.UiUtils;

// This is a transparent activity that has only one function:
// show an interstitial.
public class TransparentActivity extends l_2
{
    public final InterstitialLoadCallback adStateCallback = new InterstitialLoadCallback(this, 5);

    @Override
    public final void attachBaseContext(Context base)
    {
        // The locale is applied before attachment, so every resource this activity loads uses
        // CURRENT_LOCALE.
        base = UiUtils.createLocalizedContext(base, base.getString(R.string.CURRENT_LOCALE));
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        UiUtils.applyLayoutDirection(this, getString(R.string.CURRENT_LOCALE));
        setContentView(R.layout.activity_transparent);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The load starts on every resume, not once in onCreate, with adStateCallback as the
        // callback.
        InterstitialAd.load(this, getString(R.string.INTERSTITIAL_ID_REWARDED), new AdRequest(new AdRequest.Builder(3)), adStateCallback);
    }
}
