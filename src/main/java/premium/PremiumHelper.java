/*
 * Reports premium status from a static flag and checks whether a sale offer is still running.
 */
package premium;

/** Premium state of the app. */
public class PremiumHelper {
    /** The app holds no purchase code, so nothing here makes a user premium; only a test's own call sets this. */
    public static boolean premiumFlag = false;

    public static boolean isPremium() {
        return premiumFlag;
    }

    /** A sale is valid with a discount of 1-99 percent that has not ended yet. */
    public static boolean isSaleValid(int saleValue, long saleEndTime) {
        // For example 30 with an end time still ahead gives true; 0, 100 or a past end time gives
        // false.
        return saleValue > 0 && saleValue < 100 && saleEndTime > System.currentTimeMillis();
    }
}
