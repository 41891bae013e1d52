// Stand-in for AndroidX @NonNull.
package androidx.annotation;

public @interface NonNull {
}
