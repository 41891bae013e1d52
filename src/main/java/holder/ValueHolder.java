/*
 * Holds one public, untyped field that starts as null and that any code may overwrite.
 */
package holder;

/** A mutable slot for one value. */
public final class ValueHolder {
    public Object value;
}
