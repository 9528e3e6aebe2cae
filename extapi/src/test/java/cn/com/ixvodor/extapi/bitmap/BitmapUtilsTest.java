/*
 * Renders labels with BitmapUtils.createLabelBitmap at 8 dots per mm and checks where ink lands by
 * counting pixels inside boxes given in millimetres. The label, text and solid helpers build the
 * inputs, and dark and painted share one counting loop that converts each box to dots. Most tests
 * assert some ink inside the expected box and none outside it. Several compare the sum over
 * disjoint boxes with the count for the whole bitmap.
 */
package cn.com.ixvodor.extapi.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.com.ixvodor.extapi.model.BarcodeBlock;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.GraphicBlock;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.LineBlock;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.RectBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.universal.WwCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs under Robolectric, so Android Bitmap, Color and asset calls work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    /** dots per mm */
    private static final float DOTS = 8f;
    /** an image that the Android framework ships among its assets */
    private static final String ASSET = "images/android-logo-mask.png";

    static Label label(float width, float height, Block... blocks) {
        Label label = new Label();
        label.labelWidth = width;
        label.labelHeight = height;
        label.blocks = blocks;
        return label;
    }

    /**
     * Every test text starts at font size 4; tests change fontSize or flags afterwards where they
     * need to.
     */
    static TextBlock text(float x, float y, float maxW, float maxH, String content) {
        TextBlock block = new TextBlock();
        block.x = x;
        block.y = y;
        block.maxW = maxW;
        block.maxH = maxH;
        block.content = content;
        block.fontSize = 4;
        return block;
    }

    /** Dark pixels in the box (mm), or in the whole bitmap when the box is null. */
    static int dark(Bitmap bitmap, float[] box) {
        return count(bitmap, box, true);
    }

    /** Pixels that anything was drawn on. */
    static int painted(Bitmap bitmap, float[] box) {
        return count(bitmap, box, false);
    }

    /**
     * A box is {left, top, right, bottom} in mm; each edge is multiplied by DOTS and truncated,
     * and right and bottom are clipped to the bitmap, so {5, 5, 25, 11} scans x 40 to 199 and y 40
     * to 87. Dark means mostly opaque (alpha above 128) with R + G + B below 384, about half of
     * 765; painted means any alpha above 0.
     */
    private static int count(Bitmap bitmap, float[] box, boolean darkOnly) {
        int left = box == null ? 0 : (int) (box[0] * DOTS);
        int top = box == null ? 0 : (int) (box[1] * DOTS);
        int right = box == null ? bitmap.getWidth() : Math.min(bitmap.getWidth(), (int) (box[2] * DOTS));
        int bottom = box == null ? bitmap.getHeight() : Math.min(bitmap.getHeight(), (int) (box[3] * DOTS));
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = bitmap.getPixel(x, y);
                boolean dark = Color.alpha(pixel) > 128 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384;
                if (darkOnly ? dark : Color.alpha(pixel) > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void textIsDrawnInsideItsBlockOnly() {
        // A 40 x 20 mm label at 8 dots per mm gives 320 x 160 pixels.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(label(40, 20, text(5, 5, 20, 6, "HELLO")), DOTS, false, false);

        assertEquals(320, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        int inside = dark(bitmap, new float[]{5, 5, 25, 11});
        assertTrue(inside > 50);
        // Equal counts mean that not one dark pixel fell outside the 5..25 x 5..11 mm text box.
        assertEquals(inside, dark(bitmap, null));
    }

    @Test
    public void textIsPlacedByItsAlignmentAndTurnedByItsOrientation() {
        TextBlock end = text(0, 0, 40, 12, "END");
        end.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
        end.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
        // Right and bottom alignment put the ink in the lower right: some inside 28..40 x 6..12
        // mm, and none left of 26 mm or above 5 mm.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(label(40, 12, end), DOTS, false, false);
        assertTrue(dark(bitmap, new float[]{28, 6, 40, 12}) > 0);
        assertEquals(0, dark(bitmap, new float[]{0, 0, 26, 12}));
        assertEquals(0, dark(bitmap, new float[]{0, 0, 40, 5}));

        TextBlock turned = text(0, 0, 8, 40, "TURNED TEXT");
        turned.oritention = WwCommon.Oritention.Oritention90;
        bitmap = BitmapUtils.createLabelBitmap(label(40, 40, turned), DOTS, false, false);
        // the text runs down an 8 mm wide box
        assertTrue(dark(bitmap, new float[]{0, 20, 8, 40}) > 0);
        // Nothing may spill right of the column, so the turn keeps the block inside its own 8 x 40
        // mm footprint.
        assertEquals(0, dark(bitmap, new float[]{8, 0, 40, 40}));
    }

    @Test
    public void shrinkFormatIndentsWrappedLinesBehindTheTitle() {
        TextBlock block = text(0, 0, 30, 20, "Name:a long text that has to wrap");
        block.textFormat = WwCommon.WwTextFormat.wwTextFormatShrink;
        block.needResize = false;

        // With shrink format the title sits at the top left and wrapped lines are indented: the
        // 0..3 mm strip below 6 mm stays empty while ink appears to its right.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(label(30, 20, block), DOTS, false, false);

        assertTrue(dark(bitmap, new float[]{0, 0, 3, 5}) > 0);
        assertEquals(0, dark(bitmap, new float[]{0, 6, 3, 20}));
        assertTrue(dark(bitmap, new float[]{3, 6, 30, 20}) > 0);

        // what is left after the first line is wider than the room behind the title: a third line
        block.content = "Name:a long text that wraps";
        bitmap = BitmapUtils.createLabelBitmap(label(30, 20, block), DOTS, false, false);
        // Ink below 10.5 mm in the indented column shows that a third line was laid out.
        assertTrue(dark(bitmap, new float[]{3, 10.5f, 30, 20}) > 0);
    }

    @Test
    public void textThatCannotFitAndImagesThatAreMissingStillRender() throws Exception {
        // A 0.5 mm wide box with needResize off cannot fit the text, yet something must still be
        // drawn in the first millimetre.
        TextBlock narrow = text(0, 0, 0.5f, 20, "HELLO");
        narrow.needResize = false;
        TextBlock spaced = text(10, 0, 20, 10, "A\nB\nC");
        spaced.lineOffset = 8;
        TextBlock counted = text(0, 10, 40, 10, "ab\nlonger line");
        counted.shrinkWordNum = 5;
        TextBlock bold = text(0, 20, 30, 20, "Name:a long text that has to wrap");
        bold.ifShrinkBold = true;
        bold.needResize = false;
        // Rendering must still finish and draw the texts even though this image name resolves to
        // nothing.
        GraphicBlock missing = new GraphicBlock();
        missing.width = 10;
        missing.height = 10;
        missing.graphic = "no_such_image";
        missing.context = RuntimeEnvironment.getApplication();

        Label label = label(40, 40, narrow, spaced, counted, bold, missing);
        // a text that never stops splitting would hold the test for good: give it a minute
        ExecutorService renderer = Executors.newSingleThreadExecutor();
        Bitmap bitmap;
        try {
            // get with a one-minute limit throws TimeoutException if rendering hangs, failing the
            // test instead of blocking it.
            bitmap = renderer.submit(() -> BitmapUtils.createLabelBitmap(label, DOTS, false, false)).get(1, TimeUnit.MINUTES);
        } finally {
            // shutdownNow interrupts a worker that is still rendering after a timeout.
            renderer.shutdownNow();
        }

        assertTrue(dark(bitmap, new float[]{0, 0, 1, 20}) > 0);
        assertTrue(dark(bitmap, new float[]{0, 10, 40, 20}) > 0);
        assertTrue(dark(bitmap, new float[]{0, 20, 30, 40}) > 0);
    }

    @Test
    public void eachBlockTypeIsDrawnInsideItsPlace() {
        BarcodeBlock barcode = new BarcodeBlock();
        barcode.x = 2;
        barcode.y = 2;
        barcode.width = 40;
        barcode.height = 10;
        barcode.content = "ABC-12345";
        QrcodeBlock qrcode = new QrcodeBlock();
        qrcode.x = 50;
        qrcode.y = 2;
        qrcode.width = 20;
        qrcode.content = "https://example.com/label";
        GraphicBlock fromBitmap = new GraphicBlock();
        fromBitmap.x = 2;
        fromBitmap.y = 20;
        fromBitmap.width = 10;
        fromBitmap.height = 10;
        // A 4 x 4 pixel bitmap given directly as the graphic, beside an asset name resolved
        // through the context.
        fromBitmap.graphic = solid(4, 4, Color.BLACK);
        GraphicBlock fromAsset = new GraphicBlock();
        fromAsset.x = 20;
        fromAsset.y = 20;
        fromAsset.width = 10;
        fromAsset.height = 10;
        fromAsset.graphic = ASSET;
        fromAsset.context = RuntimeEnvironment.getApplication();
        LineBlock line = new LineBlock();
        line.x = 2;
        line.y = 40;
        line.width = 30;
        line.height = 1;
        RectBlock rect = new RectBlock();
        rect.x = 40;
        rect.y = 40;
        rect.width = 20;
        rect.height = 10;
        rect.thinkness = 1;

        Bitmap bitmap = BitmapUtils.createLabelBitmap(
                label(100, 60, barcode, qrcode, fromBitmap, fromAsset, line, rect), DOTS, false, false);

        // Each box is {left, top, right, bottom} in mm, one per block in the order barcode, QR
        // code, bitmap image, asset image, line, rectangle; none overlap, so their sum can be
        // compared with the whole bitmap.
        float[][] darkBoxes = {{2, 2, 42, 12}, {50, 2, 70, 22}, {2, 20, 12, 30}, {20, 20, 30, 30}, {2, 40, 32, 41}, {40, 40, 60, 50}};
        int inside = 0;
        for (float[] box : darkBoxes) {
            int n = dark(bitmap, box);
            assertTrue(Arrays.toString(box), n > 0);
            inside += n;
        }
        // Equal totals mean no block drew dark pixels outside its own box.
        assertEquals(inside, dark(bitmap, null));
        // The gap right of the asset image and above the line and rectangle must stay fully
        // transparent, not merely light.
        assertEquals(0, painted(bitmap, new float[]{30, 20, 45, 38}));
        // a rectangle is a frame: its middle stays empty
        assertEquals(0, dark(bitmap, new float[]{42, 42, 58, 48}));
    }

    @Test
    public void backgroundImageIsDrawnFromItsName() {
        Label label = label(30, 30);
        label.isBackground = true;
        label.previewGraphicName = ASSET;
        label.context = RuntimeEnvironment.getApplication();

        // The background image is drawn only when isBackground is set; with it off, a label with
        // no blocks leaves every pixel transparent.
        assertTrue(painted(BitmapUtils.createLabelBitmap(label, DOTS, false, false), null) > 0);
        label.isBackground = false;
        assertEquals(0, painted(BitmapUtils.createLabelBitmap(label, DOTS, false, false), null));
    }

    @Test
    public void turnedLabelSwapsWidthAndHeight() {
        Label label = label(40, 20, text(0, 0, 10, 5, "TOP"));
        label.oritention = WwCommon.Oritention.Oritention90;

        // Turning by 90 degrees swaps the sides: 40 x 20 mm becomes 160 x 320 dots.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(label, DOTS, false, false);

        assertEquals(160, bitmap.getWidth());
        assertEquals(320, bitmap.getHeight());
        // the top left corner of the label turns to the top right
        assertTrue(dark(bitmap, new float[]{15, 0, 20, 10}) > 0);
        // The text, at 0..10 x 0..5 mm on the label, must land within 15..20 x 0..10 mm of the
        // turned bitmap, and the left 15 mm must stay empty.
        assertEquals(0, dark(bitmap, new float[]{0, 0, 15, 40}));
    }

    @Test
    public void nullBlocksAndBlocksOutsideTheLabelAreSkipped() {
        // A null entry and texts starting past the 40 mm width or the 20 mm height must render
        // without error and leave no ink.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(
                label(40, 20, null, text(45, 2, 10, 5, "OUT"), text(2, 25, 10, 5, "OUT")), DOTS, false, false);

        assertEquals(0, dark(bitmap, null));
    }

    @Test
    public void resizedTextShrinksToFitItsBox() {
        // Both texts use font size 8 in a 60 x 4 mm box; the resized one must end its ink before
        // two thirds of the point where the kept one ends.
        TextBlock resized = text(0, 0, 60, 4, "WWWWWW");
        resized.fontSize = 8;
        TextBlock kept = text(0, 0, 60, 4, "WWWWWW");
        kept.fontSize = 8;
        kept.needResize = false;

        int resizedWidth = inkWidth(BitmapUtils.createLabelBitmap(label(60, 20, resized), DOTS, false, false));
        int keptWidth = inkWidth(BitmapUtils.createLabelBitmap(label(60, 20, kept), DOTS, false, false));

        assertTrue(resizedWidth + " < " + keptWidth, resizedWidth * 3 < keptWidth * 2);
    }

    /**
     * Returns the rightmost column holding a mostly opaque pixel, or 0 when there is none;
     * scanning every column keeps the last hit.
     */
    private static int inkWidth(Bitmap bitmap) {
        int right = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    right = x;
                }
            }
        }
        return right;
    }

    @Test
    public void staticQrcodePreviewShowsTheStaticContent() {
        QrcodeBlock real = qrcode("REAL-CONTENT-0001");
        real.ifPreViewStatic = true;

        // The preview, rendered with the last flag set, must match a QR code of "123456789" pixel
        // for pixel, while the printed one keeps the real content and differs.
        Bitmap preview = BitmapUtils.createLabelBitmap(label(30, 30, real), DOTS, false, true);
        Bitmap printed = BitmapUtils.createLabelBitmap(label(30, 30, real), DOTS, false, false);
        Bitmap staticContent = BitmapUtils.createLabelBitmap(label(30, 30, qrcode("123456789")), DOTS, false, false);

        assertTrue(preview.sameAs(staticContent));
        assertFalse(printed.sameAs(staticContent));
    }

    private static QrcodeBlock qrcode(String content) {
        QrcodeBlock block = new QrcodeBlock();
        block.x = 2;
        block.y = 2;
        block.width = 20;
        block.content = content;
        return block;
    }

    @Test
    public void barcodeNarrowerThanItsMinimumIsWidened() {
        BarcodeBlock barcode = new BarcodeBlock();
        barcode.x = 2;
        barcode.y = 2;
        barcode.width = 1;
        barcode.height = 8;
        barcode.content = "1234567890";

        // The block asks for 1 mm (2..3 mm), yet ink must appear between 10 and 60 mm, so the
        // barcode is drawn wider than asked.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(label(60, 20, barcode), DOTS, false, false);

        assertTrue(dark(bitmap, new float[]{10, 2, 60, 10}) > 0);
    }

    @Test
    public void qrcodeLogoIsDrawnInTheMiddle() {
        QrcodeBlock block = qrcode("https://example.com/with-logo");
        // Level H gives the code the most redundancy, as is usual when a logo covers its middle.
        block.errorCorrectionLevel = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H;
        block.logo = solid(16, 16, Color.RED);

        Bitmap bitmap = BitmapUtils.createLabelBitmap(label(30, 30, block), DOTS, false, false);

        // the block is 160 dots wide from (16, 16): its middle is (96, 96)
        assertEquals(Color.RED, bitmap.getPixel(96, 96));
        // (89, 103) is 7 dots off the middle on both axes and still red, while (86, 96), 10 dots
        // to the left, is not, so the logo's left edge lies between them.
        assertEquals(Color.RED, bitmap.getPixel(89, 103));
        assertTrue(Color.RED != bitmap.getPixel(86, 96));
    }

    @Test
    public void listsOfLabelsAreRenderedAndListsOfBitmapsPassThrough() {
        List<Object> labels = new ArrayList<>(Arrays.asList(label(10, 20), label(30, 40)));
        // A list of Label objects comes back as one bitmap each; the 30 x 40 mm label gives 240 x
        // 320 dots.
        List<Bitmap> rendered = BitmapUtils.createLabelBitmap(labels, DOTS, false, false);
        assertEquals(2, rendered.size());
        assertEquals(240, rendered.get(1).getWidth());
        assertEquals(320, rendered.get(1).getHeight());

        Bitmap bitmap = solid(5, 5, Color.BLACK);
        // A Bitmap already in the list is returned as the same instance, not redrawn.
        assertSame(bitmap, BitmapUtils.createLabelBitmap(new ArrayList<Object>(Arrays.asList(bitmap)), DOTS, false, false).get(0));
    }

    /**
     * Solid-colour ARGB_8888 bitmap used as an image or logo input.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
