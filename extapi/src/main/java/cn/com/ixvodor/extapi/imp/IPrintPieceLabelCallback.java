package cn.com.ixvodor.extapi.imp;

/**
 * 单张打印回调
 */
public interface IPrintPieceLabelCallback {

    /**
     * 打印成功一张
     * @param pieceIndex 打印完毕的张数
     */
    void OnPrintPieceSuccessEvent(int pieceIndex);
}
