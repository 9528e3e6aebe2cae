/*
 * Checks that cancelling a ToastHandler also stops its pending cycle, so a text queued later stays
 * on screen.
 */
package cn.com.ixvodor.extapi.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToastHandlerTest {

    @Test
    public void aTextShownAfterACancelIsNotCutByTheCancelledCycle() {
        ToastHandler handler = new ToastHandler(Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        handler.add("first");
        handler.show();
        // "first" is on screen from 300 ms; its cycle would go on at 2600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        handler.cancel();
        // Runs what the cancel left on the main looper before the next text is queued.
        shadowOf(Looper.getMainLooper()).idle();

        handler.add("second");
        handler.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Five seconds run well past the old cycle's 2600 ms step, so a step that survived the
        // cancel would have had its chance to act.
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
