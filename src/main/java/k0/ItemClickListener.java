package k0;

/** Same listener as app.listeners.ItemClickListener, under the name HistoryActivity imports. */
public class ItemClickListener extends app.listeners.ItemClickListener {
    public ItemClickListener(Object x, int kind) {
        super(x, kind);
    }
}
