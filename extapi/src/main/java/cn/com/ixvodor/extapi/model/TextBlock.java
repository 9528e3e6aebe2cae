/*
 * Holds the settings for one text block: its content, font, size, style, bounds, line spacing,
 * alignment and shrink rules. The constructor tags it as BlockType Text. The fields are public,
 * and all except ifShrinkBold also have plain getters and setters that do no validation. clone
 * gives a shallow copy, so a block can be duplicated and then edited.
 */
package cn.com.ixvodor.extapi.model;

import android.graphics.Typeface;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 文本块属性对象
 */

public class TextBlock extends Block implements Cloneable    {

    /**************文本专有信息**********************/

    /**
     * 字号
     */
    public float fontSize = 3;

    /**
     * 默认字体
     */
    public String fontName = "黑体";

    /**
     * 文本样式
     */
    public int textStyle = Typeface.NORMAL;

    /**
     * 最大长
     */
    public float maxW;

    /**
     * 最大高
     */
    public float maxH;

    /**
     * 行间隔
     */
    public float lineOffset;

    /**
     * 文本内容
     */
    public String content;

    /**
     * 水平方向上摆放位置
     */
    public WwCommon.HorizontalAlignment horizontalAlignment = WwCommon.HorizontalAlignment.Left;

    /**
     * 垂直方向上摆放位置
     */
    public WwCommon.VerticalAlignment verticalAlignment = WwCommon.VerticalAlignment.Top;

    /**
     * 是否需要重设文本块，默认true
     */
    public boolean needResize = true;

    /**
     * 文本样式（Bold、Italic 等等）
     */
    public WwCommon.WwTextFormat textFormat = WwCommon.WwTextFormat.wwTextFormatNormal;

    /**
     * 缩字标识符，默认冒号
     */
    public String shrinkIdentify = ":";

    /**
     * 自动设置字号指定单行文本的字数，防止截断，默认-1（不处理）
     */
    public int shrinkWordNum = -1;

    /**
     * 是否粗体简化，默认否
     */
    public boolean ifShrinkBold = false;
    /**************文本专有信息**********************/

    /**************文本打印字体**********************/
    /**
     * 打印字体
     */
    public Typeface myFont;

    /**************文本打印字体**********************/

    public TextBlock(){
        // Setting the inherited type here marks each new TextBlock as Text before its fields are
        // set.
        this.type = WwCommon.BlockType.Text;
    }

    /**
     * @return 获得字号
     */
    public float getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize 设置字号
     */
    public void setFontSize(float fontSize) {
        // Defaults to 3; the value is neither converted nor checked here.
        this.fontSize = fontSize;
    }

    /**
     * @return 获得文本样式
     */
    public int getTextStyle() {
        return textStyle;
    }

    /**
     * @param textStyle 设置文本样式
     */
    public void setTextStyle(int textStyle) {
        // Takes the android.graphics.Typeface style constants; NORMAL is the default, and BOLD,
        // ITALIC and BOLD_ITALIC are the other standard values.
        this.textStyle = textStyle;
    }

    /**
     * @return 获得字库名
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * @param fontName 设置字库名
     */
    public void setFontName(String fontName) {
        // Defaults to the literal 黑体; this class does not resolve the name to a Typeface.
        this.fontName = fontName;
    }

    /**
     * @return 获得字最大宽
     */
    public float getMaxW() {
        return maxW;
    }

    /**
     * @param maxW 设置字最大宽
     */
    public void setMaxW(float maxW) {
        // maxW and maxH are stored without checks, and like lineOffset they default to 0.
        this.maxW = maxW;
    }

    /**
     * @return 获得字最大高
     */
    public float getMaxH() {
        return maxH;
    }

    /**
     * @param maxH 设置字最大高
     */
    public void setMaxH(float maxH) {
        this.maxH = maxH;
    }

    /**
     * @return 字体行间距
     */
    public float getLineOffset() {
        return lineOffset;
    }

    /**
     * @param lineOffset 字体行间距
     */
    public void setLineOffset(float lineOffset) {
        this.lineOffset = lineOffset;
    }

    /**
     * @return 文本内容
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content 文本内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return 获得字水平位置
     */
    public WwCommon.HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * @param horizontalAlignment 设置字水平位置
     */
    public void setHorizontalAlignment(WwCommon.HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    /**
     * @return 获得字垂直位置
     */
    public WwCommon.VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * @param verticalAlignment 字垂直位置
     */
    public void setVerticalAlignment(WwCommon.VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * @return 是否需要重设高和宽
     */
    public boolean isNeedResize() {
        return needResize;
    }

    /**
     * @param needResize 是否需要重设高和宽
     */
    public void setNeedResize(boolean needResize) {
        // Defaults to true here, unlike QrcodeBlock, where it defaults to false.
        this.needResize = needResize;
    }

    /**
     * @return 获取字库
     */
    public Typeface getMyFont() {
        return myFont;
    }

    /**
     * @param myFont 设置字库
     */
    public void setMyFont(Typeface myFont) {
        // Defaults to null; clone shares this Typeface object with the copy instead of duplicating
        // it.
        this.myFont = myFont;
    }

    /**
     * @return 文本样式（Bold、Italic 等等）
     */
    public WwCommon.WwTextFormat getTextFormat() {
        return textFormat;
    }

    /**
     * @param textFormat 文本样式（Bold、Italic 等等）
     */
    public void setTextFormat(WwCommon.WwTextFormat textFormat) {
        // Separate from the int textStyle field above; this one uses the library's WwTextFormat
        // enum, with wwTextFormatNormal as the default.
        this.textFormat = textFormat;
    }

    /**
     * @return 自动设置字号指定单行文本的字数，防止截断，默认-1（不处理）
     */
    public int getShrinkWordNum() {
        return shrinkWordNum;
    }

    /**
     * @param shrinkWordNum 自动设置字号指定单行文本的字数，防止截断，默认-1（不处理）
     */
    public void setShrinkWordNum(int shrinkWordNum) {
        // -1 is the default and turns the rule off; any other value is only stored here.
        this.shrinkWordNum = shrinkWordNum;
    }

    /**
     * @return 缩字标识符，默认':'冒号
     */
    public String getShrinkIdentify() {
        return shrinkIdentify;
    }

    /**
     * @param shrinkIdentify 缩字标识符，默认':'冒号
     */
    public void setShrinkIdentify(String shrinkIdentify) {
        this.shrinkIdentify = shrinkIdentify;
    }

    /**
     * 使用clone（浅复制）返回对象
     * @return
     */
    @Override
    public TextBlock clone() {
        // Stays null if cloning fails, so callers must handle a null return.
        TextBlock block = null;
        try{
            // TextBlock implements Cloneable, so super.clone copies the fields one by one. Numeric
            // fields become independent, while content, fontName, myFont and the enum fields refer
            // to the same objects as in the original.
            block = (TextBlock) super.clone();
        }catch(CloneNotSupportedException e) {
            // The exception is only printed, not rethrown.
            e.printStackTrace();
        }
        return block;
    }
}
