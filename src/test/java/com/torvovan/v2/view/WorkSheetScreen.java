package com.torvovan.v2.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.view.pop.KeyboardPop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-sheet screen as a user reaches it: signed in, menu, work-sheet entry, a process chosen. */
final class WorkSheetScreen {
    final StubServer server;
    final MainProcessActivity main;

    private WorkSheetScreen(StubServer server, MainProcessActivity main) {
        this.server = server;
        this.main = main;
    }

    /** Signs in as 1001, opens the work sheets from the menu and chooses the process by name. */
    static WorkSheetScreen open(StubServer server, String processName) throws Exception {
        MainProcessActivity main = (MainProcessActivity) AppLauncher.signIn("demo", "demo123", "1001", "1234");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.menu_tv).performClick();
        assertTrue(AppLauncher.waitFor(() -> main.findViewById(R.id.menu_work_sheet_ll) != null
                && main.findViewById(R.id.menu_work_sheet_ll).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.menu_work_sheet_ll).performClick();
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
        choose.findViewById(R.id.commit_btn).performClick();
        WorkSheetScreen screen = new WorkSheetScreen(server, main);
        return screen;
    }

    RecyclerView list() {
        return main.findViewById(R.id.order_rv);
    }

    /** Waits until the list shows exactly these bill numbers (in any order). */
    void waitForBills(String... bills) throws Exception {
        boolean ok = AppLauncher.waitFor(() -> {
            layout(list());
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
        card.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Tabs of the host: R.id.wait_ll, ing_ll, finish_ll. */
    void tab(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    String header(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    JsonObject sheet(String id) {
        return server.find("workSheets", "id", id);
    }

    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Types a value on the number pad that is open and confirms it. */
    static void keypad(String value) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof KeyboardPop);
        ((KeyboardPop) pop).handleKey(103, value);
        ((KeyboardPop) pop).pressKey(100);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the row with this text in the list popup that is open (ItemListPopup, FilterPopup). */
    static void pick(String value) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(R.id.key_word_rv);
        layout(rv);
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

    static int count(ViewGroup group) {
        return group.getChildCount();
    }
}
