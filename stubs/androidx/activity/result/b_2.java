// Stand-in for AndroidX ActivityResultCallback under its obfuscated name (f = onActivityResult).
package androidx.activity.result;

public interface b_2 extends ActivityResultCallback<Object> {
    void f(Object result);

    @Override
    default void onActivityResult(Object result) {
        f(result);
    }
}
