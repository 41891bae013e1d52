// Stand-in for AndroidX WindowDecorActionBar (only tested with instanceof; never made here).
package androidx.appcompat.app;

public abstract class WindowDecorActionBar extends ActionBar {
}
