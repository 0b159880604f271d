// Stand-in for library kr.co.namee.permissiongen, written for this app.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    /** Asks for the permissions not granted yet; if none is missing calls the @PermissionSuccess method at once. */
    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            call(activity, requestCode, true);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Forward Activity.onRequestPermissionsResult here. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean ok = true;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                ok = false;
            }
        }
        call(activity, requestCode, ok);
    }

    /** Calls the activity's own @PermissionSuccess or @PermissionFail method for the request code. */
    private static void call(Activity activity, int requestCode, boolean success) {
        for (Method m : activity.getClass().getDeclaredMethods()) {
            int code;
            if (success && m.isAnnotationPresent(PermissionSuccess.class)) {
                code = m.getAnnotation(PermissionSuccess.class).requestCode();
            } else if (!success && m.isAnnotationPresent(PermissionFail.class)) {
                code = m.getAnnotation(PermissionFail.class).requestCode();
            } else {
                continue;
            }
            if (code != requestCode) {
                continue;
            }
            try {
                m.setAccessible(true);
                m.invoke(activity);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return;
        }
    }
}
