/*
 * Robolectric tests for two flows that start from screens: the launcher's menu row, which logs in
 * and opens the menu board, and message 1310 on AppState.handler, which prompts an update,
 * downloads it and starts the install. The class extends SettingScreens, which supplies the
 * dialog, toast and typeIn helpers used here. The login test uses a local HTTP server for the
 * dispatch URL. The update test serves an APK from the JDK's HttpServer on a free port, so the
 * downloaded file can be compared byte for byte with what was served.
 */
package com.torvovan.view.activity.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.net.http.AreaDomainUrls;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.SdkVersion;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.DisheMenuActivity;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.activity.WelcomeActivity;
import com.torvovan.view.dialog.CheckUpdateDialog;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.UpdateDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import stub.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu-board mode entered from the launcher, and the update prompt of the main screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class KdsScreensTest extends SettingScreens {

    @Test
    public void theMenuRowLogsInAndOpensTheMenuBoard() throws Exception {
        // This server is started inside the test and stopped in the finally block, so it is shut
        // down even when an assertion fails.
        StubServer server = StubServer.start(0);
        try {
            AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
            Activity welcome = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            welcome.findViewById(R.id.menu_run_type_ll).performClick();
            Dialog login = dialog();
            assertTrue(login instanceof DialogAccountLoginNew);
            assertEquals("电子菜牌模式，请先登录", toast());
            typeIn(login, R.id.account_et, "demo");
            typeIn(login, R.id.password_et, "demo123");
            login.findViewById(R.id.commit_btn).performClick();

            // The login finishes asynchronously, so the test waits for the dialog to close before
            // checking the saved account and mode.
            assertTrue(AppLauncher.waitFor(() -> !login.isShowing()));
            assertEquals("demo", KitchenSettings.getLoginAccount());
            assertEquals("电子菜牌", KitchenSettings.getRunType());
            // The launcher's own timer may have started the process app first; the board comes after it.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // Started intents without a component are skipped until the board's explicit Intent is
            // reached.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(welcome).getNextStartedActivity();
            }
            assertEquals(DisheMenuActivity.class.getName(), next.getComponent().getClassName());
            // No menu image is stored, so the board shows nothing but its empty state.
            Activity board = AppLauncher.start(next);
            // With no menu image stored, the image view is hidden and the text view shows instead.
            assertEquals(View.GONE, board.findViewById(R.id.dish_menu_iv).getVisibility());
            assertEquals(View.VISIBLE, board.findViewById(R.id.dish_menu_tv).getVisibility());
        } finally {
            server.stop();
        }
    }

    private static SdkVersion version(int number, int quiet, String url) {
        // Builds an SdkVersion through Gson from a JSON string; the url is placed in it unescaped,
        // so it must contain no quote or backslash.
        return new Gson().fromJson("{\"number\":" + number + ",\"news\":\"修复了打印\",\"quiet\":" + quiet
                + ",\"url\":\"" + url + "\"}", SdkVersion.class);
    }

    @Test
    public void code1310PromptsANewerVersionAndDownloadsIt() throws Exception {
        final byte[] apk = "PK new version".getBytes("UTF-8");
        // Port 0 picks a free port, and the download URL is built from the port that is actually
        // bound.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/kitchen.apk", exchange -> {
            // The Content-Length is the exact byte count, and the body is closed after writing so
            // the response completes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity main = AppLauncher.start(new Intent(app, MainNewActivity.class));
            Dialog before = dialog();
            AppState.handler.obtainMessage(1310, version(0, 0, "")).sendToTarget();
            // A message with version number 0 brings up no new dialog, so the latest dialog is
            // still the one from before.
            assertSame(before, dialog());

            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/kitchen.apk";
            // Number 99 with quiet 0 gives an optional update prompt that shows the news text.
            AppState.handler.obtainMessage(1310, version(99, 0, url)).sendToTarget();
            Dialog prompt = dialog();
            assertTrue(prompt instanceof CheckUpdateDialog);
            assertEquals("修复了打印", ((TextView) prompt.findViewById(R.id.info_tv)).getText().toString());
            prompt.findViewById(R.id.commit_btn).performClick();
            assertFalse(prompt.isShowing());
            Dialog download = dialog();
            assertTrue(download instanceof UpdateDownloadDialog);

            // The download dialog closes when the file is complete, after which the install Intent
            // has been started.
            assertTrue(AppLauncher.waitFor(() -> !download.isShowing()));
            Intent install = shadowOf(main).getNextStartedActivity();
            assertNotNull(install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install Intent has the APK MIME type and points to a file holding exactly the
            // bytes that were served.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

            // A mandatory version offers only the exit.
            AppState.handler.obtainMessage(1310, version(99, 1, url)).sendToTarget();
            Dialog mandatory = dialog();
            TextView cancel = mandatory.findViewById(R.id.cancle_btn);
            assertEquals(main.getString(R.string.exit), cancel.getText().toString());
            // With quiet 1, cancel becomes an exit button, and ExitCatcher catches the System.exit
            // call and returns its status, 0.
            assertEquals(0, ExitCatcher.run(cancel::performClick));
            assertTrue(main.isFinishing());
        } finally {
            // stop(0) closes the file server at once, without waiting for open exchanges.
            files.stop(0);
        }
    }
}
