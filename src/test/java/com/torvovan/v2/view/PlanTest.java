package com.torvovan.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.http.AreaDomainUrls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.v2.view.dialog.DialogAddPicking;
import com.torvovan.v2.view.dialog.DialogPicking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The production plan screen, the first screen of the process main screen, against the stand-in
 * (seed-plan.json). Also holds the few steps the other screen tests of this package share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlanTest {
    static final String DAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void plansOfTheDayShowTheirItemsAndGoPickingSavesTheMaterialsAsARequest() throws Exception {
        Activity main = signIn();
        TextView billNo = main.findViewById(R.id.bill_no_tv);
        assertTrue(waitFor(() -> billNo.getText().toString().contains("JH" + DAY + "-001")
                && count(main.findViewById(R.id.item_lv)) == 2));

        click(main.findViewById(R.id.go_picking_tv));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPicking));
        Dialog picking = ShadowDialog.getLatestDialog();
        // materials still to pick: flour 25, butter 4, eggs 60 (sugar's 0 is left out)
        assertTrue(waitFor(() -> count(picking.findViewById(R.id.item_lv)) == 3));
        assertEquals(View.INVISIBLE, picking.findViewById(R.id.finish_btn).getVisibility());

        click(picking.findViewById(R.id.create_picking_order_btn));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof DialogAddPicking);
        chooseFrom(add.findViewById(R.id.warehouse_ll), "原料总仓");
        click(add.findViewById(R.id.commit_btn));
        assertTrue(waitFor(() -> "成功生成领料单".equals(ShadowToast.getTextOfLatestToast())));

        JsonObject saved = last(server, "stockFlowRequests");
        assertEquals(801, saved.get("sourceUid").getAsInt());
        assertEquals(50001, saved.get("outUserId").getAsInt());
        assertEquals(3, saved.getAsJsonArray("itemList").size());

        // all of the plan's materials are asked for now, so there is nothing left to pick
        click(main.findViewById(R.id.go_picking_tv));
        assertTrue(waitFor(() -> "应发数量需要大于0才能前往领料".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void choosingAPlanWithoutItemsEmptiesTheItemList() throws Exception {
        Activity main = signIn();
        assertTrue(waitFor(() -> count(main.findViewById(R.id.item_lv)) == 2));

        chooseFrom(main.findViewById(R.id.bill_no_ll), "JH" + DAY + "-002");
        assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.plan_order_msg_tv)).getText().toString().contains("-002")));
        assertEquals(0, count(main.findViewById(R.id.item_lv)));
    }

    // ---- steps shared by the screen tests of this package ----

    /** Signs in as demo / job number 1001; returns the process main screen. */
    static Activity signIn() throws Exception {
        return AppLauncher.signIn("demo", "demo123", "1001", "1234");
    }

    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return AppLauncher.waitFor(condition);
    }

    /** Rows of a ListView or RecyclerView as its adapter holds them (0 without one). */
    static int count(View list) {
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Every window's root view, the dialogs' and popups' too, newest last. */
    @SuppressWarnings("unchecked")
    static List<View> roots() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown view with exactly this text, in the newest window that has one; null if none. */
    static View withText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            layout(roots.get(i));
            View found = withText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id in the newest window that has one; null if none. */
    static View inWindows(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view as a user would: ButterKnife takes one tap per main-looper turn, so the looper runs around it. */
    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the anchor until its popup list shows the entry, then taps the entry. */
    static void chooseFrom(View anchor, String entry) throws InterruptedException {
        View[] item = new View[1];
        assertTrue("no entry " + entry, waitFor(() -> {
            item[0] = popupRow(withText(entry));
            if (item[0] == null) {
                click(anchor);
            }
            return item[0] != null;
        }));
        click(item[0]);
        ShadowLooper.idleMainLooper();
    }

    private static View popupRow(View text) {
        View view = text;
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Opens the numeric pad from the view and types the digits, then OK. */
    static void typeOnPad(View opener, String digits) {
        click(opener);
        ShadowLooper.idleMainLooper();
        for (char c : digits.toCharArray()) {
            int id = c == '.' ? R.id.num_dot : new int[]{R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4,
                    R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9}[c - '0'];
            View key = inWindows(id);
            assertNotNull("numeric pad not shown", key);
            click(key);
        }
        click(inWindows(R.id.num_ok));
        ShadowLooper.idleMainLooper();
    }

    /** The row view at this position of a ListView or RecyclerView, laid out. */
    static View row(View list, int position) {
        layout(list.getRootView());
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            return view.getChildAt(position - view.getFirstVisiblePosition());
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Confirms the open confirmation dialog (DialogCustomer). */
    static void confirm() {
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn));
    }

    static JsonObject last(StubServer server, String key) {
        JsonElement last = null;
        for (JsonElement row : server.list(key)) {
            last = row;
        }
        return last.getAsJsonObject();
    }
}
