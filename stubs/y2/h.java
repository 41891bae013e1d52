// Stand-in for the Play Services Wearable class: a = Wearable.API (a token).
package y2;

public final class h {
    public static final h a = new h();
}
