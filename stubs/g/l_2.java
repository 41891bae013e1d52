// Stand-in for AndroidX AppCompatActivity: getDelegate, getSupportActionBar.
package g;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;

import com.google.android.gms.internal.measurement.V1_2;

public class l_2 extends ComponentActivity {
    private AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) delegate = new AppCompatDelegateImpl(this);
        return delegate;
    }

    public V1_2 getSupportActionBar() {
        return getDelegate().K;
    }
}
