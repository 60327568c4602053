/*
 * Robolectric tests that sign in, open SettingActivity from the main screen's settings button, and
 * drive its General, Scale and About tabs, then read each value back where the app uses it:
 * KitchenSettings, AppPrefs, the boot receiver and ScaleFactory. Each test gets its own StubServer
 * in @Before, with the dispatch base URL pointed at it. @After closes the screens, stops the
 * server and clears the serial-port property that the scale test sets. Settings persist across
 * steps within a test, so later assertions depend on the taps made before them.
 */
package com.torvovan.v2.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.net.http.AreaDomainUrls;
import app.settings.AppPrefs;

import com.torvovan.BroadcastReceiver.StartUpReceiver;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.view.dialog.DialogCustomer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import scale.LineScale;
import scale.ScaleFactory;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings as the main screen opens them: General, Scale and About, with values read back where they are used. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Created fresh for each test in startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A free loopback port of this test's own, so that tests run side by side do not meet.
        server = StubServer.start(0);
        // The dispatch base URL is a static field, so each test points it at its own server before
        // any screen makes a request.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // Screens opened through AppLauncher are closed before the server they talk to is stopped.
        AppLauncher.closeAll();
        server.stop();
        // A system property lasts for the whole JVM, so the two scale ports set by
        // scaleStoresTypePortAndKgToJin are removed here before the next test runs.
        System.clearProperty("serialport.devices");
    }

    /** Signs in, taps the main screen's settings button and starts the screen it asks for. */
    private static SettingActivity openSettings() throws Exception {
        Activity main = AppLauncher.signIn("demo", "demo123", "1001", "1234");
        tap(main.findViewById(R.id.setting_tv));
        // Robolectric only records the intent that the settings button starts. The test takes that
        // intent and starts the activity itself through AppLauncher.
        SettingActivity settings = (SettingActivity) AppLauncher.start(shadowOf(main).getNextStartedActivity());
        // Runs main-looper tasks due within 200 ms, then waits for the General fragment to fill
        // the content area; the tests treat that as the opening tab.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(AppLauncher.waitFor(() -> content(settings) instanceof SettingGeneralFragment));
        return settings;
    }

    /** Taps a view as a user would; the looper then runs, which lets a ButterKnife click be taken again. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment content(FragmentActivity activity) {
        // The tab now shown is whichever fragment sits in main_content_ll; the tests tell tabs
        // apart by this fragment's class.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_ll);
    }

    @Test
    public void generalChecksThePrinterIpAndKeepsItsValues() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.general_settings_tv).isActivated());
        TextView ip = settings.findViewById(R.id.device_label_ip_et);

        // The last octet, 300, is above 255, so the address is not valid IPv4. Switching tabs must
        // then show the input-error toast and keep the General fragment.
        ip.setText("192.168.1.300");
        tap(settings.findViewById(R.id.scale_settings_tv));
        assertEquals(settings.getString(R.string.print_dev_ip_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(content(settings) instanceof SettingGeneralFragment);
        // Back is also held while the IP is invalid, so the activity must not finish.
        settings.onBackPressed();
        assertFalse(settings.isFinishing());

        ip.setText("192.168.1.50");
        CheckBox boot = settings.findViewById(R.id.is_start_in_boot_iv);
        assertTrue(boot.isChecked()); // on unless turned off
        tap(boot);
        tap(settings.findViewById(R.id.feed_production_open_camera_iv));
        // The IP and the camera flag are read back only after moving to About. The test expects
        // the General tab to store them when it is left.
        tap(settings.findViewById(R.id.about_setting_tv));
        assertEquals("192.168.1.50", KitchenSettings.getLabelPrintIp());
        assertTrue(AppPrefs.isFeedCameraEnabled());
        String version = ((TextView) content(settings).getView().findViewById(R.id.version_tv)).getText().toString();
        // The About tab shows the version label string followed directly by "1.0".
        assertEquals(settings.getString(R.string.text_str_version) + "1.0", version);

        // Start on boot is off: the boot receiver leaves the app closed.
        new StartUpReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A null next intent means the receiver started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Opened again, the general tab shows what was saved; turned on again, the boot receiver opens the app.
        tap(settings.findViewById(R.id.general_settings_tv));
        // The field and the checkbox are looked up again after the tab switch, so the assertions
        // read the views now shown. These views show the values saved earlier.
        assertEquals("192.168.1.50", ((TextView) settings.findViewById(R.id.device_label_ip_et)).getText().toString());
        boot = settings.findViewById(R.id.is_start_in_boot_iv);
        assertFalse(boot.isChecked());
        tap(boot);
        new StartUpReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With start-on-boot on again, the receiver is expected to launch WelcomeActivity, named
        // here by its class string.
        assertEquals("com.torvovan.view.activity.WelcomeActivity", launched.getComponent().getClassName());
    }

    @Test
    public void generalDeletesTheDeviceNumberAndLogsTheAccountOut() throws Exception {
        // The device number is stored before the screen opens. The label is checked only by
        // suffix, so any prefix text in front of it is allowed.
        KitchenSettings.setClientNo("KDS-01");
        SettingActivity settings = openSettings();
        assertTrue(((TextView) settings.findViewById(R.id.client_no_tv)).getText().toString().endsWith("KDS-01"));

        tap(settings.findViewById(R.id.client_no_del_iv));
        tap(((DialogCustomer) ShadowDialog.getLatestDialog()).getCommitBtn());
        // The deletion finishes asynchronously. The test waits for the stored number to become
        // empty, then expects the server's crossStoreKdsSettings list to be empty and the label
        // cleared.
        assertTrue(AppLauncher.waitFor(() -> KitchenSettings.getClientNo().isEmpty()));
        assertEquals(0, server.list("crossStoreKdsSettings").size());
        assertEquals("", ((TextView) settings.findViewById(R.id.client_no_tv)).getText().toString());

        tap(settings.findViewById(R.id.valririo_account_logout_tv));
        tap(((DialogCustomer) ShadowDialog.getLatestDialog()).getCommitBtn());
        assertEquals("", KitchenSettings.getLoginAccount());
        assertTrue(settings.isFinishing());
        // Intents are read from the settings activity's shadow because the logout starts
        // AccountLoginActivity from that activity.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scaleStoresTypePortAndKgToJin() throws Exception {
        // The comma-separated device paths are expected to fill the port spinner in this order,
        // which makes position 1 "/tmp/scale-b".
        System.setProperty("serialport.devices", "/tmp/scale-a,/tmp/scale-b");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.scale_settings_tv));
        // An extra idle lets the tab's fragment switch finish before the content is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(content(settings) instanceof SettingScaleFragment);

        Spinner type = settings.findViewById(R.id.scale_type_sp);
        Spinner port = settings.findViewById(R.id.scale_port_sp);
        assertEquals("/tmp/scale-a", port.getAdapter().getItem(0));
        // SCALE_LINE is used directly as a spinner position, so the type spinner's positions must
        // line up with ScaleFactory's type constants.
        type.setSelection(ScaleFactory.SCALE_LINE);
        port.setSelection(1);
        // The spinners' selection callbacks run from the looper; 100 ms of idling lets them run
        // and store the type and port.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ScaleFactory.SCALE_LINE, KitchenSettings.getScaleType());
        // createScale picks its class from the stored type, so a LineScale confirms the saved
        // value is the one in use.
        assertTrue(ScaleFactory.createScale() instanceof LineScale);
        assertEquals("/tmp/scale-b", KitchenSettings.getSerialScalePort());

        ((CheckBox) settings.findViewById(R.id.scale_value_kg_to_jin_cb)).setChecked(true);
        assertFalse(KitchenSettings.isScaleValueKgToJin()); // stored when the screen is left
        // Leaving through return_tv stores the kg-to-jin flag and finishes the activity.
        tap(settings.findViewById(R.id.return_tv));
        assertTrue(KitchenSettings.isScaleValueKgToJin());
        assertTrue(settings.isFinishing());
    }
}
