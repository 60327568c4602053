/*
 * Robolectric tests for the TV call board, which receives TvOperate frames over a socket and shows
 * waiting and preparing numbers, pops up and speaks calls, and scrolls its grids. Setup points the
 * speech URL at a local HTTP server and fixes each clip at one second. Teardown stops
 * ServerConnector so the port is released. The static helpers start, push, shown, click, visible
 * and listening are also used by the other board tests. push sends a frame to this device and
 * blocks until a screen condition holds, so the assertions that follow see the result.
 */
package com.torvovan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.common.service.ServerConnector;
import app.kds.net.TvCallAnnouncer;
import app.kitchen.util.AppVersionHelper;
import app.net.http.AreaDomainUrls;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV call board (TvActivity), started by an Intent and fed as a KDS feeds it: TvOperate frames pushed
 * by TvCallAnnouncer to this device's port 9300. Speech comes from the stand-in server (on a free port).
 */
@RunWith(RobolectricTestRunner.class)
public class TvBoardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The voice URL is a static field, so it must be set before the board starts asking for
        // speech.
        AreaDomainUrls.voiceUrl = server.baseUrl() + "speechsynthesis/voice/getForKds";
        // The speech clip plays for 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Stopping the connector frees ServerConnector.PORT, so the next test can listen on it
        // again and listening() can report false.
        ServerConnector.create(RuntimeEnvironment.getApplication()).stop();
        server.stop();
    }

    static Activity start(Class<? extends Activity> screen) throws Exception {
        return AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Pushes an update to this device as a KDS does, and waits until the screen shows its effect. */
    static void push(TvOperate operate, java.util.function.BooleanSupplier shown) throws Exception {
        TvCallAnnouncer.pushToTv(operate, "127.0.0.1");
        // The test fails if the condition does not come true within AppLauncher.waitFor.
        assertTrue(AppLauncher.waitFor(shown));
    }

    static List<String> shown(Activity activity, int listId) {
        AbsListView list = activity.findViewById(listId);
        List<String> items = new ArrayList<>();
        // Reads the adapter's items in order and casts each one to String, so an adapter with
        // other item types would throw ClassCastException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Clicks as a user would and lets the main looper run: ButterKnife takes one click per frame and
     * ignores the others until its re-enable task has run.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper after each click lets ButterKnife's re-enable task run, so the
        // next click is not ignored.
        ShadowLooper.idleMainLooper();
    }

    static boolean visible(Activity activity, int id) {
        // GONE and INVISIBLE both count as not visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pushedNumbersShowAndACallPopsUpSpeaksAndIsKept() throws Exception {
        Activity tv = start(TvActivity.class);
        // The IP prompt shows until OK is pressed once.
        assertTrue(visible(tv, R.id.ip_address_ll));
        click(tv, R.id.ok_btn);
        assertFalse(visible(tv, R.id.ip_address_ll));
        // Pressing OK stores the confirmation, which is what keeps the prompt hidden on later
        // starts.
        assertTrue(KitchenSettings.isConfirmIpInTv());

        // Preparing holds 32 twice and the grid keeps both copies, so it shows 4 entries.
        push(new TvOperate(null, null, Arrays.asList("21", "22"), Arrays.asList("31", "32", "32", "33"),
                true, false, 2324, "KDS-1", 60), () -> shown(tv, R.id.prepare_gv).size() == 4);
        assertEquals(Arrays.asList("21", "22"), shown(tv, R.id.wait_get_number_gv));

        // A call: the pop-up shows the number while it is spoken; every copy leaves "preparing".
        push(new TvOperate("32", "请取餐", Arrays.asList("21", "22", "32"), null, true, false, 1241, "KDS-1", 60),
                () -> visible(tv, R.id.call_pop_rl));
        assertEquals("32", ((TextView) tv.findViewById(R.id.call_number_tv)).getText().toString());
        assertEquals("请取餐", ((TextView) tv.findViewById(R.id.call_msg_tv)).getText().toString());
        // Both copies of 32 are removed, which leaves 31 and 33.
        assertEquals(Arrays.asList("31", "33"), shown(tv, R.id.prepare_gv));
        assertEquals(Arrays.asList("21", "22", "32"), shown(tv, R.id.wait_get_number_gv));
        assertTrue(server.list("speechTexts").toString().contains("32"));
        // Two seconds outlast the one-second clip, so the pop-up closes once the speech ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(visible(tv, R.id.call_pop_rl));

        // The board saves the last frame it got, call number included, so it can show it again on
        // the next start.
        assertEquals("32", KitchenSettings.getTvLastTvOperate().getNumberName());

        AppLauncher.closeAll();
        assertFalse(listening());
    }

    /** Whether this device still takes TV updates on port 9300. */
    static boolean listening() {
        // Connecting succeeds only while something accepts on ServerConnector.PORT; a refused
        // connection is an IOException and gives false.
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", ServerConnector.PORT)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void theLastUpdateIsShownAgainOnStartAndScrolls() throws Exception {
        // Turns scrolling on and saves a last frame before the board starts, so it comes up
        // showing that frame.
        KitchenSettings.setTvNumberScroll(true);
        KitchenSettings.setTvLastTvOperate(new TvOperate(null, null, Arrays.asList("5", "6"),
                Arrays.asList("7", "8", "9"), true, false, 2324, "KDS-1", null));

        Activity tv = start(TvActivity.class);
        assertEquals(Arrays.asList("5", "6"), shown(tv, R.id.wait_get_number_gv));
        assertEquals(Arrays.asList("7", "8", "9"), shown(tv, R.id.prepare_gv));

        // Without video the grids scroll one row every 1.2 s and wrap at their end.
        int[] waiting = new int[3];
        int[] preparing = new int[3];
        // Each pass advances 1.2 s and reads where each grid last smooth-scrolled to.
        for (int i = 0; i < 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            waiting[i] = shadowOf((AbsListView) tv.findViewById(R.id.wait_get_number_gv)).getSmoothScrolledPosition();
            preparing[i] = shadowOf((AbsListView) tv.findViewById(R.id.prepare_gv)).getSmoothScrolledPosition();
        }
        // Waiting holds 2 items, so it goes to position 1, wraps to 0, then goes to 1 again.
        assertEquals("[1, 0, 1]", Arrays.toString(waiting));
        // Preparing holds 3 items, so it goes to 1 and 2, then wraps to 0.
        assertEquals("[1, 2, 0]", Arrays.toString(preparing));
    }

    @Test
    public void operatePanelShowsTheIpRemovesTheAdAndChangesMode() throws Exception {
        // adVideoPath is a private static field, read through reflection so the test can create a
        // file where the board looks for its ad.
        Field path = TvActivity.class.getDeclaredField("adVideoPath");
        path.setAccessible(true);
        File ad = new File((String) path.get(null));
        ad.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so this also checks that the
        // file is new for this test.
        assertTrue(ad.createNewFile());
        // With the IP already confirmed and the run type set to TV, the board starts without the
        // IP prompt.
        KitchenSettings.setConfirmIpInTv(true);
        KitchenSettings.setRunType("TV");

        Activity tv = start(TvActivity.class);
        assertTrue(visible(tv, R.id.ad_play_vv));

        click(tv, R.id.more_tv);
        assertTrue(visible(tv, R.id.operate_ll));
        String ipText = ((TextView) tv.findViewById(R.id.ip_address_tv)).getText().toString();
        // The panel text shows the device IP and a 15 s countdown, and the full text is passed as
        // the failure message.
        assertTrue(ipText, ipText.contains(AppVersionHelper.getIpAddress()) && ipText.contains("15 S"));

        click(tv, R.id.remove_ad_tv);
        // Removing the ad deletes the file itself, hides the video and closes the panel.
        assertFalse(ad.exists());
        assertFalse(visible(tv, R.id.ad_play_vv));
        assertFalse(visible(tv, R.id.operate_ll));

        // The panel closes itself after about 15 s.
        click(tv, R.id.more_tv);
        // Sixteen seconds run past the panel's 15 s timeout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(visible(tv, R.id.operate_ll));

        click(tv, R.id.more_tv);
        click(tv, R.id.change_model_tv);
        // Changing mode clears the run type, finishes the board and returns to the welcome screen.
        assertEquals("", KitchenSettings.getRunType());
        assertTrue(tv.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
    }
}
