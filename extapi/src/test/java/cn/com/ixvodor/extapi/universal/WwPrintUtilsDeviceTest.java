/*
 * These Robolectric tests drive WwPrintUtils through its interactive paths: the preview dialog
 * with its copy-count editor and print ban, the Bluetooth printer picker, darkness and cut-option
 * settings, and device search, connect and close. Each test pairs named devices through the base
 * class, calls the printer, and runs the main looper with idle(). It then inspects the latest
 * AlertDialog's views and the recorded pieces, results, printed files and printer log. The static
 * switches ifShowPrintCountEdit and ifShowBluetoothList are set before the print call so that the
 * dialog it opens reflects them.
 */
package cn.com.ixvodor.extapi.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvodor.extapi.model.Label;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WwPrintUtilsDeviceTest extends PhoneTestBase {

    /**
     * Walks the view tree depth-first, parent before children, and collects every view of the
     * given type. Tests rely on that order when they take get(0) as the dialog's first EditText or
     * ListView. The unchecked cast is guarded by isInstance.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first Button whose text equals the given text exactly. If none matches, it
     * throws an AssertionError that names the label, so a missing button fails the test with a
     * clear message instead of a NullPointerException later.
     */
    private static View button(View root, String text) {
        for (Button button : find(root, Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Opens a preview and returns it once the labels are drawn. getLatestAlertDialog is the
     * preview only if previewPrint opened a dialog; on error paths it may be an older one.
     */
    private AlertDialog openPreview(ArrayList<Object> labels) {
        // Runnable::run executes each AsyncTask body at once on this thread, so the preview's
        // bitmaps exist before the dialog's views are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        printer.previewPrint(labels, callback());
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void previewShowsTheLabelsAndPrintsTheChosenCount() {
        // Two labels, each to be printed with the count chosen in the preview; the first one
        // carries a title.
        pair("P50-0001");
        WwPrintUtils.ifShowPrintCountEdit = true;
        ArrayList<Object> labels = labels(2);
        ((Label) labels.get(0)).labelExtInfoMap.put(WwCommon.MapKey.LabelTitle.getValue(), "Rack 7");

        AlertDialog dialog = openPreview(labels);
        View root = dialog.getWindow().getDecorView();

        assertTrue(dialog.isShowing());
        List<ImageView> images = find(root, ImageView.class);
        // Counts only image views that hold a bitmap, so icons or empty ImageViews in the layout
        // do not count; two labels must give two.
        int drawn = 0;
        for (ImageView image : images) {
            if (image.getDrawable() instanceof BitmapDrawable) {
                drawn++;
                // scaled to the dialog: 85% of the 320 px screen, less 80 px
                assertEquals(192, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            }
        }
        assertEquals(2, drawn);
        // The first label's LabelTitle entry must appear, visible, in the dialog's custom title
        // view.
        assertTrue(find(shadowOf(dialog).getCustomTitleView(), TextView.class).stream()
                .anyMatch(view -> "Rack 7".contentEquals(view.getText()) && view.getVisibility() == View.VISIBLE));
        EditText count = find(root, EditText.class).get(0);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The count starts at 1: two "+" clicks give 3, and one "-" gives 2.
        button(root, "+").performClick();
        button(root, "+").performClick();
        button(root, "-").performClick();
        assertEquals("2", count.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Two labels at 2 copies each give four pieces numbered 1 to 4, four printed files and a
        // single printSuccess for the whole job.
        assertEquals(Arrays.asList(1, 2, 3, 4), pieces);
        assertEquals(4, printed().length);
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void previewCountIsKeptToANumberAndReachesAW10Printer() {
        pair("W10-0001");
        WwPrintUtils.ifShowPrintCountEdit = true;
        AlertDialog dialog = openPreview(labels(1));
        View root = dialog.getWindow().getDecorView();
        EditText count = find(root, EditText.class).get(0);

        // A twelve-digit entry is not taken as is: one "+" leaves the count at 999.
        count.setText("123456789012");
        button(root, "+").performClick();
        assertEquals("999", count.getText().toString());
        // Starting again from 1, one "+" gives 2 copies of the single label, so the W10 driver
        // prints two files.
        count.setText("1");
        button(root, "+").performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, printed().length);
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void previewBanHoldsWhileTheLabelIsDrawnAndEndsWithItsPreview() {
        pair("P50-0001");
        ArrayList<Object> labels = labels(1);
        ((Label) labels.get(0)).labelExtInfoMap.put(WwCommon.MapKey.DissablePrint.getValue(), true);
        ((Label) labels.get(0)).labelExtInfoMap.put(WwCommon.MapKey.DissablePrintReason.getValue(), "Label not checked");
        // the label is not drawn yet when print is pressed
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // With AsyncTasks swallowed, the label is never drawn, yet pressing print must still show
        // the ban reason from the label's map.
        printer.previewPrint(labels, callback());
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Label not checked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A preview of a ready-made Bitmap carries no ban, so the first preview's ban must not
        // carry over to it; openPreview also restores inline task execution here.
        ArrayList<Object> bitmaps = new ArrayList<>();
        bitmaps.add(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        openPreview(bitmaps).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, printed().length);
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void previewPrintIsBannedOrCancelled() {
        pair("P50-0001");
        ArrayList<Object> labels = labels(1);
        Label label = (Label) labels.get(0);
        label.labelExtInfoMap.put(WwCommon.MapKey.DissablePrint.getValue(), true);
        label.labelExtInfoMap.put(WwCommon.MapKey.DissablePrintReason.getValue(), "Label not checked");

        AlertDialog preview = openPreview(labels);
        // A banned label hides the count editor entirely, using GONE rather than INVISIBLE.
        assertEquals(View.GONE, find(preview.getWindow().getDecorView(), EditText.class).get(0).getVisibility());
        preview.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The ban reason replaces printing: no file and no result are produced here, as the later
        // assertions show.
        assertEquals("Label not checked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the map cleared the label is no longer banned, and the negative button closes the
        // preview without printing or reporting anything.
        label.labelExtInfoMap.clear();
        AlertDialog second = openPreview(labels);
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(second.isShowing());
        assertEquals(0, printed().length);
        assertTrue(results.isEmpty());

        // An empty label list and a preview after the activity has finished each report
        // previewError, in call order.
        printer.previewPrint(new ArrayList<>(), callback());
        activity.finish();
        printer.previewPrint(labels, callback());
        idle();
        assertEquals(Arrays.asList(WwCommon.PrintResult.previewError, WwCommon.PrintResult.previewError), results);
    }

    @Test
    public void printerPickerListsThePrintersFoundAndPrintsOnThePickedOne() {
        // With the picker switch on, asyncPrint shows a device list instead of printing on the
        // first paired printer.
        WwPrintUtils.ifShowBluetoothList = true;
        pair("Headphones");
        BluetoothDevice printerDevice = pair("P50-0002");

        printer.asyncPrint(labels(1), callback());
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class).get(0);

        // "Headphones" is paired but not listed, so only printer-like devices reach the adapter;
        // each row shows the name and address on two lines.
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("P50-0002\n" + printerDevice.getAddress(), row.getText().toString());

        // Picking a row closes the picker, connects to that device and prints the one label on it.
        list.performItemClick(row, 0, 0);
        idle();

        assertFalse(picker.isShowing());
        assertEquals("P50-0002", printer.getPrinterName());
        assertEquals(1, printed().length);
        assertEquals(Collections.singletonList(WwCommon.PrintResult.printSuccess), results);
    }

    @Test
    public void printerPickerCancelPrintsNothing() {
        WwPrintUtils.ifShowBluetoothList = true;
        pair("P50-0002");

        printer.asyncPrint(labels(1), callback());
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's cancel button closes it without connecting, printing or reporting any
        // result.
        button(picker.getWindow().getDecorView(), "取消").performClick();
        idle();

        assertFalse(picker.isShowing());
        assertFalse(printer.isConnected());
        assertEquals(0, printed().length);
        assertTrue(results.isEmpty());
    }

    @Test
    public void darknessAndCutOptionAreSetOnThePairedPrinter() {
        pair("P50-0001");
        List<WwCommon.SetResult> set = new ArrayList<>();

        // Setting darkness connects to the paired printer by itself, without an earlier print.
        printer.singleSetDarkness(7, set::add);
        assertTrue(printer.isConnected());
        printer.singleSetCutOption(WwCommon.CutOption.Option1, set::add);
        // After the close, the cut-option call still succeeds by reconnecting. Darkness 7 is still
        // in the logged settings line, next to cut type 0.
        printer.closeConnection();
        printer.singleSetCutOption(WwCommon.CutOption.Option0, set::add);

        assertEquals(Arrays.asList(WwCommon.SetResult.darknessSetSuccess, WwCommon.SetResult.cutOptionSetSuccess,
                WwCommon.SetResult.cutOptionSetSuccess), set);
        assertTrue(printerLog(), printerLog().contains("printer P50-0001 set: darkness 7, cut type 1"));
        assertTrue(printerLog(), printerLog().contains("printer P50-0001 set: darkness 7, cut type 0"));
    }

    @Test
    public void settingsFailWithoutAPrinter() {
        List<WwCommon.SetResult> set = new ArrayList<>();

        // With nothing paired, both settings fail and leave no connection open.
        printer.singleSetDarkness(7, set::add);
        printer.singleSetCutOption(WwCommon.CutOption.Option1, set::add);

        assertEquals(Arrays.asList(WwCommon.SetResult.darknessSetfailed, WwCommon.SetResult.cutOptionSetfailed), set);
        assertFalse(printer.isConnected());
    }

    @Test
    public void searchConnectAndCloseManageThePrinter() {
        BluetoothDevice device = pair("P51-0007");
        List<Object> events = new ArrayList<>();
        // Records search results, the "over" marker, connect objects and disconnect reasons into
        // one list, so their order can be checked.
        BluetoothSearchHelper.SearchBluetoothListener listener = new BluetoothSearchHelper.SearchBluetoothListener() {
            @Override
            public void onSearchBluetoothFailed(BluetoothSearchHelper.BluetoothErrorType type) {
                events.add(type);
            }

            @Override
            public void onSearchBluetoothSuccess(List<BluetoothDevice> list) {
                events.add(list);
            }

            @Override
            public void onSearchBluetoothOver(List<BluetoothDevice> list) {
                events.add("over");
            }
        };
        ixvodorPrinterOperateAPI.IPrinterConnectionInterface connection = new ixvodorPrinterOperateAPI.IPrinterConnectionInterface() {
            @Override
            public void OnPrinterConnectionChangeListener(boolean connected, Object connectedObject) {
                events.add(connected ? connectedObject : "not connected");
            }

            @Override
            public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason reason) {
                events.add(reason);
            }

            @Override
            public void OnPrinterGetDPIListener(byte[] infoBytes) {
            }
        };

        // without location permission both only say so
        printer.searchDevice(listener);
        printer.connectDevice(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, device, connection);
        // Runs one second of main-looper time so that any posted search report would have arrived;
        // none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.isEmpty());
        // The toast text asks for location permission to search Bluetooth.
        assertEquals("蓝牙搜索，需要开启定位权限", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted, the search reports the bonded device list, then "over", once
        // the looper runs.
        printer.searchDevice(listener);
        idle();
        // A successful connect reports the device itself as the connected object.
        printer.connectDevice(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, device, connection);
        assertTrue(printer.isConnected());
        assertEquals("P51-0007", printer.getPrinterName());
        // Closing reports closedByApp and clears the printer name to null.
        printer.closeConnection();

        assertFalse(printer.isConnected());
        assertNull(printer.getPrinterName());
        assertEquals(Arrays.asList(Collections.singletonList(device), "over", device,
                ixvodorPrinterOperateAPI.PrinterDisconnectReason.closedByApp), events);
        assertEquals("0.1.12", printer.getVersion());
    }
}
