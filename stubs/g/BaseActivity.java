// Stand-in for AndroidX AppCompatActivity under another name.
package g;

public class BaseActivity extends l_2 {
}
