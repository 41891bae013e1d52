// Stand-in for Material NavigationView.OnNavigationItemSelectedListener (a = onNavigationItemSelected).
package S2;

import android.view.MenuItem;

public interface e {
    boolean a(MenuItem item);
}
