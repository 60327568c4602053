/*
 * Prints one fixed dish through OrderPrinter to a stub on port 9100 and compares the exact bytes
 * with frames built by hand. The device type set before printing chooses between two formats: 0
 * gives ESC/POS receipt lines and 1 gives a TSPL label. The printed helper polls for up to 10 s
 * for a single payload whose tail matches the expected final command. The bytes helper encodes
 * strings as GBK and concatenates them with raw command bytes in order.
 */
package app.kitchen.print;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.SdkKitchenProductItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Arrays;

import stub.PrinterStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bytes a finished dish prints: ESC/POS to a receipt printer, TSPL to a label printer, chosen by the
 * device type, to the printer IP on port 9100 (the printer stand-in; the order server is not listening).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPrintTest {
    /**
     * All expected text, ESC/POS and TSPL alike, is encoded in GBK to match the printer bytes.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private PrinterStub printer;

    @Before
    public void printer() throws Exception {
        printer = com.torvovan.view.activity.KdsOrderFlowTest.printerOn9100();
        // Both addresses point at the stub, so whichever path the device type picks reaches it.
        KitchenSettings.setPosPrintIp("127.0.0.1");
        KitchenSettings.setLabelPrintIp("127.0.0.1");
    }

    @After
    public void stop() {
        printer.stop();
    }

    /**
     * The name, quantity and remark make up the dish line, and the number name makes up the table
     * line on a receipt or the heading on a label.
     */
    private static SdkKitchenProductItem dish() {
        SdkKitchenProductItem item = new SdkKitchenProductItem();
        item.setName("红烧肉");
        item.setQty(new BigDecimal(2));
        item.setRemarksAndAttributes("少辣");
        item.setNumberName("A1");
        item.setDatetime("2024-05-01 10:00:00");
        return item;
    }

    private byte[] printed(byte[] end) throws Exception {
        new OrderPrinter(RuntimeEnvironment.getApplication()).printOrder(dish(), null, null);
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Only a lone payload counts; if more than one arrives, the loop waits out the
            // deadline and the test fails.
            if (printer.received().size() == 1) {
                byte[] bytes = printer.received().get(0);
                // Matching the tail waits for the payload to end with its final command, e.g. 1D
                // 56 00 for a receipt.
                if (bytes.length >= end.length && Arrays.equals(end, Arrays.copyOfRange(bytes, bytes.length - end.length, bytes.length))) {
                    return bytes;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing printed");
    }

    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            // Strings are GBK-encoded; any other part must be a byte array or the cast throws.
            byte[] b = part instanceof String ? ((String) part).getBytes(GBK) : (byte[]) part;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    @Test
    public void receiptLinesAreResetTextCrLfThenFeedAndCut() throws Exception {
        KitchenSettings.setDeviceType(0);
        // Every receipt line begins with ESC @ and ESC 2 and ends with CR LF.
        byte[] line = {0x1B, 0x40, 0x1B, 0x32};
        byte[] crlf = {13, 10};
        byte[] out = printed(new byte[]{0x1d, 0x56, 0});
        // At normal size the rule is 32 dashes.
        byte[] head = bytes(line, "红烧肉(2份少辣)", crlf, line, "--------------------------------", crlf, line, "桌号：A1", crlf);
        assertArrayEquals(head, Arrays.copyOf(out, head.length));
        // Four CR LF pairs feed the paper before GS V 0 cuts it.
        byte[] tail = bytes(crlf, crlf, crlf, crlf, new byte[]{0x1d, 0x56, 0});
        assertArrayEquals(tail, Arrays.copyOfRange(out, out.length - tail.length, out.length));
    }

    @Test
    public void largerTextSendsTheFontCommandOnEveryLineAndAShorterRule() throws Exception {
        KitchenSettings.setDeviceType(0);
        KitchenSettings.setPrintTextPlusIv(true);
        // Larger text adds FS ! 0x0C and ESC ! 0x30 to every line prefix, and the rule drops to 24
        // dashes.
        byte[] line = {0x1B, 0x40, 0x1B, 0x32, 0x1c, 0x21, 0x0c, 0x1b, 0x21, 0x30};
        byte[] out = printed(new byte[]{0x1d, 0x56, 0});
        byte[] head = bytes(line, "红烧肉(2份少辣)", new byte[]{13, 10}, line, "------------------------", new byte[]{13, 10});
        assertArrayEquals(head, Arrays.copyOf(out, head.length));
    }

    @Test
    public void labelIsTsplWithSizeGapTextLinesAndPrint() throws Exception {
        KitchenSettings.setDeviceType(1);
        // The label ends with PRINT 1 and CLS, which is the end the helper waits for.
        String tspl = new String(printed("PRINT 1\r\nCLS\r\n".getBytes(GBK)), GBK);
        // The label is 70 by 50 mm with a 2 mm gap. The number name with its suffix sits at y 5
        // and the dish line at y 55, both in TSS24.BF2 at scale 2 by 2.
        assertEquals("SIZE 70 mm,50 mm\r\nGAP 2 mm, 0 mm\r\nDIRECTION 1\r\nCODE PAGE 437\r\nCLS\r\n"
                + "TEXT 0,5,\"TSS24.BF2\",0,2,2,\"A1号\"\r\n"
                + "TEXT 0,55,\"TSS24.BF2\",0,2,2,\"红烧肉(2份少辣)\"\r\n"
                + "PRINT 1\r\nCLS\r\n", tspl);
        assertTrue(printer.received().size() == 1);
    }
}
