/*
 * Turns kitchen product items into ServingNotice lists and sends them as JSON in a pass-through
 * message through the Getui push SDK to one device client ID. Both push methods act only on items
 * whose edition is "android_phone". They copy AppState.pushConfig into the static uiAppConfig, set
 * the static cid, serialize the notices and hand the JSON to pushData. pushData and buildMessage
 * read uiAppConfig, so a push method must have set it before either is called directly.
 */
package app.kds.net;

import android.content.Context;

import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.support.LogUtil;

import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.exceptions.RequestException;
import com.gexin.rp.sdk.http.IGtPush;
import com.gexin.rp.sdk.template.TransmissionTemplate;
import com.google.gson.reflect.TypeToken;
import com.torvovan.manager.AppState;
import com.torvovan.mo.GetUiAppConfig;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.ServingNotice;

import java.util.ArrayList;
import java.util.List;

public class ServingPusher {
    //与个推通信地址 (ManagerApp takes it from the push_url key of option.properties)
    public static String pushUrl = "http://sdk.open.api.igexin.com/apiex.htm";
    private static GetUiAppConfig uiAppConfig;//app信息
    private static String cid;//设备客户端ID

    //推送批量
    public static synchronized void pushProducts(Context ctx, List<SdkKitchenProductItem> productItems){
        // The first item alone decides the edition check and the target client ID for the whole
        // batch; an empty list throws IndexOutOfBoundsException here.
        final SdkKitchenProductItem item = productItems.get(0);
        //仅推送移动端
        if (item.getEdition() == null || !item.getEdition().equals("android_phone")){
            return;
        }
        List<ServingNotice> servingNotices = new ArrayList<>();
        for (SdkKitchenProductItem kitchenProductItem:productItems) {
            // Items in order product state 19 get no notice, and the rest keep their list order.
            if(kitchenProductItem.getOrderProductState()==19)
                continue;
            ServingNotice notice = new ServingNotice(kitchenProductItem.getOrderUid(), kitchenProductItem.getName(), kitchenProductItem.getQty(), kitchenProductItem.getDatetime(), kitchenProductItem.getUid(),kitchenProductItem.getNumberName());
            servingNotices.add(notice);
        }

        // If every item was skipped, nothing is sent and the static config and cid keep their
        // previous values.
        if(!ListUtil.isNotEmpty(servingNotices))
            return;
        uiAppConfig = AppState.pushConfig;

        //iGetui
        cid = item.getCID();
        // The TypeToken keeps the List<ServingNotice> element type for serialization.
        String data = JsonUtil.getInstance().toJson(servingNotices, new TypeToken<List<ServingNotice>>() {}.getType());
        pushData(ctx,data);
    }


    //推送单个
    public static synchronized void pushProduct(Context ctx, SdkKitchenProductItem kitchenProductItem){
        //仅推送移动端
        if (kitchenProductItem.getEdition() == null || !kitchenProductItem.getEdition().equals("android_phone")){
            return;
        }

        // Same flow as pushProducts for a single item, but with no state filter, so the item
        // always yields a notice once its edition matches.
        List<ServingNotice> servingNotices = new ArrayList<>();
        ServingNotice notice = new ServingNotice(kitchenProductItem.getOrderUid(), kitchenProductItem.getName(), kitchenProductItem.getQty(), kitchenProductItem.getDatetime(), kitchenProductItem.getUid(),kitchenProductItem.getNumberName());
        servingNotices.add(notice);
        uiAppConfig = AppState.pushConfig;

        //iGetui
        cid = kitchenProductItem.getCID();
        String data = JsonUtil.getInstance().toJson(servingNotices, new TypeToken<List<ServingNotice>>() {}.getType());
        pushData(ctx,data);
        LogUtil.printLong("getUiAppConfig:"+AppState.pushConfig+" CID:"+cid);
    }

    /**
     * Sends data to the current cid on a background thread and returns at once; results and
     * failures reach only the log.
     */
    public static void pushData(final Context ctx,final String data ){
        //发送消息作为消息体
        final String targetCid = cid;
        // cid is copied before the thread starts, so a later push call that changes the static
        // field does not redirect this message; uiAppConfig is still read inside the thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                IGtPush push = null;
                try {
                    // If the client cannot be built from the app key and master secret, the
                    // message is dropped after the stack trace is printed.
                    push = new IGtPush(pushUrl, uiAppConfig.getAppKey(), uiAppConfig.getMasterSecret());

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                TransmissionTemplate message = buildMessage(data);


                LogUtil.printLong("pushData:"+data);
                SingleMessage pushMessageToSingleAction = new SingleMessage();
                // Offline delivery holds the message for a device that is not connected, here for
                // 1000 * 3600 * 2 = 7,200,000 ms.
                pushMessageToSingleAction.setOffline(true);
                //消息有效期，目前默认为 2小时
                pushMessageToSingleAction.setOfflineExpireTime(1000 * 3600 * 2L);
                pushMessageToSingleAction.setData(message);
                pushMessageToSingleAction.setPushNetWorkType(0);

                Target target = new Target();
                target.setAppId(uiAppConfig.getAppId());
                target.setClientId(targetCid);
                IPushResult pushMessageToSingleResult = null;
                try {
                    // On a RequestException the send is repeated once, passing the request ID
                    // carried by the exception.
                    pushMessageToSingleResult = push.pushMessageToSingle(pushMessageToSingleAction, target);
                } catch (RequestException ex) {
                    ex.printStackTrace();
                    pushMessageToSingleResult = push.pushMessageToSingle(pushMessageToSingleAction, target, ex.getRequestId());
                }

                if (pushMessageToSingleResult != null) {
                    LogUtil.printLong(pushMessageToSingleResult.getResponse().toString());
                } else {
                    LogUtil.printLong("服务器响应异常");
                }
            }
        }).start();
    }


    //推送消息体
    public static TransmissionTemplate buildMessage(String data) {
        // The app ID and key come from uiAppConfig, so a prior pushProducts or pushProduct call
        // must have set it.
        TransmissionTemplate message = new TransmissionTemplate();
        message.setAppId(uiAppConfig.getAppId());
        message.setAppkey(uiAppConfig.getAppKey());
        message.setTransmissionType(2);//透传类型消息
        message.setTransmissionContent(data);
        return message;

    }
}
