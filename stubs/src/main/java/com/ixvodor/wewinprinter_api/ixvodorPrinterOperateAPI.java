/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one; see README): one printer that
 * the app connects to over Bluetooth, WiFi or the built-in serial port and that prints each label
 * to a PNG file (StandInPaper) instead of paper, on the calling thread. Searches answer from the
 * phone's own Bluetooth adapter and WifiManager, posted to the main looper.
 */
package com.ixvodor.wewinprinter_api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterNetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class ixvodorPrinterOperateAPI {

    public enum ixvodorPrinterOperatePrinterType {
        bluetooth,
        wifi,
        serialport
    }

    public enum OperatePrinterType {
        operateDarkness,
        operateTearPaper,
        operateManualCuttingPaper
    }

    public enum LableClearanceType {
        none,
        blackmark,
        ddf,
        translucent
    }

    public enum RFIDStorageLocation {
        epc
    }

    public enum RFIDStorageByteType {
        single_byte
    }

    public enum PrinterDPI {
        DPI_180,
        DPI_203,
        DPI_288,
        DPI_300,
        DPI_600
    }

    public enum PrinterDisconnectReason {
        closedByApp
    }

    public interface IPrinterConnectionInterface {
        void OnPrinterConnectionChangeListener(boolean connected, Object connectedObject);

        void OnPrinterDisconnectChangeListener(PrinterDisconnectReason reason);

        void OnPrinterGetDPIListener(byte[] infoBytes);
    }

    public interface IPrinterOperationInterface {
        void OnPrinterOperateFailedEvent(int statusCode, int printerOperateStatus, String errMessage);

        void OnPrinterOperateSuccessEvent(int pieceIndex);

        void OnPrinterOperateOverEvent();
    }

    public interface IPrinterSetLabelParamInterface {
        void SetLabelParamThread(ixvodorPrinterLabelParamHelper labelParam, int pieceIndex);
    }

    private static ixvodorPrinterOperateAPI instance;

    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private IPrinterConnectionInterface connectionInterface;
    private IPrinterOperationInterface operationInterface;
    private IPrinterSetLabelParamInterface labelParamInterface;
    private boolean outputDebugMessage;
    /** null while not connected */
    private ixvodorPrinterOperatePrinterType connectedType;
    private Object connectedDevice;
    private volatile boolean printing;
    private int printListCount = 1;
    private int printCounts = 1;
    /** -1: the printer's own setting */
    private int labelCutType = -1;
    private int darkness = -1;
    private int ddfGap;
    private LableClearanceType labelClearanceType = LableClearanceType.none;

    public static synchronized ixvodorPrinterOperateAPI getInstance(Context context) {
        if (null == instance) {
            instance = new ixvodorPrinterOperateAPI();
        }
        return instance;
    }

    public void setOutputDebugMessage(boolean outputDebugMessage) {
        this.outputDebugMessage = outputDebugMessage;
    }

    public void setIPrinterConnectionInterface(IPrinterConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }

    public void setIPrinterOperationInterface(IPrinterOperationInterface operationInterface) {
        this.operationInterface = operationInterface;
    }

    public void setIPrinterSetLabelParamInterface(IPrinterSetLabelParamInterface labelParamInterface) {
        this.labelParamInterface = labelParamInterface;
    }

    // ------------------------------------------------ connection

    public void doOpenConnection(ixvodorPrinterOperatePrinterType type, Object device) {
        doOpenConnection(type, device, 0);
    }

    /**
     * Connects when the device fits the type: a BluetoothDevice for bluetooth, an SSID for wifi,
     * nothing for the serial port. The stand-in answers at once, so the timeout never runs out.
     */
    public void doOpenConnection(ixvodorPrinterOperatePrinterType type, Object device, int timeoutMillis) {
        boolean fits = type == ixvodorPrinterOperatePrinterType.bluetooth ? device instanceof BluetoothDevice
                : type == ixvodorPrinterOperatePrinterType.wifi ? device instanceof String && !((String) device).isEmpty()
                : type == ixvodorPrinterOperatePrinterType.serialport;
        connectedType = fits ? type : null;
        connectedDevice = fits ? device : null;
        if (outputDebugMessage) {
            System.out.println("printer " + type + " connection to " + device + (fits ? " opened" : " failed"));
        }
        connectionInterface.OnPrinterConnectionChangeListener(fits, connectedDevice);
    }

    public void doCloseConnection() {
        if (isConnected()) {
            connectedType = null;
            connectedDevice = null;
            connectionInterface.OnPrinterDisconnectChangeListener(PrinterDisconnectReason.closedByApp);
        }
    }

    public boolean isConnected() {
        return null != connectedType;
    }

    public String getPrinterName() {
        if (connectedDevice instanceof BluetoothDevice) {
            return ((BluetoothDevice) connectedDevice).getName();
        }
        if (connectedType == ixvodorPrinterOperatePrinterType.serialport) {
            return BluetoothAdapter.getDefaultAdapter().getName();
        }
        return (String) connectedDevice;
    }

    public PrinterDPI getPrinterHorizontalDPI() {
        return PrinterDPI.DPI_203;
    }

    // ------------------------------------------------ settings

    public void setPrintListCount(int printListCount) {
        this.printListCount = printListCount;
    }

    public void setPrintCounts(int printCounts) {
        this.printCounts = printCounts;
    }

    /**
     * The stand-in shows no print dialog, so it has no print button to hide.
     */
    public void setHiddenPrintButton(boolean hidden) {
    }

    public void setLabelCutType(int labelCutType) {
        this.labelCutType = labelCutType;
    }

    public void setDdfGap(int ddfGap) {
        this.ddfGap = ddfGap;
    }

    public int getDdfGap() {
        return ddfGap;
    }

    public void setLabelClearanceType(LableClearanceType labelClearanceType) {
        this.labelClearanceType = labelClearanceType;
    }

    /**
     * Darkness takes the value; tear paper sets cut type 0, manual cutting cut type 1.
     */
    public void doOperatePrinterCommand(OperatePrinterType type, int value) {
        if (type == OperatePrinterType.operateDarkness) {
            darkness = value;
        } else {
            labelCutType = type == OperatePrinterType.operateTearPaper ? 0 : 1;
        }
        System.out.println("printer " + getPrinterName() + " set: darkness " + darkness + ", cut type " + labelCutType);
    }

    // ------------------------------------------------ printing

    public boolean isPrinting() {
        return printing;
    }

    public boolean isSerialWorking() {
        return printing && connectedType == ixvodorPrinterOperatePrinterType.serialport;
    }

    /**
     * Asks the label-param interface for each of the printListCount labels and prints each
     * printCounts times, reporting every piece, then the end or the failure.
     */
    public void doOperatePrinter(Context context) {
        String failure;
        printing = true;
        try {
            failure = printLabels();
        } finally {
            printing = false;
        }
        if (null == failure) {
            operationInterface.OnPrinterOperateOverEvent();
        } else {
            operationInterface.OnPrinterOperateFailedEvent(1, 0, failure);
        }
    }

    private String printLabels() {
        if (!isConnected()) {
            return "printer not connected";
        }
        int piece = 0;
        for (int index = 0; index < printListCount; index++) {
            ixvodorPrinterLabelParamHelper labelParam = new ixvodorPrinterLabelParamHelper();
            labelParamInterface.SetLabelParamThread(labelParam, index);
            Bitmap label = labelParam.layOut();
            if (null == label) {
                return "label " + index + " has nothing to print";
            }
            String settings = "at " + labelParam.horizontalDPI + " over " + connectedType + ", cut type " + labelCutType
                    + ", ddf gap " + ddfGap + ", paper " + labelClearanceType + ", rfid " + labelParam.rfidSetting()
                    + ", darkness " + darkness;
            for (int copy = 0; copy < printCounts; copy++) {
                if (!StandInPaper.print(label, settings)) {
                    return "label " + index + " could not be printed";
                }
                operationInterface.OnPrinterOperateSuccessEvent(++piece);
            }
        }
        return null;
    }

    // ------------------------------------------------ search

    /**
     * Reports the Bluetooth adapter's bonded devices, or why there are none to search.
     */
    public void doSearchBluetooth(Context context, BluetoothSearchHelper.SearchBluetoothListener listener) {
        searchHandler.post(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (null == adapter) {
                listener.onSearchBluetoothFailed(BluetoothSearchHelper.BluetoothErrorType.noBluetoothAdapter);
            } else if (!adapter.isEnabled()) {
                listener.onSearchBluetoothFailed(BluetoothSearchHelper.BluetoothErrorType.bluetoothDisabled);
            } else {
                List<BluetoothDevice> found = new ArrayList<>(adapter.getBondedDevices());
                listener.onSearchBluetoothSuccess(found);
                listener.onSearchBluetoothOver(found);
            }
        });
    }

    public void doSearchWifi(Context context, WifiSearchHelper.SearchWifiListener listener) {
        searchHandler.post(() -> {
            if (!ixvodorPrinterNetWorkUtil.isEnableWIFIAdapter(context)) {
                listener.onSearchWifiFailed();
            } else {
                WifiManager wifiManager = ixvodorPrinterNetWorkUtil.wifiManager(context);
                listener.onSearchWifiSuccess(wifiManager.getScanResults());
            }
        });
    }

    /**
     * Drops the search reports that have not been made yet.
     */
    public void doStopSearch() {
        searchHandler.removeCallbacksAndMessages(null);
    }
}
