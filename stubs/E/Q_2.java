// Stand-in for AndroidX NotificationManagerCompat (b = notify) over android.app.NotificationManager.
package E;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class Q_2 {
    private final NotificationManager manager;

    public Q_2(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void b(int id, Notification notification) {
        manager.notify(null, id, notification);
    }
}
