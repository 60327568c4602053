package com.torvovan.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvovan.process.AppLauncher;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the kitchen display's settings tests do as a user: open the screen, tap, type, read dialogs and toasts. */
public abstract class SettingScreens {

    /** ButterKnife lets one click through per main-loop turn; a re-arming post lost with an earlier test would block them all. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the settings screen as the main screen's button does; the operation tab opens first. */
    protected static Activity openSettings() throws Exception {
        Activity settings = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        idle(300);
        return settings;
    }

    /** Taps a tab of the left menu; the page shown before is asked whether it may be left. */
    protected static void tab(Activity settings, int tabId) {
        settings.findViewById(tabId).performClick();
        idle(100);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle(50);
    }

    protected static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        idle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    protected static void typeIn(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    protected static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(50);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
