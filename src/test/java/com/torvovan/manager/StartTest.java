package com.torvovan.manager;

import android.app.Activity;
import android.content.Intent;

import com.torvovan.process.AppLauncher;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: ManagerApp.onCreate runs end to end, and the welcome screen opens the login screen after its delay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensAccountLoginAfterItsDelay() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ManagerApp);
        assertNotNull(AppState.orderManager);
        assertNotNull(KitchenSettings.getUniqueAppId());

        Activity shown = AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class), 1);

        assertEquals(AccountLoginActivity.class, shown.getClass());
    }
}
