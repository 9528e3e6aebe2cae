/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one): one label to print, as the
 * app's IPrinterSetLabelParamInterface fills it; layOut draws its image block on a label of
 * labelWidth x labelHeight dots.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ixvodorPrinterLabelParamHelper {

    ixvodorPrinterBlockParamHelper blockParam;
    ixvodorPrinterOperateAPI.PrinterDPI horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
    ixvodorPrinterOperateAPI.PrinterDPI verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
    int labelWidth;
    int labelHeight;
    String rfid;
    ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation;
    ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType;

    public void setBlockParam(ixvodorPrinterBlockParamHelper blockParam) {
        this.blockParam = blockParam;
    }

    public void setHorizontalDPI(ixvodorPrinterOperateAPI.PrinterDPI horizontalDPI) {
        this.horizontalDPI = horizontalDPI;
    }

    public void setVerticalDPI(ixvodorPrinterOperateAPI.PrinterDPI verticalDPI) {
        this.verticalDPI = verticalDPI;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setRfidString(String rfid) {
        this.rfid = rfid;
    }

    public void setRFIDStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation) {
        this.rfidStorageLocation = rfidStorageLocation;
    }

    public void setRFIDStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType) {
        this.rfidStorageByteType = rfidStorageByteType;
    }

    /**
     * The label as it goes on paper, or null when it holds nothing to print.
     */
    Bitmap layOut() {
        if (null == blockParam || null == blockParam.bitmap || labelWidth <= 0 || labelHeight <= 0) {
            return null;
        }
        Bitmap label = Bitmap.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        canvas.rotate(blockParam.rotation, blockParam.left + blockParam.width / 2f, blockParam.top + blockParam.height / 2f);
        canvas.drawBitmap(blockParam.bitmap, null, new Rect(blockParam.left, blockParam.top,
                blockParam.left + blockParam.width, blockParam.top + blockParam.height), null);
        return label;
    }

    String rfidSetting() {
        return null == rfid ? "none" : rfid + " (" + rfidStorageLocation + ", " + rfidStorageByteType + ")";
    }
}
