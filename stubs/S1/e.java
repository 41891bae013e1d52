// Stand-in for the Play Services GoogleApi.Settings (obfuscated): c is the default.
package S1;

public final class e {
    public static final e c = new e();
}
