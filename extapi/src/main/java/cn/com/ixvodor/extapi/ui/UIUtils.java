/*
 * Small Context helpers: whether a Context can still be used, and the display width in pixels.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.Activity;
import android.content.Context;

public class UIUtils {

    /**
     * Context是否还可用：正在结束或已销毁的Activity不可用
     */
    public static boolean isContextExisted(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any non-Activity Context counts as usable when it is not null; a null Context gives
        // false.
        return null != context;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
