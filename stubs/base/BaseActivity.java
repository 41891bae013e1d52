// Stand-in for AndroidX AppCompatActivity under another name.
package base;

public class BaseActivity extends g.l_2 {
}
