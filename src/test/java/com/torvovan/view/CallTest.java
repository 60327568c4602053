/*
 * A Robolectric test of the manual call on the kitchen main screen. It inserts a waiting order,
 * types its number into DialogCall and presses call. It then checks three outputs: the speech text
 * the stub server records, the call-robot request it records, and the frames that two TV addresses
 * deliver to one loopback listener. The stub server, the main screen and the debounced click come
 * from KdsAccountTest's helpers. The zh-rCN qualifier makes the app use its Chinese resources,
 * which the expected spoken text relies on.
 */
package com.torvovan.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.dialog.DialogCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manual call from the kitchen main screen: the call robot, every TV, and the call spoken from the speech service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CallTest {
    /**
     * Started in start through KdsAccountTest.startStub, so every app host points at it; stopped
     * in stop.
     */
    private StubServer server;
    /**
     * Bound in start to loopback port 9300 and closed in stop; a fixed port that is left open
     * would make the next test's bind fail.
     */
    private ServerSocket tv;
    /**
     * The reader thread appends while the test thread polls the size and iterates, so a
     * copy-on-write list keeps both safe to use together.
     */
    private final List<String> tvFrames = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = KdsAccountTest.startStub();
        // a TV listening where TvCallAnnouncer sends (port 9300), on loopback
        tv = new ServerSocket(9300, 10, InetAddress.getByName("127.0.0.1"));
        Thread reader = new Thread(() -> {
            // Handles one frame per connection until the socket is closed. A frame is a 4-byte
            // big-endian length read by readInt, then that many UTF-8 bytes.
            while (!tv.isClosed()) {
                try (Socket socket = tv.accept(); DataInputStream in = new DataInputStream(socket.getInputStream())) {
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    tvFrames.add(new String(payload, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon thread, a reader still blocked in accept cannot keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        // Every media source the shadow MediaPlayer sees gets a 1000 ms duration and no
        // preparation delay, so the spoken call can play out.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stop() throws Exception {
        tv.close();
        server.stop();
    }

    @Test
    public void manualCallTellsTheRobotEveryTvAndSpeaksTheNumber() throws Exception {
        KitchenSettings.setLoginAccount("demo");
        KitchenSettings.setGaodingIsNeedCallNumber(true);
        // Both addresses reach the one loopback listener, so a call to every TV lands there as two
        // frames.
        KitchenSettings.addTvIp("127.0.0.1");
        KitchenSettings.addTvIp("localhost");
        // A call count of 2 makes the spoken text repeat the number twice before the announcement
        // text.
        KitchenSettings.setCallCount("2");
        KitchenOrder waiting = new KitchenOrder();
        waiting.setNumberName("a-12");
        SdkKitchenProductItem dish = new SdkKitchenProductItem();
        dish.setQty(BigDecimal.ONE);
        waiting.setProductItems(new ArrayList<>(Collections.singletonList(dish)));
        // The waiting order carries number a-12 and one dish, which the typed number then matches.
        AppState.orderManager.insertOrder(waiting);
        MainNewActivity main = KdsAccountTest.mainScreen(false);

        KdsAccountTest.click(main.findViewById(R.id.manual_call_iv));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof DialogCall);
        ((EditText) call.findViewById(R.id.input_num_et)).setText("a-12");
        KdsAccountTest.click(call.findViewById(R.id.manual_call_tv));

        assertTrue(AppLauncher.waitFor(() -> call.findViewById(R.id.calling_iv).getVisibility() == View.VISIBLE));
        // The number is spoken upper-cased with its hyphen removed, once per call count, followed
        // by AppState.announcementText.
        assertEquals("A12号,A12号," + AppState.announcementText, server.list("speechTexts").get(0).getAsString());
        // The call-robot request arrives asynchronously, so the test waits for exactly one before
        // reading its body.
        assertTrue(AppLauncher.waitFor(() -> server.list("gaodingCalls").size() == 1));
        JsonObject robot = server.list("gaodingCalls").get(0).getAsJsonObject();
        assertEquals("demo", robot.get("account").getAsString());
        assertEquals("a-12", robot.getAsJsonObject("call").get("callNumber").getAsString());
        assertEquals(1, robot.getAsJsonObject("call").get("status").getAsInt());

        // Two frames are expected, one for each TV address added above.
        assertTrue(AppLauncher.waitFor(() -> tvFrames.size() == 2));
        for (String frame : tvFrames) {
            JsonObject operate = JsonParser.parseString(frame).getAsJsonObject();
            // TVs receive the number lower-case with no hyphen, unlike the spoken form.
            assertEquals("a12", operate.get("numberName").getAsString());
            assertEquals(1241, operate.get("operateType").getAsInt());
        }

        // Tapping manual_call_ll is expected to close the call dialog.
        KdsAccountTest.click(call.findViewById(R.id.manual_call_ll));
        assertFalse(call.isShowing());
    }
}
