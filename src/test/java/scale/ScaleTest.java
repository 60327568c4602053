/*
 * Checks the scale drivers by letting a temporary file stand in for the serial port.
 * KitchenSettings names the scale type and port path, ScaleFactory builds the matching driver, and
 * each reading reaches the Otto bus as a ScaleEvent collected by Readings. read() appends byte
 * chunks one at a time and waits after each for the expected running total, so each test pairs its
 * frames with the counts they should produce. The last test fills the port from a separate Java
 * process, then checks that KeyboardPop shows the weight, copies it into its field, and doubles it
 * when kg-to-jin is on.
 */
package scale;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ScaleEvent;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.pop.KeyboardPop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scale reading: the drivers parse frames from the port that the settings name (a file standing for the
 * serial device), and every numeric pad shows the weight and copies it into its field.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {
    /**
     * Each test gets its own port file, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The readings the bus carries. */
    public static class Readings {
        /**
         * The list is synchronized because the polling waits read its size while readings are
         * added from the driver's side.
         */
        final List<BigDecimal> weights = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onScaleEvent(ScaleEvent event) {
            weights.add(event.getWeight());
        }
    }

    /**
     * Opens the driver of this scale type on the port file, appends each chunk once the readings of the ones
     * before it have arrived (counts: the total number of readings expected after each chunk), and returns
     * the readings.
     */
    private static List<BigDecimal> read(int type, File port, byte[][] chunks, int[] counts) throws Exception {
        KitchenSettings.setScaleType(type);
        KitchenSettings.setSerialScalePort(port.getPath());
        Readings readings = new Readings();
        BusProvider.getInstance().register(readings);
        // The factory reads the type and port set just above, so those settings must come first.
        Scale scale = ScaleFactory.createScale();
        try {
            scale.open();
            for (int i = 0; i < chunks.length; i++) {
                // The file is opened in append mode so that earlier bytes, including anything the
                // driver wrote, stay in place.
                try (FileOutputStream out = new FileOutputStream(port, true)) {
                    out.write(chunks[i]);
                }
                // The count is copied into a local so the waiting lambda can capture it.
                int count = counts[i];
                assertTrue("readings after chunk " + i, AppLauncher.waitFor(() -> readings.weights.size() >= count));
            }
            // The 200 ms pause lets any surplus reading arrive, so assertWeights' size check can
            // catch it.
            Thread.sleep(200);
            return new ArrayList<>(readings.weights);
        } finally {
            // The driver is closed and the listener removed even if a wait fails.
            scale.close();
            BusProvider.getInstance().unregister(readings);
        }
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so values from 128 to 255 fit in a signed byte.
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static void assertWeights(List<BigDecimal> readings, String... weights) {
        assertEquals(weights.length, readings.size());
        for (int i = 0; i < weights.length; i++) {
            // compareTo ignores scale, so "1.250" matches 1.25.
            assertEquals(weights[i], 0, new BigDecimal(weights[i]).compareTo(readings.get(i)));
        }
    }

    @Test
    public void frameScaleReadsSixteenByteFramesOneFrameLate() throws Exception {
        byte[] plus = bytes(0x01, 0x02, ' ', ' ', ' ', '1', '.', '2', '5', '0', 'k', 'g', ' ', 0x03, 0x04, 0x20);
        byte[] minus = bytes(0x01, 0x02, ' ', '-', ' ', '0', '.', '5', '0', '0', 'k', 'g', ' ', 0x03, 0x04, 0x00);
        byte[] partial = bytes(0x01, 0x02, ' ', ' ', '9');
        File port = folder.newFile();
        // The counts 0, 1, 1, 2 show each frame is reported only once more bytes follow. The first
        // frame appears after the partial chunk. The five-byte partial chunk never becomes a
        // reading. The last frame is never reported.
        List<BigDecimal> readings = read(ScaleFactory.SCALE_FRAME_PB, port,
                new byte[][]{plus, partial, minus, plus}, new int[]{0, 1, 1, 2});

        assertWeights(readings, "1.250", "-0.500");
        // Type 3 asks the scale for its frames first.
        assertEquals("<PB>\t", new String(Files.readAllBytes(port.toPath()), 0, 5, StandardCharsets.US_ASCII));
    }

    @Test
    public void lineScaleReadsFiveDigitsAfterLineFeedAndReturnAsGrams() throws Exception {
        List<BigDecimal> readings = read(ScaleFactory.SCALE_LINE, folder.newFile(),
                new byte[][]{ascii("\n\r01250"), ascii("\r99999"), ascii("\nxx\r 0500")}, new int[]{1, 1, 2});

        // "01250" after a line feed and return gives 1.250, read as grams. "\r99999" has no line
        // feed before it and yields nothing. The third chunk reaches " 0500" and gives 0.500.
        assertWeights(readings, "1.250", "0.500");
    }

    @Test
    public void toledoScaleReadsUnitSignAndDigitsFromFixedPlaces() throws Exception {
        List<BigDecimal> readings = read(ScaleFactory.SCALE_TOLEDO, folder.newFile(), new byte[][]{
                bytes(0x02, 0x2C, '0', '0', '0', '0', '1', '2', '5', '0', 0x0D),
                bytes(0x02, 0x3B, '3', '0', '0', '0', '1', '2', '5', '0', 0x0D),
                bytes(0x02, 0x2C, '0', '0', '0', '0', 'a', 'b', '5', '0', 0x0D)}, new int[]{1, 2, 3});

        // The first two frames share the digits 00001250 but give 12.50 and -125.0. Only their
        // second byte and first digit differ. Letters among the digits give 0.
        assertWeights(readings, "12.50", "-125.0", "0");
    }

    @Test
    public void everyNumericPadShowsTheLiveWeightAndATapCopiesIt() throws Exception {
        File port = folder.newFile();
        // The JVM running the test is reused, found through java.home.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process device = new ProcessBuilder(java, "stubs/scale/ScaleDevice.java", "line", "1.25", port.getPath(), "3", "0")
                .inheritIO().start();
        // The test waits until the device process has finished writing the port and exited with
        // status 0.
        assertEquals(0, device.waitFor());
        KitchenSettings.setScaleType(ScaleFactory.SCALE_LINE);
        KitchenSettings.setSerialScalePort(port.getPath());
        // A bare Activity with a TextView as its content is enough to anchor the pad.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        TextView field = new TextView(activity);
        activity.setContentView(field);

        assertEquals("1.25", weighAndTap(activity, field));
        KitchenSettings.setScaleValueKgToJin(true);
        // With kg-to-jin on, the same 1.25 reading is copied as 2.5 (1.25 × 2).
        assertEquals("2.5", weighAndTap(activity, field));

        KitchenSettings.setScaleType(ScaleFactory.SCALE_NONE);
        KeyboardPop pad = KeyboardPop.getInstance(activity, field);
        pad.showAtTarget();
        // With no scale type set, the pad hides its scale row.
        assertEquals(View.GONE, pad.getContentView().findViewById(R.id.num_scale_ll).getVisibility());
        pad.dismiss();
    }

    /** Opens the pad on the field, waits for a reading, taps it and returns what the field then shows. */
    private static String weighAndTap(Activity activity, TextView field) throws Exception {
        KeyboardPop pad = KeyboardPop.getInstance(activity, field);
        pad.showAtTarget();
        View scaleRow = pad.getContentView().findViewById(R.id.num_scale_ll);
        TextView reading = pad.getContentView().findViewById(R.id.num_scale);
        assertEquals(View.VISIBLE, scaleRow.getVisibility());
        // The reading starts at "0". The wait lasts until a weight has replaced it.
        assertTrue(AppLauncher.waitFor(() -> !"0".equals(reading.getText().toString())));
        scaleRow.performClick();
        // The looper runs before the pad closes: a ButterKnife click is taken again only once it has.
        ShadowLooper.idleMainLooper();
        pad.dismiss();
        return field.getText().toString();
    }
}
