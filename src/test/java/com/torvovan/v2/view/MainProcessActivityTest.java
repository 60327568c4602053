/*
 * Tests the process main activity: which fragment fills main_content_ll, how the header and menu
 * switch it, how the working process is chosen or refreshed, what the member info lets the menu
 * show, the message dialog and the job-number logout. Each test starts its own StubServer, points
 * AreaDomainUrls at it and signs in through AppLauncher. Taps then alternate with waits, because
 * replies arrive later and the screen changes only once the main looper runs. After each test
 * AppLauncher.closeAll is called before the server stops.
 */
package com.torvovan.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.net.http.AreaDomainUrls;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;

import com.google.gson.JsonObject;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.process.AppLauncher;
import com.torvovan.process.R;
import com.torvovan.process.view.JobNumberLoginActivity;
import com.torvovan.v2.view.dialog.DialogMessage;
import com.torvovan.v2.view.dialog.DialogSelectWorkProduce;
import com.torvovan.v2.view.dialog.LogoutPopup;
import com.torvovan.v2.view.fragment.FunMenuFragment;
import com.torvovan.v2.view.fragment.FunPickingFragment;
import com.torvovan.v2.view.fragment.FunPlanFragment;
import com.torvovan.v2.view.fragment.FunReservationFragment;
import com.torvovan.v2.view.fragment.WorkSheetFragment;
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

import java.time.Duration;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The process main screen and what its header opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainProcessActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A free loopback port of this test's own, so that tests run side by side do not meet.
        server = StubServer.start(0);
        // The base URL is a static, so each test overwrites it before signing in; a port left over
        // from an earlier test would send requests to a server that is already stopped.
        AreaDomainUrls.dispatchBaseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // closeAll comes first, so the server is stopped only after AppLauncher is done with the
        // screens.
        AppLauncher.closeAll();
        server.stop();
    }

    /** Signs in as demo / job number 1001 and waits for the first screen and its first replies. */
    static MainProcessActivity signIn() throws Exception {
        // AppLauncher.signIn returns the activity it lands on; a first screen other than
        // MainProcessActivity fails here with a ClassCastException.
        MainProcessActivity main = (MainProcessActivity) AppLauncher.signIn("demo", "demo123", "1001", "1234");
        // The first fragment is attached asynchronously, so content is polled until it is
        // non-null; settle then gives the first replies time to arrive.
        assertTrue(AppLauncher.waitFor(() -> content(main) != null));
        settle();
        return main;
    }

    /** Lets replies in flight arrive (about a second). */
    static void settle() throws InterruptedException {
        // The condition only turns true after the one-second deadline, so waitFor is used just to
        // keep waiting that long, and its result is ignored.
        long end = System.currentTimeMillis() + 1000;
        AppLauncher.waitFor(() -> System.currentTimeMillis() > end);
    }

    static Fragment content(FragmentActivity activity) {
        // Returns null until a fragment is placed in main_content_ll; the tests identify the
        // current screen by that fragment's class.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_ll);
    }

    /** Taps a view as a user would; the looper then runs, which lets a ButterKnife click be taken again. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        // The view is looked up in the activity, so an id missing from the current layout fails
        // with a NullPointerException inside tap.
        tap(activity.findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ErpProductionProcess process(long uid, String name) {
        // Only uid and name are set; the refresh test relies on the other fields, such as
        // isShowWeight, coming from the server later.
        ErpProductionProcess process = new ErpProductionProcess();
        process.setUid(uid);
        process.setName(name);
        return process;
    }

    /** Opens the menu and waits for the member info to show its entries; returns the menu's view. */
    private static View openMenu(MainProcessActivity main, int awaitedEntry) throws Exception {
        click(main, R.id.menu_tv);
        // The menu replaces the content fragment; its view is required as well, because the
        // entries are looked up in it.
        assertTrue(AppLauncher.waitFor(() -> content(main) instanceof FunMenuFragment && content(main).getView() != null));
        View menu = content(main).getView();
        // Gated entries turn VISIBLE only after the member-info reply, so each caller names the
        // entry it needs before the menu view is used.
        assertTrue(AppLauncher.waitFor(() -> menu.findViewById(awaitedEntry).getVisibility() == View.VISIBLE));
        return menu;
    }

    @Test
    public void opensOnTheScreenOfItsMenuTypeAndTheHeaderSwitchesScreens() throws Exception {
        MainProcessActivity main = signIn();
        // After sign-in the first screen is FunPlanFragment, with 生产计划 as its title.
        assertTrue(content(main) instanceof FunPlanFragment);
        assertEquals("生产计划", text(main.getWindow().getDecorView(), R.id.title_tv));

        View menu = openMenu(main, R.id.menu_work_sheet_ll);
        // While the menu is shown, its own header button is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.menu_tv).getVisibility());
        tap(menu.findViewById(R.id.menu_picking_ll));
        assertTrue(AppLauncher.waitFor(() -> content(main) instanceof FunPickingFragment));
        settle();
        // Tapping the return tab both activates its label and sets the static
        // KitchenLayoutHelper.pickingOrderType to Return.
        click(main, R.id.fun_return_ll);
        assertTrue(main.findViewById(R.id.fun_return_tv).isActivated());
        assertEquals(PickingOrderType.Return, KitchenLayoutHelper.pickingOrderType);
        // settle between switches lets each screen's requests finish before the next screen
        // replaces it.
        settle();
        click(main, R.id.fun_plan_ll);
        assertTrue(AppLauncher.waitFor(() -> content(main) instanceof FunPlanFragment));
        settle();

        // menuType 4 in the intent selects FunReservationFragment and its own title directly, in a
        // second activity started over the first.
        Intent reservation = new Intent(RuntimeEnvironment.getApplication(), MainProcessActivity.class).putExtra("menuType", 4);
        MainProcessActivity second = (MainProcessActivity) AppLauncher.start(reservation);
        assertTrue(AppLauncher.waitFor(() -> content(second) instanceof FunReservationFragment));
        assertEquals("蛋糕预订单", text(second.getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void withNoSavedProcessTheChoiceOpensByItselfAndIsSaved() throws Exception {
        MainProcessActivity main = signIn();
        // The precondition is that no process is saved, which makes opening the work sheet show
        // DialogSelectWorkProduce by itself.
        assertNull(AppPrefs.loadErpProcess());
        tap(openMenu(main, R.id.menu_work_sheet_ll).findViewById(R.id.menu_work_sheet_ll));

        // The dialog's grid gets its adapter only after the processes reply, so both the dialog
        // type and the adapter are polled.
        assertTrue(AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSelectWorkProduce
                && ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.word_produce_gv)).getAdapter() != null));
        DialogSelectWorkProduce dialog = (DialogSelectWorkProduce) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.word_produce_gv);
        assertEquals(2, grid.getAdapter().getCount()); // the processes of job number 1001's workshop
        // Committing with nothing chosen is refused: a toast appears and the dialog stays open.
        tap(dialog.findViewById(R.id.commit_btn));
        assertEquals("请选择工序", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // performItemClick picks position 1 with id 1; committing then saves that process, shows
        // its name in process_tv and opens the work sheet with the waiting tab active.
        grid.performItemClick(null, 1, 1);
        tap(dialog.findViewById(R.id.commit_btn));
        assertFalse(dialog.isShowing());
        assertEquals(40002, AppPrefs.loadErpProcess().getUid());
        assertEquals("烹饪", text(main.getWindow().getDecorView(), R.id.process_tv));
        assertTrue(content(main) instanceof WorkSheetFragment);
        assertTrue(main.findViewById(R.id.wait_tv).isActivated());

        settle();
        // The waiting and in-progress tabs are exclusive: activating one clears the other.
        click(main, R.id.ing_ll);
        assertTrue(main.findViewById(R.id.ing_tv).isActivated());
        assertFalse(main.findViewById(R.id.wait_tv).isActivated());
        settle();
    }

    @Test
    public void aSavedProcessIsShownAndRefreshedFromTheServer() throws Exception {
        // The process is saved under an old name before sign-in; opening the work sheet must
        // replace it with the server's record for uid 40001, which shows in the new name and in
        // isShowWeight, a field process() never sets.
        AppPrefs.saveErpProcess(process(40001, "旧名称"));
        MainProcessActivity main = signIn();
        tap(openMenu(main, R.id.menu_work_sheet_ll).findViewById(R.id.menu_work_sheet_ll));

        assertTrue(AppLauncher.waitFor(() -> "切配".equals(AppPrefs.loadErpProcess().getName())));
        assertEquals(1, AppPrefs.loadErpProcess().getIsShowWeight());
        assertTrue(main.findViewById(R.id.wait_tv).isActivated());
        // Because a process was already saved, the choice dialog is not opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogSelectWorkProduce);
        settle();
    }

    @Test
    public void theMenuShowsGatedEntriesOnlyAsTheMemberInfoAllows() throws Exception {
        MainProcessActivity main = signIn();
        View menu = openMenu(main, R.id.menu_reservation_order_ll);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_work_sheet_ll).getVisibility());
        tap(menu.findViewById(R.id.menu_reservation_order_ll));
        assertTrue(AppLauncher.waitFor(() -> content(main) instanceof FunReservationFragment));
        settle();

        // The account JSON is edited on the object that find returns; the activity started next
        // must see openProcess false in its member info and hide the work-sheet entry.
        JsonObject info = server.find("accounts", "account", "demo").getAsJsonObject("vipUserInfo");
        info.addProperty("openProcess", false);
        MainProcessActivity again = (MainProcessActivity) AppLauncher.start(
                new Intent(RuntimeEnvironment.getApplication(), MainProcessActivity.class));
        // The new activity gets time to load before its menu is opened; openMenu then waits on the
        // reservation entry, which is still allowed.
        AppLauncher.awaitPlanItems(again);
        View menu2 = openMenu(again, R.id.menu_reservation_order_ll);
        assertEquals(View.GONE, menu2.findViewById(R.id.menu_work_sheet_ll).getVisibility());
    }

    @Test
    public void messagesShowTodaysMessagesOfTheSavedProcess() throws Exception {
        MainProcessActivity main = signIn();
        // The process is saved after sign-in, just before the dialog opens, and its uid decides
        // which messages are listed.
        AppPrefs.saveErpProcess(process(40001, "切配"));
        click(main, R.id.message_tv);
        DialogMessage dialog = (DialogMessage) ShadowDialog.getLatestDialog();
        // The looper's clock is moved on 300 ms so that posts the dialog delayed can run before
        // the adapter is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView list = dialog.findViewById(R.id.message_lv);
        assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null));

        // Seed: two of today for 切配, one of yesterday, one for another process.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds row 0 afresh; the newest message is expected
        // first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("反馈", text(newest, R.id.message_type_tv));
        assertEquals("鸡胸肉批次偏软，已换批", text(newest, R.id.message_text_tv));
        assertEquals("李师傅", text(newest, R.id.send_user_name_tv));
        // Only the time is checked, because the date part follows the day the test runs on.
        assertTrue(text(newest, R.id.send_date_time_tv).endsWith("10:15:00"));

        tap(dialog.findViewById(R.id.return_tv));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jobNumberLogoutClearsTheTokenAndReturnsToJobNumberLogin() throws Exception {
        MainProcessActivity main = signIn();
        click(main, R.id.job_number_tv);
        // The header opens a PopupWindow rather than a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LogoutPopup);
        assertEquals("1001", text(popup.getContentView(), R.id.login_account_tv));

        tap(popup.getContentView().findViewById(R.id.logout_btn));
        DialogCustomer confirm = (DialogCustomer) ShadowDialog.getLatestDialog();
        // Logout goes through a DialogCustomer confirmation; pressing its commit button clears the
        // token, closes the popup, finishes the activity and starts JobNumberLoginActivity.
        tap(confirm.getCommitBtn());

        assertNull(AppPrefs.loadToken());
        assertFalse(popup.isShowing());
        assertTrue(main.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JobNumberLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
