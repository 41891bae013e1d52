package premium;

import app.parking.helpers.ParkingUiHelper;

/** Premium state of the app; the flag is ParkingUiHelper.isNewUser(). */
public class PremiumHelper {
    public static boolean isPremium() {
        return ParkingUiHelper.isNewUser();
    }

    /** A sale is valid with a discount of 1-99 percent that has not ended yet. */
    public static boolean isSaleValid(int saleValue, long saleEndTime) {
        return saleValue > 0 && saleValue < 100 && saleEndTime > System.currentTimeMillis();
    }
}
