// Stand-in for AndroidX NotificationCompat: its Builder over android.app.Notification.Builder, and BigTextStyle.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class NotificationCompat {
    public static class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
        public final Context mContext;
        public final Notification mNotification = new Notification();
        /**
         * Assigned directly and passed to the platform uncut; AndroidX's setContentText caps it at
         * 5 KiB.
         */
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public int mPriority;
        public String mCategory;
        public int mColor;
        public String mChannelId;
        private CharSequence title, ticker;
        private boolean autoCancel;
        private Bitmap largeIcon;
        private BigTextStyle style;
        private final ArrayList<Notification.Action> actions = new ArrayList<>();

        public Builder(Context context, String channelId) {
            this.mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            return text;
        }

        @SuppressWarnings("deprecation")
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            actions.add(new Notification.Action.Builder(icon, limitCharSequenceLength(title), intent).build());
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = limitCharSequenceLength(title);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            this.ticker = limitCharSequenceLength(ticker);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder b = mChannelId != null ? new Notification.Builder(mContext, mChannelId) : new Notification.Builder(mContext);
            b.setWhen(mNotification.when).setSmallIcon(mNotification.icon).setContentTitle(title).setContentText(mContentText)
                    .setContentIntent(mContentIntent).setTicker(ticker).setAutoCancel(autoCancel).setLargeIcon(largeIcon)
                    .setPriority(mPriority).setCategory(mCategory).setColor(mColor);
            for (Notification.Action action : actions) b.addAction(action);
            if (style != null) b.setStyle(new Notification.BigTextStyle().bigText(style.mBigText));
            return b.build();
        }
    }

    public static class BigTextStyle {
        /**
         * Set directly, so no 5 KiB cut is made, unlike AndroidX's bigText(), which passes the
         * text through limitCharSequenceLength.
         */
        public CharSequence mBigText;
    }
}
