package app.kds.net;

import android.content.Context;

import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.support.LogUtil;
import b.d.a.a0.a_2;

import com.torvovan.manager.AppState;
import com.torvovan.mo.GetUiAppConfig;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.ServingNotice;

import java.util.ArrayList;
import java.util.List;

public class ServingPusher {
    //与个推通信地址
    private static String pushUrl = "http://sdk.open.api.igexin.com/apiex.htm";
    private static GetUiAppConfig uiAppConfig;//app信息
    private static String cid;//设备客户端ID

    //推送批量
    public static void pushProducts(Context ctx, List<SdkKitchenProductItem> productItems){
        final SdkKitchenProductItem item = productItems.get(0);
        //仅推送移动端
        if (item.getEdition() == null || !item.getEdition().equals("android_phone")){
            return;
        }
        List<ServingNotice> servingNotices = new ArrayList<>();
        for (SdkKitchenProductItem kitchenProductItem:productItems) {
            if(kitchenProductItem.getOrderProductState()==19)
                continue;
            ServingNotice notice = new ServingNotice(kitchenProductItem.getOrderUid(), kitchenProductItem.getName(), kitchenProductItem.getQty(), kitchenProductItem.getDatetime(), kitchenProductItem.getUid(),kitchenProductItem.getNumberName());
            servingNotices.add(notice);
        }

        if(!ListUtil.isNotEmpty(servingNotices))
            return;
        uiAppConfig = AppState.pushConfig;

        //iGetui
        cid = item.getCID();
        String data = JsonUtil.getInstance().toJson(servingNotices, new a_2<List<ServingNotice>>() {}.e());
        pushData(ctx,data);
    }


    //推送单个
    public static void pushProduct(Context ctx, SdkKitchenProductItem kitchenProductItem){
        //仅推送移动端
        if (kitchenProductItem.getEdition() == null || !kitchenProductItem.getEdition().equals("android_phone")){
            return;
        }

        List<ServingNotice> servingNotices = new ArrayList<>();
        ServingNotice notice = new ServingNotice(kitchenProductItem.getOrderUid(), kitchenProductItem.getName(), kitchenProductItem.getQty(), kitchenProductItem.getDatetime(), kitchenProductItem.getUid(),kitchenProductItem.getNumberName());
        servingNotices.add(notice);
        uiAppConfig = AppState.pushConfig;

        //iGetui
        cid = kitchenProductItem.getCID();
        String data = JsonUtil.getInstance().toJson(servingNotices, new a_2<List<ServingNotice>>() {}.e());
        pushData(ctx,data);
        LogUtil.printLong("getUiAppConfig:"+AppState.pushConfig+" CID:"+cid);
    }

    public static void pushData(final Context ctx,final String data ){
        //发送消息作为消息体
        new Thread(new Runnable() {

            @Override
            public void run() {
                b.c.a.a.d.e_2 push = null;
                try {
                    push = new b.c.a.a.d.e_2(pushUrl, uiAppConfig.getAppKey(), uiAppConfig.getMasterSecret());

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                b.c.a.a.e.b_2 message = buildMessage(data);


                LogUtil.printLong("pushData:"+data);
                b.c.a.a.a.d.c_2 pushMessageToSingleAction = new b.c.a.a.a.d.c_2();
                pushMessageToSingleAction.f(true);
                //消息有效期，目前默认为 2小时
                pushMessageToSingleAction.g(1000 * 3600 * 2L);
                pushMessageToSingleAction.e(message);
                pushMessageToSingleAction.h(0);

                b.c.a.a.a.d.d_2 target = new b.c.a.a.a.d.d_2();
                target.d(uiAppConfig.getAppId());
                target.e(cid);
                b.c.a.a.a.a_2 pushMessageToSingleResult = null;
                try {
                    pushMessageToSingleResult = push.a(pushMessageToSingleAction, target);
                } catch (b.c.a.a.c.b_2 ex) {
                    ex.printStackTrace();
                    pushMessageToSingleResult = push.b(pushMessageToSingleAction, target, ex.a());
                }

                if (pushMessageToSingleResult != null) {
                    LogUtil.printLong(pushMessageToSingleResult.a().toString());
                } else {
                    LogUtil.printLong("服务器响应异常");
                }
            }
        }).start();
    }


    //推送消息体
    public static b.c.a.a.e.b_2 buildMessage(String data) {
        b.c.a.a.e.b_2 message = new b.c.a.a.e.b_2();
        message.f(uiAppConfig.getAppId());
        message.g(uiAppConfig.getAppKey());
        message.i(2);//透传类型消息
        message.h(data);
        return message;

    }
}
