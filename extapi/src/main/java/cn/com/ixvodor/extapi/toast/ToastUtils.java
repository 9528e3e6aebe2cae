/*
 * Holds one ToastHandler built by init from a single reusable Toast; show queues each non-empty
 * text on it and asks it to display.
 */
package cn.com.ixvodor.extapi.toast;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司工具：文本交给ToastHandler排队依次显示
 */
public final class ToastUtils {

    private static volatile ToastHandler sToastHandler;

    private ToastUtils() {
    }

    /**
     * 在主线程中初始化
     */
    public static void init(Application application) {
        if (null == application) {
            return;
        }
        sToastHandler = new ToastHandler(Toast.makeText(application, "", Toast.LENGTH_SHORT));
    }

    /**
     * 显示吐司；init运行之前（init被投递到主线程）的文本不显示
     */
    public static void show(CharSequence text) {
        // Read once into a local, so a concurrent init cannot swap the handler between the null
        // check and the two calls.
        ToastHandler toastHandler = sToastHandler;
        if (null == toastHandler || TextUtils.isEmpty(text)) {
            return;
        }
        toastHandler.add(text);
        toastHandler.show();
    }
}
