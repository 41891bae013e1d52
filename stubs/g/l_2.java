// Stand-in for AndroidX AppCompatActivity: u/getSupportFragmentManager, p the AppCompat delegate, t/getSupportActionBar.
package g;

import androidx.activity.ComponentActivity;

import com.google.android.gms.internal.measurement.V1_2;

public class l_2 extends ComponentActivity {
    private D_2 delegate;

    public D_2 p() {
        if (delegate == null) delegate = new D_2(this);
        return delegate;
    }

    public androidx.fragment.app.FragmentManager u() {
        return getSupportFragmentManager();
    }

    public V1_2 t() {
        return p().K;
    }

    public V1_2 getSupportActionBar() {
        return t();
    }
}
