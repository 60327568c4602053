/*
 * Sends the boot-completed broadcast to the running application and idles the main looper so that
 * the receiver has run before the started-activity check. With the start-at-boot setting at its
 * initial value, the welcome activity is started. After the setting is turned off, the same
 * broadcast starts nothing.
 */
package com.torvovan.BroadcastReceiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The boot broadcast, delivered to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class StartUpReceiverTest {

    @Test
    public void bootStartsTheLauncherOnlyWhileTheSettingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast delivery is queued on the main looper, so it must be idled before anything can
        // be observed.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());

        KitchenSettings.setStartInBoot(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
