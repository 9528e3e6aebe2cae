package cn.com.ixvodor.extapi.universal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import cn.com.ixvodor.extapi.imp.*;
import cn.com.ixvodor.extapi.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import java.util.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void print() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(dev).setName("P50-0001");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(dev)));
        WwPrintUtils utils = WwPrintUtils.getInstance(activity);
        utils.setiPrintPieceLabelCallback(p -> System.out.println("piece " + p));
        ArrayList<Object> labels = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Label l = new Label(); l.labelWidth = 40; l.labelHeight = 30;
            TextBlock t = new TextBlock(); t.x = 2; t.y = 2; t.content = "Label " + i; t.fontSize = 4;
            BarcodeBlock b = new BarcodeBlock(); b.x = 2; b.y = 10; b.width = 30; b.height = 8; b.content = "12345";
            l.blocks = new Block[]{t, b};
            labels.add(l);
        }
        utils.asyncPrint(labels, new IPrintLabelCallback() {
            public void OnPrintSuccessEvent() { System.out.println("SUCCESS"); }
            public void OnPrintErrorEvent(WwCommon.PrintResult r) { System.out.println("ERROR " + r); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("connected " + utils.isConnected() + " " + utils.getPrinterName());
    }
}
