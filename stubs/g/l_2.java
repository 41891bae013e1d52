// Stand-in for AndroidX AppCompatActivity: getDelegate, getSupportActionBar.
package g;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegateImpl;

public class l_2 extends ComponentActivity {
    private AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) delegate = new AppCompatDelegateImpl(this);
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        // The field is read as it stands, so the result stays null until something sets it;
        // AppCompat's own getSupportActionBar first builds the window's action bar.
        return getDelegate().mActionBar;
    }
}
