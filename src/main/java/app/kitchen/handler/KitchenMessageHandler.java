/*
 * Receives messages on the kitchen display's UI thread and routes each by its what code to order
 * refreshes, tones, dialogs, store writes and socket relays. The base class handleMessage calls
 * dispatch, and dispatch acts only while its weak host activity is still reachable, caching that
 * host in kitchenActivity for the branch that runs. The largest branch merges an incoming changed
 * order into the stored one according to its state. It writes the item and order stores, posts a
 * tone back through AppState.handler, relays the change over OrderSocketServer and refreshes the
 * list. Several branches append their text to one shared operate-tip dialog instead of opening a
 * second one.
 */
package app.kitchen.handler;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.kds.net.OrderSocketServer;
import app.kds.net.TvCallAnnouncer;
import app.lately.LatelyItemFinisher;
import app.kitchen.util.AlertSound;
import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;
import app.resource.util.TimeUtils;
import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.ProductItemStore;
import app.support.LogUtil;
import app.support.ToastUtil;
import app.support.activity.KitchenActivity;

import com.torvovan.manager.AppState;
import com.torvovan.manager.AppConstants;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.SdkVersion;
import com.torvovan.process.R;
import com.torvovan.view.activity.KitchenOrderApi;
import com.torvovan.view.dialog.CheckUpdateDialog;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.dialog.DialogOperateTip;
import com.torvovan.view.dialog.UpdateDownloadDialog;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KitchenMessageHandler extends WeakHandler {

    /**
     * Created on the first 10022 message and reused afterwards, so later messages only reopen it
     * when it is not already showing.
     */
    private DialogCustomer customerDialog;

    /**
     * Reassigned from hostRef at the start of every dispatch, not in the constructor, so it is
     * null until the first message arrives while the host is alive.
     */
    private KitchenActivity kitchenActivity;
    private KitchenOrderApi kitchenView;
    /**
     * Handles 8888 messages; when it is null those messages are ignored.
     */
    private LatelyItemFinisher productOperator;

    /**
     * The KitchenActivity goes to the weak-reference super constructor, so the handler never keeps
     * the activity alive; the view and the finisher are held strongly.
     */
    public KitchenMessageHandler(KitchenActivity context, KitchenOrderApi kitchenView, LatelyItemFinisher productOperator) {
        super(context);
        this.kitchenView = kitchenView;
        this.productOperator = productOperator;
    }

    /**
     * 派遣
     */
    @Override
    public void dispatch(Message msg, int what) {
        KitchenOrder orderDb;
        // A cleared host skips every case, including -11111. A host that is only finishing still
        // passes this check, which is how WeakHandler's -11111 code reaches its case below.
        if (hostRef != null && hostRef.get() != null) {
            this.kitchenActivity = hostRef.get();

            switch (what) {
                //显示单据并刷新
                case 1002:
                    if (msg.obj != null) {
                        // msg.obj carries the order's unique uid as a boxed long. The order is
                        // shown first and the whole list refreshed after; with a null obj only the
                        // refresh runs.
                        orderDb = KitchenOrderStore.getInstance().getOrderByUniqueUid((long) msg.obj);
                        kitchenActivity.showOrder(orderDb);
                    }
                    kitchenActivity.refreshOrders();

                    break;
                case 1003:
                    TvCallAnnouncer.speakText("测试连接成功");
                    ToastUtil.showToast(kitchenActivity, "测试连接成功");
                    break;

                //定时刷新
                case 1011:
                    kitchenActivity.refreshOrders();
                    if (AppState.handler != null) {
                        // Re-posting itself after each refresh makes this a repeating timer: one
                        // initial 1011 keeps the list refreshing every longTimeoutMs until
                        // AppState.handler is null or the host is gone.
                        int timeIntervalRefresh = AppConstants.longTimeoutMs.intValue();
                        AppState.handler.sendEmptyMessageDelayed(1011, timeIntervalRefresh);
                    }
                    break;

                // 播放提示音
                case 1006:
                    AlertSound.play(80);
                    break;
                // 播放提示音
                case 10061:
                    AlertSound.play(81);
                    break;
                //单据修改同步
                case 1007:
                    LogUtil.printLong("单据存在修改");
                    // msg.obj is the changed order as received; its orderState selects the kind of
                    // change, and the matching stored order is looked up below.
                    KitchenOrder machOrderApp = (KitchenOrder) msg.obj;
                    if (machOrderApp == null) {
                        return;
                    }
                    KitchenOrder finalOrder;
                    // In ADS run type the stored order is found by mark number or uid alone;
                    // otherwise the sending app's unique id is also passed to the lookup.
                    if (KitchenSettings.getRunType().equals("ADS")) {
                        finalOrder = AppState.orderManager.findOrderByMarkOrUid(machOrderApp.getMarkNo(), machOrderApp.getUid());
                    } else {
                        finalOrder = AppState.orderManager.findOrderByAppId(machOrderApp.getMarkNo(), machOrderApp.getUid(), machOrderApp.getUniqueAppId());
                    }


                    if (finalOrder == null) {
                        LogUtil.printLong("未找到原始单据");
                    } else {
                        Gson gson = JsonUtil.getGson();
                        // The TypeToken fixes the serialised type to KitchenOrder for both relays
                        // at the end of this branch.
                        Type gsonType = new TypeToken<KitchenOrder>() {

                        }.getType();

                        // Only the quantity branch uses this flag; it decides, per matched item,
                        // whether that item's change is added to the tip dialog.
                        boolean isShowTip = false;
                        switch (machOrderApp.getOrderState()) {

                            //修改桌号
                            case 4:
                                // The warning joins the old number name, read before the next line
                                // overwrites it, with the new one. Every stored item of the order,
                                // queried by orderUniqueUid, then gets the new number name too.
                                finalOrder.setWarnMessage(kitchenActivity.getString(R.string.message_change_table_num_pre) + finalOrder.getNumberName() + kitchenActivity.getString(R.string.message_change_table_num_suf) + machOrderApp.getNumberName());
                                finalOrder.setNumberName(machOrderApp.getNumberName());
                                AppState.orderManager.updateOrder(finalOrder);
                                // Every listed state except 10 posts 10061 with a 10 ms delay, so
                                // the tone plays after this message has finished; state 10 posts
                                // 1006 instead.
                                AppState.handler.sendEmptyMessageDelayed(10061, 10);
                                for (SdkKitchenProductItem product : AppState.productItemManager.queryItems("orderUniqueUid=?", new String[]{finalOrder.getUniqueUid() + ""})) {
                                    product.setNumberName(machOrderApp.getNumberName());
                                    AppState.productItemManager.updateItem(product, true);
                                }
                                break;

                            //整单退菜
                            case -1:
                                LogUtil.printLong("KitchenOrder.ORDER_STATE_DEL");
                                // The order is deleted first, but its in-memory item list is still
                                // read below to build the tip, and it is sent to OrderSocketServer
                                // with each item's state set to -1.
                                AppState.orderManager.deleteOrder(finalOrder);
                                AppState.handler.sendEmptyMessageDelayed(10061, 10);
                                //显示弹出提示窗口
                                String delItemsRemarks = "";
                                // Each item adds a line "name（qty）" and, when it has remarks or
                                // attributes, a bracketed line under it, e.g. "Rice（2）" followed
                                // by "[no onions]".
                                for (SdkKitchenProductItem product : finalOrder.getProductItems()) {
                                    String tempRemarks = "";
                                    if (!TextUtils.isEmpty(product.getRemarksAndAttributes())) {
                                        tempRemarks = "\n" + "[" + product.getRemarksAndAttributes() + "]";
                                    }
                                    delItemsRemarks += "\n" + product.getName() + "（" + product.getQty() + "）" + tempRemarks;
                                    product.setState(-1);
                                }
                                String finalContent = "";


                                if (!TextUtils.isEmpty(finalOrder.getNumberName())) {
                                    finalContent = finalOrder.getNumberName() + "号，";
                                }

                                finalContent += kitchenActivity.getString(R.string.order_remove_tip_str) + delItemsRemarks;
                                DialogOperateTip dialogOperateTip = DialogOperateTip.getInstance(kitchenActivity);
                                // A tip that is already showing keeps its text and gets this
                                // notice appended after a blank line, so several voids arriving
                                // close together end up in one dialog.
                                if (dialogOperateTip != null && dialogOperateTip.isShowing()) {
                                    finalContent = dialogOperateTip.getMessage() + "\n\n" + finalContent;
                                    dialogOperateTip.setMessage(finalContent);
                                } else {
                                    dialogOperateTip.show();
                                    dialogOperateTip.setMessage(finalContent);
                                }

                                // Code 4 is the same code the quantity branch uses when a single
                                // item drops to zero.
                                OrderSocketServer.processProducts(finalOrder.getProductItems(), 4);

                                break;


                            //修改数量
                            case 1:
                                LogUtil.printLong("ORDER_STATE_MDF");
                                // Each incoming item is matched by uid against the stored order's
                                // items. The inner break stops at the first match, and a uid with
                                // no match is skipped silently.
                                for (SdkKitchenProductItem productDb : machOrderApp.getProductItems()) {
                                    for (SdkKitchenProductItem changeItem : finalOrder.getProductItems()) {

                                        if (changeItem.getUid() == productDb.getUid()) {

                                            // The item is reloaded from the item store rather than
                                            // taken from the order's copy. If the store no longer
                                            // has it, only this inner loop ends and the next
                                            // incoming item is processed.
                                            SdkKitchenProductItem productItem = AppState.productItemManager.findItemByUid(changeItem.getUid());
                                            if (productItem == null) {
                                                break;
                                            }

                                            String tempStr = "";
                                            // A new quantity of zero removes the item: it is
                                            // deleted from the store, marked -1 and sent with code
                                            // 4, as in a whole-order void. The tip is suppressed
                                            // when the incoming order has an original hang-order
                                            // uid above 0.
                                            if (productDb.getQty().compareTo(BigDecimal.ZERO) == 0) {//数量为0：退菜
                                                AppState.productItemManager.deleteItem(productItem);
                                                isShowTip = true;//是退菜
                                                tempStr = finalOrder.getNumberName() + "号，以下商品退单\n" + changeItem.getName() + "（" + changeItem.getQty() + "）";
                                                if (machOrderApp.getOriginalHangOrderUid() > 0) {//有原挂单时不提示
                                                    isShowTip = false;
                                                }
                                                productItem.setState(-1);
                                                OrderSocketServer.processProducts(Arrays.asList(productItem), 4);
                                            } else {

                                                // Growing from exactly 1 to more than 1 marks the
                                                // item as a parent. For example, 1 to 3 sets
                                                // isParent to 1, while 2 to 3 leaves the flag as
                                                // stored.
                                                if (changeItem.getQty().compareTo(BigDecimal.ONE) == 0 && productDb.getQty().compareTo(BigDecimal.ONE) > 0) {
                                                    productItem.setIsParent(1);
                                                }
                                                productItem.setQty(productDb.getQty());
                                                productItem.setChangeQtyProduct(true);//更新了商品数量
                                                AppState.productItemManager.updateItem(productItem, true);
                                                isShowTip = true;
                                                // The new quantity is printed through intValue,
                                                // which drops any fraction, so 2.5 appears as 2; the
                                                // old quantity is printed as stored.
                                                tempStr = finalOrder.getNumberName() + "号，以下商品修改了商品数\n" + changeItem.getName() + "（" + changeItem.getQty() + " --> " + productDb.getQty().intValue() + "）";
                                            }
                                            if (isShowTip) {
                                                DialogOperateTip dialog = DialogOperateTip.getInstance(kitchenActivity);
                                                if (dialog != null && dialog.isShowing()) {
                                                    String content = dialog.getMessage() + "\n\n" + tempStr;
                                                    dialog.setMessage(content);
                                                } else {
                                                    dialog.show();
                                                    dialog.setMessage(tempStr);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The tone, the warning and the order update run once after all
                                // items, even when no incoming item matched.
                                AppState.handler.sendEmptyMessageDelayed(10061, 10);
                                finalOrder.setWarnMessage(kitchenActivity.getString(R.string.message_modify_dishes));
                                AppState.orderManager.updateOrder(finalOrder);
                                break;

                            //加菜
                            case 0:
                                LogUtil.printLong("ORDER_STATE_NORMAL");
                                // Every incoming item is inserted as a new row of the stored
                                // order. A missing uid, app id or local name is filled in from
                                // this device, and chaseProduct is set on each item.
                                for (SdkKitchenProductItem productDb : machOrderApp.getProductItems()) {

                                    // A uniqueUid of 0 is treated as unassigned, so a fresh one is
                                    // generated before the insert.
                                    if (productDb.getUniqueUid() == 0) {
                                        productDb.setUniqueUid(NumberUtils.generateUid());
                                    }

                                    if (TextUtils.isEmpty(productDb.getUniqueAppId())) {
                                        productDb.setUniqueAppId(KitchenSettings.getUniqueAppId());
                                    }
                                    if (TextUtils.isEmpty(productDb.getKdsLocalName()))
                                        productDb.setKdsLocalName(KitchenSettings.getKdsLocalName());
                                    // An added item with a quantity above 1 is marked as a parent,
                                    // matching the rule in the quantity branch.
                                    if (productDb.getQty().compareTo(BigDecimal.ONE) > 0) {
                                        productDb.setIsParent(1);
                                    }
                                    productDb.setOrderUniqueUid(finalOrder.getUniqueUid());
                                    productDb.setChaseProduct(true);
                                    AppState.productItemManager.insertItem(productDb);
                                }
                                AppState.handler.sendEmptyMessageDelayed(10061, 10);
                                finalOrder.setWarnMessage(kitchenActivity.getString(R.string.message_add_dishes));
                                AppState.orderManager.updateOrder(finalOrder);
                                break;
                            //更新商品状态
                            case 2:
                            case 5:
                            case 6: {
                                // Only items found both in the order and in the store are
                                // collected; they are sent with code 3 after the store writes. The
                                // quick-dish warning is set only for state 2, while states 5 and 6
                                // copy the state onto the item.
                                List<SdkKitchenProductItem> updateProducts = new ArrayList<>();
                                for (SdkKitchenProductItem productDb : machOrderApp.getProductItems()) {

                                    for (SdkKitchenProductItem changeItem : finalOrder.getProductItems()) {

                                        if (changeItem.getUid() == productDb.getUid()) {

                                            SdkKitchenProductItem productItem = AppState.productItemManager.findItemByUid(changeItem.getUid());
                                            if (productItem == null) {
                                                break;
                                            }

                                            switch (machOrderApp.getOrderState()) {
                                                case 2:
                                                    productItem.setQuickProduct(true);
                                                    finalOrder.setWarnMessage(kitchenActivity.getString(R.string.message_quick_dishes));
                                                    break;
                                                case 5:
                                                    productItem.setState(5);
                                                    break;
                                                case 6:
                                                    productItem.setState(6);
                                                    break;
                                            }
                                            updateProducts.add(productItem);
                                            AppState.productItemManager.updateItem(productItem, true);
                                            break;
                                        }
                                    }
                                }
                                AppState.handler.sendEmptyMessageDelayed(10061, 10);
                                AppState.orderManager.updateOrder(finalOrder);
                                OrderSocketServer.processProducts(ProductItemStore.getInstance().convertItems(updateProducts), 3);
                                break;

                            }
                            case 10:
                                LogUtil.printLong("ORDER_STATE_COLLECT");
                                // Collected items are inserted as given with only the order uid
                                // set; no warning or order update follows, and a different tone
                                // message is posted.
                                for (SdkKitchenProductItem productDb : machOrderApp.getProductItems()) {
                                    productDb.setOrderUniqueUid(finalOrder.getUniqueUid());
                                    AppState.productItemManager.insertItem(productDb);
                                }
                                AppState.handler.sendEmptyMessageDelayed(1006, 10);

                                break;

                        }

                        // Every matched change goes to dispatchKdsOrder, but broadcastToKds runs
                        // only when the order's app id equals this device's, so a change received
                        // from another display is not broadcast again.
                        OrderSocketServer.dispatchKdsOrder(gson.toJson(machOrderApp, gsonType));

                        //本机派发的单据才再次转发
                        if (!TextUtils.isEmpty(machOrderApp.getUniqueAppId()) && machOrderApp.getUniqueAppId().equals(KitchenSettings.getUniqueAppId())) {
                            OrderSocketServer.broadcastToKds(gson.toJson(machOrderApp, gsonType));
                        }

                        kitchenActivity.refreshOrders();

                    }
                    break;

                case 1012:
                    kitchenActivity.refreshOrders();
                    break;
                // Cases 8881, 8882 and 8883 each hand a non-null order from msg.obj to the order
                // view, to upload its queue number, delete it, or set produce status 1; a null obj
                // does nothing.
                case 8881:
                    orderDb = (KitchenOrder) msg.obj;
                    if (orderDb != null) {
                        kitchenView.uploadQueuingNumber(orderDb);
                    }
                    break;
                case 8882:
                    orderDb = (KitchenOrder) msg.obj;
                    if (orderDb != null) {
                        kitchenView.deleteQueuingNumber(orderDb);
                    }
                    break;


                case 8883:
                    orderDb = (KitchenOrder) msg.obj;
                    if (orderDb != null) {
                        kitchenView.updateProduceStatus(orderDb, 1, null);
                    }
                    break;
                //完成订单
                case 9999:
                    orderDb = (KitchenOrder) msg.obj;
                    if (orderDb == null) {
                        return;
                    }

                    // State 11 stamps the finish time, switches the order to state 3 and deletes
                    // it. State 12 writes the order together with its items. Any other state only
                    // triggers the refresh.
                    int orderState = orderDb.getOrderState();
                    switch (orderState) {
                        case 11:

                            orderDb.setFinishTime(TimeUtils.getCurrentTime());
                            orderDb.setOrderState(3);
                            AppState.orderManager.deleteOrder(orderDb);
                            break;
                        case 12:

                            //更新订单信息
                            AppState.orderManager.updateOrderWithItems(orderDb);
                            break;
                    }
                    kitchenActivity.refreshOrders();
                    break;
                case 2011:
                    kitchenActivity.handleStatusChange();
                    break;
                case 10021:
                    kitchenActivity.handleDataReload();
                    break;
                case 8888:

                    try {
                        if (productOperator == null) {
                            return;
                        }
                        // The expected object type follows the combine-food setting. A mismatched
                        // obj throws ClassCastException, which the catch logs instead of crashing;
                        // for example, a display in combine mode receiving a single item from a
                        // display in the other mode.
                        if (KitchenSettings.isCombineFoodModel()) {
                            KitchenProductItemCombine combineItem = (KitchenProductItemCombine) msg.obj;

                            productOperator.handleCombine(null, combineItem, false);
                        } else {
                            SdkKitchenProductItem productItem = (SdkKitchenProductItem) msg.obj;
                            productOperator.handleItem(null, productItem, false);
                        }
                    } catch (Exception e) {
                        LogUtil.printLong("共享kds之间操作模式与设置需要保持一致");
                    }
                    break;

                // 7771 is the voided-order poll (MainNewActivity starts it, pollVoidedOrders re-arms
                // it) and 6661 the door URLs; the two cases had them the other way round.
                case 6661:
                    // Both cases only forward to the order view, which defines the actual work.
                    kitchenView.callOpenUrls();
                    break;

                case 7771:
                    kitchenView.pollVoidedOrders();
                    break;

                case 1310:

                    //**********检查app的最新版******************
                    final SdkVersion version = (SdkVersion) msg.obj;
                    // Only a server version number greater than the installed version code opens
                    // the dialog; the return below skips the break, which has the same effect
                    // here.
                    if (version.getNumber().compareTo(AppVersionHelper.getVersionCode(kitchenActivity)) > 0) {
                        //当前客户端版本已过期 提示客户端更新
                        final CheckUpdateDialog updateDialog = new CheckUpdateDialog(kitchenActivity);
                        updateDialog.show();
                        updateDialog.setInfoText(version.getNews());
                        if (StringUtils.isNotEmpty(version.getNews())) {
                            updateDialog.getInfoTv().setVisibility(View.VISIBLE);
                        }
                        // A quiet value of 1 relabels cancel as exit, and the cancel listener
                        // below then finishes the activity and ends the process, so the update
                        // cannot be declined.
                        if (version.getQuiet() == 1) {
                            updateDialog.setCancelText(kitchenActivity.getString(R.string.exit));
                        }

                        updateDialog.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 提示软件更新 下载新版的app
                                updateDialog.dismiss();
                                final UpdateDownloadDialog downloadDialog = new UpdateDownloadDialog(kitchenActivity);
                                downloadDialog.show();
                                // 开启另一个线程开始下载
                                new Thread() {
                                    @Override
                                    public void run() {
                                        downloadDialog.startDownload(version);
                                    }
                                }.start();
                            }
                        });

                        // 取消更新
                        updateDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (version.getQuiet() == 1) {
                                    // 取消后直接退出
                                    updateDialog.dismiss();
                                    kitchenActivity.finish();
                                    System.exit(0);
                                } else {
                                    updateDialog.dismiss();
                                }
                            }
                        });

                        return;
                    }
                    break;
                case 99991:

                    // msg.obj is a list of removed items; a null list shows nothing.
                    List<SdkKitchenProductItem> deleteProductList = (List<SdkKitchenProductItem>) msg.obj;

                    String delInfo = "";
                    String delProduts = "";

                    if (deleteProductList != null) {

                        for (SdkKitchenProductItem delItem : deleteProductList) {
                            String tempRemarks = "";
                            if (!TextUtils.isEmpty(delItem.getRemarksAndAttributes())) {
                                tempRemarks = "\n" + "[" + delItem.getRemarksAndAttributes() + "]";
                            }


                            // delInfo is rebuilt on every pass, so the heading uses the last
                            // item's number name, while product lines accumulate; for example,
                            // items A（1） and B（2） give one heading followed by two lines.
                            if (TextUtils.isEmpty(delItem.getNumberName())) {
                                delInfo = "";
                            } else {
                                delInfo = delItem.getNumberName() + "号，";
                            }
                            delInfo += kitchenActivity.getString(R.string.order_remove_tip_str);

                            delProduts += "\n" + delItem.getName() + "（" + delItem.getQty() + "）" + tempRemarks;
                        }


                        DialogOperateTip dialogOperateTip = DialogOperateTip.getInstance(kitchenActivity);
                        delInfo += delProduts;


                        if (dialogOperateTip != null && dialogOperateTip.isShowing()) {
                            delInfo = dialogOperateTip.getMessage() + "\n\n" + delInfo;
                            dialogOperateTip.setMessage(delInfo);
                        } else {
                            dialogOperateTip.show();
                            dialogOperateTip.setMessage(delInfo);
                        }
                    }

                    break;

                case 99992:

                    if (msg.obj != null) {
                        String message = (String) msg.obj;
                        DialogOperateTip dialogOperateTip = DialogOperateTip.getInstance(kitchenActivity);

                        // Unlike the other tip branches, a message arriving while the tip is
                        // already showing is dropped rather than appended.
                        if (!dialogOperateTip.isShowing()) {
                            dialogOperateTip.show();
                            dialogOperateTip.setMessage(message);
                        }
                    }

                    break;

                case 10022:

                    if (msg.obj != null) {
                        // msg.obj is a string resource id; ids of 0 or below are ignored.
                        int stringId = (int) msg.obj;

                        if (stringId > 0) {
                            if (customerDialog == null) {
                                customerDialog = DialogCustomer.create(kitchenActivity);
                            }
                            // The text is set only when the dialog opens, so an id arriving while
                            // it is already open is not shown.
                            if (!customerDialog.isShowing()) {
                                customerDialog.show();
                                customerDialog.getInfoLongTv().setText(kitchenActivity.getString((int) msg.obj));
                            }
                        }
                    }

                    break;


                // Reached only when the host reference is still set but WeakHandler found the host
                // finishing; the message is only logged.
                case -11111://宿主已失效
                    LogUtil.logInfo("handleMessage error");
                    break;

            }
        }
    }


}
