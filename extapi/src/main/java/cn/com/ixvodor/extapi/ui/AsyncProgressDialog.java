/*
 * Creates a spinner progress dialog with a message; the caller decides when to show and dismiss
 * it.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class AsyncProgressDialog {

    /**
     * 创建（未显示的）进度框
     */
    public static ProgressDialog initProcessDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The spinner style has no progress value to update.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        return progressDialog;
    }
}
