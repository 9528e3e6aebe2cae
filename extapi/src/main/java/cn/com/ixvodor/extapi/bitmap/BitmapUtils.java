/*
 * Turns label descriptions into ARGB bitmaps for printing or preview, and offers small bitmap
 * helpers for resources, scaling and Base64. The list entry point looks only at the first element:
 * a list of Bitmaps is cast through, and a list of Labels is rendered one label at a time by the
 * single-label method. For each label, a canvas sized in millimetres times dots per millimetre
 * gets an optional background from invokeResouceBitmap, and then each block is drawn by
 * CanvasUtils into its own bitmap and pasted at its scaled x, y. Text blocks first pass through
 * createNewBlock90/180/270, which read the static WwPrintUtils.cancelAlignmentAutoSwitch flag. At
 * the end the whole bitmap is rotated by the label's orientation.
 */
package cn.com.ixvodor.extapi.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Base64;

import cn.com.ixvodor.extapi.model.BarcodeBlock;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.GraphicBlock;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.LineBlock;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.RectBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

    /**
     * Parsed with Color.parseColor as an ARGB colour with alpha 0x80, it becomes the background of
     * each block's bitmap in debug mode, so every block's bounds show on the label; outside debug
     * mode the callers use transparent or white instead.
     */
    private static final String backColorString = "#806F6F6F";

    /**
     * create bitmapList from ObjectList
     *
     * @param labels     标签对象列表
     * @param dot        每毫米的点数
     * @param ifDebug    是否为调试模式（调试模式下会详细渲染各个元素的边界）
     * @param ifPreView  是否是预览操作,(预览操作中二维码预览）
     * @return List<Bitmap> 返回的图片列表
     */
    public static List<Bitmap> createLabelBitmap(List<Object> labels, float dot, boolean ifDebug, boolean ifPreView) {
        List<Bitmap> labelBitmapList = new ArrayList<>();
        // An empty input gives an empty list rather than null, so callers can iterate the result
        // without checking.
        if (labels.isEmpty()) {
            return labelBitmapList;
        }
        // Only the first element picks the branch, and the converters cast every element, so the
        // list must hold one type throughout. A first element that is neither Bitmap nor Label
        // yields an empty list.
        if (labels.get(0) instanceof Bitmap) {
            labelBitmapList = objectConvert2Bitmap(labels);
        } else if (labels.get(0) instanceof Label) {
            List<Label> labelList = objectConvert2Label(labels);
            for (Label label : labelList) {
                // Each label is rendered on its own, so the output list keeps the input order, one
                // bitmap per label.
                Bitmap bitmap = createLabelBitmap(label, dot, ifDebug, ifPreView);
                labelBitmapList.add(bitmap);
            }
        }
        return labelBitmapList;
    }

    /**
     * create bitmap from Label
     *
     * @param label 标签对象
     * @param dot   每毫米的点数
     * @param ifDebug   是否为调试模式（调试模式下会详细渲染各个元素的边界）
     * @param ifPreView 是否是预览操作
     * @return Bitmap 返回的图片
     */
    public static Bitmap createLabelBitmap(Label label, float dot, boolean ifDebug, boolean ifPreView) {

        // Pixel size is millimetres times dots per millimetre, truncated by the int cast; for
        // example, a 40 x 30 label at dot 8 gives a 320 x 240 bitmap.
        Bitmap labelBitmap = Bitmap.createBitmap((int) (label.labelWidth * dot), (int) (label.labelHeight * dot), Bitmap.Config.ARGB_8888);
        /*
         * 画布与画笔的初始化
         */
        Canvas cv = new Canvas(labelBitmap);

        /*
        * 如果含有背景，则对背景进行绘制
        * */
        if (label.isBackground && "" != label.previewGraphicName && null != label.context && UIUtils.isContextExisted(label.context)) {
            // The background is drawn first at the origin, unscaled, so every block painted
            // afterwards lies on top of it.
            Bitmap backTmp = invokeResouceBitmap(label.context, label.previewGraphicName);
            if (null != backTmp) {
                cv.drawBitmap(backTmp, 0, 0, new Paint());
            }
        }
        /*
         * 对原始label中每一行进行解析并绘制到canvas中
         */
        for (Block block : label.blocks) {
            // 检查是否有空的内容
            // 这个是在标签布局中写了，但是对应的内容块没有填充内容
            if (null == block) {
                // A null entry is a layout slot with no content filled in; it is skipped so the
                // remaining blocks still render.
                System.out.println("有空内容块");
                continue;
            }
            // 检查是否有不在label标签内的内容
            if (label.labelHeight - block.y <= 0 || label.labelWidth - block.x <= 0) {       //超出则略过
                System.out.println("有内容块不在标签区域内");
                continue;
            }
            // 1.文本内容的绘制
            if (block.type == WwCommon.BlockType.Text) {
                // 生成文本画笔
                TextBlock txtBlock = ((TextBlock) block);
                TextPaint txtPaint = new TextPaint();
                txtPaint.setColor(Color.BLACK);
                // fontSize is in millimetres; multiplying by dot gives the paint size in pixels,
                // for example 3 mm at dot 8 is 24 px.
                txtPaint.setTextSize(txtBlock.fontSize * dot);
                // 检查字体情况并设置
                if (null == txtBlock.myFont) {
                    // Without a ready Typeface, one is built from the font name and style; a
                    // supplied myFont takes precedence.
                    Typeface font = Typeface.create(txtBlock.fontName, txtBlock.textStyle);
                    txtPaint.setTypeface(font);
                } else {
                    txtPaint.setTypeface(txtBlock.myFont);
                }
                // 绘制cavas区域大小检查与修改
                txtBlock.maxW = txtBlock.maxW <= 0 ? label.labelWidth : txtBlock.maxW;
                // A maxW or maxH of zero or less means "use the whole label". These two lines
                // write to the block in the label itself, before clone(), so the defaults stay on
                // the stored block.
                txtBlock.maxH = txtBlock.maxH <= 0 ? label.labelHeight : txtBlock.maxH;
                // 绘制大小的超限检查
                txtBlock = txtBlock.clone();
                // The orientation helpers and clamps below work on the object returned by clone().
                // Each helper returns the block it was given.
                if (txtBlock.oritention == WwCommon.Oritention.Oritention90) {
                    // 由于绘制显示出来的画布会逆时针90度
                    txtBlock = createNewBlock90(label,txtBlock);
                } else if (txtBlock.oritention == WwCommon.Oritention.Oritention180) {
                    // At 180 degrees the box keeps its width and height; only the alignments are
                    // mirrored and the size is clamped.
                    txtBlock = createNewBlock180(label,txtBlock);
                } else if (txtBlock.oritention == WwCommon.Oritention.Oritention270) {
                    // 由于绘制显示出来的画布会顺时针90度
                    txtBlock = createNewBlock270(label,txtBlock);
                } else {
                    // At 0 degrees the text box is clamped to end at the label edge; for example,
                    // with label height 30, y 25 and maxH 10, maxH becomes 5.
                    txtBlock.maxH = (txtBlock.maxH > label.getLabelHeight() - txtBlock.y) ? (label.getLabelHeight() - txtBlock.y) : txtBlock.maxH;
                    txtBlock.maxW = (txtBlock.maxW > label.getLabelWidth() - txtBlock.x) ? (label.getLabelWidth() - txtBlock.x) : txtBlock.maxW;
                }
                // 绘制文本内容
                Bitmap txtBitmap = CanvasUtils.drawText(txtBlock.content, txtPaint,
                        (int) (txtBlock.maxW * dot), (int) (txtBlock.maxH * dot), (int) (txtBlock.lineOffset * dot), txtBlock.oritention.getValue(),
                        txtBlock.horizontalAlignment, txtBlock.verticalAlignment, txtBlock.needResize,
                        ifDebug ? Color.parseColor(backColorString) : Color.TRANSPARENT,txtBlock.textFormat,
                        txtBlock.shrinkIdentify,txtBlock.shrinkWordNum,txtBlock.ifShrinkBold);
                // A null result from drawText is simply not pasted, so the canvas keeps whatever
                // lies beneath.
                if (null != txtBitmap) {
                    // Block coordinates are scaled by dot and truncated to pixels, like the sizes
                    // passed to drawText.
                    cv.drawBitmap(txtBitmap, (int) (txtBlock.x * dot), (int) (txtBlock.y * dot), txtPaint);
                }
                // 2.条形码内容的绘制
            } else if (block.type == WwCommon.BlockType.Barcode) {
                BarcodeBlock barcodeBlock = (BarcodeBlock) block;
                // Barcode width and height are scaled to pixels. Its background is white outside
                // debug mode, unlike text, which uses transparent.
                Bitmap barcodeBitmap = CanvasUtils.drawBarcode(barcodeBlock.content,
                        (int) (barcodeBlock.width * dot), (int) (barcodeBlock.height * dot), barcodeBlock.needResize
                        , barcodeBlock.needReverseColor, barcodeBlock.errorCorrectionLevel
                        , barcodeBlock.oritention.getValue(), ifDebug ? Color.parseColor(backColorString) : Color.WHITE);
                if (null != barcodeBitmap) {
                    cv.drawBitmap(barcodeBitmap, (int) (barcodeBlock.x * dot), (int) (barcodeBlock.y * dot), new Paint());
                }
                // 3.二维码内容的绘制
            } else if (block.type == WwCommon.BlockType.Qrcode) {
                // 设置二维码预览时是否是设置的预览值
                QrcodeBlock qrcodeBlock = (QrcodeBlock) block;
                String content = qrcodeBlock.content;
                // In preview mode, a block marked ifPreViewStatic shows a fixed sample string
                // instead of its real content; outside preview the real content is always used.
                if (ifPreView) {
                    if (qrcodeBlock.ifPreViewStatic) {
                        content = "123456789";
                    } else {
                        content = qrcodeBlock.content;
                    }
                }
                // Only width is passed for the code size, while the logo's width and height are
                // scaled separately and passed with the logo and context.
                Bitmap qrcodeBitmap = CanvasUtils.drawQrcode(content,
                        (int) (qrcodeBlock.width * dot), qrcodeBlock.needResize, qrcodeBlock.needReverseColor
                        , qrcodeBlock.errorCorrectionLevel
                        , qrcodeBlock.oritention.getValue(), ifDebug ? Color.parseColor(backColorString) : Color.WHITE,
                        (int) (qrcodeBlock.logoWidth * dot), (int) (qrcodeBlock.logoHeight * dot), qrcodeBlock.logo,
                        qrcodeBlock.context);
                if (null != qrcodeBitmap) {
                    cv.drawBitmap(qrcodeBitmap, (int) (qrcodeBlock.x * dot), (int) (qrcodeBlock.y * dot), new Paint());
                }
                // 4.图片内容的绘制
            } else if (block.type == WwCommon.BlockType.Graphic) {
                GraphicBlock graphicBlock = (GraphicBlock) block;
                Bitmap graphicBitmap = null;
                // A graphic block without an image draws nothing, because graphicBitmap stays null
                // and the paste is skipped.
                if (null != graphicBlock.graphic){
                    graphicBitmap = CanvasUtils.drawGraphic(graphicBlock.context,
                            (int) (graphicBlock.width * dot), (int) (graphicBlock.height * dot)
                            , graphicBlock.graphic
                            , graphicBlock.oritention.getValue(), ifDebug ? Color.parseColor(backColorString) : Color.TRANSPARENT);
                }
                if (null != graphicBitmap) {
                    cv.drawBitmap(graphicBitmap, (int) (graphicBlock.x * dot), (int) (graphicBlock.y * dot), new Paint());
                }
            } else if (block.type == WwCommon.BlockType.Line) {
                LineBlock lineBlock = (LineBlock) block;
                Paint linePaint = new Paint();
                linePaint.setColor(Color.BLACK);
                // The line is drawn in black into its own width x height bitmap, which is then
                // pasted at the block's origin.
                Bitmap lineBitmap = CanvasUtils.drawLine((int) (lineBlock.width * dot), (int) (lineBlock.height * dot), lineBlock.oritention.getValue(), linePaint, ifDebug ? Color.parseColor(backColorString) : Color.TRANSPARENT);
                if (null != lineBitmap) {
                    cv.drawBitmap(lineBitmap, (int) (lineBlock.x * dot), (int) (lineBlock.y * dot), new Paint());
                }
            } else if (block.type == WwCommon.BlockType.Rect) {
                Paint rectPaint = new Paint();
                rectPaint.setColor(Color.BLACK);
                RectBlock rectBlock = (RectBlock) block;
                // Rectangle stroke thickness is scaled from millimetres to pixels like the width
                // and height, and the result is rotated by the block's own orientation.
                Bitmap rectBitmap = CanvasUtils.drawRect((int) (rectBlock.width * dot), (int) (rectBlock.height * dot), (int) (rectBlock.thinkness * dot), rectBlock.oritention.getValue()
                        , rectPaint, ifDebug ? Color.parseColor(backColorString) : Color.TRANSPARENT);
                if (null != rectBitmap) {
                    cv.drawBitmap(rectBitmap, (int) (rectBlock.x * dot), (int) (rectBlock.y * dot), new Paint());
                }
            }
            // 5.其他类型的内容块不绘制

        }
        /*
        画布按照label的属性进行旋转
         */
        return CanvasUtils.rotateBitmap(labelBitmap, label.getOritention().getValue());
    }

    /*
    旋转90度时，布局会发生反转，此时要反转布局对齐方式
     */
    private static TextBlock createNewBlock90(Label label,TextBlock textBlock){
        // 未取消对齐方式自动切换时，按照旋转的方向调整对齐方式
        if (!WwPrintUtils.cancelAlignmentAutoSwitch){
            // The original alignments are saved before any reassignment, so each mapping reads the
            // value set by the caller and not one just overwritten. At 90 degrees, vertical
            // Top/Center/Bottom becomes horizontal Left/Center/Right, and horizontal
            // Left/Center/Right becomes vertical Bottom/Center/Top.
            Enum v = textBlock.verticalAlignment;
            Enum h = textBlock.horizontalAlignment;
            if (v == WwCommon.VerticalAlignment.Top){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            }else if (v == WwCommon.VerticalAlignment.Center){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            }else if (v == WwCommon.VerticalAlignment.Bottom){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            }
            if (h == WwCommon.HorizontalAlignment.Left){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            }else if (h == WwCommon.HorizontalAlignment.Center){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Center;
            }else if (h == WwCommon.HorizontalAlignment.Right){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Top;
            }
        }
        // 要对对应的canvas大小也进行反转,同时检查边界情况，合法化修改
        float w = textBlock.maxW;
        // Width and height are swapped because, once the block turns a quarter, the text line runs
        // along the label's height.
        textBlock.maxW = textBlock.maxH;
        textBlock.maxH = w;
        // After the swap, maxW is clamped against the remaining height and maxH against the
        // remaining width. Example: label 40 x 30, x 5, y 10, maxW 50, maxH 20 swap to 20 and 50,
        // then clamp to maxW 20 (30 - 10) and maxH 35 (40 - 5).
        textBlock.maxW = (textBlock.maxW > label.getLabelHeight() - textBlock.y) ? (label.getLabelHeight() - textBlock.y) : textBlock.maxW;
        textBlock.maxH = (textBlock.maxH > label.getLabelWidth() - textBlock.x) ? (label.getLabelWidth() - textBlock.x) : textBlock.maxH;
        return textBlock;
    }

    /**
     * Mirrors both alignments for a half turn: Top and Bottom swap, Left and Right swap, and
     * Center stays. The box size is not swapped, only clamped.
     */
    private static TextBlock createNewBlock180(Label label,TextBlock textBlock){
        // 未取消对齐方式自动切换时，按照旋转的方向调整对齐方式
        if (!WwPrintUtils.cancelAlignmentAutoSwitch){
            // Both originals are read before writing, although each axis here only maps onto
            // itself.
            Enum v = textBlock.verticalAlignment;
            Enum h = textBlock.horizontalAlignment;
            if (v == WwCommon.VerticalAlignment.Top){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            }else if (v == WwCommon.VerticalAlignment.Center){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Center;
            }else if (v == WwCommon.VerticalAlignment.Bottom){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Top;
            }
            if (h == WwCommon.HorizontalAlignment.Left){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            }else if (h == WwCommon.HorizontalAlignment.Center){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            }else if (h == WwCommon.HorizontalAlignment.Right){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            }
        }
        // 检查边界情况，合法化修改
        textBlock.maxH = (textBlock.maxH > label.getLabelHeight() - textBlock.y) ? (label.getLabelHeight() - textBlock.y) : textBlock.maxH;
        textBlock.maxW = (textBlock.maxW > label.getLabelWidth() - textBlock.x) ? (label.getLabelWidth() - textBlock.x) : textBlock.maxW;
        return textBlock;
    }

    /**
     * Gives the opposite quarter-turn mapping to the 90 case: vertical Top/Center/Bottom becomes
     * horizontal Right/Center/Left, and horizontal Left/Center/Right becomes vertical
     * Top/Center/Bottom.
     */
    private static TextBlock createNewBlock270(Label label,TextBlock textBlock){
        // 未取消对齐方式自动切换时，按照旋转的方向调整对齐方式
        if (!WwPrintUtils.cancelAlignmentAutoSwitch){
            Enum v = textBlock.verticalAlignment;
            Enum h = textBlock.horizontalAlignment;
            if (v == WwCommon.VerticalAlignment.Top){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            }else if (v == WwCommon.VerticalAlignment.Center){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            }else if (v == WwCommon.VerticalAlignment.Bottom){
                textBlock.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            }
            if (h == WwCommon.HorizontalAlignment.Left){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Top;
            }else if (h == WwCommon.HorizontalAlignment.Center){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Center;
            }else if (h == WwCommon.HorizontalAlignment.Right){
                textBlock.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            }
        }
        // 要对对应的canvas大小也进行反转,同时检查边界情况，合法化修改
        float w = textBlock.maxW;
        // Same swap and clamp as the 90-degree case, since the box is again turned a quarter
        // against the label.
        textBlock.maxW = textBlock.maxH;
        textBlock.maxH = w;
        textBlock.maxW = (textBlock.maxW > label.getLabelHeight() - textBlock.y) ? (label.getLabelHeight() - textBlock.y) : textBlock.maxW;
        textBlock.maxH = (textBlock.maxH > label.getLabelWidth() - textBlock.x) ? (label.getLabelWidth() - textBlock.x) : textBlock.maxH;
        return textBlock;
    }

    /**
     * 读取本地资源图片，先从assets中读取，
     * 读取失败时去掉文件后缀（如：tmp.png ---> tmp）从drawable中读取
     *
     * @param context     上下文
     * @param graphicName 资源文件名
     * @return Bitmap 读取到的图片
     */
    public static Bitmap invokeResouceBitmap(Context context, String graphicName) {
        // When the context is null or fails the UIUtils check, the user is shown a toast and no
        // bitmap is produced.
        if (null == context || !UIUtils.isContextExisted(context)) {
            ToastUtils.show("读取本地资源时，context不能为null");
            return null;
        }
        // A null or empty name returns null quietly, with no toast.
        if (null == graphicName || "".equals(graphicName)) {
            return null;
        }
        /*
         * 获取本地资源实例
         * 1. 优先读取Assets目录的文件
         * 2. Res目录的需要去掉文件类型的名字
         */
        Bitmap tmpBmp = null;
        AssetManager am = context.getResources().getAssets();
        try {
            // The assets lookup uses the name exactly as given, extension included.
            InputStream is = am.open(graphicName);
            tmpBmp = BitmapFactory.decodeStream(is);
            // The stream is closed only on this normal path; if open throws, no stream was
            // obtained.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException (for example, no such asset), the last extension is removed and
            // the name is looked up as a drawable in the app's package: "tmp.png" becomes "tmp",
            // and "a.b.png" becomes "a.b".
            int rid = context.getResources().getIdentifier(
                    graphicName.contains(".") ? graphicName.substring(0, graphicName.lastIndexOf(".")) : graphicName,
                    "drawable", context.getPackageName());
            // getIdentifier gives 0 when no drawable of that name exists; that id is still passed
            // to decodeResource.
            tmpBmp = BitmapFactory.decodeResource(context.getResources(), rid);
        }
        return tmpBmp;
    }

    /**
     * 对图片进行压缩
     *
     * @param bitMap 输入的图片流
     * @param scale  缩放因子，不能为负
     * @return Bitmap 缩放后的图片
     */
    public static Bitmap compressBitmap(Bitmap bitMap, float scale) {
        // Only a null bitmap or a negative scale returns null; zero passes the check. With scale
        // 0.5, a 200 x 100 bitmap comes out at 100 x 50, and the final true turns on filtering
        // while scaling.
        if (null != bitMap && !(scale < 0)) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            return Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * 图片列表对象转换
     *
     * @param objectList 待转换的图片列表对象
     * @return List<Bitmap> 转换后的图片列表
     */
    public static List<Bitmap> objectConvert2Bitmap(List<Object> objectList) {
        List<Bitmap> bitmapList = new ArrayList<>();
        for (Object o : objectList) {
            // Each element is cast without a check, so a non-Bitmap element throws
            // ClassCastException.
            bitmapList.add((Bitmap) o);
        }
        return bitmapList;
    }

    /**
     * base64解码为Bitmap
     *
     * @param string 待解析的字符串
     * @return Bitmap 转换后的图片
     */
    public static Bitmap base64Bitmap(String string) {
        Bitmap bitmap = null;
        try {
            // Decodes with the NO_PADDING flag, then lets BitmapFactory turn the bytes into an
            // image.
            byte[] bitmapArray = Base64.decode(string, Base64.NO_PADDING);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            // Exceptions from decoding are printed and swallowed, so a failure shows up only as a
            // null return.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 对象转换为Label类型
     *
     * @param objectList 待转换的对象列表
     * @return List<Label> 转换后的标签列表
     */
    public static List<Label> objectConvert2Label(List<Object> objectList) {
        List<Label> labelList = new ArrayList<>();
        for (Object o : objectList) {
            // Each element is cast without a check, so a non-Label element throws
            // ClassCastException.
            labelList.add((Label) o);
        }
        return labelList;
    }
}
