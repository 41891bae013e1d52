// Stand-in for an AndroidX internal helper the messaging service hands the message data to; it keeps nothing.
package androidx.fragment.app;

import java.util.Map;

public class m_2 {
    public static void a(Map<String, String> data) {
    }
}
