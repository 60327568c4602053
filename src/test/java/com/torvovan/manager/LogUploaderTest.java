/*
 * Exercises LogUploader and the settings screen's upload action against a stub server. The stub
 * records accepted uploads under logFiles and refused ones under refusedLogFiles. Crash files are
 * written straight into StorageManager.crashDir. The first test switches connectivity through the
 * ConnectivityManager shadow: offline nothing is sent, and online, starting the main screen sends
 * the files. The second test goes through the settings label, the popup item and the confirm
 * dialog in that order.
 */
package com.torvovan.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.PopupWindow;


import com.google.gson.JsonObject;
import com.torvovan.process.AppLauncher;
import com.torvovan.view.KdsAccountTest;
import com.torvovan.process.R;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.activity.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crash files and the database backup sent to the log-upload URL, and deleted once the server has them. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = KdsAccountTest.startStub();
        KitchenSettings.setShowLoginTip(true);
        // This account is sent with every upload, as the first test checks.
        KitchenSettings.setLoginAccount("demo");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Creates the crash folder if it is missing and writes the text as UTF-8. It returns the file
     * so that a test can check whether it was deleted.
     */
    private static File crashFile(String name, String text) throws Exception {
        File dir = new File(StorageManager.crashDir);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void crashFilesAreSentWhenOnlineAndDeletedOnlyWhenTheServerTakesThem() throws Exception {
        File crash = crashFile("crash-2024-05-01 10:00:00-1.txt", "java.lang.NullPointerException\n\tat x.y(Z.java:1)");
        // The empty report is the one the stub refuses, so it shows what becomes of a failed
        // upload.
        File empty = crashFile("crash-2024-05-01 10:00:01-2.txt", "");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, and uploadLogs is expected to send nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LogUploader.uploadLogs(RuntimeEnvironment.getApplication());
        // The 300 ms pause gives any background send time to reach the stub before both lists are
        // checked empty.
        Thread.sleep(300);
        assertEquals(0, server.list("logFiles").size() + server.list("refusedLogFiles").size());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Here it is starting the main screen while online, not a second uploadLogs call, that
        // sends the files.
        AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));

        // the empty file is refused three times (one try a second) and stays for the next run
        assertTrue(AppLauncher.waitFor(() -> !crash.exists() && server.list("refusedLogFiles").size() == 3));
        // The accepted upload carries the file name, its text, a fixed client type and the login
        // account.
        JsonObject sent = server.list("logFiles").get(0).getAsJsonObject();
        assertEquals("crash-2024-05-01 10:00:00-1.txt", sent.get("fileName").getAsString());
        assertEquals("java.lang.NullPointerException\n\tat x.y(Z.java:1)", sent.get("text").getAsString());
        assertEquals("android_kitchen_valririo", sent.get("clientType").getAsString());
        assertEquals("demo", sent.get("account").getAsString());
        // Waiting past another retry interval shows the refused file is neither tried a fourth
        // time nor deleted.
        Thread.sleep(1500);
        assertTrue(empty.exists());
        assertEquals(1, server.list("logFiles").size());
        assertEquals(3, server.list("refusedLogFiles").size());
    }

    @Test
    public void settingsUploadLogsSendsTheZippedDatabase() throws Exception {
        Activity settings = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The local IP label opens the popup that holds the upload item, and commit_btn confirms
        // the dialog it shows.
        KdsAccountTest.click(settings.findViewById(R.id.local_ip_str_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        KdsAccountTest.click(popup.getContentView().findViewById(R.id.up_log_tv));
        KdsAccountTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));

        assertTrue(AppLauncher.waitFor(() -> server.list("logFiles").size() == 1));
        String name = server.list("logFiles").get(0).getAsJsonObject().get("fileName").getAsString();
        // The backup name starts with the account and a dash and ends in -db.zip.
        assertTrue(name, name.startsWith("demo-") && name.endsWith("-db.zip"));
        // The crash folder must end up empty once the upload has been accepted.
        assertTrue(AppLauncher.waitFor(() -> new File(StorageManager.crashDir).list().length == 0));
    }
}
