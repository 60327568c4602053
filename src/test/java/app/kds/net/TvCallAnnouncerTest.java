/*
 * Drives TvCallAnnouncer against a stub server started for each test and checks what the server
 * records. The spoken helper sets the repeat count, announces a number, then waits until the
 * speechTexts list grows and returns the first new entry. Because of that, each check sees only
 * its own announcement. The frame test opens a loopback listener on port 9300 only after a delay,
 * then decodes the length prefix before parsing the JSON.
 */
package app.kds.net;

import com.google.gson.JsonParser;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.AppLauncher;
import com.torvovan.view.KdsAccountTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The spoken call text sent to the speech service, and the frame a TV gets on port 9300. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TvCallAnnouncerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = KdsAccountTest.startStub();
        // The announcer is given the application context first, and the call text set next is what
        // each expected spoken string ends with.
        TvCallAnnouncer.setContext(RuntimeEnvironment.getApplication());
        AppState.announcementText = "请取餐";
        // Every media source reports a 500 ms duration and no preparation delay, so any sound
        // played here has a fixed, short length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String spoken(String number, String callCount) throws Exception {
        KitchenSettings.setCallCount(callCount);
        // Counting first lets one test call the helper several times and still pick out only the
        // text that call produced.
        int before = server.list("speechTexts").size();
        TvCallAnnouncer.announceNumber(number, null);
        // waitFor runs the main looper for at most 10 s until a new entry appears, and the test
        // fails if none does.
        assertTrue(AppLauncher.waitFor(() -> server.list("speechTexts").size() > before));
        return server.list("speechTexts").get(before).getAsString();
    }

    @Test
    public void speechTextRepeatsTheNumberSpacingLongOnesThenTheCallText() throws Exception {
        // For a-12 with count 3, the dash is dropped and the letter upper-cased, and the number
        // with its suffix is said three times before the call text.
        assertEquals("A12号,A12号,A12号,请取餐", spoken("a-12", "3"));
        // A four-digit number is spaced digit by digit, and count 0 leaves only the call text.
        assertEquals(" 1 2 3 4 号,请取餐", spoken("1234", "1"));
        assertEquals("请取餐", spoken("88", "0"));

        // An empty number only shows a toast, so the server still holds just the three texts
        // above.
        TvCallAnnouncer.announceNumber("", null);
        assertEquals("该厨打单据没有桌号或牌号", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.list("speechTexts").size());
    }

    @Test
    @Config(qualifiers = "en")
    public void anEnglishDeviceSaysNumberBeforeIt() throws Exception {
        // With the en qualifier the word NUMBER comes before the number and no suffix follows it.
        assertEquals("NUMBERA12,NUMBERA12,请取餐", spoken("a-12", "2"));
    }

    @Test
    public void tvFrameIsTheByteLengthThenUtf8JsonAndATvThatIsDownIsTriedAgain() throws Exception {
        TvOperate operate = new TvOperate("外卖12", "请取餐", null, null, true, false, 1241, "1.0", 40);
        TvCallAnnouncer.pushToTv(operate, "127.0.0.1");
        // the TV comes up only after the first try has failed; the next try, 2 s later, reaches it
        Thread.sleep(300);
        // Because the listener is bound after 300 ms, the first push finds nothing, and the 10 s
        // accept timeout leaves room for the retry.
        try (ServerSocket tv = new ServerSocket(9300, 1, InetAddress.getByName("127.0.0.1"))) {
            tv.setSoTimeout(10000);
            try (Socket socket = tv.accept(); InputStream in = socket.getInputStream()) {
                byte[] frame = new DataInputStream(in).readAllBytes();
                // Reads the four-byte big-endian length, e.g. bytes 0,0,1,2 give 258, which must
                // equal the count of bytes after the prefix.
                int length = ((frame[0] & 0xff) << 24) | ((frame[1] & 0xff) << 16) | ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
                byte[] payload = Arrays.copyOfRange(frame, 4, frame.length);
                assertEquals(payload.length, length);
                String json = new String(payload, StandardCharsets.UTF_8);
                assertEquals("外卖12", JsonParser.parseString(json).getAsJsonObject().get("numberName").getAsString());
            }
        }
    }
}
