/*
 * Drives the main order screen. initData builds the order API, printer, recent-operations helper
 * and message handler, publishes the handler in AppState, and starts the task scheduler with the
 * app version. initViews chooses the list layout, starts the socket servers for the KDS or ADS run
 * type, and posts the first handler messages. Orders appear through the adapter that
 * setupOrderAdapter picks, filtered by orderTypeQuery, which switchOrderType changes and
 * refreshOrderAdapter applies. Search text from searchEt or the pop-up keyboard is mirrored into
 * countTv and passed to the order controller. All bound clicks arrive at onViewClicked.
 */
package com.torvovan.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kitchen.print.OrderPrinter;
import app.core.service.AdsSocketServer;
import app.kds.net.OrderSocketServer;
import app.kds.net.SocketServer;
import app.kds.net.TvCallAnnouncer;
import app.support.LogUtil;
import app.support.ToastUtil;
import app.support.activity.KitchenActivity;
import app.core.task.TaskScheduler;
import app.kitchen.ui.adapter.KitchenProductAdapter;
import app.core.ui.adapter.OrderListAdapter;
import app.core.ui.adapter.OrderListController;
import app.core.ui.adapter.SumTaskAdapter;
import app.kitchen.handler.KitchenMessageHandler;
import app.lately.LatelyItemFinisher;
import app.lately.LatelyPanel;
import app.kitchen.util.AppVersionHelper;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvovan.manager.AppConstants;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.LogUploader;
import com.torvovan.manager.OrderLayoutHelper;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.ProductOrderItemKdsState;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.view.activity.setting.SettingActivity;
import com.torvovan.view.dialog.DialogCall;
import com.torvovan.view.dialog.DialogLoginTip;
import com.torvovan.view.dialog.DialogMenjin;
import com.torvovan.view.dialog.DialogSalesStatistics;
import com.torvovan.view.dialog.DialogTangduVersion;
import com.torvovan.view.pop.KeyboardPop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainNewActivity extends KitchenActivity {
    @Bind(R.id.run_type_str_tv)
    TextView runTypeStrTv;
    @Bind(R.id.product_count_tv)
    TextView productCountTv;
    @Bind(R.id.order_type_all_tv)
    TextView orderTypeAllTv;
    @Bind(R.id.order_type_store_tv)
    TextView orderTypeStoreTv;
    @Bind(R.id.order_type_take_out_tv)
    TextView orderTypeTakeOutTv;
    @Bind(R.id.order_type_ll)
    LinearLayout orderTypeLl;
    @Bind(R.id.order_type_bar_iv)
    ImageView orderTypeBarIv;
    @Bind(R.id.order_type_select_tv)
    TextView orderTypeSelectTv;
    @Bind(R.id.order_to_the_store_tv)
    TextView orderToTheStoreTv;
    @Bind(R.id.sales_statistics_iv)
    ImageView salesStatisticsIv;
    @Bind(R.id.account_iv)
    ImageView accountIv;
    @Bind(R.id.order_type_bar_ll)
    LinearLayout orderTypeBarLl;
    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.order_search_ll)
    LinearLayout orderSearchLl;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;
    @Bind(R.id.shade_ll)
    LinearLayout gvShadeLl;
    @Bind(R.id.lately_ll)
    LinearLayout latelyLl;
    @Bind(R.id.show_sum_ll)
    LinearLayout showSumLl;
    @Bind(R.id.close_sum_ll)
    LinearLayout closeSumLl;
    @Bind(R.id.sum_ll)
    LinearLayout sumLl;
    @Bind(R.id.sum_task_product_lv)
    ListView sumTaskProductLv;

    /**
     * Current order-type filter. switchOrderType sets it to 901, 902, 903 or 904, and
     * refreshItemList or filterByType receives it. It starts at 903, the code shown with
     * order_type_all_str.
     */
    private int orderTypeQuery = 903;
    private KitchenOrderApi orderApi;
    /**
     * Created in initData. getRootController hands it to LatelyPanel and dispatchProductItem
     * prints through it, so both need initData to have run.
     */
    public OrderPrinter kitchenDispatcher;
    //最近操作
    private LatelyPanel rootController;
    private LatelyItemFinisher dataHelper;
    private TaskScheduler taskScheduler;
    /**
     * Started together with orderHelper, and only for the KDS run type. It stays null otherwise.
     */
    private SocketServer kdsTimerHelper;

    /**
     * Set only when setupOrderAdapter takes the product-grid branch, which is why
     * refreshOrderAdapter checks it for null.
     */
    private KitchenProductAdapter productAdapter;
    /**
     * startPolling passes this to queryCrossStorePrints on every poll. It is null unless the run
     * type is KDS.
     */
    private OrderSocketServer orderHelper;
    //整单模式
    private OrderListController orderController;

    /**
     * Replaced on every tap of orderSearchLl. onConfirm reads this field to dismiss the pop-up it
     * belongs to.
     */
    private KeyboardPop searchKeyboardPop;

    private AdsSocketServer adsHelper;

    private KitchenMessageHandler messageHandler;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fragment_product_model);
    }

    /**
     * orderApi and dataHelper are built before the handler because its constructor takes both. The
     * handler is stored in AppState.handler before the scheduler starts with it.
     */
    @Override
    protected void initData() {
        LogUploader.uploadLogs(activity);
        //初始化数据
        orderApi = new KitchenOrderApi(activity);
        kitchenDispatcher = new OrderPrinter(activity);
        dataHelper = new LatelyItemFinisher(activity, orderApi);
        messageHandler = new KitchenMessageHandler(this, orderApi, dataHelper);
        AppState.handler = messageHandler;
        taskScheduler = new TaskScheduler(messageHandler);
        taskScheduler.start(AppVersionHelper.getVersion());
    }

    @Override
    protected void initViews() {
        //登陆引导
        if (!KitchenSettings.isShowLoginTip()) {
            DialogLoginTip.create(activity).show();
            KitchenSettings.setShowLoginTip(true);
        }

        // In product mode this reads dataHelper, so it depends on initData's objects.
        setupOrderAdapter();

        if (KitchenSettings.getRunType().equals("KDS")) {
            // The null check means a repeated initViews call does not start the servers a second
            // time.
            if (orderHelper == null) {
                orderHelper = OrderSocketServer.getInstance(activity);
                orderHelper.start();
                kdsTimerHelper = SocketServer.getInstance(activity);
                kdsTimerHelper.start();
            }
        } else if (KitchenSettings.getRunType().equals("ADS")) {
            if (adsHelper == null) {
                adsHelper = AdsSocketServer.getInstance(activity);
                adsHelper.start();
            }
        }

        // Only KDS and ADS set a label. Any other run type leaves runTypeStrTv with its layout
        // text.
        if (KitchenSettings.getRunType().equals("KDS")) {
            runTypeStrTv.setText("KDS");
        } else if (KitchenSettings.getRunType().equals("ADS")) {
            runTypeStrTv.setText("ADS");
        }

        // 1011 is posted after AppConstants.longTimeoutMs. 2011 is posted after 100 ms, and
        // startPolling posts 2011 again after shortTimeoutMs.
        if (AppState.handler != null) {
            AppState.handler.sendEmptyMessageDelayed(1011, AppConstants.longTimeoutMs);
            AppState.handler.sendEmptyMessageDelayed(2011, 100);
        }

        // Posted only when all three conditions hold: pendingCount is 2, the run type is KDS, and
        // the operate model equals the constant that dispatchKeyEvent also tests.
        if (AppState.pendingCount == 2 && AppState.handler != null
                && KitchenSettings.getRunType().equals("KDS")
                && KitchenSettings.getOperateModel().equals("\u6574\u5355\u6a21\u5f0f")) {
            AppState.handler.sendEmptyMessageDelayed(7771, 100);
        }

        setupSearchListeners();
    }

    /**
     * The 150 ms delay is posted on orderSearchLl, so the reset runs on the UI thread after the
     * current events finish. Focus goes back to searchEt and its text is cleared. The cleared text
     * reaches afterTextChanged as an empty string, which reloads the order list.
     */
    private void resetSearchLater() {
        orderSearchLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEt.requestFocus();
                searchEt.setText("");
            }
        }, 150);
    }

    /**
     * KeyboardPop is given countTv, so keys pressed on the pop-up build the search text there.
     * Closing the pop-up reloads the full list. Confirming searches for the trimmed countTv text,
     * dismisses the pop-up and schedules the searchEt reset.
     */
    private void setupSearchListeners() {
        orderSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyboardPop = KeyboardPop.getInstance(activity, countTv);
                searchKeyboardPop.showAsDropDown(orderSearchLl);
                searchKeyboardPop.setListener(new KeyboardPop.KeyboardListener() {
                    @Override
                    public void onClose() {
                        if (orderController != null) {
                            orderController.reload(true);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (orderController != null) {
                            orderController.search(countTv.getText().toString().trim());
                        }
                        searchKeyboardPop.dismiss();
                        resetSearchLater();
                    }
                });
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input is copied into countTv, the field that search and
                // dispatchKeyEvent read. For example, typing "12" shows "12" there. Clearing
                // searchEt leaves countTv unchanged and reloads the list instead.
                if (!TextUtils.isEmpty(s.toString())) {
                    countTv.setText(s.toString());
                }else {
                    if (orderController != null) {
                        orderController.reload(true);
                    }
                }
            }
        });
    }

    @Override
    protected void releaseResources() {
        AppState.releaseHandler(messageHandler);
    }

    /**
     * The dropdown and shade close and the arrow resets before the filter changes. A code outside
     * 901–904 only closes the dropdown and leaves orderTypeQuery and the list as they were.
     */
    private void switchOrderType(int filterType) {
        gvShadeLl.setVisibility(View.GONE);
        orderTypeLl.setVisibility(View.GONE);
        orderTypeBarIv.setImageDrawable(getResources().getDrawable(R.drawable.button_down));
        switch (filterType) {
            case 901:
                orderTypeSelectTv.setText(getString(R.string.order_type_store_str));
                orderTypeQuery = 901;
                refreshOrderAdapter();
                break;
            case 902:
                orderTypeSelectTv.setText(getString(R.string.order_type_take_out_str));
                orderTypeQuery = 902;
                refreshOrderAdapter();
                break;
            case 903:
                orderTypeSelectTv.setText(getString(R.string.order_type_all_str));
                orderTypeQuery = 903;
                refreshOrderAdapter();
                break;
            case 904:
                orderTypeSelectTv.setText(R.string.order_type_to_the_store_str);
                orderTypeQuery = 904;
                refreshOrderAdapter();
                break;
        }
    }

    /**
     * Rebuilds the adapter from the current settings on every call, including after the version
     * dialog is committed. updateLayoutMetrics runs first because OrderLayoutHelper.columns is
     * read afterwards for the grid. The product-mode constant gives a KitchenProductAdapter grid
     * with the product count showing and search hidden. Any other mode gives an OrderListAdapter,
     * shown in one horizontal row when isOrderSingleShow is true and otherwise in a grid.
     */
    @Override
    public void setupOrderAdapter() {
        OrderLayoutHelper.updateLayoutMetrics(activity);
        // The first call here creates the LatelyPanel, and the panel starts collapsed whenever the
        // adapter is rebuilt.
        getRootController().setExpanded(false);
        if (KitchenSettings.getOperateModel().equals("\u83dc\u54c1\u6a21\u5f0f")) {
            orderSearchLl.setVisibility(View.GONE);
            productCountTv.setVisibility(View.VISIBLE);
            orderToTheStoreTv.setVisibility(View.GONE);
            productAdapter = new KitchenProductAdapter(activity, dataHelper, productCountTv);
            GridLayoutManager productLayoutManager = new GridLayoutManager(activity, OrderLayoutHelper.columns);
            orderRv.setLayoutManager(productLayoutManager);
            orderRv.setAdapter(productAdapter);
        } else {
            orderSearchLl.setVisibility(View.VISIBLE);
            productCountTv.setVisibility(View.GONE);
            orderToTheStoreTv.setVisibility(View.VISIBLE);
            orderController = new OrderListAdapter(activity, orderRv, countTv);
            if (KitchenSettings.isOrderSingleShow()) {
                LinearLayoutManager orderListAdapter = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                orderRv.setLayoutManager(orderListAdapter);
            } else {
                GridLayoutManager orderListAdapter = new GridLayoutManager(activity, OrderLayoutHelper.columns);
                orderRv.setLayoutManager(orderListAdapter);
            }
            orderRv.setAdapter(orderController);
        }
    }

    /**
     * Queries cross-store prints through orderApi on each call. If AppState.handler has been
     * cleared, no further 2011 is posted.
     */
    @Override
    public void startPolling() {
        orderApi.queryCrossStorePrints(orderHelper);
        if (AppState.handler != null) {
            AppState.handler.sendEmptyMessageDelayed(2011, AppConstants.shortTimeoutMs);
        }
    }

    /**
     * In product mode the combined-food list ignores orderTypeQuery, while the per-item list
     * filters by it. In any other mode the order controller filters by the same code.
     */
    @Override
    public void refreshOrderAdapter() {
        if (KitchenSettings.getOperateModel().equals("\u83dc\u54c1\u6a21\u5f0f")) {
            if (KitchenSettings.isCombineFoodModel()) {
                if (productAdapter != null) {
                    productAdapter.refreshCombinedList();
                }
            } else {
                if (productAdapter != null) {
                    productAdapter.refreshItemList(orderTypeQuery);
                }
            }
        } else {
            if (orderController != null) {
                orderController.filterByType(orderTypeQuery);
            }
        }
    }

    /**
     * Orders with id 0 are skipped and nothing is sent. Otherwise each product item gets one entry
     * with the same state and its own new Date, and an order with no items sends an empty list.
     */
    public void setOrderItemsKdsState(KitchenOrder order, int state) {
        if (order.getOrderId() != 0) {
            List<ProductOrderItemKdsState> list = new ArrayList<>();
            for (SdkKitchenProductItem productItem : order.getProductItems()) {
                list.add(new ProductOrderItemKdsState(productItem.getOrderItemId(), state, new Date()));
            }

            orderApi.changeKdsState(order, list);
        }
    }

    /**
     * Despite its name, this returns the KitchenOrderApi and not orderController. It creates the
     * API when initData has not yet done so.
     */
    public KitchenOrderApi getOrderController() {
        if (orderApi == null) {
            orderApi = new KitchenOrderApi(activity);
        }
        return orderApi;
    }

    /**
     * Built lazily on the root_ll layout with the current kitchenDispatcher, then reused for the
     * life of the activity.
     */
    public LatelyPanel getRootController() {
        if (rootController == null) {
            rootController = new LatelyPanel(activity, (LinearLayout) findViewById(R.id.root_ll), kitchenDispatcher);
        }
        return rootController;
    }

    /**
     * synchronized serializes calls on this activity, so two threads cannot run printOrder through
     * this method at the same time.
     */
    public synchronized void dispatchProductItem(SdkKitchenProductItem orderItem, List<SdkKitchenProductItem> orderItemModifyItems, KitchenOrder kitchenOrder) {
        kitchenDispatcher.printOrder(orderItem, orderItemModifyItems, kitchenOrder);
    }

    public void updateOrderNote(KitchenOrder kitchenOrder, String note) {
        orderApi.sendMealNotice(kitchenOrder, note);
    }

    /**
     * Enter, numpad Enter and Space are consumed on both key down and key up, so they never reach
     * the views. Only the down event acts, and only when countTv has text that does not contain
     * the text_search_str hint and the operate model equals the same constant used in initViews.
     * For example, countTv "A12" runs search("A12") and reload(true), and searchEt is cleared 150
     * ms later.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        LogUtil.logInfo("keyEvent.getKeyCode():" + keyEvent.getKeyCode());
        if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                || KeyEvent.KEYCODE_NUMPAD_ENTER == keyEvent.getKeyCode()
                || KeyEvent.KEYCODE_SPACE == keyEvent.getKeyCode()) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String inputContent = countTv.getText().toString();
                if (!TextUtils.isEmpty(inputContent)
                        && !inputContent.contains(getString(R.string.text_search_str))) {
                    //筛选
                    if (KitchenSettings.getOperateModel()
                            .equals("\u6574\u5355\u6a21\u5f0f")) {
                        if (null != orderController) {
                            orderController.search(
                                    countTv.getText().toString().trim());
                            orderController.reload(true);
                        }
                        resetSearchLater();
                    }
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    protected void onResume() {
        // Each resume restores focus to searchEt and clears it, so input after returning from
        // settings or a dialog lands there.
        TvCallAnnouncer.setContext(activity);
        resetSearchLater();
        super.onResume();
    }

    @OnClick({R.id.order_type_all_tv, R.id.order_type_store_tv, R.id.order_type_take_out_tv, R.id.order_type_bar_ll,
            R.id.manual_call_iv, R.id.setting_iv, R.id.account_iv, R.id.sales_statistics_iv, R.id.shade_ll, R.id.run_type_str_tv,
            R.id.lately_bar_ll, R.id.order_to_the_store_tv, R.id.show_sum_ll, R.id.close_sum_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_type_all_tv: //全部
                switchOrderType(903);
                break;
            case R.id.order_type_store_tv: //堂食
                switchOrderType(901);
                break;
            case R.id.order_type_take_out_tv: //外卖
                switchOrderType(902);
                break;
            case R.id.order_to_the_store_tv: //到店取货
                switchOrderType(904);
                break;
            case R.id.order_type_bar_ll:
                // The dropdown's visibility decides the direction, and the arrow icon follows it:
                // button_up while open, button_down while closed.
                if (orderTypeLl.getVisibility() == View.GONE) {
                    gvShadeLl.setVisibility(View.VISIBLE);
                    orderTypeLl.setVisibility(View.VISIBLE);
                    orderTypeBarIv.setImageDrawable(getResources().getDrawable(R.drawable.button_up));
                } else {
                    gvShadeLl.setVisibility(View.GONE);
                    orderTypeLl.setVisibility(View.GONE);
                    orderTypeBarIv.setImageDrawable(getResources().getDrawable(R.drawable.button_down));
                }
                break;
            case R.id.setting_iv:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.lately_bar_ll:
                // The recent-operations panel expands if latelyLl is hidden and collapses
                // otherwise.
                getRootController().setExpanded(latelyLl.getVisibility() == View.GONE);
                break;
            case R.id.show_sum_ll:
                showSumLl.setVisibility(View.GONE);
                closeSumLl.setVisibility(View.VISIBLE);
                sumLl.setVisibility(View.VISIBLE);
                Animation leftAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_left);
                sumLl.startAnimation(leftAnim);
                // A new SumTaskAdapter is set on each open, so the list is rebuilt every time the
                // summary is shown.
                sumTaskProductLv.setAdapter(new SumTaskAdapter(activity));
                break;
            case R.id.close_sum_ll:
                showSumLl.setVisibility(View.VISIBLE);
                closeSumLl.setVisibility(View.GONE);
                // sumLl is hidden only in onAnimationEnd. Hiding it at once would cut off the
                // scale-out animation.
                Animation rightAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_right);
                rightAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sumLl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                sumLl.startAnimation(rightAnim);
                break;
            case R.id.shade_ll:
                // Tapping the shade collapses the recent panel. Passing the current orderTypeQuery
                // closes the dropdown and reapplies the same filter.
                getRootController().setExpanded(false);
                switchOrderType(orderTypeQuery);
                break;
            case R.id.run_type_str_tv:
                // pendingCount 1 opens the version dialog, whose commit button rebuilds the
                // adapter. 3 opens the other dialog. Any other value does nothing.
                switch (AppState.pendingCount) {
                    case 1:
                        final DialogTangduVersion dialog = DialogTangduVersion.create(activity);
                        dialog.show();
                        dialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                setupOrderAdapter();
                            }
                        });
                        break;
                    case 3:
                        DialogMenjin.create(activity).show();
                        break;
                }
                break;
            case R.id.manual_call_iv:
                DialogCall.create(activity).show();
                break;
            case R.id.sales_statistics_iv://销售统计
                // With no stored login account, the login tip is shown and a toast explains why,
                // so the statistics dialog never opens for an empty account.
                if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
                    DialogLoginTip.create(activity).show();
                    ToastUtil.showToast(activity, getString(R.string.get_sales_statistics_login_first));
                } else {
                    DialogSalesStatistics.create(activity).show();
                }
                break;
            case R.id.account_iv://账号
                if (TextUtils.isEmpty(KitchenSettings.getLoginAccount())) {
                    DialogLoginTip.create(activity).show();
                } else {
                    // The account pop-up drops down anchored under accountIv, and only after a
                    // login account is stored.
                    LoginStatePopup.create(activity).showAsDropDown(accountIv);
                }
                break;
        }
    }
}
