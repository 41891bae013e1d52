// Stand-in for the AndroidX NavUtils: getParentActivityIntent(Context, ComponentName).
package androidx.core.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class NavUtils {
    public static Intent getParentActivityIntent(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        String parent = info.parentActivityName;
        if (parent == null && info.metaData != null) parent = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parent == null) return null;
        if (parent.charAt(0) == '.') parent = context.getPackageName() + parent;
        // Always a bare component intent here; AndroidX returns Intent.makeMainActivity(target)
        // when the parent has no parent of its own.
        return new Intent().setComponent(new ComponentName(component.getPackageName(), parent));
    }
}
