/*
 * Describes an image block: the graphic is held as a plain Object, and the context travels with it
 * for images given by file name.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 图片块描述
 */
public class GraphicBlock extends Block {

    /**
     * 图片宽高 (mm)，小于等于0时使用图片本身大小
     */
    public float width;

    public float height;

    /**
     * 图片（Bitmap，或Assets文件名、drawable文件名）
     */
    public Object graphic;

    /**
     * 上下文（图片为文件名时使用）
     */
    public Context context;

    public GraphicBlock() {
        this.type = WwCommon.BlockType.Graphic;
    }
}
