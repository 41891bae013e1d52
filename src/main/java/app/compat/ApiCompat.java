/*
 * Static wrappers that route newer framework calls through one place. A StaticLayout.Builder is
 * obtained for a text range and then adjusted by the setter wrappers, each changing the builder it
 * is given and returning nothing. Other wrappers fetch the NotificationManager service or adjust
 * one layer of a LayerDrawable.
 */
package app.compat;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.security.NetworkSecurityPolicy;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class ApiCompat {

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence source, int end, TextPaint textPaint, int width) {

        // The layout covers characters 0 up to end of source, and width is the wrap width.
        return (StaticLayout.Builder.obtain(source, 0, end, textPaint, width));
    }

    /**
     * The service comes back typed as Object, so callers must cast it to NotificationManager; the
     * next method does the same lookup through a FirebaseMessagingService, which is itself a
     * Context.
     */
    public static Object getNotificationManager(Context context) {

        return context.getSystemService(NotificationManager.class);
    }

    public static Object getServiceNotificationManager(FirebaseMessagingService service) {

        return service.getSystemService(NotificationManager.class);
    }

    /**
     * Index 1 is the second layer, so the drawable must hold at least two layers; setLayerSize
     * below acts on that same layer.
     */
    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {

        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int intrinsicWidth, int intrinsicHeight) {

        layerDrawable.setLayerSize(1, intrinsicWidth, intrinsicHeight);
    }

    public static void isCleartextTrafficPermitted(NetworkSecurityPolicy networkSecurityPolicy) {

        networkSecurityPolicy.isCleartextTrafficPermitted();
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingMult) {

        // An extra spacing of zero leaves spacingMult as the only factor on line height.
        builder.setLineSpacing(0.0F, spacingMult);
    }

    /**
     * These setters ignore the builder the framework returns and rely on it being changed in
     * place, so callers keep using their own reference.
     */
    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {

        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {

        builder.setAlignment(alignment);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {

        builder.setEllipsize(ellipsize);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {

        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {

        builder.setHyphenationFrequency(hyphenationFrequency);
    }
}
