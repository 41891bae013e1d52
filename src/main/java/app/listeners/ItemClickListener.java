/*
 * Stores a host object and an integer kind for later dispatch; both are fixed at construction.
 */
package app.listeners;

/** History list listener; host is the activity that row buttons act on (kind 12: HistoryActivity). */
public class ItemClickListener {
    public final Object host;
    public final int kind;

    public ItemClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
