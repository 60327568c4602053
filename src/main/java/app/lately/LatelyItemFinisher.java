/*
 * Handles start-cooking and finish-cooking taps for single kitchen items and for combined items.
 * Each entry point branches on a boolean. When it is true, the code also pushes serving notices,
 * sends item JSON over the order socket, reports KDS state and may record cook performance. When
 * it is false, only local item state is updated. If chef-efficiency counting is on and an item's
 * cooking state is 0, the first tap only marks it started (15) and returns, and a later tap
 * finishes it (16). Finishing a child with a parent uid lowers the parent's qty and finishes the
 * parent at exactly zero, and most paths end by refreshing the main activity.
 */
package app.lately;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.kds.net.OrderSocketServer;
import app.kds.net.ServingPusher;
import app.kds.net.TvCallAnnouncer;
import app.support.LogUtil;
import app.kitchen.util.JsonUtil;
import app.resource.util.TimeUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.ProductOrderItemKdsState;
import com.torvovan.mo.SdkCookPerformance;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.SdkOrderCookPerformance;
import com.torvovan.process.R;
import com.torvovan.view.activity.KitchenOrderApi;
import com.torvovan.view.activity.MainNewActivity;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理品项/品项组合的开始制作与制作完成：
 * 完成时加入最近列表，扣减父品项数量，推送 KDS 状态，
 * 并按设置上报制作绩效与叫号。
 */
public class LatelyItemFinisher {
    /**
     * Cast to MainNewActivity wherever orders are refreshed or items dispatched, so it must be
     * that activity.
     */
    private Context context;
    /**
     * Receives the cook-performance uploads and the KDS state changes.
     */
    private KitchenOrderApi host;

    public LatelyItemFinisher(Context context, KitchenOrderApi host) {
        this.context = context;
        this.host = host;
    }

    /**
     * 上报单品制作绩效，并在订单已查不到时上报订单制作绩效。
     *
     * @param item  刚完成的品项
     * @param order 品项所属订单
     */
    private void recordCookPerformance(SdkKitchenProductItem item, KitchenOrder order) {
        // A null order skips both uploads, including the item-level one, even though that record
        // is built only from the item.
        if (order == null) return;

        // The item's order time, cook start and cook finish times go into the record, so callers
        // must set the cook finish time before calling here.
        SdkCookPerformance sdkCookPerformance = new SdkCookPerformance(
                item.getUniqueUid(),
                item.getProductUid(),
                item.getQty(),
                item.getOrderSn(),
                item.getWebOrderNo(),
                item.getDatetime(),
                item.getCookStartDatetime(),
                item.getCookFinishTime()
        );

        LogUtil.printLong(JsonUtil.getGson().toJson(sdkCookPerformance, SdkCookPerformance.class));
        host.uploadCookPerformance(sdkCookPerformance);

        // 按订单 uid 查不到订单时，上报订单级制作绩效
        KitchenOrder repeatOrder = AppState.orderManager.getOrderByUniqueUid(order.getUniqueUid());
        // The passed order gets the current finish time whether or not the order-level record is
        // sent, so the caller's order object is changed in both cases.
        order.setFinishTime(TimeUtils.getNowDateTime());
        if (repeatOrder == null) {
            SdkOrderCookPerformance sdkOrderCookPerformance = new SdkOrderCookPerformance(order.getUniqueUid(),
                    order.getOrderSn(),
                    order.getWebOrderNo(),
                    order.getDatetime(),
                    order.getStartTime(),
                    order.getFinishTime());
            LogUtil.printLong(JsonUtil.getGson().toJson(sdkOrderCookPerformance, SdkOrderCookPerformance.class));
            host.uploadOrderCookPerformance(sdkOrderCookPerformance);
        }
    }

    /** KDS 模式下上报品项状态（开始制作时为 5，完成时为 10）。 */
    private void reportKdsState(SdkKitchenProductItem item, int state) {
        // A report is sent only when the item has a nonzero order id and the run type is exactly
        // "KDS"; otherwise the call does nothing.
        if (item.getOrderId() != 0 && KitchenSettings.getRunType().equals("KDS")) {
            List<ProductOrderItemKdsState> itemKdsStateList = new ArrayList<>();
            itemKdsStateList.add(new ProductOrderItemKdsState(item.getOrderItemId(), state, new Date()));

            // A bare order carrying only the id and account is enough to address the state change;
            // no other order fields are copied.
            KitchenOrder order = new KitchenOrder();
            order.setOrderId(item.getOrderId());
            order.setAccount(item.getAccount());
            host.changeKdsState(order, itemKdsStateList);
        }
    }

    /**
     * 品项组合开始制作/制作完成入口。
     *
     * @param view     播放完成动画的 view
     * @param item     品项组合
     * @param practice 为 true 时同时推送与上报品项状态
     */
    public void handleCombine(View view, KitchenProductItemCombine item, boolean practice) {
        // Any running animation is cleared first, even when the item is null and the method
        // returns straight away.
        if (view != null) {
            view.setAnimation(null);
        }
        if (item == null) {
            return;
        }
        if (practice) {
            Gson productItemGson = JsonUtil.getGson();
            Type productItemType = new TypeToken<SdkKitchenProductItem>() {
            }.getType();

            // First tap on an unstarted combine when efficiency counting is on: the whole group is
            // marked as cooking and nothing is finished.
            if (KitchenSettings.isCountChefEfficient() && item.getCookingState() == 0) {
                item.setCookingState(15);
                item.setCookStartDatetime(TimeUtils.getNowDateTime());

                // Child quantities are summed and stored on every child as the combine qty, so
                // children with qty 1 and 2 each get a combine qty of 3.
                BigDecimal totalQty = BigDecimal.ZERO;
                for (SdkKitchenProductItem productItem : item.getProductItems()) {
                    totalQty = totalQty.add(productItem.getQty());
                }

                for (SdkKitchenProductItem productItem : item.getProductItems()) {
                    productItem.setCombineQty(totalQty);
                    productItem.setCookStartDatetime(TimeUtils.getNowDateTime());
                    productItem.setCookingState(15);
                    AppState.productItemManager.update(productItem, false);
                    reportKdsState(productItem, 5);

                    KitchenOrder order = AppState.orderManager.getOrderOfItem(productItem);
                    // The order's start time is set only once, from the first item that starts,
                    // and later starts leave it as it is.
                    if (order != null && TextUtils.isEmpty(order.getStartTime())) {
                        order.setStartTime(productItem.getCookStartDatetime());
                        AppState.orderManager.update(order);
                    }
                }
                ((MainNewActivity) context).refreshOrders();
                // Returns without animation; the finish happens on a later tap, once the cooking
                // state is no longer 0.
                return;
            } else if (KitchenSettings.isBatchInFoodCombineModel()) {

                // Only the items the combine reports as finished are processed, not every product
                // item in the group.
                List<SdkKitchenProductItem> finishProducts = item.getFinishProductItems();
                for (SdkKitchenProductItem productItem : finishProducts) {
                    long uid = productItem.getParentProductUniqueUid();
                    // The order is looked up before the item is finished, and the performance
                    // record below uses that result.
                    KitchenOrder order = AppState.orderManager.getOrderOfItem(productItem);
                    productItem.setCookFinishTime(TimeUtils.getNowDateTime());
                    productItem.setCookingState(16);
                    ServingPusher.pushProduct(context, productItem);
                    // The newest item goes to index 0, so the recent panel shows the latest finish
                    // first.
                    AppState.pendingProductItems.add(0, productItem);
                    // State 19 is set after the serving push but before the socket dispatch, so
                    // the dispatched JSON carries 19.
                    productItem.setOrderProductState(19);
                    OrderSocketServer.dispatchKdsOrder(productItemGson.toJson(productItem, productItemType));
                    AppState.productItemManager.finish(productItem);
                    reportKdsState(productItem, 10);
                    if (KitchenSettings.isCountChefEfficient())
                        recordCookPerformance(productItem, order);

                    if (uid > 0) {
                        SdkKitchenProductItem parentProcessItem = AppState.productItemManager.findByUniqueUid(uid);
                        if (parentProcessItem != null) {
                            // The parent drops by the child's own qty: parent 3, child 2 gives 1
                            // and an update; a further child of 1 gives 0, which finishes the
                            // parent. Only an exact zero finishes it, and a negative result is
                            // just updated.
                            parentProcessItem.setQty(parentProcessItem.getQty().subtract(productItem.getQty()));
                            if (parentProcessItem.getQty().compareTo(BigDecimal.ZERO) == 0) {
                                AppState.productItemManager.finish(parentProcessItem);
                                parentProcessItem.setOrderProductState(19);
                                OrderSocketServer.dispatchKdsOrder(productItemGson.toJson(parentProcessItem, productItemType));
                            } else {
                                AppState.productItemManager.update(parentProcessItem, false);
                            }
                        }

                    }
                }

                // 同一商品、同一号码的完成项合并数量（合并到副本上，最近列表中的完成项保留各自数量）
                Map<String, SdkKitchenProductItem> map = new HashMap<>();
                for (SdkKitchenProductItem productItem : finishProducts) {
                    // Product uid and number name are joined as strings, so uid 12 with number
                    // "A3" gives the key "12A3".
                    String key = productItem.getProductUid() + productItem.getNumberName();
                    if (map.containsKey(key)) {
                        SdkKitchenProductItem sdkKitchenProductItem = map.get(key);
                        sdkKitchenProductItem.setQty(sdkKitchenProductItem.getQty().add(productItem.getQty()));
                    } else {
                        // The first item per key is copied through a Gson round trip, so the qty
                        // added here does not change the objects already in the pending list.
                        map.put(key, productItemGson.fromJson(productItemGson.toJson(productItem, productItemType), productItemType));
                    }
                }

                // A snapshot list is handed to the worker thread so it does not read the map.
                final List<SdkKitchenProductItem> uniqueItems = new ArrayList<>(map.values());

                // Each merged item is dispatched on a background thread with a 200 ms pause
                // between items; this thread returns at once and goes on to the animation.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (SdkKitchenProductItem sdkKitchenProductItem : uniqueItems) {
                            ((MainNewActivity) context).dispatchProductItem(sdkKitchenProductItem, null, null);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                // The refresh waits for the scale animation when a view is given.
                refreshAfterAnimation(view);
            }
        } else {
            // Without the boolean flag, starting only marks the items: no combine qty, KDS report
            // or order start time is set.
            if (KitchenSettings.isCountChefEfficient() && item.getCookingState() == 0) {
                item.setCookingState(15);
                item.setCookStartDatetime(TimeUtils.getNowDateTime());

                for (SdkKitchenProductItem productItem : item.getProductItems()) {
                    productItem.setCookStartDatetime(TimeUtils.getNowDateTime());
                    productItem.setCookingState(15);
                    AppState.productItemManager.update(productItem, false);
                }
                ((MainNewActivity) context).refreshOrders();
                return;
            } else if (KitchenSettings.isBatchInFoodCombineModel()) {
                // The parent uid ends up as the last finished item's uid, and the qty is the sum
                // over all of them. Children of 1 and 2 lower the parent by 3. An empty finish
                // list leaves uid 0 and the parent untouched.
                long uid = 0;
                BigDecimal finishedQty = BigDecimal.ZERO;
                for (SdkKitchenProductItem productItem : item.getFinishProductItems()) {
                    uid = productItem.getParentProductUniqueUid();
                    finishedQty = finishedQty.add(productItem.getQty());
                    productItem.setCookFinishTime(TimeUtils.getNowDateTime());
                    productItem.setCookingState(16);
                    AppState.productItemManager.finish(productItem);
                }
                // The refresh is requested before the parent is adjusted; with a view it runs only
                // when the animation ends.
                refreshAfterAnimation(view);

                if (uid > 0) {
                    SdkKitchenProductItem parentProcessItem = AppState.productItemManager.findByUniqueUid(uid);
                    if (parentProcessItem != null) {
                        // The parent drops by the qty of the finished items, as it does when
                        // this device finishes them.
                        parentProcessItem.setQty(parentProcessItem.getQty().subtract(finishedQty));
                        if (parentProcessItem.getQty().compareTo(BigDecimal.ZERO) == 0) {
                            AppState.productItemManager.finish(parentProcessItem);
                        } else {
                            AppState.productItemManager.update(parentProcessItem, false);
                        }
                    }
                }
            }
        }
    }

    /** 完成动画（缩放）播放结束后刷新主界面；无 view 时直接刷新。 */
    public void refreshAfterAnimation(View view) {
        // With a view, a 300 ms scale animation plays and the orders refresh when it ends; without
        // one, the refresh happens at once.
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The tapped view's click listener is removed as the animation starts, so it
                    // cannot be tapped again.
                    view.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((MainNewActivity) context).refreshOrders();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        } else {
            ((MainNewActivity) context).refreshOrders();
        }
    }

    /**
     * 品项单品开始制作/制作完成入口。
     *
     * @param view               播放完成动画的 view
     * @param kitchenProductItem 品项
     * @param announce           为 true 时同时推送状态，并按设置叫号
     */
    public void handleItem(View view, SdkKitchenProductItem kitchenProductItem, boolean announce) {
        // A null item is ignored; unlike handleCombine, this method never touches the view's
        // animation.
        if (kitchenProductItem == null) {
            return;
        }

        if (announce) {
            Gson productItemGson = JsonUtil.getGson();
            Type productItemType = new TypeToken<SdkKitchenProductItem>() {
            }.getType();

            // The order is looked up before the item is finished, for use in the start-time and
            // performance steps.
            KitchenOrder order = AppState.orderManager.getOrderOfItem(kitchenProductItem);

            // First tap on an unstarted item when efficiency counting is on: it only starts
            // cooking and reports KDS state 5.
            if (KitchenSettings.isCountChefEfficient() && kitchenProductItem.getCookingState() == 0) {
                kitchenProductItem.setCookingState(15);
                kitchenProductItem.setCookStartDatetime(TimeUtils.getNowDateTime());
                reportKdsState(kitchenProductItem, 5);
                AppState.productItemManager.update(kitchenProductItem, false);
                ((MainNewActivity) context).refreshOrders();
                // The order's start time is set only if it is still empty, after the refresh has
                // already been requested.
                if (order != null && TextUtils.isEmpty(order.getStartTime())) {
                    order.setStartTime(kitchenProductItem.getCookStartDatetime());
                    AppState.orderManager.update(order);
                }
                return;
            }

            // The parent is lowered by exactly one here, not by the item's qty as in the batch
            // combine path.
            if (kitchenProductItem.getParentProductUniqueUid() != 0) {
                SdkKitchenProductItem parentKitchenProductItem = AppState.productItemManager.findByUniqueUid(kitchenProductItem.getParentProductUniqueUid());
                if (parentKitchenProductItem != null) {
                    parentKitchenProductItem.setQty(parentKitchenProductItem.getQty().subtract(BigDecimal.ONE));
                    if (parentKitchenProductItem.getQty().compareTo(BigDecimal.ZERO) == 0) {
                        AppState.productItemManager.finish(parentKitchenProductItem);
                        parentKitchenProductItem.setOrderProductState(19);
                        OrderSocketServer.dispatchKdsOrder(productItemGson.toJson(parentKitchenProductItem, productItemType));
                    } else {
                        AppState.productItemManager.update(parentKitchenProductItem, false);
                    }
                }

            }


            AppState.productItemManager.finish(kitchenProductItem);
            // The finish time is set before the performance record is built, so the record
            // includes it.
            kitchenProductItem.setCookFinishTime(TimeUtils.getNowDateTime());
            if (KitchenSettings.isCountChefEfficient())
                recordCookPerformance(kitchenProductItem, order);
            refreshAfterAnimation(view);

            // Pushed and dispatched with order product state 19; cooking state 16 is set only
            // afterwards, so the socket JSON still carries the earlier cooking state.
            ServingPusher.pushProduct(context, kitchenProductItem);
            kitchenProductItem.setOrderProductState(19);
            OrderSocketServer.dispatchKdsOrder(productItemGson.toJson(kitchenProductItem, productItemType));
            // The number is called only in call-in-food mode.
            if (KitchenSettings.isCallInFoodModel())
                TvCallAnnouncer.announceNumber(kitchenProductItem.getNumberName(), null);
            ((MainNewActivity) context).dispatchProductItem(kitchenProductItem, null, null);
            // The finish time is written again, which overwrites the value used by the performance
            // record.
            kitchenProductItem.setCookFinishTime(TimeUtils.getNowDateTime());
            kitchenProductItem.setCookingState(16);
            // Inserted at index 0 of the recent list after state 16 is set, so the panel shows the
            // finished state.
            AppState.pendingProductItems.add(0, kitchenProductItem);
            reportKdsState(kitchenProductItem, 10);
        } else {
            // Without the flag, the start tap only marks the item as cooking, with no KDS report
            // and no order start time.
            if (KitchenSettings.isCountChefEfficient() && kitchenProductItem.getCookingState() == 0) {
                kitchenProductItem.setCookingState(15);
                kitchenProductItem.setCookStartDatetime(TimeUtils.getNowDateTime());
                AppState.productItemManager.update(kitchenProductItem, false);
                ((MainNewActivity) context).refreshOrders();
                return;
            }

            if (kitchenProductItem.getParentProductUniqueUid() != 0) {
                SdkKitchenProductItem parentKitchenProductItem = AppState.productItemManager.findByUniqueUid(kitchenProductItem.getParentProductUniqueUid());
                if (parentKitchenProductItem != null) {
                    parentKitchenProductItem.setQty(parentKitchenProductItem.getQty().subtract(BigDecimal.ONE));
                    if (parentKitchenProductItem.getQty().compareTo(BigDecimal.ZERO) == 0) {
                        AppState.productItemManager.finish(parentKitchenProductItem);
                    } else {
                        AppState.productItemManager.update(parentKitchenProductItem, false);
                    }
                }
            }
            // The view is ignored on this path; the orders refresh at once with no animation.
            AppState.productItemManager.finish(kitchenProductItem);
            ((MainNewActivity) context).refreshOrders();
        }
    }
}
