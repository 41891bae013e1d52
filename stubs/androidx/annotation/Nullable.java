// Stand-in for AndroidX @Nullable.
package androidx.annotation;

public @interface Nullable {
}
