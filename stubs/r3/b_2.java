// Stand-in for Firebase Crashlytics (obfuscated): a() getInstance, b recordException; CrashReporter does the work.
package r3;

import crash.CrashReporter;

public class b_2 extends CrashReporter {
    public static b_2 a() {
        return (b_2) getInstance();
    }

    public void b(Throwable throwable) {
        recordException(throwable);
    }
}
