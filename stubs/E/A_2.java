// Stand-in for AndroidX NotificationCompat.BigTextStyle (x = the big text).
package E;

public class A_2 {
    public CharSequence x;
}
