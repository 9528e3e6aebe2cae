/*
 * Builds two 40 x 25 mm labels in onCreate and hands them to WwPrintUtils.asyncPrint. It reports
 * each finished piece and the final result on System.out. Either print callback sets printEnded,
 * which isPrintEnded exposes so a caller can poll until the print has ended, whichever way it
 * ended.
 */
package cn.com.ixvodor.example;

import android.app.Activity;
import android.os.Bundle;

import cn.com.ixvodor.extapi.imp.IPrintLabelCallback;
import cn.com.ixvodor.extapi.model.BarcodeBlock;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import java.util.ArrayList;

/**
 * What an app does: builds two cable labels and prints them on the paired printer, telling each
 * printed piece and the result on System.out.
 */
public class PrintLabelsActivity extends Activity {

    /**
     * Written from the print callbacks and read through isPrintEnded, possibly on another thread;
     * volatile makes the write visible to the reader without locking.
     */
    private volatile boolean printEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WwPrintUtils printer = WwPrintUtils.getInstance(this);
        // Set before asyncPrint starts, so every finished piece of this print can be reported.
        printer.setiPrintPieceLabelCallback(piece -> System.out.println("printed piece " + piece));

        ArrayList<Object> labels = new ArrayList<>();
        labels.add(label("Cable A-17", "A-17-0001"));
        labels.add(label("Cable B-02", "B-02-0002"));
        printer.asyncPrint(labels, new IPrintLabelCallback() {
            @Override
            public void OnPrintSuccessEvent() {
                // The success callback carries no result, so the activity prints printSuccess
                // itself to match the output of the error path.
                System.out.println("print result: " + WwCommon.PrintResult.printSuccess);
                printEnded = true;
            }

            @Override
            public void OnPrintErrorEvent(WwCommon.PrintResult printResult) {
                System.out.println("print result: " + printResult);
                // An error also ends the print, so a poller stops waiting on failure as well as on
                // success.
                printEnded = true;
            }
        });
    }

    public boolean isPrintEnded() {
        return printEnded;
    }

    /** A 40 x 25 mm label: the title, and the code as a CODE_128 barcode and a QR code. */
    private static Label label(String title, String code) {
        TextBlock text = new TextBlock();
        text.x = 2;
        text.y = 1;
        text.maxW = 36;
        text.maxH = 6;
        text.fontSize = 4;
        text.content = title;
        BarcodeBlock barcode = new BarcodeBlock();
        barcode.x = 2;
        barcode.y = 9;
        barcode.width = 24;
        barcode.height = 12;
        barcode.content = code;
        QrcodeBlock qrcode = new QrcodeBlock();
        // The QR code starts at 28 mm, 2 mm right of where the barcode ends (2 + 24 = 26), and
        // with width 11 it ends at 39 mm, inside the 40 mm label.
        qrcode.x = 28;
        qrcode.y = 9;
        qrcode.width = 11;
        qrcode.needResize = true;
        qrcode.content = code;
        Label label = new Label();
        label.labelWidth = 40;
        label.labelHeight = 25;
        label.blocks = new Block[]{text, barcode, qrcode};
        return label;
    }
}
