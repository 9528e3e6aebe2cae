/*
 * Holds the settings for one QR code block: its square size, content, error-correction level, logo
 * and display flags. The constructor tags the block as BlockType Qrcode through the inherited type
 * field. Every other member is a public field with a matching getter and setter that does no
 * checking.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 二维码块描述
 */
public class QrcodeBlock extends Block {

    /**************二维码专有信息**********************/

    /**
     * 二维码宽度（正方形）
     */
    public float width;

    /**
     * 二维码长，宽需要重设吗
     */
    public boolean needResize = false;

    /**
     * 二维码需要反色吗
     */
    public boolean needReverseColor = false;

    /**
     * 二维码预览是否使用静态图
     */
    public boolean ifPreViewStatic = false;
    /**************二维码专有信息**********************/

    /***************二维码生成相关信息*********************************/

    /**
     * 二维码的内容
     */
    public String content;

    /**
     * 二维码上下文
     */
    public Context context;

    /**
     * 二维码纠错等级 (注意，此值会影响二维码的容量，可携带多少数据)
     * 排序 H>Q>M>L (H纠错能力最强)
     */
    public ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;

    /**
     * Logo宽度
     */
    public float logoWidth;

    /**
     * Logo高度
     */
    public float logoHeight;

    /**
     * Logo文件（支持 Assets文件、Bitmap目录文件名、Bitmap）
     */
    public Object logo;
    /***************二维码生成相关信息*********************************/

    public QrcodeBlock(){
        // Setting the inherited type in the constructor tags each new QrcodeBlock as Qrcode before
        // any field is filled.
        this.type = WwCommon.BlockType.Qrcode;
    }

    /**
     * @return 二维码宽度（正方形）
     */
    public float getWidth() {
        return width;
    }

    /**
     * @param width 二维码宽度（正方形）
     */
    public void setWidth(float width) {
        // One value serves as both width and height, since the code is drawn square.
        this.width = width;
    }

    /**
     * @return 获取需要重设高宽吗
     */
    public boolean isNeedResize() {
        return needResize;
    }

    /**
     * @param needResize 需要重设高宽吗
     */
    public void setNeedResize(boolean needResize) {
        // Defaults to false, whereas TextBlock's needResize defaults to true.
        this.needResize = needResize;
    }

    /**
     * @return 获取需要反色吗
     */
    public boolean isNeedReverseColor() {
        return needReverseColor;
    }

    /**
     * @param needReverseColor 需要反色吗
     */
    public void setNeedReverseColor(boolean needReverseColor) {
        this.needReverseColor = needReverseColor;
    }

    /**
     * @return 预览图（使用静态图吗）
     */
    public boolean isIfPreViewStatic() {
        return ifPreViewStatic;
    }

    /**
     * @param ifPreViewStatic 预览图（使用静态图吗）
     */
    public void setIfPreViewStatic(boolean ifPreViewStatic) {
        this.ifPreViewStatic = ifPreViewStatic;
    }

    /**
     * @return 获取二维码纠错级别
     */
    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    /**
     * @param errorCorrectionLevel 设置二维码纠错级别
     */
    public void setErrorCorrectionLevel(ErrorCorrectionLevel errorCorrectionLevel) {
        // Defaults to L, the lowest ZXing level; raising it to M, Q or H adds redundancy and
        // reduces how much content fits.
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    /**
     * @return 二维码Logo宽
     */
    public float getLogoWidth() {
        return logoWidth;
    }

    /**
     * @param logoWidth 二维码Logo宽
     */
    public void setLogoWidth(float logoWidth) {
        // Logo width and height are set independently, so a logo need not be square.
        this.logoWidth = logoWidth;
    }

    /**
     * @return 二维码Logo高
     */
    public float getLogoHeight() {
        return logoHeight;
    }

    /**
     * @param logoHeight 二维码Logo高
     */
    public void setLogoHeight(float logoHeight) {
        this.logoHeight = logoHeight;
    }

    /**
     * @return 二维码Logo文件（支持Assets文件、Bitmap、Bitmap文件名）
     */
    public Object getLogo() {
        return logo;
    }

    /**
     * @param logo 二维码Logo文件（支持Assets文件、Bitmap、Bitmap文件名）
     */
    public void setLogo(Object logo) {
        // Kept as a plain Object with no type check; the field's comment lists an asset name, a
        // file name or a Bitmap as the accepted forms.
        this.logo = logo;
    }

    /**
     * @return 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context 设置上下文
     */
    public void setContext(Context context) {
        // The block carries its own Context, separate from the Label's.
        this.context = context;
    }

    /**
     * @return 获取二维码内容
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content 设置二维码内容
     */
    public void setContent(String content) {
        // Content is stored as given; a null or empty value is not rejected here.
        this.content = content;
    }
}
