/*
 * Common base of label blocks: each has a type, a top-left position in millimetres and an
 * orientation that defaults to Oritention0.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 内容块基类
 */
public abstract class Block {

    /**
     * 块类型
     */
    public WwCommon.BlockType type;

    /**
     * 左上角位置 (mm)
     */
    public float x;

    public float y;

    /**
     * 块方向
     */
    public WwCommon.Oritention oritention = WwCommon.Oritention.Oritention0;
}
