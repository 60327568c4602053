/*
 * Exercises the app's account login and job-number login screens under Robolectric against a
 * StubServer that each test starts on port 0 and stops afterwards. The server's base URL goes into
 * the static AreaDomainUrls.dispatchBaseUrl before any screen is built, so the screens' requests
 * reach it. Tests type credentials with AppLauncher.type and poll with AppLauncher.waitFor until
 * the account, token or toast kept in KitchenSettings and AppPrefs changes. They then check the
 * intent the screen started. The job-number and expiry tests need the account login to have
 * succeeded first.
 */
package com.torvovan.process.view;

import android.app.Activity;
import android.content.Intent;

import app.net.http.AreaDomainUrls;
import app.settings.AppPrefs;

import com.torvovan.mo.process.v1.ErpProductionProcess;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.AppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two logins, through the app's own screens against the stand-in server (on a free port, as the dispatch base). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen.
        server = StubServer.start(0);
        // Static and read by every screen, so it is set here, before a test builds any activity.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric's setup() takes the activity through create, start and resume, so its views can
     * be typed into.
     */
    static Activity accountLogin() {
        return Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    @Test
    public void accountLoginStoresAccountAndOpensJobNumberLogin() throws Exception {
        Activity activity = accountLogin();
        AppLauncher.type(activity, "demo", "demo123");

        // The login finishes asynchronously, so the stored account is polled for before the next
        // screen is checked.
        assertTrue(AppLauncher.waitFor(() -> "demo".equals(KitchenSettings.getLoginAccount())));
        AppLauncher.waitFor(activity::isFinishing);
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobNumberLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AreaDomainUrls.getApiUrl("x"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity activity = accountLogin();
        AppLauncher.type(activity, "demo", "wrong");

        // Waits for any toast first, then checks that it carries the server's message text.
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(android.text.TextUtils.isEmpty(KitchenSettings.getLoginAccount()));
        // Null means the screen started nothing and stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void jobNumberLoginStoresTokenAndOpensTheMainScreen() throws Exception {
        // The job-number screen needs a stored account, so the account login is completed and
        // awaited first.
        AppLauncher.type(accountLogin(), "demo", "demo123");
        assertTrue(AppLauncher.waitFor(() -> "demo".equals(KitchenSettings.getLoginAccount())));

        Activity activity = Robolectric.buildActivity(JobNumberLoginActivity.class).setup().get();
        AppLauncher.type(activity, "1001", "1234");

        // A saved token marks the job-number login as done; the job number and the cashier's name
        // stored with it are then checked.
        assertTrue(AppLauncher.waitFor(() -> AppPrefs.loadToken() != null));
        assertEquals("1001", AppPrefs.loadToken().getJobNumber());
        assertEquals("张师傅", KitchenSettings.getLoginCashier().getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torvovan.v2.view.MainProcessActivity", next.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToAccountLogin() throws Exception {
        // signIn runs both logins. The saved process with uid 40001 makes the main screen send a
        // request, and expireTokens makes the server treat the token as expired.
        AppLauncher.signIn("demo", "demo123", "1001", "1234");
        ErpProductionProcess process = new ErpProductionProcess();
        process.setUid(40001);
        AppPrefs.saveErpProcess(process);
        server.expireTokens();

        // With a saved process, the main screen asks the ERP for the workshop's processes when it opens.
        Activity main = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                com.torvovan.v2.view.MainProcessActivity.class));

        // On expiry the account is cleared, and the screen started next is the account login.
        assertTrue(AppLauncher.waitFor(() -> android.text.TextUtils.isEmpty(KitchenSettings.getLoginAccount())));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
