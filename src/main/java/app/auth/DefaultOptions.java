/*
 * Gives DefaultOptions value equality: an object equals itself, and any other DefaultOptions only
 * when ObjectEquality.equal holds for five fixed null pairs, while every other type is unequal.
 * The hash code comes from a fixed nine-element array, so it is the same for every instance.
 */
package app.auth;

import api.Equivalent;
import objects.ObjectEquality;

import java.util.Arrays;

public final class DefaultOptions implements Equivalent {
    public static final DefaultOptions DEFAULT = new DefaultOptions();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DefaultOptions) {
            return ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
