// Stand-in for AndroidX AppCompatActivity under another name.
package compat;

public class BaseActivity extends g.l_2 {
}
