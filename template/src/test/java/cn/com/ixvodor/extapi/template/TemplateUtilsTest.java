/*
 * Robolectric tests that build template XML and check four things: that TemplateUtils.initLabels
 * maps each known entity type to a label of the expected size, orientation and block contents,
 * that BitmapUtils renders one of those labels, and how XmlUtil.getPrintInfos handles well-formed
 * and malformed XML.
 */
package cn.com.ixvodor.extapi.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.universal.WwCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsTest {

    /**
     * Builds one Print: the type, one Text per argument in order, and a single Code; values go in
     * unescaped, so they must not contain markup.
     */
    private static String print(String type, String codes, String... texts) {
        StringBuilder xml = new StringBuilder("<Print><EntityTypeId>" + type + "</EntityTypeId>");
        for (String text : texts) {
            xml.append("<Text>").append(text).append("</Text>");
        }
        return xml.append("<Code>").append(codes).append("</Code></Print>").toString();
    }

    @Test
    public void eachTypePicksItsGroupsLayoutAndTheLabelsRender() {
        // The 9999 print is expected to yield no label, so the other three keep their order.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Prints>"
                + print("3009-2", "QR-A", "ODF01-12", "Room 3", "Rack 7", "Shelf 2")
                + print("9999", "QR-X", "unknown type")
                + print("3001", "QR-B", "one", "two", "three", "four")
                + print("3004", "QR-C", "one", "two", "three", "four")
                + "</Prints>";

        List<Label> labels = TemplateUtils.initLabels(RuntimeEnvironment.getApplication(), xml);

        assertEquals(3, labels.size());
        Label first = labels.get(0);
        assertEquals(95, first.labelWidth, 0);
        assertEquals(30, first.labelHeight, 0);
        assertEquals(WwCommon.Oritention.Oritention90, first.oritention);
        // ODF01-12 is split before its dash into two blocks, the last two texts share one block
        // joined by a newline, and the QR code comes last.
        assertEquals(Arrays.asList("ODF01", "-12", "Room 3", "Rack 7\nShelf 2", "QR-A"), contents(first));
        assertEquals(WwCommon.Oritention.Oritention180, first.blocks[3].oritention);
        // Type 3001 keeps only the first three texts and drops four, while 3004 keeps all four and
        // uses a 90 by 50 label.
        assertEquals(Arrays.asList("one\ntwo\nthree", "QR-B"), contents(labels.get(1)));
        assertEquals(Arrays.asList("one\ntwo\nthree\nfour", "QR-C"), contents(labels.get(2)));
        assertEquals(90, labels.get(2).labelWidth, 0);
        assertEquals(50, labels.get(2).labelHeight, 0);

        // At scale 8f the bitmap is 240 by 760, that is 30 and 95 times eight, so the 90 degree
        // label comes out with its sides swapped.
        Bitmap bitmap = BitmapUtils.createLabelBitmap(first, 8f, false, false);
        assertEquals(240, bitmap.getWidth());
        assertEquals(760, bitmap.getHeight());
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel counts as dark when fully opaque with red below 128; over 1000 of them
                // shows that text and code were drawn.
                if (Color.alpha(bitmap.getPixel(x, y)) == 255 && Color.red(bitmap.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        assertTrue(dark > 1000);
    }

    /**
     * Reads each block's content in order; a block that is neither TextBlock nor QrcodeBlock would
     * throw ClassCastException.
     */
    private static List<String> contents(Label label) {
        String[] contents = new String[label.blocks.length];
        for (int i = 0; i < contents.length; i++) {
            Block block = label.blocks[i];
            contents[i] = block instanceof TextBlock ? ((TextBlock) block).content : ((QrcodeBlock) block).content;
        }
        return Arrays.asList(contents);
    }

    @Test
    public void printInfosComeFromClosedPrintsAndMalformedXmlGivesNoLabels() {
        List<PrintInfo> infos = XmlUtil.getPrintInfos("<Prints>" + print("3001", "C1", "a", "b")
                + print("3004", "C2", "c") + "</Prints>");

        assertEquals(2, infos.size());
        assertEquals("3001", infos.get(0).getEntityTypeId());
        assertEquals(Arrays.asList("a", "b"), infos.get(0).getTextList());
        assertEquals(Arrays.asList("C2"), infos.get(1).getCodeList());
        // An unclosed Print and a Text outside any Print both make getPrintInfos return null, and
        // initLabels turns that into an empty list.
        assertNull(XmlUtil.getPrintInfos("<Prints><Print><EntityTypeId>3001</EntityTypeId></Prints>"));
        assertNull(XmlUtil.getPrintInfos("<Prints><Text>outside a print</Text></Prints>"));
        assertTrue(TemplateUtils.initLabels(RuntimeEnvironment.getApplication(), "<Prints><Text>outside a print</Text></Prints>").isEmpty());
    }
}
