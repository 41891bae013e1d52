// Stand-in for AndroidX DefaultLifecycleObserver: e onCreate, j onStart, b onResume, c onPause, o onStop, i onDestroy.
package androidx.lifecycle;

public interface d_2 {
    default void e(r_2 owner) {}
    default void j(r_2 owner) {}
    default void b(r_2 owner) {}
    default void c(r_2 owner) {}
    default void o(r_2 owner) {}
    default void i(r_2 owner) {}
}
