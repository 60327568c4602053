package com.torvovan.v2.make;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.http.AreaDomainUrls;

import com.torvovan.process.AppLauncher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the making tests share: the stand-in, the sign-in, and a user's taps on lists and dialogs. */
final class MakeTesting {

    private MakeTesting() {
    }

    /** The stand-in on a free port as the dispatch base, then the two logins (demo / job number 1001). */
    static StubServer signedIn() throws Exception {
        StubServer server = StubServer.start(0);
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
        AppLauncher.signIn("demo", "demo123", "1001", "1234");
        return server;
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper (its clock too, so layouts and delayed posts happen) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The list's row at this position once it is laid out. */
    static View row(Activity activity, int listId, int position) throws InterruptedException {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the commit button of the dialog shown last. */
    static void confirm() {
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.torvovan.process.R.id.commit_btn).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity this one started last (taken off its list, as Android hands it over). */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
