/*
 * Handles connection events: a successful connect starts printing, a failed one reports
 * connectError, and a disconnect only notifies the user. For callbacks that are not
 * SyncPrintLabelCallbackClass and have a live context, the constructor shows a non-cancellable
 * progress dialog and starts a 3-second timer that makes it cancellable. Both are closed when a
 * connect result or a disconnect arrives. Printing begins only after the connect event: directly
 * on the delivering thread for a synchronous callback, or posted to the main looper otherwise. If
 * isSerialWorking reports true, the new connection is closed and printingError is reported.
 */
package cn.com.ixvodor.extapi.imp;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.AsyncProgressDialog;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

public final class SyncPrinterConnectionClass implements ixvodorPrinterOperateAPI.IPrinterConnectionInterface {

    //打印机执行实例
    private ixvodorPrinterOperateAPI operateApi;

    //打印上下文
    private Context context;

    //进度框
    private ProgressDialog progressDialog;

    //计时器
    private CountDownTimer countTimer;

    /**
     * 主回调
     */
    private IPrintLabelCallback iPrintLabelCallback;

    /**
     * 构造时弹出连接进度框
     * @param printerOperateAPI
     * @param context
     * @param printLabelCallback
     */
    public SyncPrinterConnectionClass(ixvodorPrinterOperateAPI printerOperateAPI, Context context, IPrintLabelCallback printLabelCallback){
        this.operateApi = printerOperateAPI;
        this.context = context;
        this.iPrintLabelCallback = printLabelCallback;

        // The dialog and timer exist only when all three checks pass; otherwise both fields stay
        // null, which is why every later use repeats the same checks.
        if(null != context
                && UIUtils.isContextExisted(context)
                && !(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass) ){
            progressDialog = AsyncProgressDialog.initProcessDialog(context, "连接打印机...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            //计时
            countTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // After 3 seconds without a connection result, the user may dismiss the
                    // dialog, but the connection attempt itself is not stopped here.
                    progressDialog.setCancelable(true);
                    ToastUtils.show("进度框弹出超时，可手动取消");
                }
            };

            //开始计时
            countTimer.start();
        }
    }

    /**
     * 当打印机连接状态改变时
     * @param connectOrNot 返回是否已连接的bool值
     */
    @Override
    public void OnPrinterConnectionChangeListener(boolean connectOrNot, Object connectedObject) {
        //关闭进度条
        if(null != progressDialog
                && UIUtils.isContextExisted(context)
                && null != context
                && !(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass)){
            // The timer is cancelled together with the dialog, so onFinish cannot make an already
            // closed dialog cancellable.
            progressDialog.dismiss();
            countTimer.cancel();
        }
        if(connectOrNot){
            //说明打印机此时已工作
            if(operateApi.isSerialWorking()){
                // A busy printer closes this connection and ends the flow without printing.
                operateApi.doCloseConnection();
                if(iPrintLabelCallback != null){
                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printingError);
                }
                return;
            }
            //这里显示成功吐司
            if(null != connectedObject){
                // The success toast names only WiFi SSIDs and Bluetooth device names; other
                // connected objects give no toast.
                if(connectedObject instanceof WifiInfo){
                    ToastUtils.show("WIFI连接(" + ((WifiInfo)connectedObject).getSSID() +")成功");
                }
                else if(connectedObject instanceof BluetoothDevice){
                    ToastUtils.show("蓝牙连接(" + ((BluetoothDevice)connectedObject).getName() +")成功");
                }
            }
            //这里要等连接成功，才开始打印；同步回调直接执行，否则切到主线程执行
            if(iPrintLabelCallback instanceof SyncPrintLabelCallbackClass){
                // Synchronous callbacks run the print on the thread that delivered this event.
                operateApi.doOperatePrinter(context);
            }
            else{
                // Other callbacks have the print posted to the main looper and run there.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        operateApi.doOperatePrinter(context);
                    }
                });
            }
        }else{
            // A failed connect reports connectError; the dialog was already closed above.
            ToastUtils.show("打印机连接失败");
            if(iPrintLabelCallback != null){
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            }
        }
    }

    /**
     * 当打印机连接断开时
     * @param errorReason 断开连接错误原因
     */
    @Override
    public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason errorReason) {
        ToastUtils.show("连接断开，原因:" + errorReason);
        // Unlike the connect path, this also checks isShowing, so a dialog already dismissed by a
        // connect result is not dismissed again.
        if(null != progressDialog
                && UIUtils.isContextExisted(context)
                && null != context
                && !(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass)
                && progressDialog.isShowing()){

            progressDialog.dismiss();
            countTimer.cancel();
        }
    }

    /**
     * 当打印DPI获取成功时（不做处理）
     * @param infoBytes 设备信息字节
     */
    @Override
    public void OnPrinterGetDPIListener(byte[] infoBytes) {
    }
}
