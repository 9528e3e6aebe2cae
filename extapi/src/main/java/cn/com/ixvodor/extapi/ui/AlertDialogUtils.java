/*
 * Builds and shows a one-button message dialog and returns it already showing.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogUtils {

    /**
     * 显示只有一个按钮的提示框，点击按钮关闭
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String button) {
        // A null listener is enough here: the dialog still dismisses itself when its button is
        // pressed.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
