/*
 * Provides one shared entry point for label printing: it connects to a printer, searches for
 * devices, sends single darkness or cut settings, previews labels, and prints lists of Label or
 * Bitmap items either asynchronously or with the caller blocked until done. A print request flows
 * from syncPrint, previewPrint or asyncPrint into createLabelList, which validates the input.
 * autoConnectType and the bound-device record then pick a route. W10 and old H50 printers are
 * driven directly by rendering bitmaps, while serial port, Bluetooth and WIFI go through
 * commonPrint, which sets up operateApi's listeners and then either connects or prints. All routes
 * share the static flags, the static context that every getInstance call overwrites, and the
 * single operateApi engine.
 */
package cn.com.ixvodor.extapi.universal;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.crash.CrashHandler;
import cn.com.ixvodor.extapi.declare.PrinterH50;
import cn.com.ixvodor.extapi.declare.PrinterW10;
import cn.com.ixvodor.extapi.imp.IBluetoothDeviceSelectedCallback;
import cn.com.ixvodor.extapi.imp.IPrintLabelCallback;
import cn.com.ixvodor.extapi.imp.IPrintPieceLabelCallback;
import cn.com.ixvodor.extapi.imp.IPrintPreviewCallback;
import cn.com.ixvodor.extapi.imp.IPrintSetCallback;
import cn.com.ixvodor.extapi.imp.OperatePrinterThreadClass;
import cn.com.ixvodor.extapi.imp.SetLabelParamThreadClass;
import cn.com.ixvodor.extapi.imp.SyncPrintLabelCallbackClass;
import cn.com.ixvodor.extapi.imp.SyncPrinterConnectionClass;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.permissions.PermissionsChecker;
import cn.com.ixvodor.extapi.toast.ApplicationUtil;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.BluetoothDeviceDialog;
import cn.com.ixvodor.extapi.ui.PreviewDialog;
import cn.com.ixvodor.extapi.ui.UIUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

//插件调用类
public class WwPrintUtils {
    
    public static boolean ifShowPrintCountEdit = false;//是否显示打印数量选择框，默认不显示
    /**
     * Read by syncPrint, bluetoothSppPrint and commonPrint: when true and no printer is connected,
     * commonPrint shows a Bluetooth picker instead of connecting to the bound device, and
     * syncPrint refuses to start.
     */
    public static boolean ifShowBluetoothList = false; //未连接时是否弹出蓝牙设备选择框，默认不弹出
    public static boolean ifDebug = false; //调试信息
    public static boolean previewFollowPaperDirection = true; //预览是否按照纸张方向 默认true
    public static boolean cancelAlignmentAutoSwitch = true; //取消对齐方式自动切换
    /**
     * The stored value is read only when commonPrint builds its OperatePrinterThreadClass, so
     * setting it affects prints started afterwards, not one already in progress.
     */
    public void setiPrintPieceLabelCallback(IPrintPieceLabelCallback iPrintPieceLabelCallback) {
        this.iPrintPieceLabelCallback = iPrintPieceLabelCallback;
    }

    private IPrintPieceLabelCallback iPrintPieceLabelCallback;

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private volatile static WwPrintUtils instance = null;
    
    /**
     * Single connection and print engine used by every route except W10 and old H50.
     * singleSetDarkness, singleSetCutOption, connectDevice and commonPrint each install their own
     * connection listener on it before connecting.
     */
    private ixvodorPrinterOperateAPI operateApi;
    private PrinterW10 w10;
    private PrinterH50 h50;
    /**
     * Seconds; each doOpenConnection call here multiplies it by 1000, giving a 5000 ms timeout.
     */
    private final static int CONNECT_DEVICE_TIMEOUT = 5; // 5秒
    /**
     * Static and reassigned on every getInstance call, so search, WIFI lookup, preview dialogs and
     * H50 printing use the most recent caller's context. The constructor never sets it.
     */
    private static Context context;

    private final static String version = "0.1.12";

    public String getVersion() {
        return version;
    }

    /**
     * this method will do nothing
     */
    @Deprecated
    public WwCommon.ConnectType getConnectType() {
        return WwCommon.ConnectType.unknow;
    }

    /**
     * this method do nothing, and will return instance
     */
    @Deprecated
    public WwPrintUtils setConnectType(WwCommon.ConnectType _connectType) {
        // Returns the static singleton, which is still null if getInstance has never been called.
        return instance;
    }
    
    /**
     * Fields of a new object start as null, so each null check passes and the three backends are
     * created once per construction. operateApi, CrashHandler and PermissionsChecker keep the
     * context passed to this first construction.
     */
    public WwPrintUtils(Context context) {
        if (operateApi == null) {
            operateApi = ixvodorPrinterOperateAPI.getInstance(context);
            operateApi.setOutputDebugMessage(false);
        }
        if (w10 == null) {
            w10 = new PrinterW10();
        }
        if (h50 == null) {
            h50 = new PrinterH50();
        }
        CrashHandler.getInstance().init(context);
        PermissionsChecker.getInstance().init(context);

        // Toast setup is posted to the main looper so it runs on the UI thread, even when the
        // first getInstance call comes from a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                //run code in Main UI thread
                ToastUtils.init(ApplicationUtil.application());
            }
        });

    }
    
    /**
     * Overwrites the static context even when the instance already exists. The double check inside
     * the synchronized block stops two racing threads from both constructing an instance.
     */
    public static WwPrintUtils getInstance(Context _context) {
        context = _context;
        if(instance == null) {                   
            synchronized (WwPrintUtils.class){
                if(instance == null) {
                    instance = new WwPrintUtils(_context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns only wifi or bluetooth. It picks wifi when the stored WIFI device is a non-empty
     * String. For example, "" or a non-String value yields bluetooth. The second null check is
     * always true after instanceof, so only emptiness matters.
     */
    private WwCommon.ConnectType autoConnectType() {

        WwCommon.ConnectType connectType = null;
        Object wifiDevice =  WwBoundDeviceUtils.getWwWifiDevice(context).getDevice();
        if (wifiDevice instanceof String) {
            String tmpStr = (String)wifiDevice;
            if (null != tmpStr && !"".equals(tmpStr)) {
                System.out.println("使用WIFI连接，进行打印");
                connectType = WwCommon.ConnectType.wifi;
            } else {
                System.out.println("使用蓝牙连接，进行打印");
                connectType = WwCommon.ConnectType.bluetooth;
            }
        } else {
            System.out.println("使用蓝牙连接，进行打印");
            connectType = WwCommon.ConnectType.bluetooth;
        }
        return connectType;
    }


    /**
     * 只用于设置黑度
     * @param darkness 黑度
     * @param iPrintSetCallback 设置结果回调
     */
    public void singleSetDarkness(final int darkness, final IPrintSetCallback iPrintSetCallback) {
        // When already connected, the command is sent at once and darknessSetSuccess is reported
        // on the caller's thread. Otherwise a one-off connection listener sends the command after
        // the connection succeeds. Success is reported right after the command is issued; its
        // outcome is not consulted.
        if (!operateApi.isConnected()) {
            // This listener reports both outcomes of the connection attempt started below. A
            // disconnect only shows a toast and does not reach iPrintSetCallback.
            operateApi.setIPrinterConnectionInterface(new ixvodorPrinterOperateAPI.IPrinterConnectionInterface() {
                @Override
                public void OnPrinterConnectionChangeListener(boolean b, Object o) {
                    if (b)  {
                        //连接成功,只执行设置命令
                        operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateDarkness, darkness);
                        if (null != iPrintSetCallback) {
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetSuccess);
                        }
                    } else {
                        ToastUtils.show("打印机连接失败");
                        if (null != iPrintSetCallback) {
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetfailed);
                        }
                    }
                }
                @Override
                public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason printerDisconnectReason) {
                    ToastUtils.show("连接断开，原因:" + printerDisconnectReason);
                }
                @Override
                public void OnPrinterGetDPIListener(byte[] data) {

                }
            });
            // Because autoConnectType returns only bluetooth or wifi, the final else branch runs
            // only when the type is wifi and the static context is null.
            WwCommon.ConnectType connectType = autoConnectType();
            if (connectType == WwCommon.ConnectType.bluetooth) {
                // Connects to the bound Bluetooth device; the listener above runs the command once
                // the connection succeeds.
                operateApi.doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(), CONNECT_DEVICE_TIMEOUT*1000);
            } else if (connectType == WwCommon.ConnectType.wifi && null != context) {
                operateApi.doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(), CONNECT_DEVICE_TIMEOUT*1000);
            } else {
                ToastUtils.show("黑度设置失败");
                if (null != iPrintSetCallback) {
                    iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetfailed);
                }
            }
        } else {
            // Already connected, so the listener step is skipped and the command is sent directly.
            operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateDarkness, darkness);
            if (null != iPrintSetCallback) {
                iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetSuccess);
            }
        }
    }
    /**
     * 只用于设置切纸选项
     * @param cutOption 切纸选项
     * @param iPrintSetCallback 设置结果回调
     */
    public void singleSetCutOption(final WwCommon.CutOption cutOption, final IPrintSetCallback iPrintSetCallback) {
        // Option0 maps to the tear-paper command and Option1 to manual cutting. Any other value
        // sends no command but still reports cutOptionSetSuccess. The connection handling mirrors
        // singleSetDarkness.
        if (!operateApi.isConnected()) {
            operateApi.setIPrinterConnectionInterface(new ixvodorPrinterOperateAPI.IPrinterConnectionInterface() {
                @Override
                public void OnPrinterConnectionChangeListener(boolean b, Object o) {
                    if (b)  {
                        //连接成功,只执行设置命令
                        if (cutOption == WwCommon.CutOption.Option0) {
                            operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateTearPaper, 0);
                        } else if (cutOption == WwCommon.CutOption.Option1) {
                            operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateManualCuttingPaper, 0);
                        }
                        if (null != iPrintSetCallback) {
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetSuccess);
                        }
                    } else {
                        ToastUtils.show("打印机连接失败");
                        if (null != iPrintSetCallback) {
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetfailed);
                        }
                    }
                }
                @Override
                public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason printerDisconnectReason) {
                    ToastUtils.show("连接断开，原因:" + printerDisconnectReason);
                }
                @Override
                public void OnPrinterGetDPIListener(byte[] data) {

                }
            });
            // The same routing as singleSetDarkness: the else branch means wifi was chosen while
            // the static context is null.
            WwCommon.ConnectType connectType = autoConnectType();
            if (connectType == WwCommon.ConnectType.bluetooth) {
                operateApi.doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(), CONNECT_DEVICE_TIMEOUT*1000);
            } else if (connectType == WwCommon.ConnectType.wifi && null != context) {
                operateApi.doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(), CONNECT_DEVICE_TIMEOUT*1000);
            } else {
                ToastUtils.show("切刀设置失败");
                if (null != iPrintSetCallback) {
                    iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetfailed);
                }
            }
        } else {
            // Already connected: the command is chosen from the same Option0/Option1 mapping and
            // sent immediately.
            if (cutOption == WwCommon.CutOption.Option0) {
                operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateTearPaper, 0);
            } else if (cutOption == WwCommon.CutOption.Option1) {
                operateApi.doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateManualCuttingPaper, 0);
            }
            if (null != iPrintSetCallback) {
                iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetSuccess);
            }
        }
    }

    /**
     * 获取连接状态
     */
    public boolean isConnected() {
        return operateApi.isConnected();
    }

    /**
     * 获取打印机名称
     */
    public String getPrinterName() {
        return operateApi.getPrinterName();
    }
    
    /**
     * 关闭打印机
     */
    public void closeConnection() {
        // Closes all three backends whichever one was used, so it is safe to call before any new
        // search or connection.
        operateApi.doCloseConnection();
        w10.Close();
        h50.Close();
    }

    /**
     * 搜索可用蓝牙
     * @param searchBluetoothListener 监听回调
     */
    public void searchDevice(BluetoothSearchHelper.SearchBluetoothListener searchBluetoothListener) {
        // Without fine-location permission it returns after a toast, and searchBluetoothListener
        // is never called, so callers get no result at all.
        if (PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.show("蓝牙搜索，需要开启定位权限");
            return;
        }
        // An open connection is dropped first, so a search always leaves the printer disconnected.
        if (operateApi.isConnected()) {
            closeConnection();
        }
        operateApi.doSearchBluetooth(context, searchBluetoothListener);
    }

    /**
     * 搜索可用WIFI
     * @param searchWifiListener 监听回调
     */
    public void searchDevice(WifiSearchHelper.SearchWifiListener searchWifiListener) {
        if (PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.show("WIFI搜索，需要开启定位权限");
            return;
        }
        // Same gate and disconnect order as the Bluetooth search, but the WIFI helper receives the
        // static context.
        if (operateApi.isConnected()) {
            closeConnection();
        }
        operateApi.doSearchWifi(context, searchWifiListener);
    }

    /**
     * 连接设备
     * @param operatePrinterType 连接类型(蓝牙、wifi) /打印机(必须)
     * @param deviceObject       连接对象(蓝牙对象、ip) /打印机(必须)
     * @param iPrinterConnectionInterface 监听回调 /打印机(必须)
     */
    public void connectDevice(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operatePrinterType, Object deviceObject, ixvodorPrinterOperateAPI.IPrinterConnectionInterface iPrinterConnectionInterface) {        
        // Shares the permission gate and disconnect-first order of the searches. Only bluetooth
        // and wifi types proceed; any other type returns silently after an existing connection is
        // closed.
        if (PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.show("连接打印机，需要开启定位权限");
            return;
        }
        if (operateApi.isConnected()) {
            closeConnection();
        }
        // operatePrinterType must be non-null, because equals is called on it.
        if (operatePrinterType.equals(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth) || operatePrinterType.equals(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi)) {
            operateApi.setIPrinterConnectionInterface(iPrinterConnectionInterface);
            // Unlike the internal connections, no timeout argument is passed here, so whatever the
            // engine uses by default applies.
            operateApi.doOpenConnection(operatePrinterType, deviceObject);
        }
    }

    /**
     * 同步方式打印
     * 如果使用批量打印-循环发送的话，必须使用配对方式打印
     * @param object          标签列表(ArrayList，元素为Label或Bitmap)
     */
    public WwCommon.PrintResult syncPrint(Object object) {
        // Prints one copy of each label.
        return syncPrint(1, object);
    }

    /**
     * 同步方式打印
     * 如果使用批量打印-循环发送的话，必须使用配对方式打印
     * @param printCount      打印份数
     * @param object          标签列表(ArrayList，元素为Label或Bitmap)
     */
    private WwCommon.PrintResult syncPrint(int printCount, Object object) {
        // The picker path cannot serve a blocking call, so an unconnected printer with the picker
        // enabled gets printError before anything starts.
        if (ifShowBluetoothList && !operateApi.isConnected()) {
            System.out.println("同步打印请使用配对方式，无法弹出设备选出框：设置ifShowBluetoothList=false");
            return WwCommon.PrintResult.printError;
        }
        
        // The semaphore starts with zero permits and is handed to the callback object. acquire
        // below returns once a permit is released. A release that happens early, for example on
        // asyncPrint's immediate error paths, is not lost, because Semaphore keeps the count.
        final Semaphore mSemaphore = new Semaphore(0);  // 初始信号量为0
        SyncPrintLabelCallbackClass syncPrintLabelCallbackClass = new SyncPrintLabelCallbackClass(mSemaphore);
        // 进入打印
        asyncPrint(printCount, object, syncPrintLabelCallbackClass);

        try {
            mSemaphore.acquire();  //阻塞当前线程，直到信号量大于零 ；此时，信号量为0， 阻塞当前线程
        } catch (InterruptedException e) {
            e.printStackTrace();
                ToastUtils.show("未知异常" + e.getMessage());
            // Catching InterruptedException clears the thread's interrupt status; the call then
            // reports unknowError without waiting for the print.
            return WwCommon.PrintResult.unknowError;
        }
        
        // The result is whatever the callback object recorded before releasing the semaphore.
        return syncPrintLabelCallbackClass.getPrintResult();
    }
    
    /**
     * 预览
     * @param object          标签列表(ArrayList，元素为Label或Bitmap)
     * @param iPrintLabelCallback 打印结果回调
     */
    public void previewPrint(final Object object, final IPrintLabelCallback iPrintLabelCallback) {

        // Built on the caller's thread for the dialog only. The print action later passes the
        // original object to asyncPrint, which validates and builds the list again.
        List<Object> labelList = createLabelList(object);        

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //run code in Main UI thread
                // 预览
                if (null != context && UIUtils.isContextExisted(context) && null != labelList) {
                    PreviewDialog.getInstance(context).preview(labelList, new IPrintPreviewCallback() {
                        @Override
                        public void OnPrintAction(int printCount) {
                            // printCount comes from the dialog. The busy check and routing in
                            // asyncPrint run only at this point, not when the preview opens.
                            asyncPrint(printCount, object, iPrintLabelCallback);
                        }

                        @Override
                        public void OnCancelAction() {
                            //取消
                        }
                    });
                } else {
                    // Failure is reported to the caller only through OnPrintErrorEvent, with
                    // previewError.
                    ToastUtils.show("预览异常-context或者labelList为null");
                    if (null != iPrintLabelCallback) {
                        iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.previewError);
                    }
                }
            }
        });
    }

    /**
     * 异步方式打印
     * @param object          标签列表(ArrayList，元素为Label或Bitmap)
     * @param iPrintLabelCallback 打印结果回调
     */
    public void asyncPrint(Object object, IPrintLabelCallback iPrintLabelCallback) {
        // One copy per label.
        asyncPrint(1, object, iPrintLabelCallback);
    }

    /**
     * 异步方式打印
     * @param printCount      打印份数
     * @param object          标签列表(ArrayList，元素为Label或Bitmap)
     * @param iPrintLabelCallback 打印结果回调
     */
    private void asyncPrint(int printCount, Object object, IPrintLabelCallback iPrintLabelCallback) {
        // The busy check comes before any validation, so a printer already in use yields
        // printingError even for invalid input.
        if (operateApi.isPrinting() || operateApi.isSerialWorking()) {
            ToastUtils.show("打印机被占用（或正在打印）");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printingError);
            }
            return;
        }

        List<Object> labelList = createLabelList(object);

        if (null == labelList) {
            ToastUtils.show("创建标签异常-labelList为null");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
            return;
        }

        // When WIFI is not configured, the bound device's own type decides the route, which may be
        // w10, h50_old, serialport, bluetooth or unknow. For example, with no stored WIFI address
        // and a bound W10, the flow reaches w10Print. A type matching none of the branches below
        // ends the call with no callback.
        WwCommon.ConnectType connectType = autoConnectType();
        if (connectType != WwCommon.ConnectType.wifi) {
             connectType = WwBoundDeviceUtils.getWwBoundDevice().getConnectType();
        }

        // unknow means no usable bound device, so connectDeviceError is reported and nothing is
        // printed.
        if (connectType == WwCommon.ConnectType.unknow) {
            ToastUtils.show("连接设备异常-未知设备，请先在系统设置连接打印机");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectDeviceError);
            }
            return;
        }

        if (connectType == WwCommon.ConnectType.w10) {
            w10Print(printCount, labelList, iPrintLabelCallback);
        } else if (connectType == WwCommon.ConnectType.h50_old) {
            h50OldPrint(printCount, labelList, iPrintLabelCallback);
        } else if (connectType == WwCommon.ConnectType.serialport) {
            serialportPrint(printCount, labelList, iPrintLabelCallback);
        } else if (connectType == WwCommon.ConnectType.bluetooth) {
            bluetoothSppPrint(printCount, labelList, iPrintLabelCallback);
        } else if (connectType == WwCommon.ConnectType.wifi) {
            wifiPrint(printCount, labelList, iPrintLabelCallback);
        }
    }

    /**
     * Accepts only an ArrayList. Any other object, including other List types, ends with an empty
     * list and returns null. Items keep their order: Labels need positive width and height,
     * Bitmaps are kept, and everything else is dropped with a toast. For example, [Label 0×50,
     * Bitmap] yields a one-element list.
     */
    private List<Object> createLabelList(Object object) {
        if (null == object) {
            ToastUtils.show("初始调用===============>null");
            return null;
        }
        List<Object> labelList = new ArrayList<>();

        // 标签检查
        if (object instanceof ArrayList) {
            // A raw cast, so elements of any type arrive here and are sorted by the instanceof
            // checks below.
            List<Object> tempList = (ArrayList)object;
            for (Object o : tempList) {
                if (o instanceof Label) {
                    Label l = (Label)o;
                    if (l.getLabelWidth() > 0 && l.getLabelHeight() > 0) {
                        labelList.add(l);
                    } else {
                        ToastUtils.show("有标签宽度或者高度<=0");
                    }
                } else if (o instanceof Bitmap) {
                    if (null != o) {
                        labelList.add(o);
                    } else {
                        ToastUtils.show("有空图片");
                    }
                } else {
                    ToastUtils.show("打印模块支持bitmap和Label数组");
                }
            }
        }

        // Returns null rather than an empty list, so every caller treats "nothing printable" and
        // null input the same way.
        if(labelList.size() < 1) {
            ToastUtils.show("初始调用===============> 数量 0");

            return null;
        }
        return labelList;
    }

    /**
     * Renders every item to a bitmap at the Dots8 density, then prints through PrinterW10 on the
     * caller's thread. A return value of 3 counts as success and anything else as printError. With
     * a null callback the result is ignored.
     */
    private void w10Print(int printCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        List<Bitmap> labelBitmapList = BitmapUtils.createLabelBitmap(labelList, WwCommon.DPIDots.Dots8.getValue(), false, false);

        if (null == labelBitmapList || labelBitmapList.size() < 1) {
            ToastUtils.show("W10创建标签异常");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
            return;
        }

        int result = w10.LabelPrint(labelBitmapList, printCount);
        if (null != iPrintLabelCallback) {
            if (result == 3) {
                iPrintLabelCallback.OnPrintSuccessEvent();
            } else {
                ToastUtils.show("W10打印异常");
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printError);
            }
        }
    }

    /**
     * Renders the same way as W10, converts each bitmap with PrinterH50.GetPrintHashMap, and
     * prints through the H50 backend, using the static context and the engine's gap value.
     */
    private void h50OldPrint(int printCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        // H50
        List<Bitmap> labelBitmapList = BitmapUtils.createLabelBitmap(labelList, WwCommon.DPIDots.Dots8.getValue(), false, false);
        if (null == labelBitmapList || labelBitmapList.size() < 1) {
            ToastUtils.show("H50创建标签异常");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
            return;
        }

        ArrayList<HashMap<String, Object>> listHash = new ArrayList<>();
        HashMap<String, Object> newMap = null;
        int width = 0, height = 0;
        // width and height are overwritten on each pass, so PrintContent_H50 receives the last
        // bitmap's size. For example, labels of 400×240 and 400×320 are sent with 400×320.
        for (Bitmap bitmap : labelBitmapList) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            newMap = PrinterH50.GetPrintHashMap(bitmap);
            listHash.add(newMap);
        }

        int result = h50.PrintContent_H50(listHash, printCount, context, width, height, operateApi.getDdfGap());

        // As with W10, only a result of 3 counts as success.
        if (null != iPrintLabelCallback) {
            if (result == 3) {
                iPrintLabelCallback.OnPrintSuccessEvent();
            } else {
                ToastUtils.show("H50打印异常");
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printError);
            }
        }
    }

    /**
     * A serial port needs no device object, so null is passed on to commonPrint.
     */
    private void serialportPrint(int printCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        commonPrint(printCount, labelList, ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport, null, iPrintLabelCallback);
    }

    /**
     * A missing bound device is acceptable only when the picker will be shown; otherwise
     * connectError is reported.
     */
    private void bluetoothSppPrint(int printCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        if (null == WwBoundDeviceUtils.getWwBoundDevice().getDevice() && !ifShowBluetoothList) {
            ToastUtils.show("连接蓝牙操作异常-未获取配对打印机");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            }
            return;
        }

        commonPrint(printCount, labelList, ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(), iPrintLabelCallback);
    }

    /**
     * The WIFI device record is looked up through the static context, so a null context is
     * rejected first.
     */
    private void wifiPrint(int printCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        if (null == context) {
            ToastUtils.show("连接WIFI操作异常-context为null");
            if (null != iPrintLabelCallback) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            }
            return;
        }

        commonPrint(printCount, labelList, ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(), iPrintLabelCallback);
    }

    /**
     * Stores the label count and copy count on the engine, then installs fresh operation and
     * label-parameter listeners before any connection starts. The order matters because the
     * connect or print call at the end can trigger those listeners. Example: 3 labels with
     * printCount 2 sets list count 3 and print counts 2.
     */
    private void commonPrint(int printCount, List<Object> labelList, ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operatePrinterType, Object device, IPrintLabelCallback iPrintLabelCallback) {
        operateApi.setPrintListCount(labelList.size()); //批量打印-循环发送标签数量
        operateApi.setPrintCounts(printCount);
        operateApi.setHiddenPrintButton(true);

        // Captures iPrintPieceLabelCallback as it stands now; later setter calls do not reach this
        // listener.
        operateApi.setIPrinterOperationInterface(new OperatePrinterThreadClass(iPrintLabelCallback, iPrintPieceLabelCallback));  //打印机进程监听 打印状态
        operateApi.setIPrinterSetLabelParamInterface(new SetLabelParamThreadClass(operateApi, labelList, iPrintLabelCallback)); //设置标签参数

        if (!operateApi.isConnected()) {
            // The picker always connects over Bluetooth to the chosen device, ignoring
            // operatePrinterType and device. Cancelling sends no callback, and syncPrint never
            // takes this path because it rejects this case up front.
            if (ifShowBluetoothList) {
                BluetoothDeviceDialog.getInstance(operateApi, context).show(new IBluetoothDeviceSelectedCallback() {
                    @Override
                    public void OnSelected(BluetoothDevice bluetoothDevice) {
                        operateApi.setIPrinterConnectionInterface(new SyncPrinterConnectionClass(operateApi, context, iPrintLabelCallback));
                        operateApi.doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, bluetoothDevice, CONNECT_DEVICE_TIMEOUT*1000);
                    }
            
                    @Override
                    public void OnCancel() {
                        //取消
                    }
                });
            } else{
                operateApi.setIPrinterConnectionInterface(new SyncPrinterConnectionClass(operateApi, context, iPrintLabelCallback));
                // Connects with a 5000 ms timeout; for a serial port, device is null here.
                operateApi.doOpenConnection(operatePrinterType, device, CONNECT_DEVICE_TIMEOUT*1000);
            }
        } else {
            // Already connected, so printing starts directly with the listeners installed above.
            operateApi.doOperatePrinter(context);
        }

    }
    
}
