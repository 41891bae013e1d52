// Stand-in for the Play Services settings store; there are no server settings to refresh.
package settings;

public final class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    public void refresh() {
    }
}
