/*
 * Hosts the process screen: a left menu of work-sheet state tabs and function tabs, plus a content
 * area whose fragment switchFun swaps. Every bound click lands in onViewClicked, which routes by
 * view id to switchFun, to selectWorkState, or to dialogs and settings. The chosen production
 * process lives in AppPrefs. onProcessEvent and the selection dialog's callback read it to set the
 * title and open the waiting tab, and refreshProcess overwrites it with the server's copy.
 * onCreate waits for layout, stores the order grid size in KitchenLayoutHelper, then opens the
 * menu page.
 */
package com.torvovan.process.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kitchen.util.ListUtil;
import app.common.util.DensityUtil;
import app.settings.AppPrefs;
import app.settings.KitchenLayoutHelper;
import app.support.LogUtil;
import app.support.ToastUtil;
import com.squareup.otto.Subscribe;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.ManagerApp;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.mo.process.v1.WorkSheetCount;
import com.torvovan.mo.process.v1.enumerate.FunType;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;
import com.torvovan.mo.process.v1.enumerate.WorkState;
import com.torvovan.process.view.dialog.DialogMessage;
import com.torvovan.process.view.dialog.DialogSelectWorkProduce;
import com.torvovan.process.view.dialog.JobNumberPopup;
import com.torvovan.process.view.fragment.FunCheckFragment;
import com.torvovan.process.view.fragment.FunMenuFragment;
import com.torvovan.process.view.fragment.FunPickingFragment;
import com.torvovan.process.view.fragment.FunPlanFragment;
import com.torvovan.process.view.fragment.FunReservationFragment;
import com.torvovan.process.view.fragment.WorkSheetFragment;
import com.torvovan.process.view.setting.SettingActivity;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MainProcessActivity extends BaseActivity {

    /**
     * Filled in by the generated binder and cleared by its unbind. They have no access modifier so
     * that binder, in the same package, can assign them.
     */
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

    /**
     * Each tab has a tag view beside its text. switchFun hides every tag, and then at most one
     * tag, the selected tab's, is shown again, whether by switchFun itself or by selectWorkState.
     */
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
    @Bind(R.id.fun_reservation_order_tag_tv)
    TextView funReservationOrderTagTv;
    @Bind(R.id.fun_reservation_order_tv)
    TextView funReservationOrderTv;
    @Bind(R.id.fun_reservation_order_ll)
    LinearLayout funReservationOrderLl;

    /**
     * Created on first use and reused on later switches. The exception is funPickingFragment,
     * which both Picking and Return replace with a new instance every time.
     */
    private WorkSheetFragment workSheetFragment;
    private FunCheckFragment funCheckFragment;
    private FunPickingFragment funPickingFragment;
    private FunPlanFragment funPlanFragment;
    private FunMenuFragment funMenuFragment;
    private FunReservationFragment funReservationFragment;

    /**
     * Zero stands for no earlier press, so the first back press is always more than two seconds
     * after it and only shows the toast.
     */
    private long lastBackPressTime = 0L;

    /**
     * Works out how many order columns fit across the screen and how wide each is in dp, then
     * stores both values in KitchenLayoutHelper's static fields.
     */
    private void initOrderItemWidth() {
        LogUtil.log(activity.getResources().getDisplayMetrics().widthPixels);
        LogUtil.log(activity.getResources().getDisplayMetrics().xdpi);
        LogUtil.log("density:" + activity.getResources().getDisplayMetrics().density);
        int scWidthPX = activity.getResources().getDisplayMetrics().widthPixels;
        // 200 dp is taken off the screen width, and only the remainder is split into columns.
        int scWidthDP = DensityUtil.pxToDp(activity, scWidthPX) - 200;
        LogUtil.log("widthDp:" + scWidthDP);
        // Column count is the width over 350 dp, rounded half-up to an integer. For example, 1080
        // / 350 = 3.09 gives 3, and 1240 / 350 = 3.54 gives 4. The count is never less than 1, so
        // that column is 1 or more for the division below.
        BigDecimal column = BigDecimal.ONE.max(BigDecimal.valueOf(scWidthDP).divide(BigDecimal.valueOf(350), 0, RoundingMode.HALF_UP));
        LogUtil.log(column);
        // Integer division drops the remainder. For example, 1250 dp gives 1250 / 350 = 3.57,
        // which rounds to 4 columns, and 1250 / 4 = 312 dp per item, with the half dp lost.
        int orderItemWidthDP = scWidthDP / column.intValue();
        LogUtil.log("orderItemWidthDp:" + orderItemWidthDP);
        // These are static fields, so code elsewhere can read them without a reference to this
        // activity. They are set before switchFun(FunType.Menu) runs in onCreate's posted task.
        KitchenLayoutHelper.orderItemWidthDp = orderItemWidthDP; // 根据宽度动态生成
        KitchenLayoutHelper.orderColumnCount = column.intValue(); // 根据宽度动态生成
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_main_process);
    }

    @Override
    public void onBackPressed() {
        // 两秒内再按一次返回键退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtil.show(activity, getString(R.string.click_again_to_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            ManagerApp.exitApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // 等布局完成后再按屏幕宽度计算
        processTv.post(new Runnable() {
            @Override
            public void run() {
                // The column size is stored first, so it is already in place when the menu
                // fragment is shown as the start page.
                initOrderItemWidth();
                switchFun(FunType.Menu);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onProcessEvent(ProcessEvent processEvent) {
        if (processEvent.getType() == 1) {
            // With a saved process, the screen opens the work sheet's waiting tab, shows the
            // process name and asks the server for a fresh copy of the process.
            if (AppPrefs.loadErpProcess() != null) {
                selectWorkState(WorkState.WaitWork);
                processTv.setText(AppPrefs.loadErpProcess().getName());

                // 发起请求
                refreshProcess();
            } else {
                // performClick goes through the binder's debouncing listener into the process_tv
                // case of onViewClicked. This call is dropped if another bound view was clicked
                // just before it.
                processTv.performClick(); // 未选择工序时弹出选择框
            }
        }
    }

    /**
     * 切换到工单页并选中对应状态
     */
    private void selectWorkState(WorkState state) {
        // switchFun has to run first. It resets all tabs to inactive with hidden tags and creates
        // workSheetFragment if needed, so the tab set below stays highlighted and
        // workSheetFragment is not null when changeState is called.
        switchFun(FunType.WorkSheet);

        // If WorkState has values beyond these three, they highlight no tab but still reach
        // changeState.
        switch (state) {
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
        workSheetFragment.changeState(state); // 更新workSheetFragment类的state
    }


    @OnClick({R.id.finish_ll, R.id.fun_check_ll, R.id.fun_picking_ll, R.id.fun_plan_ll, R.id.fun_return_ll, R.id.ing_ll, R.id.job_number_tv, R.id.menu_tv, R.id.message_tv, R.id.process_tv, R.id.setting_tv, R.id.wait_ll})
    public void onViewClicked(View view) {
        // Every view wired by the binder calls this method, and the view id alone selects the
        // action.
        switch (view.getId()) {
            case R.id.wait_ll:
                selectWorkState(WorkState.WaitWork);
                break;
            case R.id.ing_ll:
                selectWorkState(WorkState.ProcessingWork);
                break;
            case R.id.finish_ll:
                selectWorkState(WorkState.FinishWork);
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
            case R.id.process_tv:
                // The dialog's callback changes the screen only if AppPrefs holds a process once a
                // result arrives. Otherwise the title and the page stay as they were.
                DialogSelectWorkProduce dialogSelectWorkProduce = DialogSelectWorkProduce.getInstance(activity);
                dialogSelectWorkProduce.setCallback(new BaseDialog.ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                        if (AppPrefs.loadErpProcess() != null) {
                            processTv.setText(AppPrefs.loadErpProcess().getName()); // 展示一个名字
                            if (workSheetFragment != null) {
                                // The null check covers a result that arrives before the
                                // work-sheet page has ever been shown. The state is cleared before
                                // selectWorkState passes WaitWork to changeState.
                                workSheetFragment.setState(null);
                            }
                            selectWorkState(WorkState.WaitWork); // 会跳转那个默认页面（加工操作界面）
                        }
                    }
                });
                dialogSelectWorkProduce.show();
                break;
            case R.id.setting_tv://设置
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.job_number_tv:
                JobNumberPopup.getInstance(activity).showAsDropDown(jobNumberTv);  // 往某个控件的下方去展示
                break;
            case R.id.menu_tv:
                switchFun(FunType.Menu);
                break;
            case R.id.message_tv:
                DialogMessage dialogMessage = DialogMessage.getInstance(activity);
                dialogMessage.show();
                break;
        }
    }

    /**
     * Asks the server for the workshop's process list and saves each entry whose uid matches the
     * saved process over it. Without a saved process nothing is sent. A response that
     * ListUtil.isNotEmpty rejects, or a failed request, leaves the saved process unchanged.
     * processTv keeps the name it showed before the call.
     */
    public void refreshProcess() {
        if (AppPrefs.loadErpProcess() != null) {
            HttpRequest.getInstance().request(activity, "/cloud-erp/erpProductionProcess/getProcessListByWorkShop", null,
                    new HttpCallBack<List<ErpProductionProcess>>() {
                        @Override
                        public void onSuccess(List<ErpProductionProcess> response) {
                            if (ListUtil.isNotEmpty(response)) {
                                // The loop does not stop at the first match, so when several
                                // entries share the uid the last one is saved. Each pass reloads
                                // the saved process, which keeps the same uid after a save.
                                for (ErpProductionProcess erpProduce : response) {
                                    if (erpProduce.getUid() == AppPrefs.loadErpProcess().getUid()) {
                                        AppPrefs.saveErpProcess(erpProduce);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
        }
    }

    public void updateWorkSheetCounts(WorkSheetCount workSheetCounts) {
        // A null argument leaves the three tabs' current text untouched. Otherwise each count is
        // formatted into its tab's string resource.
        if (workSheetCounts != null) {
            waitTv.setText(getString(R.string.order_wait_count, workSheetCounts.getWaitWork()));
            ingTv.setText(getString(R.string.order_ing_count, workSheetCounts.getProcessingWork()));
            finishTv.setText(getString(R.string.order_finish_count, workSheetCounts.getFinishWork()));
        }
    }

    /**
     * 右侧主界面切换
     */
    public void switchFun(FunType funType) {
        // Everything is reset first and then only what funType needs is shown, so the result does
        // not depend on the page shown before. Each branch puts its fragment into main_content_ll.
        waitTv.setActivated(false);
        ingTv.setActivated(false);
        finishTv.setActivated(false);
        funCheckTv.setActivated(false);
        funPickingTv.setActivated(false);
        funPlanTv.setActivated(false);
        funReturnTv.setActivated(false);
        funReservationOrderTv.setActivated(false);

        waitTagTv.setVisibility(View.INVISIBLE);
        ingTagTv.setVisibility(View.INVISIBLE);
        finishTagTv.setVisibility(View.INVISIBLE);
        funCheckTagTv.setVisibility(View.INVISIBLE);
        funPickingTagTv.setVisibility(View.INVISIBLE);
        funPlanTagTv.setVisibility(View.INVISIBLE);
        funReturnTagTv.setVisibility(View.INVISIBLE);
        funReservationOrderTagTv.setVisibility(View.INVISIBLE);

        // Default for any page other than the menu: the menu button and left menu are visible,
        // while the process title and every sub-tab layout are hidden. The branches below re-show
        // what they need.
        menuTv.setVisibility(View.VISIBLE);
        leftMenuLl.setVisibility(View.VISIBLE);
        processTv.setVisibility(View.GONE);
        workSheetLl.setVisibility(View.GONE);
        funPickingLl.setVisibility(View.GONE);
        funReturnLl.setVisibility(View.GONE);
        funPlanLl.setVisibility(View.GONE);
        funReservationOrderLl.setVisibility(View.GONE);

        switch (funType) {
            case WorkSheet:
                // The work-sheet page highlights no tab here; selectWorkState does that after this
                // method returns.
                if (workSheetFragment == null) {
                    workSheetFragment = new WorkSheetFragment();
                }
                showFragment(R.id.main_content_ll, workSheetFragment);
                workSheetLl.setVisibility(View.VISIBLE);
                processTv.setVisibility(View.VISIBLE);
                break;
            case Check:
                if (funCheckFragment == null) {
                    funCheckFragment = new FunCheckFragment();
                }
                showFragment(R.id.main_content_ll, funCheckFragment);
                funCheckTv.setActivated(true);
                funCheckTagTv.setVisibility(View.VISIBLE);
                break;
            case Picking:
                // The static order type is set before a fresh FunPickingFragment is created and
                // shown, so it is already in place for the new instance. Picking and Return both
                // show the picking and return layouts together.
                KitchenLayoutHelper.pickingOrderType = PickingOrderType.Picking;
                funPickingFragment = new FunPickingFragment();
                showFragment(R.id.main_content_ll, funPickingFragment);
                funPickingTv.setActivated(true);
                funPickingTagTv.setVisibility(View.VISIBLE);
                funPickingLl.setVisibility(View.VISIBLE);
                funReturnLl.setVisibility(View.VISIBLE);
                break;
            case Plan:
                if (funPlanFragment == null) {
                    funPlanFragment = new FunPlanFragment();
                }
                showFragment(R.id.main_content_ll, funPlanFragment);
                funPlanTv.setActivated(true);
                funPlanTagTv.setVisibility(View.VISIBLE);
                funPlanLl.setVisibility(View.VISIBLE);
                break;
            case Return:
                KitchenLayoutHelper.pickingOrderType = PickingOrderType.Return;
                funPickingFragment = new FunPickingFragment();
                showFragment(R.id.main_content_ll, funPickingFragment);
                funReturnTv.setActivated(true);
                funReturnTagTv.setVisibility(View.VISIBLE);
                funPickingLl.setVisibility(View.VISIBLE);
                funReturnLl.setVisibility(View.VISIBLE);
                break;
            case Menu:
                if (funMenuFragment == null) {
                    funMenuFragment = new FunMenuFragment();
                }
                showFragment(R.id.main_content_ll, funMenuFragment);

                // The menu page hides the menu button and the left menu. onCreate opens this page
                // first.
                menuTv.setVisibility(View.GONE);
                leftMenuLl.setVisibility(View.GONE);
                break;
            case Reservation:
                if (funReservationFragment == null) {
                    funReservationFragment = new FunReservationFragment();
                }
                showFragment(R.id.main_content_ll, funReservationFragment);
                funReservationOrderTv.setActivated(true);
                funReservationOrderTagTv.setVisibility(View.VISIBLE);
                funReservationOrderLl.setVisibility(View.VISIBLE);
                break;
        }
    }
}
