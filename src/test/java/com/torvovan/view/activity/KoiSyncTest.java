/*
 * Robolectric tests that run the KOI sync screen against a local HTTP server and check what the
 * sync leaves in the shared AppState lists and in the JSON that AppInitializer stores. Before each
 * test a server starts on a free port, KOIActivity's static serverUrl is pointed at it, and the
 * AppState lists are emptied, so every count asserted afterwards comes from that test's sync
 * alone. After each test the server stops and pendingCount is reset. The sync helper launches a
 * screen and runs the main looper, and stored counts the JSON array kept under a key.
 */
package com.torvovan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvovan.manager.AppInitializer;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KoiSugarInitValue;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.dialog.DialogTangduVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The KOI data sync (KOIActivity) against the sync service's stand-in, and the brand version dialog that
 * leads to it.
 */
@RunWith(RobolectricTestRunner.class)
public class KoiSyncTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the URL on the next line must be built from
        // server.port() and not from a fixed number.
        server = StubServer.start(0);
        KOIActivity.serverUrl = "http://127.0.0.1:" + server.port();
        // These AppState lists are static and outlive a single test in the same JVM, so they are
        // cleared here to keep the size checks exact.
        AppState.sugarInitValues.clear();
        AppState.koiMaterials.clear();
        AppState.koiMaterialsPending.clear();
        AppState.koiMaterialsSelected.clear();
        AppState.customMaterialValues.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // The version-dialog test sets pendingCount to 1, and resetting it here keeps that value
        // out of later tests.
        AppState.pendingCount = 0;
    }

    static Activity sync(Intent intent) throws Exception {
        Activity koi = AppLauncher.start(intent);
        // Gives queued main-thread work one simulated second to run before callers start polling
        // with waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return koi;
    }

    static int stored(String key) {
        // Parses the stored string as a JSON array and returns its length, so 0 means an empty
        // array; a value that is not an array makes getAsJsonArray throw.
        return JsonParser.parseString(AppInitializer.getValue(key)).getAsJsonArray().size();
    }

    @Test
    public void syncStoresTheBrandsValuesAndCloses() throws Exception {
        Activity koi = sync(new Intent(RuntimeEnvironment.getApplication(), KOIActivity.class).putExtra("brandName", "菁选"));

        // 菁选 is asked for as "Plus"; zero values and material types below 10 are dropped.
        assertTrue(AppLauncher.waitFor(() -> koi.isFinishing() && AppState.sugarInitValues.size() == 2
                && AppState.koiMaterials.size() == 2 && AppState.koiMaterialsPending.size() == 3
                && AppState.koiMaterialsSelected.size() == 1));
        assertEquals(2, AppState.customMaterialValues.size());
        // BigDecimal.equals also compares scale, so this holds only if the value was kept as 12.5
        // and not as 12.50.
        assertEquals(new BigDecimal("12.5"), AppState.customMaterialValues.get(0).getMaterialValue());
        assertEquals(2, stored("sugar_value"));
        // Reading the second entry's sugarValue of 30 checks the order of the stored entries as
        // well as their count.
        assertEquals(30, JsonParser.parseString(AppInitializer.getValue("sugar_value")).getAsJsonArray().get(1)
                .getAsJsonObject().get("sugarValue").getAsInt());
        assertEquals(2, stored("material_value"));
        assertEquals(3, stored("material_wuliao_value"));
        assertEquals(1, stored("material_value_for_material"));
        assertEquals(2, stored("material_value_value"));
    }

    @Test
    public void versionDialogSavesTheBrandAndCancelSyncsIt() throws Exception {
        // Clears any run type left by an earlier test before the welcome screen starts.
        KitchenSettings.setRunType("");
        AppState.pendingCount = 1;
        Activity welcome = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));

        // From the welcome screen's TV row: only commit shows, and it goes on to the TV board.
        TvBoardTest.click(welcome, R.id.tv_run_type_ll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        ((Spinner) dialog.findViewById(R.id.tangdu_version_sp)).setSelection(2);
        // The spinner's selection listener runs through the main looper, so the looper is idled
        // before the saved version is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, KitchenSettings.getTangduVersion());
        dialog.findViewById(R.id.commit_btn).performClick();
        assertEquals("TV", KitchenSettings.getRunType());
        // Committing stores run type TV and has the welcome screen start TvActivity.
        assertEquals(TvActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Where cancel shows (the KDS screen), it syncs the saved brand: Cafe is asked for as "The",
        // which has no table, so the stored one is emptied.
        AppState.sugarInitValues.add(new KoiSugarInitValue());
        DialogTangduVersion.create(welcome).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel path starts the next screen from the welcome activity, and its Intent carries
        // the saved brand under the brandName extra.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals("Cafe", next.getStringExtra("brandName"));
        Activity koi = sync(next);
        TextView log = koi.findViewById(R.id.result_tv);
        // The result TextView logs the brand the sync asked for together with the server's
        // missing-table message, and the screen finishes afterwards.
        assertTrue(AppLauncher.waitFor(() -> koi.isFinishing() && log.getText().toString().contains("The 品牌云端未导入糖度表")));
        assertTrue(AppState.sugarInitValues.isEmpty());
        assertEquals(0, stored("sugar_value"));
    }
}
