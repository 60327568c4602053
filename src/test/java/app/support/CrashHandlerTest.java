/*
 * Calls the crash handler directly with a nested exception while one order is pending, then checks
 * three results. ExitCatcher.run captures the app's exit, which must have status 0. The crash
 * folder must then hold exactly one file named with a time stamp and a one- or two-digit suffix.
 * The pending order must also appear in the saved history.
 */
package app.support;

import android.os.Environment;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.StorageManager;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.view.activity.setting.ExitCatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The crash handler the app installs at start: crash file, recent lists, end of the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashFolderAndEndsTheApp() throws Exception {
        // Storage is marked as mounted before the crash, because the report is written under
        // StorageManager.crashDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ManagerApp installs it at start (Bugly's handler, installed after it, hands crashes on to it).
        Thread.UncaughtExceptionHandler handler = CrashHandler.getInstance();
        KitchenOrder order = new KitchenOrder();
        order.setNumberName("A01");
        AppState.pendingOrders = new ArrayList<>();
        AppState.pendingOrders.add(order);

        // A cause is attached so that the report can be checked for both the outer message and the
        // cause's message.
        IllegalStateException crash = new IllegalStateException("boom", new NumberFormatException("bad number"));
        assertEquals(0, ExitCatcher.run(() -> handler.uncaughtException(Thread.currentThread(), crash)));

        // The pattern matches only the handler's naming, so the single match is the file the crash
        // produced.
        File[] files = new File(StorageManager.crashDir).listFiles((dir, name) -> name.matches(
                "crash-\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}-\\d{1,2}\\.txt"));
        assertNotNull(files);
        assertEquals(1, files.length);
        String report = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // Besides both traces, the report carries version and device fields in key=value form.
        assertTrue(report.contains("versionCode="));
        assertTrue(report.contains("MODEL="));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.NumberFormatException: bad number"));
        // The pending order numbered A01 is found first in the history list after the crash.
        assertEquals("A01", KitchenSettings.getHistoryKitchenOrderInfo().get(0).getNumberName());
    }
}
