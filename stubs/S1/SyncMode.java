// Stand-in for the wear sync choice passed to the data layer: ALL sends every item.
package S1;

public enum SyncMode {
    ALL
}
