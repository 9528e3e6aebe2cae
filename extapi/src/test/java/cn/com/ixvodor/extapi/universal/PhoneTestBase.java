package cn.com.ixvodor.extapi.universal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cn.com.ixvodor.extapi.imp.IPrintLabelCallback;
import cn.com.ixvodor.extapi.model.BarcodeBlock;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.toast.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's part for the printing tests: an Activity, the Bluetooth adapter (on, nothing
 * paired), the stand-in printer's paper in a fresh folder and what it printed to System.out.
 */
public abstract class PhoneTestBase {

    @Rule
    public TemporaryFolder paper = new TemporaryFolder();

    protected Activity activity;
    protected WwPrintUtils printer;
    protected final List<WwCommon.PrintResult> results = new ArrayList<>();
    protected final List<Integer> pieces = new ArrayList<>();
    private final ByteArrayOutputStream printerLog = new ByteArrayOutputStream();
    private final Set<BluetoothDevice> paired = new HashSet<>();
    private PrintStream stdout;

    @Before
    public void setUpPhone() {
        System.setProperty("printer.out", paper.getRoot().getPath());
        stdout = System.out;
        System.setOut(new PrintStream(printerLog, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
        printer = WwPrintUtils.getInstance(activity);
        // the printer SDK is one per process: a connection left by an earlier test goes
        printer.closeConnection();
        // each test has an Application and a main looper of its own: toasts go to them
        ToastUtils.init(activity.getApplication());
        printer.setiPrintPieceLabelCallback(pieces::add);
    }

    @After
    public void restore() {
        System.setOut(stdout);
        WwPrintUtils.ifShowBluetoothList = false;
        WwPrintUtils.ifShowPrintCountEdit = false;
    }

    protected BluetoothDevice pair(String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:" + (10 + paired.size()));
        shadowOf(device).setName(name);
        paired.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
        return device;
    }

    /** Records the end of a print in results, success as printSuccess. */
    protected IPrintLabelCallback callback() {
        return new IPrintLabelCallback() {
            @Override
            public void OnPrintSuccessEvent() {
                results.add(WwCommon.PrintResult.printSuccess);
            }

            @Override
            public void OnPrintErrorEvent(WwCommon.PrintResult printResult) {
                results.add(printResult);
            }
        };
    }

    /** Labels of 40 x 30 mm with a text and a CODE_128 barcode. */
    protected static ArrayList<Object> labels(int count) {
        ArrayList<Object> labels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TextBlock text = new TextBlock();
            text.x = 2;
            text.y = 2;
            text.content = "Label " + i;
            BarcodeBlock barcode = new BarcodeBlock();
            barcode.x = 2;
            barcode.y = 10;
            barcode.width = 36;
            barcode.height = 10;
            barcode.content = "A-" + i;
            Label label = new Label();
            label.labelWidth = 40;
            label.labelHeight = 30;
            label.blocks = new Block[]{text, barcode};
            labels.add(label);
        }
        return labels;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected File[] printed() {
        File[] files = paper.getRoot().listFiles();
        Arrays.sort(files);
        return files;
    }

    /** What the library and the stand-in printer wrote to System.out. */
    protected String printerLog() {
        return printerLog.toString();
    }
}
