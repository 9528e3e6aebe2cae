/*
 * Renders printable elements (wrapped text, CODE_128 barcodes, QR codes with an optional logo,
 * images, solid bars and rectangle outlines) into ARGB_8888 bitmaps of a requested size. Each
 * public draw method fills the canvas with a background colour, draws its content and hands the
 * result to rotateBitmap, which returns a rotated copy and recycles the unrotated bitmap. For
 * text, split breaks the string into lines, calculateTotal turns the paint's font metrics into
 * block height and baseline offsets, and initConfig can first shrink the paint's text size until
 * the block fits. Barcode and QR drawing use ZXing's MultiFormatWriter and turn the resulting
 * BitMatrix into pixels, then stretch them with scaleBitmap where asked.
 */
package cn.com.ixvodor.extapi.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanvasUtils
{

    /**
     * Keys of the map built by calculateTotal: the font ascent (negative), the descent, the height
     * of the whole block of lines, and the offset used to place each baseline.
     */
    private static final String TOP = "top";
    private static final String BOTTOM = "bottom";
    private static final String TOTAL = "total";
    private static final String OFFSET = "offset";


    /**
     * 文本
     * @param text                       文本引用，不能为null
     * @param textPaint                  文本paint指针
     * @param width                      画布宽度
     * @param height                     画布高度
     * @param wordIntervalHeight         文本行间距(px)
     * @param textOrientation            文本旋转角度
     * @param horizontalAlignment           文本水平对齐方式
     * @param verticalAlignment             文本垂直对齐方式
     * @param needResize    画布尺寸不够时,字体是否重新调整
     * @param backgroundColor                       画布背景颜色
     * @return          文本位图
     * */
    public static Bitmap drawText(final String text,
                                  TextPaint textPaint,
                                  int width, int height,
                                  final int wordIntervalHeight,
                                  final int textOrientation,
                                  WwCommon.HorizontalAlignment horizontalAlignment,
                                  WwCommon.VerticalAlignment verticalAlignment,
                                  final boolean needResize,
                                  final int backgroundColor,
                                  WwCommon.WwTextFormat textFormat,
                                  String shrinkIdentify,
                                  int shrinkWordNum,
                                  boolean ifShrinkBold)
    {
        // Fitting runs only when both sizes are non-zero, and initConfig lowers the caller's
        // textPaint size in place, so the change stays on that paint after this call; it returns
        // -1 only for empty text, a non-positive size, a null paint or a zero text size.
        if (needResize && width != 0 && height != 0)
        {
            if (initConfig(text, textPaint, width, height, wordIntervalHeight, textFormat, shrinkIdentify, shrinkWordNum, ifShrinkBold) == -1) return null;
        }
        // Bitmap.createBitmap rejects a non-positive width or height, so both must be positive
        // when drawing is reached.
        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        canvas.drawColor(backgroundColor);
        // Splitting is repeated here because initConfig may have changed the text size, which
        // changes where lines wrap.
        List<String> splitList = split(text, textPaint, width, textFormat, shrinkIdentify, shrinkWordNum, ifShrinkBold);
        float x = 0f;
        if (horizontalAlignment == WwCommon.HorizontalAlignment.Left)
        {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = 0f;

        } else if (horizontalAlignment == WwCommon.HorizontalAlignment.Center)
        {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Integer division: a width of 201 gives x = 100, and Paint.Align.CENTER centres each
            // line on that x.
            x = width / 2;
        } else if (horizontalAlignment == WwCommon.HorizontalAlignment.Right)
        {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = width;
        }

        int length = splitList.size();
        Map<String, Float> map = calculateTotal(textPaint, length);
        // Top is also the default: startY = total / 2, so the first baseline lands at -ascent and
        // the glyph tops touch the canvas edge.
        float startY = map.get(TOTAL) / 2;
        if (verticalAlignment == WwCommon.VerticalAlignment.Top)
        {
            startY = map.get(TOTAL) / 2;
        } else if (verticalAlignment == WwCommon.VerticalAlignment.Center)
        {
            // Integer arithmetic: height 101 with 3 lines and a spacing of 5 gives 50 - 10 / 2 =
            // 45.
            startY = height / 2 - (length - 1) * wordIntervalHeight / 2;
        } else if (verticalAlignment == WwCommon.VerticalAlignment.Bottom)
        {
            // Chosen so the last line's baseline sits at height - descent, putting the bottom of
            // the block on the canvas edge.
            startY = (float) height - (length - 1) * wordIntervalHeight - map.get(TOTAL) / 2;
        }

        for (int i = 0; i < splitList.size(); i++)
        {
            String txt = splitList.get(i);
            // Baseline of line i relative to startY; with ascent -20, descent 5, 3 lines and a
            // spacing of 4, the offset is 32.5 and the baselines are -17.5, 11.5 and 40.5, so Top
            // alignment (startY 37.5) draws them at 20, 49 and 78.
            float yAxis = map.get(OFFSET) - (length - i - 1) * (map.get(BOTTOM) - map.get(TOP)) + (float) i * wordIntervalHeight;
            // Shrink layout: the first entry starts at x and every later entry is pushed right by
            // the width of the title taken from the start of the whole text, so wrapped lines line
            // up after the title.
            if (textFormat == WwCommon.WwTextFormat.wwTextFormatShrink && !ifShrinkBold)
            {
                if (i == 0)
                {
                    canvas.drawText(txt, x, (startY + yAxis), textPaint);
                }
                else
                {
                    float tx = x + getTitleLength(text, textPaint, shrinkIdentify, shrinkWordNum);
                    canvas.drawText(txt, tx, (startY + yAxis), textPaint);
                }
            }
            else if (ifShrinkBold)
            {
                if (i == 0)
                {
                    // The first entry is the title and is drawn in the bold weight of the named
                    // family; the typeface change stays on the caller's paint.
                    textPaint.setTypeface(Typeface.create("黑体", Typeface.BOLD));
                    canvas.drawText(txt, x, (startY + yAxis), textPaint);
                }
                if (i > 0)
                {
                    yAxis = map.get(OFFSET) - (length - i) * (map.get(BOTTOM) - map.get(TOP)) + (float) (i + 1) * wordIntervalHeight;
                    textPaint.setTypeface(Typeface.create("黑体", Typeface.NORMAL));
                    float tx = x + getTitleLength(text, textPaint, shrinkIdentify, shrinkWordNum);
                    canvas.drawText(txt, tx, (startY + yAxis), textPaint);
                }
            }
            else
            {
                canvas.drawText(txt, x, (startY + yAxis), textPaint);
            }
        }

        // The unrotated tmpBitmap is recycled by rotateBitmap whenever it returns a new bitmap.
        return rotateBitmap(tmpBitmap, textOrientation);
    }

    /**
     * Shrinks textPaint's size 1 px at a time until the wrapped block, spacing included, fits
     * viewHeight, and returns that block height in whole pixels, or -1 for invalid input.
     */
    private static int initConfig(final String text, TextPaint textPaint, final int viewWidth, final int viewHeight, final int wordIntervalHeight, final WwCommon.WwTextFormat textFormat, final String shrinkIdentify, final int shrinkWordNum, boolean ifShrinkBold)
    {
        if (text == null || text.length() == 0 ||
                viewHeight <= 0 ||
                viewWidth <= 0 ||
                textPaint == null ||
                textPaint.getTextSize() == 0)
            return -1;
        float targetTextSize = textPaint.getTextSize();
        List<String> splitList = split(text, textPaint, viewWidth, textFormat, shrinkIdentify, shrinkWordNum, ifShrinkBold);
        int length = splitList.size();
        Map<String, Float> map = calculateTotal(textPaint, length);
        // Block height truncated to int: lines times (descent - ascent) plus a spacing between
        // each pair of lines.
        int result = (int) map.get(TOTAL).floatValue() + (length - 1) * wordIntervalHeight;
        // The loop stops once the block fits or the size reaches 1; e.g. starting at 30 px with a
        // block of 130 px against a 100 px view, it keeps stepping down and re-measuring, and
        // stops at 1 px even if the block is still too tall.
        while (result > viewHeight && targetTextSize > 1)
        {
            targetTextSize = targetTextSize - 1;
            textPaint.setTextSize(targetTextSize);
            // A smaller size can put more characters on each line and so fewer lines, so the text
            // is split again before the height is measured.
            splitList = split(text, textPaint, viewWidth, textFormat, shrinkIdentify, shrinkWordNum, ifShrinkBold);
            length = splitList.size();
            map = calculateTotal(textPaint, length);
            result = (int) map.get(TOTAL).floatValue() + (length - 1) * wordIntervalHeight;
        }
        return result;
    }

    /**
     * Ascent is negative, so -top + bottom is the height of one line; offset = total / 2 - descent
     * is the shared term from which drawText places each baseline.
     */
    private static Map<String, Float> calculateTotal(Paint paint, int length)
    {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.ascent;
        float bottom = fontMetrics.descent;
        // Example: ascent -20, descent 5, 3 lines gives total 75 and offset 32.5.
        float total = length * (-top + bottom);
        float offset = total / 2 - bottom;
        Map<String, Float> map = new HashMap<>();
        map.put(TOP, top);
        map.put(BOTTOM, bottom);
        map.put(TOTAL, total);
        map.put(OFFSET, offset);
        return map;
    }

    /**
     * Greedily wraps each paragraph to width using measured character widths; in shrink or bold
     * mode the first row sets a narrower width for later rows so they fit behind the title.
     */
    private static List<String> split(String contentStr, TextPaint textPaint, float width, WwCommon.WwTextFormat textFormat, String shrinkIdentify, int shrinkWordNum, boolean ifShrinkBold)
    {
        List<String> reList = new ArrayList<String>();
        // Runs of newlines count as one break, so blank lines between paragraphs add no entries,
        // and an empty paragraph adds nothing.
        String[] paragraphs = contentStr.split("\\n+");
        for (int x = 0; x < paragraphs.length; x++)
        {
            String content = paragraphs[x];
            float row = 0;
            // Width of this paragraph's title, subtracted from the first row's width to get the
            // room left for continuation rows.
            float blankSpace = getTitleLength(content, textPaint, shrinkIdentify, shrinkWordNum);
            String line = null;

            if (content.length() > 0)
            {
                int i = 0;
                int len = content.length();
                int j = 1;
                float textWidth = textPaint.measureText(content);
                // A paragraph that fits whole is added as one entry, with no title or shrink
                // handling.
                if (textWidth <= width)
                {
                    reList.add(content);
                    continue;
                }
                // i is the start of the current row and j the exclusive end being tried; j grows
                // by one character per pass.
                while (i < len)
                {
                    try
                    {
                        // The j - i > 1 test means a row is only cut once it holds at least two
                        // characters, so one character wider than width still makes a row alone.
                        if (j - i > 1 && textPaint.measureText(content, i, j) > width)
                        {
                            // The row ends before the character that made it overflow; e.g. 30 px
                            // characters and a width of 100 make [0,4) measure 120, so the row is
                            // [0,3).
                            line = (String) content.subSequence(i, j - 1);
                            if (textFormat == WwCommon.WwTextFormat.wwTextFormatNormal && !ifShrinkBold)
                            {
                                reList.add(line);
                                // Moving j back and setting i = j restarts the next row at the
                                // overflowing character; the j++ below then tries it with one
                                // more.
                                j--;
                                i = j;
                            }
                            if (textFormat == WwCommon.WwTextFormat.wwTextFormatShrink || ifShrinkBold)
                            {
                                // First row: its measured width becomes row, the width shared by
                                // the following rows.
                                if (i == 0)
                                {
                                    if (ifShrinkBold)
                                    {
                                        row = textPaint.measureText(line);
                                        String title = null;
                                        if (shrinkWordNum != -1)
                                        {
                                            // The title is the first shrinkWordNum characters, or
                                            // with -1 everything up to and including the first
                                            // shrinkIdentify; an exception here ends the
                                            // paragraph.
                                            title = content.substring(0,shrinkWordNum);
                                        }
                                        else if (content.indexOf(shrinkIdentify)!=-1||shrinkWordNum==-1)
                                        {
                                            title = content.substring(0, content.indexOf(shrinkIdentify) + 1);
                                        }
                                        reList.add(title);
                                        // Title and the rest of the first row are stored as two
                                        // entries, which drawText's bold branch puts on one row.
                                        reList.add(content.substring(title.length(),line.length()));
                                    }
                                    else
                                    {
                                        row = textPaint.measureText(line);
                                        reList.add(line);
                                    }
                                    // continuation lines are drawn behind the title
                                    width = row - blankSpace;
                                }
                                else
                                {
                                    // Later rows: characters are taken while they still fit in row
                                    // - blankSpace, with at least one taken.
                                    float surplus = row - blankSpace;
                                    width = surplus;
                                    int offset = 1;
                                    int nextChar = i;//移动用索引
                                    // taken == 0 forces the first character in; each pass
                                    // subtracts one character's width from surplus and counts it
                                    // in offset.
                                    for (int taken = 0; taken == 0 || surplus >= textPaint.measureText(content, nextChar, nextChar + 1); taken++)
                                    {
                                        float charWidth = textPaint.measureText(content, nextChar, nextChar + 1);
                                        nextChar++;
                                        surplus = surplus - charWidth;
                                        offset++;
                                    }
                                    // offset is one more than the characters taken, so the entry
                                    // [i, j - 1) holds exactly those characters.
                                    j = i + offset;
                                    reList.add((String) content.subSequence(i, j - 1));
                                }
                                // Leaves i and j on the first character not yet used, as in the
                                // normal branch.
                                j--;
                                i = j;
                            }
                        }
                        // Once j reaches the end, whatever is left from i is the final row of the
                        // paragraph.
                        if (j == len)
                        {
                            reList.add((String) content.subSequence(i, j));
                            break;
                        }
                        j++;
                    }
                    catch (Exception ex)
                    {
                        // Any exception from measuring or slicing ends this paragraph's scan; rows
                        // already added are kept.
                        break;
                    }
                }
            }
        }
        return reList;
    }

    /**
     * Width of the leading title: the first shrinkWordNum characters (capped at the text length),
     * or with -1 the text up to and including the first shrinkIdentify; if that marker is absent,
     * indexOf + 1 is 0, the title is empty and the width is 0.
     */
    private static float getTitleLength(String content, TextPaint textPaint, String shrinkIdentify, int shrinkWordNum)
    {
        String title = null;
        if (shrinkWordNum != -1)
        {
            title = content.substring(0, Math.min(shrinkWordNum, content.length()));
        }
        else if (content.indexOf(shrinkIdentify)!=-1||shrinkWordNum==-1)
        {
            title = content.substring(0, content.indexOf(shrinkIdentify) + 1);
        }
        return textPaint.measureText(title);
    }


    //------------------------------------------------------------------Barcode-----------------------------------------------------------------


    /**
     * 条形码
     * @param text                       条形码内容
     * @param width                      画布宽度(小于等于0不行)
     * @param height                     画布高度(小于等于0不行)
     * @param needResize                是否将条码缩放至画布宽度
     * @param needReverseColor          是否需要反色，反色后前景色为背景色，背景色为前景色
     * @param errorCorrectionLevel      纠错等级
     * @param orientation       条形码旋转角度
     * @param backgroundColor           背景颜色
     */
    public static Bitmap drawBarcode(final String text,
                                     int width, int height,
                                     final boolean needResize,
                                     final boolean needReverseColor,
                                     final ErrorCorrectionLevel errorCorrectionLevel,
                                     final int orientation,
                                     final int backgroundColor)
    {
        // Empty text or a non-positive size returns null without touching the writer.
        if (text != null && text.length() != 0
                && width > 0 && height > 0)
        {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A zero margin keeps quiet zones out of the encoded matrix, so the width measured
            // below is the bars alone.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            MultiFormatWriter writer = new MultiFormatWriter();
            int forColor = Color.BLACK;
            int backColor = backgroundColor;
            // Reversal draws bars in backgroundColor on black.
            if (needReverseColor)
            {
                forColor = backgroundColor;
                backColor = Color.BLACK;
            }
            try
            {
                //渲染最小宽度的时候
                int min_w = writer.encode(text, BarcodeFormat.CODE_128, 0, height, hints).getWidth();
                // A width below the narrowest possible code is raised to it, with a toast to the
                // user, so the encoded bars are never squeezed below one pixel per module.
                if (width < min_w)
                {
                    ToastUtils.show("最小条码宽度大于用户设置宽度，将采用最小条码宽度绘制");
                    width = min_w;
                }
                // Example: min_w 90 and width 200 give scale 2; with resizing the bars are encoded
                // at 180 px and then stretched to 200.
                int scale = width / min_w;
                // 缩放时先按最小条码宽度的整数倍绘制，再拉伸至画布宽度
                int scaleWidth;
                if (needResize)
                    scaleWidth = scale * min_w;
                else
                    scaleWidth = width;
                BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.CODE_128, scaleWidth, height, hints);
                // Row-major ARGB buffer: pixel (x, y) is at y * scaleWidth + x, matching the
                // stride passed to setPixels.
                int[] pixels = new int[scaleWidth * height];
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < scaleWidth; x++)
                    {
                        if (bitMatrix.get(x, y))
                        {
                            pixels[y * scaleWidth + x] = forColor;
                        } else
                        {
                            pixels[y * scaleWidth + x] = backColor;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(scaleWidth, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, scaleWidth, 0, 0, scaleWidth, height);
                if (needResize)
                    bitmap = scaleBitmap(bitmap, width, height);
                return rotateBitmap(bitmap, orientation);
            } catch (WriterException e)
            {
                e.printStackTrace();
                // On an encoding failure the trace is printed and null returned.
                return null;
            }

        } else
        {
            return null;
        }
    }


    /**
     * 二维码
     * @param text              二维码内容引用，不能为null
     * @param width             画布尺寸(单位pix, 等于0,不行)
     * @param needResize        不够时是否拉伸画布(画布尺寸不够时不拉伸默认不会截取画布之前内容，而是做剧中处理)
     * @param needReverseColor  是否需要反色，反色后前景色为背景色，背景色为前景色
     * @param errorCorrectionLevel      二维码容错等级
     * @param orientation              二维码旋转角度
     * @param backgroundColor   背景颜色
     * @param logoWidth         二维码logo宽度
     * @param logoHeight         二维码logo高度
     * @param logo              二维码logo引用，可以为位图对象，可以为logo路径，可以为null
     * @param context           原始上下文(当logo为路径时使用)
     */
    public static Bitmap drawQrcode(final String text,
                                    final int width,
                                    final boolean needResize,
                                    final boolean needReverseColor,
                                    final ErrorCorrectionLevel errorCorrectionLevel,
                                    final int orientation,
                                    final int backgroundColor,
                                    final int logoWidth,
                                    final int logoHeight,
                                    final Object logo,
                                    final Context context)
    {
        // An empty text or a non-positive size gives null; no toast is shown.
        if (text == null || text.length() == 0 || width <= 0)
        {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        MultiFormatWriter writer = new MultiFormatWriter();
        int forColor = Color.BLACK;
        int backColor = backgroundColor;
        if (needReverseColor)
        {
            forColor = backgroundColor;
            backColor = Color.BLACK;
        }
        try
        {
            // Encoding at 0x0 with a zero margin yields the smallest matrix, one pixel per module,
            // so its width is the module count.
            BitMatrix tmpMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
            // Largest whole number of pixels per module that fits; 25 modules in 210 px gives
            // scale 8 and newwidth 200.
            int scale = (int) Math.floor((width * 1.0f) / tmpMatrix.getWidth());
            // A scale of 0 (canvas narrower than the module count) falls back to one pixel per
            // module, so newwidth can exceed width.
            int newwidth = tmpMatrix.getWidth() * (scale == 0 ? 1 : scale);
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, newwidth, newwidth, hints);
            int[] pixels = new int[newwidth * newwidth];
            for (int y = 0; y < newwidth; y++)
            {
                for (int x = 0; x < newwidth; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        pixels[y * newwidth + x] = forColor;
                    } else
                    {
                        pixels[y * newwidth + x] = backColor;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(newwidth, newwidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, newwidth, 0, 0, newwidth, newwidth);
            // Resizing stretches the code to exactly width x width; otherwise it keeps its
            // whole-pixel size.
            if (needResize)
                bitmap = scaleBitmap(bitmap, width, width);
            Bitmap resultBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(resultBitmap);
            // The result canvas uses backColor, so the border around a smaller code matches the
            // code's own background, reversal included.
            cv.drawColor(backColor);
            // Centred on the canvas: a 200 px code on 210 px is drawn at offset 5 on both axes.
            cv.drawBitmap(bitmap, (width - bitmap.getWidth()) * 1.0f / 2, (width - bitmap.getWidth()) * 1.0f / 2, new Paint());

            if (logo != null)
            {

                // A Bitmap logo is drawn at its own size, centred; logoWidth and logoHeight are
                // not applied to it.
                if (logo instanceof Bitmap)
                {
                    // 如果是位图对象...

                    Bitmap tempLogo = (Bitmap) logo;
                    cv.drawBitmap(tempLogo, (width - tempLogo.getWidth()) * 1.0f / 2, (width - tempLogo.getHeight()) * 1.0f / 2, new Paint());


                } else if (logo instanceof String)
                {
                    // A path logo needs a context to load it; without one only a toast is shown
                    // and the code is returned without a logo.
                    if (context == null)
                    {
                        ToastUtils.show("二维码图标加载时，Context为空");
                    } else
                    {
                        String tempPath = (String) logo;
                        Bitmap tempLogo = BitmapUtils.invokeResouceBitmap(context, tempPath);
                        if (null == tempLogo)
                        {
                            ToastUtils.show("二维码图标资源加载出错");
                        } else
                        {
                            // Both logo sizes must be non-zero to be used; otherwise the logo is
                            // scaled to a square covering about 7% of the code area, e.g. newwidth
                            // 200 gives ceil(sqrt(2800)) = 53 px.
                            if (logoWidth != 0 && logoHeight != 0)
                            {
                                tempLogo = scaleBitmap(tempLogo, logoWidth, logoHeight);
                            } else
                                tempLogo = scaleBitmap(tempLogo, (float) Math.ceil(Math.sqrt(newwidth * newwidth * 0.07f)), (float) Math.ceil(Math.sqrt(newwidth * newwidth * 0.07f)));
                            cv.drawBitmap(tempLogo, (width - tempLogo.getWidth()) * 1.0f / 2, (width - tempLogo.getHeight()) * 1.0f / 2, new Paint());

                        }
                    }
                } else
                {
                    // Any other logo type only shows a toast; the code is still returned.
                    ToastUtils.show("二维码图标出错");
                }
            }
            return rotateBitmap(resultBitmap, orientation);
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        // Reached only after a WriterException.
        return null;
    }


    //------------------------------------------------------------------Graphic-----------------------------------------------------------------


    /**
     * 图片
     * @param context           原始上下文(当graphic为路径时使用)
     * @param width             画布宽度(单位pix, 小于等于0时使用图形宽度)
     * @param height            画布高度(单位pix, 小于等于0时使用图形高度)
     * @param graphic           图形引用，可以为位图对象，可以为图形路径，不能为null
     * @param orientation       图形旋转角度
     * @param backgroundColor   背景颜色
     */
    public static Bitmap drawGraphic(final Context context,
                                     int width, int height,
                                     final Object graphic,
                                     final int orientation,
                                     final int backgroundColor)
    {
        // A null graphic, a path without a live context, a failed load or an object of any other
        // type gives null.
        if (null == graphic)
            return null;
        Bitmap tmpBmp = null;
        if (graphic instanceof String)
        {
            if (null == context)
                return null;
            if (!UIUtils.isContextExisted(context))
                return null;
            tmpBmp = BitmapUtils.invokeResouceBitmap(context, (String) graphic);
        } else if (graphic instanceof Bitmap)
        {
            tmpBmp = (Bitmap) graphic;
        }
        if (null == tmpBmp)
            return null;
        // A non-positive size falls back to the source image's own width or height.
        width = width <= 0 ? tmpBmp.getWidth() : width;
        height = height <= 0 ? tmpBmp.getHeight() : height;
        Bitmap retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawColor(backgroundColor);
        // The whole source is stretched into the whole canvas, so the aspect ratio is not kept
        // when the sizes differ.
        canvas.drawBitmap(tmpBmp,
                new Rect(0, 0, tmpBmp.getWidth(), tmpBmp.getHeight()),
                new Rect(0, 0, width, height),
                new Paint());
        return rotateBitmap(retBitmap,orientation);
    }

    //------------------------------------------------------------------Line-----------------------------------------------------------------
    /**
     * 线段
     *
     * @param width             画布尺寸(单位pix, 等于0,不行)
     * @param height            画布尺寸(单位pix, 等于0,不行)
     * @param orientation       线段旋转角度
     * @param paint             画笔
     * @param backgroundColor   背景颜色
     */
    public static Bitmap drawLine(int width, int height,
                                  final int orientation,
                                  Paint paint,
                                  final int backgroundColor)
    {

        // Sets the caller's paint to FILL for good; the bar is the entire canvas, so its thickness
        // is the canvas height before rotation.
        paint.setStyle(Paint.Style.FILL);

        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        canvas.drawColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        return rotateBitmap(tmpBitmap, orientation);
    }

    //------------------------------------------------------------------Rect-----------------------------------------------------------------

    /**
     * 线框
     *
     * @param width             画布尺寸(单位pix, 等于0,不行)
     * @param height            画布尺寸(单位pix, 等于0,不行)
     * @param thickness         矩形线粗
     * @param orientation       矩形旋转角度
     * @param paint             画笔
     * @param backgroundColor   背景颜色
     */
    public static Bitmap drawRect(int width, int height,
                                  final int thickness,
                                  final int orientation,
                                  Paint paint,
                                  final int backgroundColor)
    {
        // The caller's paint is left in STROKE style with this width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        canvas.drawColor(backgroundColor);
        // Android centres a stroke on its path, so the half lying outside the canvas is clipped
        // and roughly thickness / 2 of the border shows.
        canvas.drawRect(0, 0, width, height, paint);
        return rotateBitmap(tmpBitmap, orientation);
    }


    //------------------------------------------------------------------Utils-----------------------------------------------------------------


    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation)
    {
        // Rotates by orientation degrees; createBitmap sizes the output to the rotated bounds,
        // e.g. a 90° turn swaps width and height, with filtering for angles in between.
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled whenever a new bitmap comes back, so callers must not use the
        // bitmap they passed in after this call.
        if (resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();

        }
        return resizedBitmap;
    }


    /**
     * 缩放Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float w, float h)
    {
        // Scales by w / width and h / height independently, so the output is about w x h; e.g.
        // 180x80 to 200x80 uses 1.11 and 1.0, and the source bitmap is left as it is.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = (w / width);
        float scaleHeight = (h / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}
