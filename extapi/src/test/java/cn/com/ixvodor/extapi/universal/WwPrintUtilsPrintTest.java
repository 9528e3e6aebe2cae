/*
 * These Robolectric tests cover WwPrintUtils' printing paths: which transport (Bluetooth, WiFi or
 * the phone's serial port) or driver (W10, old H50) a print takes, and the errors reported when a
 * print cannot start. They also check that overlapping prints are refused and that the blocking
 * syncPrint works. Each test arranges paired devices and adapter state, prints, and then checks
 * the results list, the PNG files printed and the printer log lines.
 */
package cn.com.ixvodor.extapi.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.com.ixvodor.extapi.imp.IPrintLabelCallback;
import cn.com.ixvodor.extapi.model.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WwPrintUtilsPrintTest extends PhoneTestBase {

    @Test
    public void pairedBluetoothPrinterPrintsEachLabelAndReportsEachPiece() throws Exception {
        // A paired non-printer is listed first, yet the print must go to P50-0001.
        pair("Phone-of-a-friend");
        pair("P50-0001");
        ArrayList<Object> labels = labels(2);
        Label second = (Label) labels.get(1);
        // The second label's options must reach the printer. ddfLength 3 shows up as "ddf gap 23"
        // in the log, next to cut type 2, black-mark paper and the RFID data.
        second.cutOption = WwCommon.CutOption.Option2;
        second.ddfLength = 3;
        second.labelType = WwCommon.LabelType.blackMarkLabel;
        second.rfid = "E2000017221101441890";

        printer.asyncPrint(labels, callback());
        idle();

        assertEquals(Arrays.asList(1, 2), pieces);
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
        assertEquals("P50-0001", printer.getPrinterName());
        File[] printed = printed();
        assertEquals(2, printed.length);
        for (File file : printed) {
            byte[] png = Files.readAllBytes(file.toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            // Each label is printed at 319 by 239 dots.
            assertEquals(319, bitmap.getWidth());
            assertEquals(239, bitmap.getHeight());
        }
        // The first label keeps the defaults: no paper type and no RFID.
        assertTrue(printerLog(), printerLog().contains("paper none, rfid none"));
        assertTrue(printerLog(), printerLog().contains(
                "cut type 2, ddf gap 23, paper blackmark, rfid E2000017221101441890 (epc, single_byte)"));
    }

    @Test
    public void printsThatCannotHappenReportWhy() {
        // These four prints fail in order: an empty list gives createLabelError, and so does a
        // label with only a height. With nothing paired the result is connectError, and with
        // Bluetooth disabled it is connectDeviceError.
        printer.asyncPrint(new ArrayList<>(), callback());
        Label empty = new Label();
        empty.labelHeight = 30;
        printer.asyncPrint(new ArrayList<Object>(Collections.singletonList(empty)), callback());
        // nothing paired
        printer.asyncPrint(labels(1), callback());
        pair("P50-0001");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        printer.asyncPrint(labels(1), callback());
        idle();

        assertEquals(Arrays.asList(WwCommon.PrintResult.createLabelError, WwCommon.PrintResult.createLabelError,
                WwCommon.PrintResult.connectError, WwCommon.PrintResult.connectDeviceError), results);
        assertEquals(0, printed().length);
    }

    @Test
    public void aPrintWhileOneRunsIsRefused() {
        pair("P50-0001");
        final IPrintLabelCallback callback = callback();
        // The piece callback starts a second print while the first is still running.
        printer.setiPrintPieceLabelCallback(piece -> {
            if (piece == 1) {
                printer.asyncPrint(labels(1), callback);
            }
        });

        printer.asyncPrint(labels(2), callback);
        idle();

        // The nested print is refused at once with printingError, before the first one ends with
        // printSuccess. Only two files exist, so the refused print printed nothing.
        assertEquals(Arrays.asList(WwCommon.PrintResult.printingError, WwCommon.PrintResult.printSuccess), results);
        assertEquals(2, printed().length);
    }

    @Test
    public void printerWifiPrintsWithLocationPermissionAndBluetoothWithout() {
        pair("P50-0001");
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The phone's WiFi is connected to a network whose SSID looks like a printer.
        shadowOf(wifiManager).setConnectionInfo(new WifiInfo.Builder()
                .setSsid("P30-ABCD".getBytes(StandardCharsets.UTF_8)).build());

        printer.asyncPrint(labels(1), callback());
        idle();
        // Without location permission the WiFi printer is not used, and the label goes over
        // Bluetooth.
        assertTrue(printerLog(), printerLog().contains("over bluetooth"));
        // The connection is closed so that the next print connects again and can choose WiFi.
        printer.closeConnection();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        printer.asyncPrint(labels(1), callback());
        idle();

        assertTrue(printerLog(), printerLog().contains("over wifi"));
        assertEquals("P30-ABCD", printer.getPrinterName());
        assertEquals(Arrays.asList(WwCommon.PrintResult.printSuccess, WwCommon.PrintResult.printSuccess), results);
        assertEquals(2, printed().length);
    }

    @Test
    public void phoneWithABuiltInPrinterPrintsOverTheSerialPort() {
        // An adapter name like this makes the phone itself the printer, reached over its serial
        // port.
        BluetoothAdapter.getDefaultAdapter().setName("H50-Handheld");

        printer.asyncPrint(labels(1), callback());
        idle();

        assertTrue(printerLog(), printerLog().contains("over serialport"));
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
        assertEquals(1, printed().length);
    }

    @Test
    public void w10PrinterPrintsThroughItsDriver() {
        pair("W10-0001");

        // No idle() follows, so both files must exist as soon as asyncPrint returns.
        printer.asyncPrint(labels(2), callback());

        assertEquals(2, printed().length);
        assertTrue(printerLog(), printerLog().contains("on W10"));
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void oldH50PrinterPrintsThroughItsDriver() {
        pair("H50-0001");

        printer.asyncPrint(labels(1), callback());

        assertEquals(1, printed().length);
        // The old H50 driver logs the label size of 319 by 239 dots.
        assertTrue(printerLog(), printerLog().contains("on H50, label 319x239 dots"));
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void syncPrintReturnsTheResultOnceTheLabelsArePrinted() {
        pair("P50-0001");
        // syncPrint returns the final result itself, not through a callback.
        assertEquals(WwCommon.PrintResult.printSuccess, printer.syncPrint(labels(2)));
        assertEquals(2, printed().length);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        printer.closeConnection();
        // With Bluetooth off and the connection closed, it returns connectDeviceError and prints
        // no new file.
        assertEquals(WwCommon.PrintResult.connectDeviceError, printer.syncPrint(labels(1)));
        assertEquals(2, printed().length);
    }
}
