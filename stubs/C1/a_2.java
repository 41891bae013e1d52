// Stand-in for AdMob's InterstitialAd: every load fails with no fill.
package C1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class a_2 {
    public static void a(Context context, String adUnitId, AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(LoadAdError.noFill()));
    }

    /** Shows the ad over the activity. */
    public void b(Activity activity) {
    }
}
