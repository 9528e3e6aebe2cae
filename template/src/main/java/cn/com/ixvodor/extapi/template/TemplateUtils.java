/*
 * Turns template XML into Label objects made of positioned text and QR code blocks, and also
 * supplies a blank bitmap list. initLabels gets PrintInfo entries from XmlUtil.getPrintInfos,
 * picks one of three fixed layouts for each entry by its entity type id, and fills that layout's
 * TextBlock and QrcodeBlock contents from the entry's Text and Code values. Blocks are collected
 * with insertElement, always appending at the end of the array, and multi-line text is joined with
 * combineList. initBitmaps does not depend on the other methods.
 */
package cn.com.ixvodor.extapi.template;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import java.util.ArrayList;
import java.util.List;

/** 模板工具类 */
public class TemplateUtils {

    /**
     * Returns a single blank 400x640 ARGB_8888 bitmap in a one-element list. Nothing is drawn, so
     * the bitmap stays fully transparent.
     */
    public static List<Bitmap> initBitmaps() {
        List<Bitmap> mapList = new ArrayList<Bitmap>();
        // These sizes are in pixels, since they go straight to Bitmap.createBitmap.
        int width = 400;
        int height = 640;

        Bitmap blankBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个空白位图

        mapList.add(blankBitmap);

        return mapList;
    }

    /**
     * Builds one label per Print entry whose entity type matches a template group. An unmatched
     * type adds nothing, so the result can be shorter than the parsed list. XML that cannot be
     * parsed gives no labels, and a toast says so.
     */
    public static List<Label> initLabels(Context context, String xmlstr) {

        // This is null only when XmlUtil caught an exception while parsing. Otherwise it is a
        // list, which may be empty, holding one entry per Print element in document order.
        List<PrintInfo> printInfos = XmlUtil.getPrintInfos(xmlstr);

        List<Label> labels = new ArrayList<Label>();
        if (null == printInfos) {
            ToastUtils.show("模板XML解析异常");
            return labels;
        }

        for (int n = 0; n < printInfos.size(); n++) {
            // The ids in the three groups below do not overlap (nine, two and five ids), so each
            // PrintInfo yields at most one label.
            String entityTypeId = printInfos.get(n).getEntityTypeId();
            List<String> textList = printInfos.get(n).getTextList();
            List<String> codeList = printInfos.get(n).getCodeList();

            // 按实体类型选择标签模板
            if (entityTypeId.equals("3009-2") || entityTypeId.equals("3009-1")
                    || entityTypeId.equals("3008-1")
                    || entityTypeId.equals("3007-1")
                    || entityTypeId.equals("3002-5")
                    || entityTypeId.equals("3005-2") || entityTypeId.equals("3005-1")
                    || entityTypeId.equals("3002-3")
                    || entityTypeId.equals("3302-1")) {
                Label label0 = new Label();
                // Starts from an empty array. Each insertElement call below returns a new array
                // one longer, so the blocks end up in the order they are added.
                Block blocks_0[] = new Block[0];

                label0.labelWidth = 95;
                label0.labelHeight = 30;
                label0.oritention = WwCommon.Oritention.Oritention90;

                // The first Text value is split in two: its first five characters go to this small
                // block and the rest to the larger-font block below. For example, "ABCDEFGHI"
                // gives "ABCDE" here and "FGHI" next. The value must have at least five
                // characters, or substring throws.
                String text0_0 = textList.get(0).substring(0, 5);
                TextBlock block_0_1 = new TextBlock();
                block_0_1.x = 1.5f;
                block_0_1.y = 1.5f;
                block_0_1.content = text0_0;
                block_0_1.fontSize = 3;
                block_0_1.maxW = 28;
                block_0_1.maxH = 4;
                block_0_1.needResize = true; // 设置自适应
                blocks_0 = insertElement(blocks_0, block_0_1, blocks_0.length);

                String text0_1 = textList.get(0).substring(5);
                TextBlock block_0_2 = new TextBlock();
                block_0_2.x = 8;
                block_0_2.y = 5;
                block_0_2.content = text0_1;
                block_0_2.fontSize = 4;
                block_0_2.maxW = 20;
                block_0_2.maxH = 6;
                block_0_2.needResize = true; // 设置自适应
                blocks_0 = insertElement(blocks_0, block_0_2, blocks_0.length);

                // Only the second Text value is used here, so textList needs at least two entries.
                // combineList of a one-element list returns that element unchanged.
                List<String> printTexts_0_3 = new ArrayList<String>(
                        textList.subList(1, 2));
                String printContent_0_3 = combineList(printTexts_0_3);
                TextBlock block_0_3 = new TextBlock();
                block_0_3.x = 1.5f;
                block_0_3.y = 10;
                block_0_3.content = printContent_0_3;
                block_0_3.fontSize = 2.5f;
                block_0_3.maxW = 28;
                block_0_3.maxH = 4.5f;
                block_0_3.needResize = true;
                block_0_3.lineOffset = 0;
                blocks_0 = insertElement(blocks_0, block_0_3,
                        blocks_0.length);

                // The third and later Text values are joined one per line. For example, five texts
                // A to E give "C\nD\nE". With exactly two texts, the sublist is empty and the
                // content is "".
                List<String> printTexts_0_4 = new ArrayList<String>(
                        textList.subList(2, textList.size()));
                String printContent_0_4 = combineList(printTexts_0_4);
                TextBlock block_0_4 = new TextBlock();
                block_0_4.x = 2;
                block_0_4.y = 17;
                block_0_4.content = printContent_0_4;
                block_0_4.fontSize = 3.1f;
                block_0_4.maxW = 41;
                block_0_4.maxH = 12;
                block_0_4.needResize = true;
                block_0_4.lineOffset = -0.5f;
                // This block is turned 180 on its own, on top of the label's 90 orientation.
                block_0_4.oritention = WwCommon.Oritention.Oritention180;
                blocks_0 = insertElement(blocks_0, block_0_4,
                        blocks_0.length);
                
                // Only the first Code value is encoded in the QR block. codeList must be
                // non-empty, or subList throws.
                List<String> printTexts_0_5 = new ArrayList<String>(
                        codeList.subList(0, 1));
                QrcodeBlock qblock_0_4 = new QrcodeBlock();
                qblock_0_4.x = 31;
                qblock_0_4.y = 2;
                qblock_0_4.content = printTexts_0_5.get(0);
                qblock_0_4.width = 13.1f;
                qblock_0_4.needResize = true;
                qblock_0_4.oritention = WwCommon.Oritention.Oritention0;
                blocks_0 = insertElement(blocks_0, qblock_0_4,
                        blocks_0.length);

                label0.blocks = blocks_0;

                labels.add(label0);

            }

            // This layout puts the first three Text values, one per line and left-aligned, to the
            // right of a 30-wide QR code at x=4. Any Text values beyond the third are not printed,
            // and fewer than three makes subList throw.
            if (entityTypeId.equals("3001") || entityTypeId.equals("3009")) {
                Label label2 = new Label();
                Block blocks_2[] = new Block[0];

                label2.labelWidth = 90;
                label2.labelHeight = 50;
                label2.oritention = WwCommon.Oritention.Oritention90;

                List<String> printTexts_2_2 = new ArrayList<String>(
                        textList.subList(0, 3));
                String printContent_2_2 = combineList(printTexts_2_2);
                TextBlock block_2_2 = new TextBlock();
                block_2_2.x = 37.5f;
                block_2_2.y = 5;
                block_2_2.content = printContent_2_2;
                block_2_2.fontSize = 5;
                block_2_2.maxW = 51;
                block_2_2.maxH = 40;
                block_2_2.needResize = true;
                block_2_2.lineOffset = -0.5f;
                block_2_2.oritention = WwCommon.Oritention.Oritention0;
                block_2_2.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
                blocks_2 = insertElement(blocks_2, block_2_2,
                        blocks_2.length);
               
                List<String> printTexts_2_3 = new ArrayList<String>(
                        codeList.subList(0, 1));
                QrcodeBlock qblock_2_3 = new QrcodeBlock();
                qblock_2_3.x = 4;
                qblock_2_3.y = 17.1f;
                qblock_2_3.content = printTexts_2_3.get(0);
                qblock_2_3.width = 30;
                qblock_2_3.needResize = true;
                qblock_2_3.oritention = WwCommon.Oritention.Oritention0;
                blocks_2 = insertElement(blocks_2, qblock_2_3,
                        blocks_2.length);

                label2.blocks = blocks_2;

                labels.add(label2);
            }

            // This uses the same geometry as the previous layout, except the text starts at x=37.4
            // instead of 37.5 and takes the first four Text values, so at least four are required.
            if (entityTypeId.equals("3003") || entityTypeId.equals("3004")
                    || entityTypeId.equals("3006") || entityTypeId.equals("3007")
                    || entityTypeId.equals("3008")) {
                Label label3 = new Label();
                Block blocks_3[] = new Block[0];

                label3.labelWidth = 90;
                label3.labelHeight = 50;
                label3.oritention = WwCommon.Oritention.Oritention90;
                
                List<String> printTexts_3_2 = new ArrayList<String>(
                        textList.subList(0, 4));
                String printContent_3_2 = combineList(printTexts_3_2);
                TextBlock block_3_2 = new TextBlock();
                block_3_2.x = 37.4f;
                block_3_2.y = 5.0f;
                block_3_2.content = printContent_3_2;
                block_3_2.fontSize = 5;
                block_3_2.maxW = 51;
                block_3_2.maxH = 40;
                block_3_2.needResize = true;
                block_3_2.lineOffset = -0.5f;
                block_3_2.oritention = WwCommon.Oritention.Oritention0;
                block_3_2.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
                blocks_3 = insertElement(blocks_3, block_3_2,
                        blocks_3.length);
               
                List<String> printTexts_3_3 = new ArrayList<String>(
                        codeList.subList(0, 1));
                QrcodeBlock qblock_3_3 = new QrcodeBlock();
                qblock_3_3.x = 4;
                qblock_3_3.y = 17.1f;
                qblock_3_3.content = printTexts_3_3.get(0);
                qblock_3_3.width = 30;
                qblock_3_3.needResize = true;
                qblock_3_3.oritention = WwCommon.Oritention.Oritention0;
                blocks_3 = insertElement(blocks_3, qblock_3_3,
                        blocks_3.length);

                label3.blocks = blocks_3;

                labels.add(label3);
            }

        }

        return labels;
    }

    /**
     * Returns a new array one longer than src, with toAdd at index and the later elements shifted
     * right by one. src is left unchanged. index must lie in 0..src.length. For example, with src
     * of length 2 and index 2, both elements are copied, dest[2] is toAdd, and the second copy
     * moves zero elements.
     */
    public static Block[] insertElement(Block src[], Block toAdd,
            int index) {
        int oldlen = src.length;
        Block dest[] = new Block[src.length + 1];
        System.arraycopy(src, 0, dest, 0, index);// 先复制插入位置前面的内容
        dest[index] = toAdd;
        System.arraycopy(src, index, dest, index + 1, oldlen - index);// 复制插入位置后面的内容
        return dest;
    }

    /**
     * Joins the strings with "\n" between them and no trailing newline. For example, ["A","B","C"]
     * gives "A\nB\nC". An empty list gives "".
     */
    public static String combineList(List<String> list) {
        String txt = "";
        for (int n = 0; n < list.size(); n++) {
            // The last element gets no separator, which keeps the block from ending in a blank
            // line.
            if (n == list.size() - 1) {
                txt += list.get(n);
            } else {
                txt += list.get(n) + "\n";
            }
        }

        return txt;
    }

}
