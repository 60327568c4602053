package com.torvovan.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.process.view.JobNumberLoginActivity;
import com.torvovan.view.pop.KeyboardPop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-sheet screen as a user reaches it: signed in, menu, work-sheet entry, a process chosen. */
final class WorkSheetScreen {
    /** Screens this test started; close() destroys them so none stays on the shared bus. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED =
            new java.util.ArrayList<>();
    final StubServer server;
    final MainProcessActivity main;

    private WorkSheetScreen(StubServer server, MainProcessActivity main) {
        this.server = server;
        this.main = main;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                Robolectric.buildActivity(cls, intent).setup().visible();
        STARTED.add(controller);
        return controller.get();
    }

    static void close() {
        // ButterKnife's click debounce re-enables clicks from a posted runnable; it must run.
        ShadowLooper.idleMainLooper();
        for (org.robolectric.android.controller.ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Signs in as 1001, opens the work sheets from the menu and chooses the process by name. */
    static WorkSheetScreen open(StubServer server, String processName) throws Exception {
        MainProcessActivity main = signIn();
        // The plan screen opens first; its replies are let in before the menu replaces it.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        tap(main, R.id.menu_tv);
        assertTrue(AppLauncher.waitFor(() -> main.findViewById(R.id.menu_work_sheet_ll) != null
                && main.findViewById(R.id.menu_work_sheet_ll).getVisibility() == View.VISIBLE));
        tap(main, R.id.menu_work_sheet_ll);
        // No process is saved yet, so the list asks for one.
        assertTrue(AppLauncher.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.word_produce_gv) != null
                    && ((AdapterView<?>) d.findViewById(R.id.word_produce_gv)).getAdapter() != null;
        }));
        Dialog choose = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = choose.findViewById(R.id.word_produce_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (processName.equals(text(grid.getAdapter().getView(i, null, grid), R.id.name_tv))) {
                grid.performItemClick(null, i, i);
            }
        }
        tap(choose, R.id.commit_btn);
        return new WorkSheetScreen(server, main);
    }

    /** Account login demo/demo123, then job-number login 1001/1234; returns the main screen it opens. */
    static MainProcessActivity signIn() throws Exception {
        Activity login = start(AccountLoginActivity.class, null);
        AppLauncher.type(login, "demo", "demo123");
        assertTrue(AppLauncher.waitFor(() -> "demo".equals(KitchenSettings.getLoginAccount())));
        Activity jobLogin = start(JobNumberLoginActivity.class, null);
        AppLauncher.type(jobLogin, "1001", "1234");
        Intent[] main = new Intent[1];
        assertTrue(AppLauncher.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (MainProcessActivity.class.getName().equals(next.getComponent().getClassName())) {
                    main[0] = next;
                }
            }
            return main[0] != null;
        }));
        return start(MainProcessActivity.class, main[0]);
    }

    RecyclerView list() {
        return main.findViewById(R.id.order_rv);
    }

    /** Waits until the list shows exactly these bill numbers (in any order). */
    void waitForBills(String... bills) throws Exception {
        boolean ok = AppLauncher.waitFor(() -> {
            if (list().getAdapter() == null || list().getAdapter().getItemCount() != bills.length) {
                return false;
            }
            for (String bill : bills) {
                if (card(bill) == null) {
                    return false;
                }
            }
            return true;
        });
        assertTrue("list should show " + String.join(",", bills) + " but has "
                + (list().getAdapter() == null ? 0 : list().getAdapter().getItemCount()), ok);
    }

    /** The card showing this bill number, or null. */
    View card(String bill) {
        RecyclerView rv = list();
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (bill.equals(text(child, R.id.order_no_tv))) {
                return child;
            }
        }
        return null;
    }

    void click(String bill, int id) {
        View card = card(bill);
        assertNotNull("no card " + bill, card);
        tap(card, id);
    }

    /** Tabs of the host: R.id.wait_ll, ing_ll, finish_ll. */
    void tab(int id) {
        tap(main, id);
    }

    String header(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    JsonObject sheet(String id) {
        return server.find("workSheets", "id", id);
    }

    /** Clicks a view and lets the main looper run, as ButterKnife's click debounce expects. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.getWindow().getDecorView(), id);
    }

    static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types a value on the number pad that is open and confirms it. */
    static void keypad(String value) {
        PopupWindow pop = popup();
        assertTrue(pop instanceof KeyboardPop);
        ((KeyboardPop) pop).handleKey(103, value);
        ((KeyboardPop) pop).pressKey(100);
        ShadowLooper.idleMainLooper();
    }

    /** True while a list popup (ItemListPopup, FilterPopup) is open. */
    static boolean listPopupShowing() {
        PopupWindow pop = popup();
        return pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.key_word_rv) != null;
    }

    /** The rows of the list popup that is open. */
    static RecyclerView popupRows() {
        RecyclerView rv = popup().getContentView().findViewById(R.id.key_word_rv);
        layout(rv);
        return rv;
    }

    /** Picks the row with this text in the list popup that is open. */
    static void pick(String value) {
        RecyclerView rv = popupRows();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (value.equals(text(rv.getChildAt(i), R.id.name_tv))) {
                rv.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + value);
    }

    /** The row of a dialog's ListView whose view with this id shows the text. */
    static View row(ListView lv, int id, String value) {
        layout(lv);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (value.equals(text(lv.getChildAt(i), id))) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + value);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    static JsonObject item(JsonObject sheet, String uid) {
        for (JsonElement e : sheet.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
