package cn.com.ixvodor.extapi.imp;

/**
 * 预览相关回调
 */
public interface IPrintPreviewCallback {

    /**
     * 预览窗口点击了打印
     * @param printSize 需要打印的数量
     */
    void OnPrintAction(int printSize);

    /**
     * 预览窗进行了取消操作，或者窗口被关闭
     */
    void OnCancelAction();

}
