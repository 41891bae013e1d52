// Stand-in for an AndroidX internal receiver target (MultiReceiver kind 8); j() has nothing to do here.
package androidx.fragment.app;

public class f_2 {
    public void j() {
    }
}
