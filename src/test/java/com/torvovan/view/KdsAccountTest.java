/*
 * Robolectric tests of the kitchen display's account flows: the first-start login tip, the login
 * dialog in account and job-number modes, menu-board mode started from the welcome screen, the
 * account popup with a logout blocked while a device number is set, and sales statistics that need
 * a login. Each test starts a StubServer on a free port and points the app's hosts at it. The
 * static helpers startStub, mainScreen, click, typeLogin and login are shared with CallTest.
 * Results are read back from KitchenSettings, the token and area-URL stores, and AppState.
 */
package com.torvovan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.kitchen.db.AreaDomainUrlStore;
import app.kitchen.db.ValririoTokenStore;
import app.net.http.AreaDomainUrls;

import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.LogUploader;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.activity.DisheMenuActivity;
import com.torvovan.view.activity.MainNewActivity;
import com.torvovan.view.activity.WelcomeActivity;
import com.torvovan.view.dialog.DialogAccountLoginNew;
import com.torvovan.view.dialog.DialogLoginTip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kitchen display's account: login dialog (from the main screen and the menu board), account popup and logout, sales statistics. */
@RunWith(RobolectricTestRunner.class)
public class KdsAccountTest {
    /**
     * Set per test by startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = startStub();
    }

    /** The stand-in server on a free loopback port, with the app's dispatch, call-robot, speech and log-upload hosts pointed at it. */
    public static StubServer startStub() throws Exception {
        // Port 0 lets the OS pick a free port, so tests running side by side do not collide.
        StubServer stub = StubServer.start(0);
        // These are static fields, so each call rewrites all four hosts to this server before any
        // screen starts.
        AreaDomainUrls.dispatchBaseUrl = stub.baseUrl();
        AreaDomainUrls.gaodingBaseUrl = stub.baseUrl();
        AreaDomainUrls.voiceUrl = stub.baseUrl() + "speechsynthesis/voice/getForKds";
        LogUploader.logUploadUrl = stub.baseUrl() + "pos/v1/Log/SendFile";
        return stub;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The kitchen main screen as the app opens it (the login tip shows on a first start only). */
    static MainNewActivity mainScreen(boolean firstStart) throws Exception {
        // The stored flag is the inverse of firstStart: mainScreen(true) stores false, and the
        // first test then expects DialogLoginTip to show.
        KitchenSettings.setShowLoginTip(!firstStart);
        return (MainNewActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
    }

    /** Clicks as a user would: ButterKnife's click guard re-opens on the main looper before the next click. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the shown login dialog and presses login; with a job number, switches to job-number login first. */
    static void typeLogin(String account, String jobNumber, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog is not the login dialog, for example when the tip is
        // still in front.
        assertTrue(dialog instanceof DialogAccountLoginNew);
        if (jobNumber != null) {
            // Job-number mode is switched on before any field is filled, so the job-number field
            // is shown when its text is set.
            click(dialog.findViewById(R.id.account_job_number_tv));
            ((EditText) dialog.findViewById(R.id.job_number_et)).setText(jobNumber);
        }
        ((EditText) dialog.findViewById(R.id.account_et)).setText(account);
        ((EditText) dialog.findViewById(R.id.password_et)).setText(password);
        click(dialog.findViewById(R.id.commit_btn));
    }

    /** Logs the kitchen display in as demo through the main screen's account button. */
    static void login(MainNewActivity main) throws Exception {
        // The account button first shows the tip dialog; its commit button opens the login dialog
        // that typeLogin fills.
        click(main.findViewById(R.id.account_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
        typeLogin("demo", null, "demo123");
        // Login completes asynchronously; the stored account changing to demo marks the end.
        assertTrue(AppLauncher.waitFor(() -> "demo".equals(KitchenSettings.getLoginAccount())));
    }

    @Test
    public void firstStartTipLeadsToLoginThatSavesAreasTokenAccountAndAsksTheCallRobot() throws Exception {
        mainScreen(true);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof DialogLoginTip && tip.isShowing());
        click(tip.findViewById(R.id.commit_btn));
        assertFalse(tip.isShowing());

        typeLogin("demo", null, "demo123");

        // This flag is the last result of the login, set once the call robot has been asked;
        // waiting on it makes the later checks see the finished state.
        assertTrue(AppLauncher.waitFor(KitchenSettings::isGaodingIsNeedCallNumber));
        assertEquals("demo", KitchenSettings.getLoginAccount());
        assertNotNull(ValririoTokenStore.getInstance().getTokenByAccount("demo").getAccessToken());
        assertEquals("demo123", ValririoTokenStore.getInstance().getTokenByAccount("demo").getPassword());
        // A generated API URL starting with the dispatch base shows the saved area URLs came from
        // this server.
        assertTrue(AreaDomainUrls.getApi2Url("x").getCompleteUrl().startsWith(AreaDomainUrls.dispatchBaseUrl));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordCancelAndJobNumberLogin() throws Exception {
        MainNewActivity main = mainScreen(false);
        click(main.findViewById(R.id.account_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
        Dialog login = ShadowDialog.getLatestDialog();

        typeLogin("demo", null, "wrong");
        // A rejected password is expected to show the server's error text as a toast, keep the
        // dialog open and store no account.
        assertTrue(AppLauncher.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.isShowing());
        assertEquals("", KitchenSettings.getLoginAccount());

        click(login.findViewById(R.id.cancel_btn));
        assertFalse(login.isShowing());

        // the tip's cancel ("以后再说") only closes it
        click(main.findViewById(R.id.account_iv));
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.cancel_btn));
        assertFalse(tip.isShowing());

        click(main.findViewById(R.id.account_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
        // Job-number login uses job number 1001 with password 1234; account demo still identifies
        // the store.
        typeLogin("demo", "1001", "1234");
        assertTrue(AppLauncher.waitFor(() -> "demo".equals(KitchenSettings.getLoginAccount())));
        assertNotNull(ValririoTokenStore.getInstance().getTokenByAccount("demo"));
    }

    @Test
    public void menuBoardModeLogsInThenOpensTheMenuBoard() throws Exception {
        AppLauncher.grantPermissions();
        Activity welcome = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        click(welcome.findViewById(R.id.menu_run_type_ll));
        // From the welcome screen, the login dialog's cancel button carries the exit label instead
        // of a plain cancel.
        assertEquals("退出", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn)).getText().toString());

        typeLogin("demo", null, "demo123");

        // peek leaves the intent queued so that the next line can consume and check it.
        assertTrue(AppLauncher.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        assertEquals(DisheMenuActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The menu-board run type is stored as its display string.
        assertEquals("电子菜牌", KitchenSettings.getRunType());
    }

    @Test
    public void logoutClearsTheAccountUnlessADeviceNumberIsSet() throws Exception {
        MainNewActivity main = mainScreen(false);
        login(main);

        // With a device number set, the logout confirm only shows the notice to remove it in
        // settings first. Its commit button leaves the account in place.
        KitchenSettings.setClientNo("KDS01");
        click(main.findViewById(R.id.account_iv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("demo", ((TextView) popup.getContentView().findViewById(R.id.login_account_tv)).getText().toString());
        click(popup.getContentView().findViewById(R.id.logout_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您设置了云端打印，请先到设置界面移除云端打印设备号",
                ((TextView) confirm.findViewById(R.id.info_long_tv)).getText().toString());
        click(confirm.findViewById(R.id.commit_btn));
        assertEquals("demo", KitchenSettings.getLoginAccount());

        KitchenSettings.setClientNo("");
        // The popup from the refused attempt stays in use; after the device number is cleared,
        // logout is expected to clear the account, token and area URL and close the popup.
        click(popup.getContentView().findViewById(R.id.logout_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));

        assertEquals("", KitchenSettings.getLoginAccount());
        assertNull(ValririoTokenStore.getInstance().getTokenByAccount("demo"));
        assertNull(AreaDomainUrlStore.getInstance().getAreaUrl("demo", "valririo-api2"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void salesStatisticsNeedALoginThenSumTheFinishedDishes() throws Exception {
        MainNewActivity main = mainScreen(false);
        click(main.findViewById(R.id.sales_statistics_iv));
        // Before login, the statistics button shows the login tip and a toast instead of the list.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginTip);
        assertEquals(main.getString(R.string.get_sales_statistics_login_first), ShadowToast.getTextOfLatestToast());

        login(main);
        KitchenOrder order = new KitchenOrder();
        // The order holds 2 cakes and 1 pudding, and one more cake is pending on its own, so the
        // list merges them by name: cake 2 + 1 = 3, pudding 1. That gives two rows, formatted as
        // the name, four spaces and "x" with the quantity.
        order.setProductItems(Arrays.asList(item("奶油蛋糕", "2"), item("芒果布丁", "1")));
        AppState.pendingOrders.add(order);
        AppState.pendingProductItems.add(item("奶油蛋糕", "1"));

        click(main.findViewById(R.id.sales_statistics_iv));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.product_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("奶油蛋糕    x3", list.getAdapter().getItem(0));
        assertEquals("芒果布丁    x1", list.getAdapter().getItem(1));
        assertEquals(2, KitchenSettings.getSalesStatistics().size());
    }

    /**
     * The quantity is parsed from a string into BigDecimal so each test value is exact.
     */
    private static SdkKitchenProductItem item(String name, String qty) {
        SdkKitchenProductItem item = new SdkKitchenProductItem();
        item.setName(name);
        item.setQty(new BigDecimal(qty));
        return item;
    }
}
