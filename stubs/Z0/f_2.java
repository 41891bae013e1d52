// Stand-in for a Play Services location remote call (obfuscated lambda); kind 26 checks the location settings (GPS on).
package Z0;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 {
    public final Object request;
    public final int kind;

    public f_2(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void a(GoogleApi api, TaskCompletionSource source) {
        if (kind == 26) {
            LocationManager lm = (LocationManager) api.context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                source.setResult(null);
            } else {
                source.setException(new ResolvableApiException(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            }
        }
    }
}
