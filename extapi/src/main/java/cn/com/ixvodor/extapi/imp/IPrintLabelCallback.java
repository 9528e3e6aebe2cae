package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 打印结果回调
 */
public interface IPrintLabelCallback {

    /**
     * 所有标签打印完毕
     */
    void OnPrintSuccessEvent();

    /**
     * 打印出错
     * @param printResult 错误原因
     */
    void OnPrintErrorEvent(WwCommon.PrintResult printResult);
}
