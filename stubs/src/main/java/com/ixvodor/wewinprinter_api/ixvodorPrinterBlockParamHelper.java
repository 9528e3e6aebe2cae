/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one): one block of a label, placed
 * at left/top in a width x height box (dots) and turned by rotation degrees.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;

public class ixvodorPrinterBlockParamHelper {

    public enum ViewTypeEnum {
        image
    }

    int left;
    int top;
    int width;
    int height;
    int rotation;
    Bitmap bitmap;
    ViewTypeEnum viewType;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setViewType(ViewTypeEnum viewType) {
        this.viewType = viewType;
    }
}
