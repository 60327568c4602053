/*
 * Robolectric test for the merged TV board, which takes TvOperate pushes from several serials and
 * shows their waiting and preparing numbers together. Setup points the speech URL at a local HTTP
 * server on a free port and gives every media clip a length of one second, so a spoken call ends
 * within the two seconds the test idles. Teardown stops the ServerConnector listener and the
 * server. Updates are built by update and sent through TvBoardTest.push, which waits for each
 * screen change before the assertions run.
 */
package com.torvovan.view.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.common.service.ServerConnector;
import app.net.http.AreaDomainUrls;

import com.torvovan.mo.TvOperate;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.StubServer;

import static com.torvovan.view.activity.TvBoardTest.push;
import static com.torvovan.view.activity.TvBoardTest.shown;
import static com.torvovan.view.activity.TvBoardTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merged TV board (MarkActivity): several KDSs push to one screen, each under its serial number. */
@RunWith(RobolectricTestRunner.class)
public class MarkBoardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AreaDomainUrls.voiceUrl = server.baseUrl() + "speechsynthesis/voice/getForKds";
        // Every clip reports a 1000 ms duration, so the call pop-up can close after one second of
        // looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Stops the ServerConnector listener so that it does not outlive the test.
        ServerConnector.create(RuntimeEnvironment.getApplication()).stop();
        server.stop();
    }

    static TvOperate update(String serial, int type, String called, List<String> waiting, List<String> preparing) {
        // Arguments go in order: called number, message, waiting, preparing, two flags, type,
        // serial, and a null last value. When no number is called the message is null too, so only
        // call updates carry text.
        return new TvOperate(called, called == null ? null : "请取餐", waiting, preparing, true, false, type, serial, null);
    }

    /** Sorted, because the merged lists follow the order of a HashMap. */
    static List<String> sorted(Activity activity, int listId) {
        List<String> items = shown(activity, listId);
        // Strings sort lexically, so "12" comes before "2", which is why a later check expects
        // [12, 2].
        Collections.sort(items);
        return items;
    }

    @Test
    public void numbersMergePerSerialAndCallsAreShownAndSpoken() throws Exception {
        Activity mark = TvBoardTest.start(MarkActivity.class);

        push(update("A", 2324, null, Arrays.asList("1", "2"), Arrays.asList("11", "12", "13")),
                () -> shown(mark, R.id.prepare_lv).size() == 3);
        push(update("B", 2324, null, Arrays.asList("3", "4"), Arrays.asList("14", "15", "16")),
                () -> shown(mark, R.id.prepare_lv).size() == 6);
        // After serials A and B each report two waiting numbers, all four show together.
        assertEquals(Arrays.asList("1", "2", "3", "4"), sorted(mark, R.id.wait_get_lv));
        // Past 3 waiting or 5 preparing numbers the grids take over.
        assertTrue(visible(mark, R.id.wait_get_gv) && visible(mark, R.id.prepare_gv));

        // A new report replaces only its own serial's lists; an empty waiting list drops that serial's.
        push(update("A", 2324, null, Arrays.asList("2"), Arrays.asList("12")),
                () -> shown(mark, R.id.prepare_lv).size() == 4);
        // A's new report replaces its 11, 12, 13 with just 12, which leaves 12 plus B's 14, 15,
        // 16.
        assertEquals(Arrays.asList("12", "14", "15", "16"), sorted(mark, R.id.prepare_lv));
        // B's null lists remove B's waiting 3 and 4 and leave only A's 2, while B's preparing
        // numbers stay, so preparing still counts 4.
        push(update("B", 0, null, null, null), () -> shown(mark, R.id.wait_get_lv).size() == 1);
        assertEquals(Arrays.asList("2"), shown(mark, R.id.wait_get_lv));
        assertEquals(4, shown(mark, R.id.prepare_lv).size());
        // With 1 waiting and 4 preparing, both counts are at or below the thresholds of 3 and 5,
        // so the plain lists come back in place of the grids.
        assertTrue(visible(mark, R.id.wait_get_lv) && visible(mark, R.id.prepare_lv));

        // A call for 12 from A shows the pop-up and takes 12 out of preparing.
        push(update("A", 1241, "12", Arrays.asList("2", "12"), null), () -> visible(mark, R.id.call_pop_rl));
        assertEquals("12", ((TextView) mark.findViewById(R.id.call_number_tv)).getText().toString());
        assertEquals(Arrays.asList("14", "15", "16"), sorted(mark, R.id.prepare_lv));
        assertEquals(Arrays.asList("12", "2"), sorted(mark, R.id.wait_get_lv));
        // The server records the speech text it was asked for, which proves the call was sent to
        // be spoken.
        assertTrue(server.list("speechTexts").toString().contains("12"));
        // Two seconds of looper time outlast the one-second clip, after which the pop-up is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(visible(mark, R.id.call_pop_rl));

        AppLauncher.closeAll();
        // Closing every activity must also close the update listener.
        assertFalse(TvBoardTest.listening());
    }
}
