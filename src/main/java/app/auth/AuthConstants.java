/*
 * Builds one shared Config with argument 3 when the class loads; the two Scope objects created
 * alongside are not kept.
 */
package app.auth;

import config.Config;

import com.google.android.gms.common.api.Scope;

public abstract class AuthConstants {
    public static final Config CONFIG;

    static {
        CONFIG = new Config(3);
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
