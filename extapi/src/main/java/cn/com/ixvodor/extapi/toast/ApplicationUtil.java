/*
 * Looks up the running Application without needing a Context.
 */
package cn.com.ixvodor.extapi.toast;

import android.app.Application;

public class ApplicationUtil {

    /**
     * 当前运行的Application，取不到时为null
     */
    public static Application application() {
        try {
            // currentApplication is static, hence invoke(null); any reflection failure prints its
            // trace and yields null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
