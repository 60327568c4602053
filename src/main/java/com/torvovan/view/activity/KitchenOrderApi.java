/*
 * Sends kitchen display events to a remote POS backend and polls it for changes. Most methods
 * build a JSON body with Gson via JsonUtil, usually wrapping one object in a single-element list.
 * They resolve a path through AreaDomainUrls and post it asynchronously, with an ApiCallback that
 * only logs on success. Several calls run only in the whole-order mode ("整单模式"), and some only
 * when an order id, queue number or cross-store record is present. The two polling methods change
 * shared state: pollVoidedOrders deletes local orders and re-arms a handler message, and
 * queryCrossStorePrints advances a stored time cursor and forwards content to the socket server.
 */
package com.torvovan.view.activity;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.ApiCallback;
import app.net.http.AreaDomainUrls;
import app.net.http.HttpClient;
import app.kds.net.OrderSocketServer;
import app.support.LogUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import com.torvovan.manager.AppInitializer;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.CrossStorePrintInfo;
import com.torvovan.mo.FinishCrossStorePrintInfoDto;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.KdsQueuingNumber;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.ProductOrderItemKdsState;
import com.torvovan.mo.Productorder;
import com.torvovan.mo.SdkCookPerformance;
import com.torvovan.mo.SdkOrderCookPerformance;
import com.torvovan.otto.BakeMainEvent;
import com.torvovan.otto.BusProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is fire-and-forget: no method returns a result, and outcomes reach the caller only
 * through logs, the callback passed to updateProduceStatus, local order deletion, or a bus event.
 */
public class KitchenOrderApi {

    /**
     * The context is handed to every ApiCallback, and pollVoidedOrders casts it to
     * MainNewActivity, so that call needs an instance of that activity.
     */
    private Context context;

    public KitchenOrderApi(Context context) {
        this.context = context;
    }

    /**
     * Sends one item-level performance record as a one-element "performanceList" array. A
     * JSONException during serialisation is only printed, and the request is still posted with
     * whatever keys were already set.
     */
    public void uploadCookPerformance(SdkCookPerformance sdkCookPerformance) {
        List<SdkCookPerformance> sdkCookPerformances = new ArrayList<>();
        sdkCookPerformances.add(sdkCookPerformance);
        JSONObject jsonObject = new JSONObject();
        try {
            String info = JsonUtil.getInstance().toJson(sdkCookPerformances, new TypeToken<List<SdkOrderCookPerformance>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(info);
            jsonObject.put("performanceList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getApi2Url resolves the path against the api2 base, unlike sendMealNotice, which uses
        // the store API base.
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/cook/addCookPerformance");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("addItemCookPerformance success");
            }
        });
    }

    /**
     * Order-level counterpart of uploadCookPerformance. It posts a one-element "performanceList"
     * to addOrderCookPerformance in the same way.
     */
    public void uploadOrderCookPerformance(SdkOrderCookPerformance sdkOrderCookPerformance) {
        List<SdkOrderCookPerformance> sdkOrderCookPerformances = new ArrayList<>();
        sdkOrderCookPerformances.add(sdkOrderCookPerformance);
        JSONObject jsonObject = new JSONObject();
        try {
            String info = JsonUtil.getInstance().toJson(sdkOrderCookPerformances, new TypeToken<List<SdkOrderCookPerformance>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(info);
            jsonObject.put("performanceList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/cook/addOrderCookPerformance");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("addOrderCookPerformance success");
            }
        });
    }

    /**
     * An order with no number name is skipped, so orders without a display number never create a
     * queue entry on the backend.
     */
    public void uploadQueuingNumber(KitchenOrder kitchenOrder) {
        if (TextUtils.isEmpty(kitchenOrder.getNumberName())) {
            //网单的序号不能为空
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The queue entry combines the queue-number uid, display name, web order number and
            // order serial. It is sent as a nested object, not an array.
            KdsQueuingNumber kdsQueuingNumber = new KdsQueuingNumber(kitchenOrder.getQueuingNumberUid(), kitchenOrder.getNumberName(), kitchenOrder.getWebOrderNo(), kitchenOrder.getOrderSn());
            jsonObject.put("kdsQueuingNumber", new JSONObject(JsonUtil.getInstance().toJson(kdsQueuingNumber, KdsQueuingNumber.class)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/kdsQueuingNumber/add");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("addQueuingNumber success");
            }
        });
    }

    /**
     * The guard checks the number name, but the request sends only the queue-number uid. Deletion
     * therefore mirrors the add rule, and an order that was never uploaded is never deleted
     * either.
     */
    public void deleteQueuingNumber(KitchenOrder kitchenOrder) {
        if (TextUtils.isEmpty(kitchenOrder.getNumberName())) {
            //网单的序号不能为空
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Wraps the single uid in a list so the backend receives it as "kdsQueuingNumberUids":
            // [uid].
            String info = JsonUtil.getInstance().toJson(Arrays.asList(kitchenOrder.getQueuingNumberUid()), new TypeToken<List<Long>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(info);
            jsonObject.put("kdsQueuingNumberUids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/kdsQueuingNumber/delete");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("delQueuingNumber success");
            }
        });
    }

    /**
     * Marks a cross-store print record as finished. It does nothing outside whole-order mode or
     * for orders that did not come from a cross-store print.
     */
    public void finishCrossStorePrint(KitchenOrder kitchenOrder) {
        if (!KitchenSettings.getOperateModel().equals("整单模式")) {
            return;
        }

        // A uid of 0 means the order has no cross-store print record to close.
        if (kitchenOrder.getCrossStorePrintInfoUid()==0){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The source user id is narrowed to int with a cast. A fresh uid from NumberUtils is
            // generated per call, and the last two fields are sent as empty strings.
            FinishCrossStorePrintInfoDto finishCrossStorePrintInfoDto = new FinishCrossStorePrintInfoDto((int) kitchenOrder.getCrossStoreFromUserId(), kitchenOrder.getCrossStorePrintInfoUid(), NumberUtils.generateUid(), "", "");
            String info = JsonUtil.getInstance().toJson(Arrays.asList(finishCrossStorePrintInfoDto), new TypeToken<List<FinishCrossStorePrintInfoDto>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(info);
            jsonObject.put("finishCrossStorePrintInfoDtos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/crossStorePrint/finishCrossStorePrintInfo");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
            }
        });
    }

    /**
     * Reports per-item KDS states for an order. The list is sent as given under the key
     * "itemsSate", so an empty list posts an empty array.
     */
    public void changeKdsState(KitchenOrder kitchenOrder, List<ProductOrderItemKdsState> productOrderItemKdsStates) {
        // Orders without a backend order id (0) cannot be matched server-side, so nothing is sent.
        if (kitchenOrder.getOrderId() == 0L) {
            //没有orderid不能上报
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", kitchenOrder.getOrderId());
            String info = JsonUtil.getInstance().toJson(productOrderItemKdsStates, new TypeToken<List<ProductOrderItemKdsState>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(info);
            jsonObject.put("itemsSate", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/productOrder/changeKdsState");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("httpChangeKdsState success");
            }
        });
    }

    /**
     * Calls up to three configured URLs in strict sequence. "xiaoci_url" comes first, "menjin_url"
     * runs only after it succeeds, and "open_url" only after that. An empty setting at any step,
     * or a failure, stops the chain there, and failures are only logged.
     */
    public void callOpenUrls() {
        String xiaociUrl = AppInitializer.getString("xiaoci_url", "");
        if (!TextUtils.isEmpty(xiaociUrl)) {
            HttpClient.get(xiaociUrl, new RequestParams(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.printLong(throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.printLong("open:" + responseString);
                    // The next URL is read only inside the success handler, so it reflects the
                    // setting at that moment rather than when callOpenUrls started.
                    String menjinUrl = AppInitializer.getString("menjin_url", "");
                    if (!TextUtils.isEmpty(menjinUrl)) {
                        HttpClient.get(menjinUrl, new RequestParams(), new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                LogUtil.printLong(throwable);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                LogUtil.printLong("open:" + responseString);
                                String openUrl = AppInitializer.getString("open_url", "");
                                if (!TextUtils.isEmpty(openUrl)) {
                                    HttpClient.get(openUrl, new RequestParams(), new TextHttpResponseHandler() {

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                            LogUtil.printLong("failure:");
                                            LogUtil.printLong(throwable);
                                        }

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                            LogUtil.printLong("open:" + responseString);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }

    }


    //查询后台是否有核销过的网单，如果有就直接删除界面上的网单
    public void pollVoidedOrders() {
        // Runs only when the run type is "KDS" in whole-order mode and AppState.pendingCount is
        // exactly 2. Otherwise it neither queries nor re-schedules itself.
        if (KitchenSettings.getRunType().equals("KDS") && KitchenSettings.getOperateModel().equals("整单模式")) {
            if (AppState.pendingCount == 2) {
                LogUtil.printLong("轮询获取已核销的网单");
                //查询本地网单
                List<KitchenOrder> successOrders = AppState.orderManager.queryOrders(null, null);
                if (ListUtil.isNotEmpty(successOrders)) {
                    List<Long> orderUids = new ArrayList<>();
                    for (KitchenOrder kitchenOrder : successOrders) {
                        // Orders with id 0 have no backend counterpart and are left out of the
                        // query.
                        if (kitchenOrder.getOrderId() != 0L) {
                            orderUids.add(kitchenOrder.getOrderId());
                        }
                    }
                    if (ListUtil.isNotEmpty(orderUids)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            String info = JsonUtil.getInstance().toJson(orderUids, new TypeToken<List<Integer>>() {
                            }.getType());
                            JSONArray jsonArray = new JSONArray(info);
                            jsonObject.put("productOrderIdSet", jsonArray);
                            // A freshly generated uid accompanies each query alongside the id set.
                            jsonObject.put("uid", NumberUtils.generateUid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/productOrder/queryProductOrders");
                        HttpClient.post(url,jsonObject, new ApiCallback(context) {
                            @Override
                            public void onSuccess(JsonData jsonData) throws JSONException {
                                List<Productorder> productorders = JsonUtil.getInstance().fromJson(jsonData.getJsonDataStr(), new TypeToken<List<Productorder>>() {
                                }.getType());
                                if (ListUtil.isNotEmpty(productorders)) {
                                    List<Long> ids = new ArrayList<>();
                                    for (Productorder productorder : productorders) {
                                        // An order counts as finished only with a non-zero id and
                                        // a kdsState of 15 or more. For example, a state of 14
                                        // keeps the order on screen and 15 removes it.
                                        if (productorder.getId() != 0 && productorder.getKdsState() != null && productorder.getKdsState() >= 15) {
                                            LogUtil.printLong("productorder.getId():"+productorder.getId());
                                            ids.add(productorder.getId().longValue());
                                        }
                                    }

                                    // ids holds Long values and getOrderId is compared through
                                    // contains. Id 1001 in the response therefore removes every
                                    // local order whose id is 1001.
                                    for (KitchenOrder kitchenOrder : successOrders) {
                                        if (ids.contains(kitchenOrder.getOrderId())) {
                                            LogUtil.printLong("deleteDataByUniqueUid:" +kitchenOrder.getUniqueUid());
                                            AppState.orderManager.deleteOrder(kitchenOrder);
                                        }

                                    }

                                    ((MainNewActivity) context).refreshOrders();
                                }
                            }
                        });

                    }
                }

                // Message 7771 is posted to AppState.handler 3000 ms later. It is sent whether or
                // not any request went out in this round, but only inside the pendingCount check.
                AppState.handler.sendEmptyMessageDelayed(7771, 3000);
            }
        }
    }

    /**
     * Pulls cross-store print records for this client number and feeds their content into the
     * socket server. It needs a client number and whole-order mode.
     */
    public void queryCrossStorePrints(OrderSocketServer server) {
        if (TextUtils.isEmpty(KitchenSettings.getClientNo())){
            return;
        }

        if (!KitchenSettings.getOperateModel().equals("整单模式")) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The stored create time of the last record received works as a cursor. Without it,
            // startTime is omitted from the request.
            String startTime = KitchenSettings.getLastQueryCrossStorePrintInfoDateTime();
            if (!TextUtils.isEmpty(startTime)) {
                LogUtil.printLong("startTime:" + startTime);
                jsonObject.put("startTime", startTime);
            }
            jsonObject.put("clientNo", KitchenSettings.getClientNo());
            jsonObject.put("time", System.currentTimeMillis());
            // The page size is 200 records per request.
            jsonObject.put("pageSize", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/crossStorePrint/kdsQueryCrossStorePrintInfos");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong(jsonData.getJsonResultStr());
                List<CrossStorePrintInfo> crossStorePrintInfos = JsonUtil.getInstance().fromJson(jsonData.getJsonResultStr(), new TypeToken<List<CrossStorePrintInfo>>() {
                }.getType());
                if (ListUtil.isNotEmpty(crossStorePrintInfos)) {
                    // The cursor moves to the create time of the last element in the list. Later
                    // calls depend on the response being ordered by create time.
                    CrossStorePrintInfo lastInfo = crossStorePrintInfos.get(crossStorePrintInfos.size() - 1);
                    KitchenSettings.setLastQueryCrossStorePrintInfoDateTime(lastInfo.getCreateDateTime());
                    for (CrossStorePrintInfo crossStorePrintInfo : crossStorePrintInfos) {
                        if (!TextUtils.isEmpty(crossStorePrintInfo.getPrintContent())) {
                            // With a null server, records are skipped but the cursor still
                            // advances, so that content is not fetched again by later queries.
                            if (server != null) {
                                server.processOrderWithInfo(crossStorePrintInfo.getPrintContent(), 2, crossStorePrintInfo);
                            }

                        }
                    }

                }
                // The success event is posted after every successful response, including an empty
                // one.
                BakeMainEvent bakeMainEvent = new BakeMainEvent();
                bakeMainEvent.setType(BakeMainEvent.EVENT_TYPE_QUERY_CROSS_STORE_PRINT_SUCCESS);
                BusProvider.getInstance().post(bakeMainEvent);


            }
        });
    }

    /**
     * Reports a cross-store appointment's production status and attaches a notification with a
     * fresh uid. The caller's callback receives the response.
     */
    public void updateProduceStatus(KitchenOrder kitchenOrder, int produceStatus, ApiCallback callback) {
        if (!KitchenSettings.getOperateModel().equals("整单模式")) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appointmentUserId", kitchenOrder.getCrossStoreFromUserId());
            jsonObject.put("appointmentUid", kitchenOrder.getAppointmentUid());
            jsonObject.put("produceStatus", produceStatus);
            // A status of 1 maps to the order-received text, and any other value maps to the
            // production-finished text.
            String content = produceStatus == 1 ? "已接收到订单" : "已制作完成";
            jsonObject.put("notificationUid", NumberUtils.generateUid());
            jsonObject.put("notificationTitle", "裱花间通知");
            jsonObject.put("notificationContent", content);
            AreaDomainUrl url = AreaDomainUrls.getApi2Url("pos/v1/appointment/updateProduceStatus");
            // The post is inside the try block, so a JSONException means no request is sent.
            // Outside whole-order mode the method also returns before this, so the callback is
            // never invoked in either case.
            HttpClient.post(url,jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a meal notice for an order. It passes the takeaway order number as the detail and puts
     * the order's number name in the remark.
     */
    public void sendMealNotice(KitchenOrder kitchenOrder, String waiMaiOrderNo) {
        if (kitchenOrder.getOrderId() == 0L) {
            //没有orderid不能上报
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", kitchenOrder.getOrderId());
            jsonObject.put("orderDetail", waiMaiOrderNo);
            jsonObject.put("remark", "订单编号："+kitchenOrder.getNumberName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other calls, this one resolves against the store API base.
        AreaDomainUrl url = AreaDomainUrls.getStoreApiUrl("pos/v1/message/mealnotice");
        HttpClient.post(url,jsonObject, new ApiCallback(context) {
            @Override
            public void onSuccess(JsonData jsonData) throws JSONException {
                LogUtil.printLong("weChatMealNotice success");
            }
        });
    }
}
