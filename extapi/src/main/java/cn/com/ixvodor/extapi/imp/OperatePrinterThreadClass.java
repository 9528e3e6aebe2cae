/*
 * Adapts the printer API's operation events to the library's own callbacks. A failure shows a
 * toast and reports printError through the main callback. Each finished piece forwards its index
 * to the piece callback, and the end of the whole job reports success through the main callback.
 * Either callback may be null, and then that event is dropped silently.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

/**
 * 打印执行回调实现类
 */

public class OperatePrinterThreadClass implements ixvodorPrinterOperateAPI.IPrinterOperationInterface {

    /**
     * 主回调接口实例
     */
    private IPrintLabelCallback iPrintLabelCallback;

    /**
     * 单位打印回调接口实例
     */
    private IPrintPieceLabelCallback iPrintPieceLabelCallback;

    /**
     * Either argument may be null; each handler checks before calling it.
     */
    public OperatePrinterThreadClass(IPrintLabelCallback labelCallback, IPrintPieceLabelCallback pieceLabelCallback){
        this.iPrintLabelCallback = labelCallback;
        this.iPrintPieceLabelCallback = pieceLabelCallback;
    }

    /**
     * 打印失败
     * @param statusCode 打印机执行打印相关状态
     * @param printerOperateStatus 打印机现有状态
     * @param errMessage 错误描述
     */
    @Override
    public void OnPrinterOperateFailedEvent(int statusCode, int printerOperateStatus, String errMessage) {
        // The toast is issued before the callback check and independently of it.
        ToastUtils.show("打印异常 : " + errMessage);
        //通知前台
        if(iPrintLabelCallback != null){
            iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printError);
        }
    }

    /**
     * 打印成功一张，返回当前第几张打印完
     * @param pieceIndex 打印完毕的张数
     */
    @Override
    public void OnPrinterOperateSuccessEvent(int pieceIndex) {
        if(iPrintPieceLabelCallback != null){
            iPrintPieceLabelCallback.OnPrintPieceSuccessEvent(pieceIndex);
        }
    }

    /**
     * 所有内容打印完毕
     */
    @Override
    public void OnPrinterOperateOverEvent() {
        if(iPrintLabelCallback != null){
            iPrintLabelCallback.OnPrintSuccessEvent();
        }
    }
}
