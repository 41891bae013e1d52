package app.listeners;

/** History list listener; x is the host activity that row buttons act on (kind 12: HistoryActivity). */
public class ItemClickListener {
    public final Object x;
    public final int kind;

    public ItemClickListener(Object x, int kind) {
        this.x = x;
        this.kind = kind;
    }
}
