/*
 * Holds one mutable public flag, false by default until first written.
 */
package app.compat;

/** Whether the user is present (unlocked) after screen broadcasts; updated by MultiReceiver kind 1. */
public final class ScreenStateTracker {
    public boolean userPresent;
}
