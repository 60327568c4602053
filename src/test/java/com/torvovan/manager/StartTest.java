/*
 * Confirms that the Robolectric application is ManagerApp and that its onCreate set up the order
 * manager and a unique app id. It then follows the welcome screen for at most one hop. A
 * permission result with empty arrays must start nothing.
 */
package com.torvovan.manager;

import android.app.Activity;
import android.content.Intent;

import com.torvovan.process.AppLauncher;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: ManagerApp.onCreate runs end to end, and the welcome screen opens the login screen after its delay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensAccountLoginAfterItsDelay() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ManagerApp);
        assertNotNull(AppState.orderManager);
        assertNotNull(KitchenSettings.getUniqueAppId());

        // With one hop, launch grants the permissions, starts WelcomeActivity, runs the looper 3 s
        // and starts whatever the welcome screen opened.
        Activity shown = AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class), 1);

        assertEquals(AccountLoginActivity.class, shown.getClass());
    }

    @Test
    public void aCancelledPermissionRequestOpensNothing() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Empty result arrays are how Android reports a cancelled permission request.
        welcome.onRequestPermissionsResult(10000, new String[0], new int[0]);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
