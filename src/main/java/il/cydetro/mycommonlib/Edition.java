/*
 * Maps the premium check to one of two fixed package names.
 */
package il.cydetro.mycommonlib;

import premium.PremiumHelper;

/** Which edition of the app this is. */
public final class Edition {
    private Edition() {}

    /** Package name of the edition in use: the premium app's when premium. */
    public static String getActualEditionPackageName() {
        // Evaluated on every call, so the result follows the current premium state.
        return PremiumHelper.isPremium() ? "il.cydetro.parking.premium" : "il.cydetro.parking";
    }
}
