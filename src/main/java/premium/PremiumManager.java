/*
 * Opens the upgrade dialog for a settings screen by handing the activity to ParkingUiHelper.
 */
package premium;

import android.app.Activity;

import app.parking.helpers.ParkingUiHelper;
import g.l_2;

/** Premium gate used by the settings screens. */
public class PremiumManager extends PremiumHelper {
    /** Shows the premium upgrade dialog; its result comes back to the activity under reqCode. */
    public static void showUpgrade(Activity activity, int reqCode) {
        // The activity must also be an l_2, or this cast throws ClassCastException.
        ParkingUiHelper.showBulletListDialog((l_2) activity, reqCode);
    }
}
