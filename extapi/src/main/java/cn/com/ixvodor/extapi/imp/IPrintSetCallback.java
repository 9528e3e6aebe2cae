package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 打印机设置结果回调
 */
public interface IPrintSetCallback {

    /**
     * @param setResult 设置结果
     */
    void OnSetResultEvent(WwCommon.SetResult setResult);
}
