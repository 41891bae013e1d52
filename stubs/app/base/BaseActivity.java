// Stand-in for AndroidX AppCompatActivity under another name.
package app.base;

public class BaseActivity extends g.l_2 {
}
