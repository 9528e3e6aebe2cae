/*
 * Holds the settings for one CODE_128 barcode on a label: size in millimetres, content, resize and
 * reverse-colour flags and an error-correction level.
 */
package cn.com.ixvodor.extapi.model;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 条形码块描述（CODE_128）
 */
public class BarcodeBlock extends Block {

    /**
     * 条码宽高 (mm)
     */
    public float width;

    public float height;

    /**
     * 条码内容
     */
    public String content;

    /**
     * 是否将条码缩放至块宽度
     */
    public boolean needResize = false;

    /**
     * 条码需要反色吗
     */
    public boolean needReverseColor = false;

    /**
     * 纠错等级
     */
    public ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;

    /**
     * Setting the type here means every BarcodeBlock reports BlockType.Barcode without the caller
     * setting it.
     */
    public BarcodeBlock() {
        this.type = WwCommon.BlockType.Barcode;
    }
}
