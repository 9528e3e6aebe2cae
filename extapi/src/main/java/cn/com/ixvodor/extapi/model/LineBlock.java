/*
 * A line is described only by its position and the filled width and height, in millimetres.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 线段块描述，以宽高填充
 */
public class LineBlock extends Block {

    /**
     * 线段宽高 (mm)
     */
    public float width;

    public float height;

    public LineBlock() {
        this.type = WwCommon.BlockType.Line;
    }
}
