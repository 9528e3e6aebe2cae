/*
 * Maps a printer DPI value to the nearest whole number of dots per millimetre; for example, 300 /
 * 25.4 ≈ 11.8 gives Dots12.
 */
package cn.com.ixvodor.extapi.universal;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

public class DotsUtils {

    /**
     * 打印机DPI转换为每毫米点数
     */
    public static WwCommon.DPIDots dpiConvert2Dots(ixvodorPrinterOperateAPI.PrinterDPI printerDPI) {
        // A null DPI makes the enum switch throw NullPointerException; any unlisted DPI falls
        // through to Dots8.
        switch (printerDPI) {
            case DPI_180:
                return WwCommon.DPIDots.Dots7;
            case DPI_288:
                return WwCommon.DPIDots.Dots11;
            case DPI_300:
                return WwCommon.DPIDots.Dots12;
            case DPI_600:
                return WwCommon.DPIDots.Dots24;
            default:
                return WwCommon.DPIDots.Dots8;
        }
    }
}
