// Stand-in for AndroidX Fragment under its obfuscated name.
package androidx.fragment.app;

public class p_2 extends Fragment {
}
