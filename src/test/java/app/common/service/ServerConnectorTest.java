package app.common.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.kds.net.EventListener;
import app.kds.net.TvCallAnnouncer;

import com.torvovan.manager.AppState;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The TV side of port 9300: one frame per connection, 4 bytes of length then UTF-8 JSON, as a KDS sends it. */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectorTest {

    @After
    public void stop() {
        ServerConnector.create(RuntimeEnvironment.getApplication()).stop();
    }

    /** Opens a connection to the TV port and writes the bytes as they are, then closes it. */
    static void sendRaw(int length, byte[] data) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", ServerConnector.PORT);
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            out.writeInt(length);
            out.write(data);
        }
    }

    @Test
    public void framesOfTheKdsReachTheScreenAndBrokenOnesAreSkipped() throws Exception {
        final List<TvOperate> received = new ArrayList<>();
        AppState.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1013) {
                    received.add((TvOperate) msg.obj);
                }
            }
        };
        ServerConnector server = ServerConnector.create(RuntimeEnvironment.getApplication());
        server.connect();
        server.start();

        // An empty frame, a frame cut short, an oversized length and text that is no TvOperate.
        sendRaw(0, new byte[0]);
        sendRaw(10, "{\"a\"".getBytes("UTF-8"));
        sendRaw(2 * 1024 * 1024, new byte[16]);
        sendRaw(5, "[1,2]".getBytes("UTF-8"));

        // The length counts bytes, so a number with multi-byte characters arrives whole.
        final boolean[] sent = new boolean[1];
        String json = "{\"numberName\":\"外12\",\"callMsg\":\"请到窗口取餐\",\"operateType\":1241,\"serialNumber\":\"K1\"}";
        TvCallAnnouncer.sendToTvSocket(json, new EventListener() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onReset() {
                sent[0] = true;
            }
        }, "127.0.0.1");

        assertTrue(AppLauncher.waitFor(() -> received.size() == 1 && sent[0]));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals("外12", received.get(0).getNumberName());
        assertEquals("请到窗口取餐", received.get(0).getCallMsg());
        assertEquals(1241, received.get(0).getOperateType());
    }
}
