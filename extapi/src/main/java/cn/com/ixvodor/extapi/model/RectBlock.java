/*
 * Describes a rectangular frame by its position, outer width and height, and line thickness, all
 * in millimetres.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 矩形框块描述
 */
public class RectBlock extends Block {

    /**
     * 矩形宽高 (mm)
     */
    public float width;

    public float height;

    /**
     * 线粗 (mm)
     */
    public float thinkness;

    public RectBlock() {
        this.type = WwCommon.BlockType.Rect;
    }
}
