/*
 * Handles kitchen-screen messages by kind, with the activity reached through activityRef. A 2011
 * message runs a cross-store print query, re-posts itself after a short delay, and requests 10023
 * when the last service check is over a day old. 10023 asks the server for the account status and
 * posts any expiry warning on the event bus. 1002 and 1007 load or reconcile orders against the
 * stored copies and pass them to the order list adapter.
 */
package kitchen.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.kitchen.handler.WeakHandler;
import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.ProductItemStore;
import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.kds.net.OrderSocketServer;
import app.support.LogUtil;
import app.kitchen.util.AlertSound;
import app.kitchen.util.JsonUtil;
import app.resource.util.TimeUtils;

import com.torvovan.manager.AppConstants;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.SdkVipUser;
import com.torvovan.otto.BakeMainEvent;
import com.torvovan.otto.BusProvider;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.activity.KitchenOrderApi;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogRequestFreeTrial;

public class OrderEventHandler extends WeakHandler {
    private KitchenOrderApi activity;
    private OrderListAdapter orderView;
    private OrderSocketServer helper;

    public OrderEventHandler(BaseActivity activity, KitchenOrderApi viewApi, OrderListAdapter orderView) {
        super(activity);
        // Creates its own OrderSocketServer, which is passed to every print query.
        helper = new OrderSocketServer(activity);
        this.activity = viewApi;
        this.orderView = orderView;
    }

    @Override
    public void dispatch(Message message, int kind) {
        if (kind == -11111) {
            LogUtil.logInfo("handleMessage error");
        } else {
            switch (kind) {
                case 2011:
                    activity.queryCrossStorePrints(helper);

                    Handler handler = AppState.handler;
                    if (handler != null) {
                        // 如果离上次验证服务，时间超过一天，向服务器验证一次
                        handler.sendEmptyMessageDelayed(2011, AppConstants.shortTimeoutMs.intValue());
                        // 60 * 24 is the minutes in a day, so a last check more than 1440 minutes
                        // old triggers 10023.
                        if (TimeUtils.minutesBetween(KitchenSettings.getLastVerifyExpireDateTime(), TimeUtils.now()) > 60 * 24) {
                            AppState.sendHandlerMessage(10023);
                        }
                    }

                    break;
                case 10023:
                    queryServiceStatus();
                    break;
                case 1002:
                    if (message.obj == null) return;
                    // message.obj must be a Long order uid; any other type throws.
                    long orderUid = ((Long) message.obj).longValue();
                    KitchenOrder order1 = KitchenOrderStore.getInstance().getOrderByUniqueUid(orderUid);
                    if (order1 != null) {
                        orderView.onOrderLoaded(order1);
                        AlertSound.play(80);
                    }
                    break;
                case 1007:
                    if (message.obj == null) return;
                    KitchenOrder order = (KitchenOrder) message.obj;

                    // Matched by mark number, uid and unique app id; an order with no stored match
                    // is dropped.
                    KitchenOrder ks = AppState.orderManager.findOrderByAppId(order.getMarkNo(), order.getUid(), order.getUniqueAppId());
                    if (ks == null) return;

                    int state = order.getOrderState();

                    switch (state) {
                        case 0:
                        // For states 0 and 1, the incoming order takes the stored copy's unique
                        // uid, operating status and edit flags before it is saved, so those local
                        // fields survive the update.
                        case 1: {
                            order.setUniqueUid(ks.getUniqueUid());
                            order.setOperatingStatus(ks.getOperatingStatus());
                            order.setIsEditReservationOrder(ks.getIsEditReservationOrder());
                            order.setKitchenOrderEditState(ks.getKitchenOrderEditState());

                            // 修改预约单判断
                            boolean isEditOrderUpdated = order.isEditReservationOrder(ks);
                            if (isEditOrderUpdated) {
                                LogUtil.logError("lqj", "isEditReservationOrder");
                                order.setIsEditReservationOrder(1);
                            }
                            KitchenOrderStore.getInstance().updateOrder(order);
                            for (SdkKitchenProductItem tmp : ks.getProductItems()) {
                                for (SdkKitchenProductItem tmp2 : order.getProductItems()) {
                                    // Only stored items with a positive uid that equal an incoming
                                    // item and differ in quantity take the incoming quantity; the
                                    // inner break stops at the first such match.
                                    if (tmp.getUid() > 0 && tmp.equals(tmp2) && tmp.getQty().compareTo(tmp2.getQty()) != 0) {
                                        tmp.setQty(tmp2.getQty());
                                        // 在这里只做修改数量的操作
                                        ProductItemStore.getInstance().update(tmp, false);
                                        break;
                                    }
                                }
                            }
                            orderView.onOrderUpdated(order);
                            break;
                        }
                        case -1:
                            // State -1 hands the adapter the stored copy, not the incoming one.
                            orderView.onOrderCancelled(ks);
                            AlertSound.play(80);
                            break;
                        // Any other state changes nothing; control then falls into the outer
                        // default and leaves.
                        default:
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 验证账户的到期日
     */
    public void queryServiceStatus() {
        // Posts with no body; on any successful response the check time is saved before parsing,
        // so the next check waits a day even if parsing yields no user.
        HttpClient.post(AreaDomainUrls.getApi2Url("pos/v1/user/queryVipUserForType3900"), null, new ApiCallback(activityRef.get()) {
            @Override
            public void onSuccess(JsonData jsonData) {
                KitchenSettings.setLastVerifyExpireDateTime(TimeUtils.now());

                SdkVipUser user = JsonUtil.getInstance().fromJson(jsonData.getJsonDataStr(), SdkVipUser.class);
                if (user != null) {
                    // Stays empty, and is still posted, when no branch sets a message.
                    String alterMsg = "";

                    // Checked in order: no configuration shows the free-trial dialog, expiry sets
                    // the expired text and clears the stored account, and otherwise an end date
                    // may produce a warning.
                    if (user.getHaveConfig() == 0) {
                        DialogRequestFreeTrial dialog = DialogRequestFreeTrial.create((Context) OrderEventHandler.this.activityRef.get());
                        dialog.setResultCallback(new BaseDialog.IntentCallback() {
                            @Override
                            public void onResult(Intent data) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (user.getExpired() == 1) {
                        alterMsg = ((Activity) OrderEventHandler.this.activityRef.get()).getString(R.string.service_expired);
                        AreaDomainUrls.clearAccount(KitchenSettings.getLoginAccount());
                    } else if (!TextUtils.isEmpty(user.getEndDatetime())) {
                        // Whole days from now to the end, truncated. 21599 minutes gives 14
                        // days, which warns; 23040 minutes gives 16, which does not.
                        long remainMinutes = TimeUtils.minutesBetween(TimeUtils.now(), user.getEndDatetime());
                        long remainDays = remainMinutes / 1440;

                        // Fifteen or fewer whole days left gives the warning, including zero or a
                        // negative count.
                        if (remainDays <= 15) {
                            alterMsg = ((Activity) OrderEventHandler.this.activityRef.get()).getString(R.string.after_day_expired, remainDays);
                        }
                    }

                    // Posted for every parsed user, carrying either the warning text or an empty
                    // string.
                    BakeMainEvent event = new BakeMainEvent();
                    event.setType(BakeMainEvent.EVENT_TYPE_UPDATE_SERVICE_STATUS);
                    event.setValue(alterMsg);
                    BusProvider.getInstance().post(event);
                }
            }
        });
    }
}
