/*
 * Supplies the printer API, one call at a time, with the parameters for the next item in a shared
 * list of Label objects or Bitmaps. Each call reads the head of the list. A Label is rendered to a
 * bitmap at the printer's horizontal DPI, and its cut, DDF gap, paper type and RFID settings are
 * applied along the way; a Bitmap is used as is. The bitmap is wrapped in one image block covering
 * the whole label, and then the head is removed. An empty list or an item that yields no bitmap
 * reports createLabelError and returns without removing anything.
 */
package cn.com.ixvodor.extapi.imp;

import android.graphics.Bitmap;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.DotsUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.List;

public final class SetLabelParamThreadClass implements ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface {

    /**
     * 打印对象列表
     */
    private List<Object> printLabelList;

    /**
     * 打印机操作实例
     */
    private ixvodorPrinterOperateAPI operateApi;

    /**
     * 主回调
     */
    private IPrintLabelCallback iPrintLabelCallback;

    /**
     * 构造中得到相关参数
     * @param printerOperateAPI 打印机操作API
     * @param labelList 打印列表
     * @param labelCallback 打印各种回调
     */
    public SetLabelParamThreadClass(ixvodorPrinterOperateAPI printerOperateAPI, List<Object> labelList, IPrintLabelCallback labelCallback){
        this.operateApi = printerOperateAPI;

        this.iPrintLabelCallback = labelCallback;

        // The list is held by reference, so removals here are visible to whoever built it, and
        // each successful call shrinks it by one.
        this.printLabelList = labelList;
    }

    @Override
    public void SetLabelParamThread(ixvodorPrinterLabelParamHelper labelParam, int pieceIndex) {
        //列表为空，不设置参数直接返回
        if(printLabelList.size() <= 0){

            String message = "回调===============>" + pieceIndex;System.out.println(message);ToastUtils.show(message);

            if(iPrintLabelCallback != null){
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
            return;
        }
        // Only the head is read here, and it is removed at the very end, so any early return
        // leaves it in place.
        Object labelParamObj = printLabelList.get(0);
        Bitmap tempPrintBitmap = null;
        boolean isBitmap = false;
        //如果是label，需要把label转成等比例大小的bitmap给打印
        if(labelParamObj instanceof Label){
            isBitmap = false;
            Label printLabel = (Label)labelParamObj;
            WwCommon.DPIDots dpiDots = DotsUtils.dpiConvert2Dots(operateApi.getPrinterHorizontalDPI());
            tempPrintBitmap = BitmapUtils.createLabelBitmap(printLabel, dpiDots.getValue(), false, false);
            //切纸选项
            if(printLabel.cutOption != WwCommon.CutOption.Default){
                // Default leaves the printer's own cut setting untouched; any other option sends
                // its numeric value.
                operateApi.setLabelCutType(printLabel.cutOption.getValue());
            }
            //ddf距离,-1为默认
            if(printLabel.ddfLength >= 0){
                // The gap is scaled by the same dots value and truncated to int: if getValue()
                // returned 8, a ddfLength of 2.5 would become 20. The default of -1 skips the
                // call.
                operateApi.setDdfGap((int) (printLabel.ddfLength * dpiDots.getValue()));
            }
            //选择纸张类型
            ixvodorPrinterOperateAPI.LableClearanceType lableClearanceType;
            // defualt and any type not listed below both map to none; spaceLabel maps to
            // translucent.
            if(printLabel.labelType == WwCommon.LabelType.defualt){
                lableClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.none;
            }else if(printLabel.labelType == WwCommon.LabelType.blackMarkLabel){
                lableClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.blackmark;
            }else if(printLabel.labelType == WwCommon.LabelType.ddfLabel){
                lableClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.ddf;
            }
            else if(printLabel.labelType == WwCommon.LabelType.spaceLabel){
                lableClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.translucent;
            }
            else{
                lableClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.none;
            }
            operateApi.setLabelClearanceType(lableClearanceType);
            //RFID
            if(null != printLabel.rfid && !"".equals(printLabel.rfid)){
                // RFID fields go onto labelParam only when rfid is non-null and non-empty;
                // otherwise the location and byte type are ignored.
                labelParam.setRfidString(printLabel.rfid);
                labelParam.setRFIDStorageLocation(printLabel.rfidStorageLocation);
                labelParam.setRFIDStorageByteType(printLabel.rfidStorageByteType);
            }

        }else if(labelParamObj instanceof Bitmap){
            isBitmap = true;
            tempPrintBitmap = (Bitmap) labelParamObj;
        }
        // Null here when the item is neither a Label nor a Bitmap, or when createLabelBitmap
        // returned null. Settings already sent to operateApi above stay applied.
        if(null == tempPrintBitmap){
            String message = "回调===============>" + pieceIndex;System.out.println(message);ToastUtils.show(message);
            //都返回null  认为无东西打印
            if(iPrintLabelCallback != null){
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
            return;
        }
        //创建打印所用的块
        ixvodorPrinterBlockParamHelper tempBlockParam = new ixvodorPrinterBlockParamHelper();
        // One unrotated image block at the origin, sized to the bitmap, covers the whole label.
        tempBlockParam.setLeft(0);
        tempBlockParam.setTop(0);
        tempBlockParam.setWidth(tempPrintBitmap.getWidth());
        tempBlockParam.setHeight(tempPrintBitmap.getHeight());
        tempBlockParam.setRotation(0);
        tempBlockParam.setBitmap(tempPrintBitmap);
        tempBlockParam.setViewType(ixvodorPrinterBlockParamHelper.ViewTypeEnum.image);

        labelParam.setBlockParam(tempBlockParam);
        //打印机的dpi
        if(isBitmap){
            // A Bitmap item is always declared as 203 DPI, whatever the printer reports, while a
            // rendered Label uses the printer's horizontal DPI.
            labelParam.setHorizontalDPI(ixvodorPrinterOperateAPI.PrinterDPI.DPI_203);
            labelParam.setVerticalDPI(ixvodorPrinterOperateAPI.PrinterDPI.DPI_203);
        }else{
            labelParam.setHorizontalDPI(this.operateApi.getPrinterHorizontalDPI());
            labelParam.setVerticalDPI(this.operateApi.getPrinterHorizontalDPI());
        }
        //设置label高宽
        labelParam.setLabelWidth(tempPrintBitmap.getWidth());
        // The label size is given in bitmap pixels, and only after everything is set is the head
        // of the list removed.
        labelParam.setLabelHeight(tempPrintBitmap.getHeight());
        //删除
        printLabelList.remove(0);
    }
}
