package cn.com.ixvodor.example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Collections;

/**
 * Does the phone's part for the example, with Robolectric playing the phone: Bluetooth on with
 * one paired printer, then PrintLabelsActivity starts and the main looper runs until the print
 * has ended. Exits with 1 when the example did not run through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread never ends by itself
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void runTheExample() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("P50-0001");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        PrintLabelsActivity activity = Robolectric.buildActivity(PrintLabelsActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.isPrintEnded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!activity.isPrintEnded()) {
            throw new AssertionError("the print did not end");
        }
    }
}
