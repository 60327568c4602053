/*
 * Drives the settings screen's deploy tab against a stub server and checks what the batching
 * download writes to a fresh local database. The first test downloads once, checks row counts, one
 * row's values and the saved date, then downloads again and expects the same counts. The second
 * checks that a missing address is refused with a toast, and that a wrong password keeps the
 * dialog open with nothing stored.
 */
package app.batching;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.setting.SettingScreens;
import com.torvovan.view.activity.setting.TestDatabase;
import com.torvovan.view.dialog.DialogGetBatchingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The deploy tab's batching download: every table, page by page, from the batching URL into its DAO's table. */
@RunWith(RobolectricTestRunner.class)
public class BatchingDownloadTest extends SettingScreens {
    /**
     * Started before each test and stopped after it. Its baseUrl supplies the address typed into
     * the tab.
     */
    private StubServer server;
    private SQLiteDatabase db;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // A new empty database for each test, so row counts start at zero.
        db = TestDatabase.fresh();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the deploy tab with the batching server's address and the KDS account typed in. */
    private Activity deployTab(String password) throws Exception {
        // Only fills the fields and clicks the download link. The confirm dialog it opens is left
        // for the test to press.
        Activity settings = openSettings();
        tab(settings, R.id.deploy_setting_tv);
        type(settings, R.id.url_et, server.baseUrl() + "kds-batching/getBatchingData");
        type(settings, R.id.account_et, "kds01");
        type(settings, R.id.password_et, password);
        click(settings, R.id.get_batching_data_tv);
        return settings;
    }

    private long rows(String table) {
        // queryNumEntries counts every row in the table, with no filter.
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void everyTableIsFetchedPageByPageUntilAnEmptyPage() throws Exception {
        Activity settings = deployTab("kds123");
        // Before any download there is no date, so the last-date label stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.get_batching_last_date_tv).getVisibility());
        Dialog download = dialog();
        assertTrue(download instanceof DialogGetBatchingData);
        download.findViewById(R.id.commit_btn).performClick();
        // Runs pending main-thread work so the download can start before waiting for the dialog to
        // close.
        idle(100);

        assertTrue(AppLauncher.waitFor(() -> !download.isShowing()));
        assertEquals("配料数据下载完成", toast());
        // Pages of 2: three rows take pages of 2, 1 and an empty one; only the account's own rows come.
        assertEquals(3, rows("customizedProduct"));
        assertEquals(2, rows("customizedProductProcess"));
        assertEquals(1, rows("customizedProductTaste"));
        assertEquals(3, rows("productionProcess"));
        assertEquals(2, rows("productProductionProcessRelation"));
        assertEquals(0, rows("tasteProductionProcessRelation"));
        // Checks one process row field by field: quantity keeps its fraction as 1.5, and weight
        // comes back as the whole number 150.
        try (Cursor c = db.rawQuery("SELECT quantity, weight FROM customizedProductProcess WHERE customizedProductUid = ?",
                new String[]{"61001"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1.5, c.getDouble(0), 0.0001);
            assertEquals(150, c.getInt(1));
        }
        // A finished download stores a non-empty last date and makes its label visible.
        assertFalse(KitchenSettings.getBatchingLastDate().isEmpty());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.get_batching_last_date_tv).getVisibility());

        // Leaving the tab keeps the address and the account; a second download replaces the tables.
        tab(settings, R.id.about_setting_tv);
        assertEquals("kds01", KitchenSettings.getBatchingAccount());
        assertTrue(KitchenSettings.getBatchingUrl().endsWith("kds-batching/getBatchingData"));
        click(settings, R.id.deploy_setting_tv);
        click(settings, R.id.get_batching_data_tv);
        Dialog again = dialog();
        again.findViewById(R.id.commit_btn).performClick();
        idle(100);
        assertTrue(AppLauncher.waitFor(() -> !again.isShowing()));
        // Still 3 rather than 6 after the second download, which shows the table was replaced and
        // not appended to.
        assertEquals(3, rows("customizedProduct"));
    }

    @Test
    public void aRefusedAccountLeavesTheDialogOpenAndNoDate() throws Exception {
        Activity settings = openSettings();
        tab(settings, R.id.deploy_setting_tv);
        click(settings, R.id.get_batching_data_tv);
        // With an empty address the click only shows the please_input toast naming the server URL
        // field, and no dialog opens.
        assertEquals(settings.getString(R.string.please_input, settings.getString(R.string.server_url)), toast());

        deployTab("wrong");
        Dialog download = dialog();
        download.findViewById(R.id.commit_btn).performClick();
        idle(100);
        // A refused login is reported by this toast rather than by closing the dialog.
        assertTrue(AppLauncher.waitFor(() -> "KDS账号或密码错误".equals(toast())));
        assertTrue(download.isShowing());
        // the buttons come back, to try again or cancel
        assertEquals(View.VISIBLE, download.findViewById(R.id.opera_ll).getVisibility());
        // Neither the date nor any table rows are written when the login fails.
        assertEquals("", KitchenSettings.getBatchingLastDate());
        assertEquals(0, rows("customizedProduct"));
    }
}
