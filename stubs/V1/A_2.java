// Stand-in for the Play Services Preconditions (obfuscated): i/j are checkNotNull.
package V1;

public final class A_2 {
    public static <T> T i(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T j(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
