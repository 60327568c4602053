/*
 * Holds process-wide mutable state in static fields. ManagerApp.onCreate fills the stores, login
 * account, pending lists, sound ids, announcement text and share list, and loadPushConfig sets the
 * push config and server name. Screens can then read these fields. A screen posts UI events by
 * installing itself as handler, calling sendHandlerMessage, and calling releaseHandler when it
 * goes away. The static block sizes the order and product caps once, at class load.
 */
package com.torvovan.manager;

import android.os.Handler;

import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.ProductItemStore;
import app.resource.db.LoginAccountTable;

import com.torvovan.mo.GetUiAppConfig;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.KoiCustommaterialValue;
import com.torvovan.mo.KoiMaterial;
import com.torvovan.mo.KoiSugarInitValue;
import com.torvovan.mo.LoginAccount;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.ShareKds;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    public static List<KitchenOrder> pendingOrders;
    public static List<SdkKitchenProductItem> pendingProductItems;
    public static Handler handler;
    public static String serverName;
    public static KitchenOrderStore orderManager;
    public static ProductItemStore productItemManager;
    public static LoginAccountTable databaseHelper;
    /**
     * Filled from the number after the comma in the stored ring selection in ManagerApp.onCreate.
     */
    public static int followSystemSound;
    public static int warningToneSound;
    public static LoginAccount loginAccount;
    public static GetUiAppConfig pushConfig;
    /**
     * Only a default; ManagerApp.onCreate replaces it with the stored call message.
     */
    public static String announcementText = "顾客请到柜台取菜";
    public static List<KitchenProductItemCombine> productCombines = new ArrayList<>();
    public static int maxOrderCount;
    public static int maxProductCount;
    public static int pendingCount;
    public static List<ShareKds> shareKdsList;
    
    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // isTabletMode returns true, so maxOrderCount is 70 and maxProductCount is 50; the 40 and
        // 30 branches are never taken.
        maxOrderCount = isTabletMode() ? 70 : 40;
        maxProductCount = isTabletMode() ? 50 : 30;
        pendingCount = 0;
    }
    
    public static boolean isTabletMode() {
        return true;
    }
    
    /**
     * Each message goes out 20 ms later, and the call does nothing while no handler is set. A
     * screen that posts before it installs itself loses those messages.
     */
    public static void sendHandlerMessage(int msgId) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msgId, 20);
        }
    }
    
    /**
     * Drops the owner's pending messages and, while it is still the current handler, clears it, so
     * a screen that is gone is no longer sent messages nor kept alive by them.
     */
    public static void releaseHandler(Handler owner) {
        if (owner != null) {
            owner.removeCallbacksAndMessages(null);
            if (handler == owner) {
                handler = null;
            }
        }
    }
    
    public static boolean isDebugMode() {
        return false;
    }
    
    public static List<KoiSugarInitValue> sugarInitValues = new ArrayList<>();
    public static List<KoiMaterial> koiMaterials = new ArrayList<>();
    public static List<KoiMaterial> koiMaterialsPending = new ArrayList<>();
    public static List<KoiMaterial> koiMaterialsSelected = new ArrayList<>();
    public static List<KoiCustommaterialValue> customMaterialValues = new ArrayList<>();
}
