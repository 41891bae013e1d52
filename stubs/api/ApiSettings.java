// Stand-in for Play Services GoogleApi.Settings (a token; DEFAULT only).
package api;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
