// Stand-in for AndroidX NotificationCompat.Builder over android.app.Notification.Builder: a addAction, b build,
// c limit text length, d setAutoCancel, e setContentTitle, f(Bitmap) setLargeIcon, g(style) setStyle, h setTicker;
// fields f content text, g content intent, j priority, n category, p colour, r channel id, t the notification (icon).
package E;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class C_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    public final Context context;
    public final Notification t = new Notification();
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public String n;
    public int p;
    public String r;
    private CharSequence title, ticker;
    private boolean autoCancel;
    private Bitmap largeIcon;
    private A_2 style;
    private final ArrayList<Notification.Action> actions = new ArrayList<>();

    public C_2(Context context, String channelId) {
        this.context = context;
        r = channelId;
        t.when = System.currentTimeMillis();
    }

    public static CharSequence c(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        return text;
    }

    @SuppressWarnings("deprecation")
    public C_2 a(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action.Builder(icon, c(title), intent).build());
        return this;
    }

    public C_2 d(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public C_2 e(CharSequence title) {
        this.title = c(title);
        return this;
    }

    public C_2 f(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public C_2 g(A_2 style) {
        this.style = style;
        return this;
    }

    public C_2 h(CharSequence ticker) {
        this.ticker = c(ticker);
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification b() {
        Notification.Builder b = r != null ? new Notification.Builder(context, r) : new Notification.Builder(context);
        b.setWhen(t.when).setSmallIcon(t.icon).setContentTitle(title).setContentText(f).setContentIntent(g)
                .setTicker(ticker).setAutoCancel(autoCancel).setLargeIcon(largeIcon).setPriority(j).setCategory(n)
                .setColor(p);
        for (Notification.Action action : actions) b.addAction(action);
        if (style != null) b.setStyle(new Notification.BigTextStyle().bigText(style.x));
        return b.build();
    }
}
