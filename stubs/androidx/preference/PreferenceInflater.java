// Stand-in for AndroidX PreferenceInflater: builds the preference tree from preference XML. A tag without a dot is an
// androidx.preference class; each class needs a (Context, AttributeSet) constructor.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

public class PreferenceInflater {
    private final Context context;
    private final PreferenceManager manager;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /** Returns the root preference of the XML. */
    public Preference load(XmlResourceParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        ArrayDeque<Preference> open = new ArrayDeque<>();
        Preference root = null;
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    // Every start tag becomes a preference in this stub, so an intent or extra
                    // element fails the load; AndroidX reads those elements into the parent's
                    // Intent.
                    Preference p = create(parser.getName(), attrs);
                    if (root == null) root = p;
                    else ((PreferenceGroup) open.peek()).addPreference(p);
                    open.push(p);
                } else if (type == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load preferences: " + parser.getPositionDescription(), e);
        }
        return root;
    }

    private Preference create(String tag, AttributeSet attrs) throws Exception {
        String name = tag.indexOf('.') < 0 ? "androidx.preference." + tag : tag;
        return (Preference) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
    }
}
