// Stand-in for the Play Services FusedLocationProviderClient implementation (obfuscated); G is LocationServices.API.
package j2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class a_2 extends FusedLocationProviderClient {
    public static final Api G = LocationServices.API;

    public a_2(Context context, Activity activity, Object api, Object options, GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }
}
