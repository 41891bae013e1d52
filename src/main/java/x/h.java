/*
 * Returns the given state unchanged as its ordinal, so callers index by it directly.
 */
package x;

/** Ordinal helper for fragment view states (state values are already 0-based indexes). */
public final class h {
    private h() {}

    public static int b(int state) {
        return state;
    }
}
