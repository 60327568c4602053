/*
 * Main work screen that hosts one function fragment at a time in main_content_ll, with menu text
 * views whose activated state and tag visibility mark the current function. onCreate reads the
 * menuType extra and, once the views are attached, picks the starting function and title. Clicks
 * come in through onViewClicked and lead either to switchFun, which resets every indicator and
 * panel before showing the chosen one, or to showWorkState, which runs switchFun for the work
 * sheet and then marks one of three work states. The process-selection dialog and bus events both
 * read the current process from AppPrefs and send the user back to the waiting work list.
 */
package com.torvovan.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kitchen.util.ListUtil;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import com.squareup.otto.Subscribe;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.mo.process.v1.WorkSheetCount;
import com.torvovan.mo.process.v1.enumerate.FunType;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.v2.view.dialog.DialogMessage;
import com.torvovan.v2.view.dialog.DialogSelectWorkProduce;
import com.torvovan.v2.view.dialog.LogoutPopup;
import com.torvovan.v2.view.fragment.FunCheckFragment;
import com.torvovan.v2.view.fragment.FunMenuFragment;
import com.torvovan.v2.view.fragment.FunPickingFragment;
import com.torvovan.v2.view.fragment.FunPlanFragment;
import com.torvovan.v2.view.fragment.FunReservationFragment;
import com.torvovan.v2.view.fragment.WorkSheetFragment;
import com.torvovan.v2.view.setting.SettingActivity;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.List;

public class MainProcessActivity extends BaseActivity {

    @Bind(R.id.process_tv)
    TextView processTv;
    @Bind(R.id.setting_tv)
    TextView settingTv;
    @Bind(R.id.job_number_tv)
    TextView jobNumberTv;
    @Bind(R.id.wait_tv)
    TextView waitTv;
    @Bind(R.id.ing_tv)
    TextView ingTv;
    @Bind(R.id.finish_tv)
    TextView finishTv;
    @Bind(R.id.wait_tag_tv)
    TextView waitTagTv;
    @Bind(R.id.ing_tag_tv)
    TextView ingTagTv;
    @Bind(R.id.finish_tag_tv)
    TextView finishTagTv;
    @Bind(R.id.fun_check_tag_tv)
    TextView funCheckTagTv;
    @Bind(R.id.fun_check_tv)
    TextView funCheckTv;
    @Bind(R.id.fun_picking_tag_tv)
    TextView funPickingTagTv;
    @Bind(R.id.fun_picking_tv)
    TextView funPickingTv;
    @Bind(R.id.fun_plan_tag_tv)
    TextView funPlanTagTv;
    @Bind(R.id.fun_plan_tv)
    TextView funPlanTv;
    @Bind(R.id.fun_return_tag_tv)
    TextView funReturnTagTv;
    @Bind(R.id.fun_return_tv)
    TextView funReturnTv;
    @Bind(R.id.menu_tv)
    TextView menuTv;
    @Bind(R.id.left_menu_ll)
    LinearLayout leftMenuLl;
    @Bind(R.id.work_sheet_ll)
    LinearLayout workSheetLl;
    @Bind(R.id.fun_picking_ll)
    LinearLayout funPickingLl;
    @Bind(R.id.fun_return_ll)
    LinearLayout funReturnLl;
    @Bind(R.id.fun_plan_ll)
    LinearLayout funPlanLl;
    @Bind(R.id.fun_reservation_order_ll)
    LinearLayout funReservationOrderLl;
    @Bind(R.id.fun_reservation_order_tag_tv)
    TextView funReservationOrderTagTv;
    @Bind(R.id.fun_reservation_order_tv)
    TextView funReservationOrderTv;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.title_tv)
    TextView titleTv;


    /**
     * Most fragments are created on first use and kept, so switching back to a function reuses the
     * same instance. The picking fragment is the exception: switchFun replaces it with a new one
     * each time.
     */
    private WorkSheetFragment workSheetFragment;
    private FunCheckFragment funCheckFragment;
    private FunPickingFragment funPickingFragment;
    private FunPlanFragment funPlanFragment;
    private FunReservationFragment funReservationFragment;
    private FunMenuFragment funMenuFragment;

    /**
     * Stays 1 when the launching intent has no "menuType" extra. Only the values 1 to 4 pick a
     * start screen.
     */
    private int menuType = 1;

    @Override
    protected void setLayout() {
        super.setLayout();
        // This layout has to contain every id that the view binder requires, or binding fails.
        setContentView(R.layout.activity_main_process);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the event bus so that onProcessEvent receives ProcessEvent posts.
        registerBus();

        menuType = getIntent().getIntExtra("menuType", 1);
        // Posting to processTv makes the first switch run later on the UI thread, after onCreate
        // has returned and the view is attached.
        processTv.post(new Runnable() {
            @Override
            public void run() {
                KitchenLayoutHelper.updateItemWidth(activity, 0);
                // For example, menuType 3 calls switchFun(Return), which marks the return item and
                // shows the picking/return panel. A value such as 5 matches no case, so no
                // fragment is placed and the title is left unchanged.
                switch (menuType) {
                    case 1:
                        switchFun(FunType.Plan);
                        titleTv.setText("生产计划");
                        break;
                    case 2:
                        switchFun(FunType.Picking);
                        titleTv.setText("领料申请单");
                        break;
                    case 3:
                        switchFun(FunType.Return);
                        titleTv.setText("退料申请单");
                        break;
                    case 4:
                        switchFun(FunType.Reservation);
                        titleTv.setText("蛋糕预订单");
                        break;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This id list matches the views that the binder attaches listeners to. A tap on any of them
     * comes here once, after debouncing.
     */
    @OnClick({R.id.process_tv, R.id.setting_tv, R.id.job_number_tv, R.id.menu_tv, R.id.message_tv,
            R.id.wait_ll, R.id.ing_ll, R.id.finish_ll, R.id.fun_check_ll, R.id.fun_picking_ll,
            R.id.fun_plan_ll, R.id.fun_return_ll, R.id.return_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.process_tv:
                // The callback runs when the dialog reports a result. If no process has been saved
                // to AppPrefs by then, the screen stays as it was.
                DialogSelectWorkProduce workProduceDialog = DialogSelectWorkProduce.newInstance(activity);
                workProduceDialog.setResultCallback(new BaseDialog.IntentCallback() {
                    @Override
                    public void onResult(Intent data) {
                        if (AppPrefs.loadErpProcess() != null) {
                            processTv.setText(AppPrefs.loadErpProcess().getName());
                            // workSheetFragment is still null if the work sheet has never been
                            // opened. In that case the reset is skipped, and showWorkState creates
                            // the fragment through switchFun.
                            if (workSheetFragment != null) {
                                workSheetFragment.setCurrentState(null);
                            }
                            showWorkState(WorkState.WaitWork);
                        }
                    }
                });
                workProduceDialog.show();
                break;
            case R.id.setting_tv:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.job_number_tv:
                // The logout popup opens anchored just below the job-number text.
                LogoutPopup.create(activity).showAsDropDown(jobNumberTv);
                break;
            case R.id.menu_tv:
                switchFun(FunType.Menu);
                break;
            case R.id.return_tv:
                onBackPressed();
                break;
            case R.id.message_tv:
                DialogMessage.newInstance(activity).show();
                break;
            // The three work-state rows all switch to the work-sheet fragment. They differ only in
            // which state gets marked and which one is passed to the fragment.
            case R.id.wait_ll:
                showWorkState(WorkState.WaitWork);
                break;
            case R.id.ing_ll:
                showWorkState(WorkState.ProcessingWork);
                break;
            case R.id.finish_ll:
                showWorkState(WorkState.FinishWork);
                break;
            case R.id.fun_check_ll:
                switchFun(FunType.Check);
                break;
            case R.id.fun_picking_ll:
                switchFun(FunType.Picking);
                break;
            case R.id.fun_plan_ll:
                switchFun(FunType.Plan);
                break;
            case R.id.fun_return_ll:
                switchFun(FunType.Return);
                break;
        }
    }

    /**
     * 界面状态切换
     *
     * @param funType
     */
    public void switchFun(FunType funType) {
        //清空菜单状态
        waitTv.setActivated(false);
        ingTv.setActivated(false);
        finishTv.setActivated(false);
        funCheckTv.setActivated(false);
        funPickingTv.setActivated(false);
        funPlanTv.setActivated(false);
        funReturnTv.setActivated(false);
        waitTagTv.setVisibility(View.INVISIBLE);
        ingTagTv.setVisibility(View.INVISIBLE);
        finishTagTv.setVisibility(View.INVISIBLE);
        funCheckTagTv.setVisibility(View.INVISIBLE);
        funReservationOrderTv.setActivated(false);
        funReservationOrderTagTv.setVisibility(View.INVISIBLE);
        menuTv.setVisibility(View.VISIBLE);
        funPickingTagTv.setVisibility(View.INVISIBLE);
        funPlanTagTv.setVisibility(View.INVISIBLE);
        funReturnTagTv.setVisibility(View.INVISIBLE);

        // Every option panel and the process selector are hidden here. Each case below turns on
        // only its own panel, so no panel from the previous function can stay visible.
        leftMenuLl.setVisibility(View.GONE);
        processTv.setVisibility(View.GONE);
        workSheetLl.setVisibility(View.GONE);
        funPickingLl.setVisibility(View.GONE);
        funReturnLl.setVisibility(View.GONE);
        funPlanLl.setVisibility(View.GONE);
        funReservationOrderLl.setVisibility(View.GONE);

        //状态切换
        switch (funType) {
            // The menu case hides menuTv as well, so the menu button is not shown while the menu
            // is open. The left menu also stays hidden.
            case Menu:
                if (funMenuFragment == null) {
                    funMenuFragment = new FunMenuFragment();
                }
                replaceFragment(R.id.main_content_ll, funMenuFragment);
                menuTv.setVisibility(View.GONE);
                leftMenuLl.setVisibility(View.GONE);
                break;
            // The check function shows no option panel. Only its menu item and tag are marked.
            case Check:
                if (funCheckFragment == null) {
                    funCheckFragment = new FunCheckFragment();
                }
                replaceFragment(R.id.main_content_ll, funCheckFragment);
                funCheckTv.setActivated(true);
                funCheckTagTv.setVisibility(View.VISIBLE);
                break;
            case Plan:
                if (funPlanFragment == null) {
                    funPlanFragment = new FunPlanFragment();
                }
                replaceFragment(R.id.main_content_ll, funPlanFragment);
                funPlanTv.setActivated(true);
                funPlanTagTv.setVisibility(View.VISIBLE);
                funPlanLl.setVisibility(View.VISIBLE);
                break;
            case Return:
            case Picking:
                // The shared pickingOrderType is set before the new fragment is created and
                // attached. Anything that reads it while that fragment starts up therefore sees
                // the type chosen here.
                KitchenLayoutHelper.pickingOrderType = funType == FunType.Return ? PickingOrderType.Return : PickingOrderType.Picking;
                funPickingFragment = new FunPickingFragment();
                replaceFragment(R.id.main_content_ll, funPickingFragment);
                if (funType == FunType.Return) {
                    funReturnTv.setActivated(true);
                    funReturnTagTv.setVisibility(View.VISIBLE);
                } else {
                    funPickingTv.setActivated(true);
                    funPickingTagTv.setVisibility(View.VISIBLE);
                }
                // Both the picking and the return panels are shown in either case, so the user can
                // move between the two. Only the matching item is marked.
                funPickingLl.setVisibility(View.VISIBLE);
                funReturnLl.setVisibility(View.VISIBLE);
                break;
            case Reservation:
                if (funReservationFragment == null) {
                    funReservationFragment = new FunReservationFragment();
                }
                replaceFragment(R.id.main_content_ll, funReservationFragment);
                funReservationOrderTv.setActivated(true);
                funReservationOrderTagTv.setVisibility(View.VISIBLE);
                funReservationOrderLl.setVisibility(View.VISIBLE);
                break;
            // The work sheet is the only function that shows processTv and the work-sheet panel.
            case WorkSheet:
                if (workSheetFragment == null) {
                    workSheetFragment = new WorkSheetFragment();
                }
                replaceFragment(R.id.main_content_ll, workSheetFragment);
                workSheetLl.setVisibility(View.VISIBLE);
                processTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 切换工单显示状态
     *
     * @param workState
     */
    private void showWorkState(WorkState workState) {
        // switchFun has to run first because it clears all state markers. Marking a state before
        // it would have no lasting effect.
        switchFun(FunType.WorkSheet);
        switch (workState) {
            case WaitWork:
                waitTv.setActivated(true);
                waitTagTv.setVisibility(View.VISIBLE);
                break;
            case ProcessingWork:
                ingTv.setActivated(true);
                ingTagTv.setVisibility(View.VISIBLE);
                break;
            case FinishWork:
                finishTv.setActivated(true);
                finishTagTv.setVisibility(View.VISIBLE);
                break;
        }
        // workSheetFragment cannot be null here, because switchFun(WorkSheet) has just created it
        // if needed.
        workSheetFragment.changeWorkState(workState);
    }

    /**
     * 更新工单数量显示
     *
     * @param workSheetCount
     */
    public void showWorkSheetCount(WorkSheetCount workSheetCount) {
        // A null count is ignored, so the three labels keep their previous numbers rather than
        // being cleared.
        if (workSheetCount != null) {
            waitTv.setText(getString(R.string.order_wait_count, workSheetCount.getWaitWork()));
            ingTv.setText(getString(R.string.order_ing_count, workSheetCount.getProcessingWork()));
            finishTv.setText(getString(R.string.order_finish_count, workSheetCount.getFinishWork()));
        }
    }

    public void refreshProcessList() {
        // Without a saved process there is nothing to match, so no request is sent.
        if (AppPrefs.loadErpProcess() == null) {
            return;
        }
        // The request is sent with no parameters. The result comes back through the callback and
        // not on this call.
        HttpRequest.getInstance().request(activity, "/cloud-erp/erpProductionProcess/getProcessListByWorkShop",
                null, new HttpCallBack<List<ErpProductionProcess>>() {
                    @Override
                    public void onSuccess(List<ErpProductionProcess> result) {
                        // An empty or missing list changes nothing. Otherwise the entry with the
                        // same uid as the saved process replaces it in AppPrefs, so later reads
                        // get the server's current data. processTv is not updated here.
                        if (ListUtil.isNotEmpty(result)) {
                            for (ErpProductionProcess process : result) {
                                if (process.getUid() == AppPrefs.loadErpProcess().getUid()) {
                                    AppPrefs.saveErpProcess(process);
                                }
                            }
                        }
                    }

                    // A failed request is ignored, and the saved process stays as it was.
                    @Override
                    public void onFail(String errorReason) {
                    }
        });
    }

    @Subscribe
    public void onProcessEvent(ProcessEvent event) {
        // Only type 111 is handled. Any other event type passes through with no effect.
        switch (event.getType()) {
            case 111: {
                if (AppPrefs.loadErpProcess() != null) {
                    showWorkState(WorkState.WaitWork);
                    // The name shown is read before refreshProcessList, so a change returned by
                    // that request does not appear in processTv from this call.
                    processTv.setText(AppPrefs.loadErpProcess().getName());
                    refreshProcessList();
                } else {
                    // performClick goes through the same debounced listener and onViewClicked, so
                    // it opens the process-selection dialog just as a tap would.
                    processTv.performClick();
                }
                break;
            }
        }
    }
}
