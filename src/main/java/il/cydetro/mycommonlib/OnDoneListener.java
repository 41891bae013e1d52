/*
 * Declares a callback interface whose only method, onDone, takes no arguments.
 */
package il.cydetro.mycommonlib;

public interface OnDoneListener {
    void onDone();
}
