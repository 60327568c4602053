/*
 * Bootstraps the process. On start, onCreate records the application context and then loads
 * endpoint hosts and push keys from an asset. It opens the database stores, fills AppState from
 * saved settings, and migrates and re-stamps stored orders before it starts background database
 * tasks. Static helpers keep a list of live activities for mass finish, exit and a return to the
 * welcome screen. saveAndExit writes the pending orders and items back to settings before it
 * exits. The context and the lazily built DataManager are valid only after onCreate has set
 * appContext.
 */
package com.torvovan.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.data.local.DataManager;
import app.kitchen.db.DatabaseProvider;
import app.resource.db.DatabaseTasks;
import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.ProductItemStore;
import app.resource.db.LoginAccountTable;
import app.net.http.AreaDomainUrls;
import app.kds.net.ServingPusher;
import app.kds.net.TvCallAnnouncer;
import app.support.CrashHandler;
import app.support.LogUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.StringUtils;
import app.resource.util.UniqueIdUtil;

import com.igexin.sdk.PushManager;
import com.torvovan.mo.GetUiAppConfig;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.process.R;
import com.torvovan.view.activity.KOIActivity;
import com.torvovan.view.activity.WelcomeActivity;
import com.tencent.bugly.Bugly;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class ManagerApp extends Application {
    private static Context appContext;
    private static ManagerApp instance;
    private static DataManager dataManager;
    /**
     * Activities are added here and finished ones are dropped on the next add, so the finish loops
     * still skip null and already-finishing entries.
     */
    private static List<Activity> activityStack = new LinkedList<>();

    // ==================== Activity Stack Management ====================

    public static void addActivity(Activity activity) {
        // Each new activity first causes finishing or destroyed entries to be dropped, so the list
        // does not keep dead screens alive.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity existing = iterator.next();
            if (existing != null && (existing.isFinishing() || existing.isDestroyed())) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    public static void finishIfNotElectronicMenu() {
        // Dispatch configs are cleared for every run type except this exact literal; a null run
        // type would throw here.
        if (!KitchenSettings.getRunType().equals("电子菜牌")) {
            KitchenSettings.clearDispatchConfigs();
        }
    }

    public static void clearProductCombines() {
        AppState.productCombines = null;
    }

    // ==================== Lifecycle Management ====================

    public static void exitApp() {
        // Finishing alone would let the activities close one by one, so System.exit ends the whole
        // process right after they are asked to finish.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The pending orders and items are saved before exitApp, because System.exit would end the
     * process before any later write could run.
     */
    public static void saveAndExit() {
        KitchenSettings.setHistoryKitchenOrderInfo(AppState.pendingOrders);
        KitchenSettings.setHistoryKitchenProductInfo(AppState.pendingProductItems);

        finishIfNotElectronicMenu();
        clearProductCombines();
        exitApp();
    }

    // ==================== Application Context ====================

    public static Context getContext() {
        return appContext;
    }

    public static ManagerApp getInstance() {
        return instance;
    }

    // ==================== Data Manager ====================

    public static DataManager getDataManager() {
        // Built on first call from appContext; a call before onCreate has run would pass a null
        // context.
        if (dataManager == null) {
            dataManager = createDataManager();
        }
        return dataManager;
    }

    private static DataManager createDataManager() {
        return new DataManager(appContext);
    }

    // ==================== Navigation ====================

    public static void startWelcome(Context context) {
        // Open activities are finished before the welcome screen starts, so it becomes the only
        // screen left.
        finishAllActivities();
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    // ==================== Push Configuration ====================

    private void loadPushConfig() {
        // try-with-resources closes the asset stream. A missing asset or read error jumps to the
        // catch, so the hosts, the push config and serverName keep their earlier values.
        try (InputStream inputStream = getAssets().open("option.properties")) {
            Properties props = new Properties();
            props.load(inputStream);

            // Set default URLs
            AreaDomainUrls.dispatchBaseUrl = props.getProperty("dispatch_base_url", "https://dispatch.acme.example/");
            // The remaining hosts are fixed and cannot be overridden by the properties file.
            AreaDomainUrls.apiBaseUrl = "https://service.acme.example/acme-api/api/";
            AreaDomainUrls.storeApiBase = "http://storeapi.acme.example/";
            AreaDomainUrls.cloudErpBase = AreaDomainUrls.apiBaseUrl.replace(
                    "acme-api/api",
                    "acme-api2"
            );
            AreaDomainUrls.storeImageBase = "http://storeimg.acme.example/";
            // Hosts of the call robot, the speech service and the log upload
            AreaDomainUrls.gaodingBaseUrl = props.getProperty("gaoding_base_url", AreaDomainUrls.gaodingBaseUrl);
            AreaDomainUrls.voiceUrl = props.getProperty("voice_url", AreaDomainUrls.voiceUrl);
            LogUploader.logUploadUrl = props.getProperty("log_upload_url", LogUploader.logUploadUrl);
            // Host of the KOI sugar/material sync service
            KOIActivity.serverUrl = props.getProperty("kds_sync_url", KOIActivity.serverUrl);
            // Host of the serving push (Getui server API)
            ServingPusher.pushUrl = props.getProperty("push_url", ServingPusher.pushUrl);
            LogUtil.debug = AppState.isDebugMode();

            String androidAppId = props.getProperty("android_appId");
            String androidAppKey = props.getProperty("android_appKey");
            String androidMasterSecret = props.getProperty("android_masterSecret");

            // The push config is set only when all three keys are present and non-empty; otherwise
            // AppState.pushConfig stays null.
            if (StringUtils.isNotEmpty(androidAppId) && StringUtils.isNotEmpty(androidAppKey) && StringUtils.isNotEmpty(androidMasterSecret)) {
                AppState.pushConfig = new GetUiAppConfig(androidAppId, androidAppKey, androidMasterSecret);
                LogUtil.printLong("getui:" + androidAppId);
            }

            AppState.serverName = "android_kitchen_process";
        } catch (IOException e) {
            LogUtil.logException(e);
        }
    }

    // ==================== Application Lifecycle ====================

    @Override
    public void onCreate() {
        // Both statics are set before anything else, because getContext below and the lazy
        // DataManager read appContext.
        appContext = this;
        instance = this;
        super.onCreate();

        LogUtil.printLong("app init");

        AppInitializer.init(getContext());
        loadPushConfig();

        // A unique app id is generated once and kept, so later starts reuse it for the stamping
        // below.
        if (!StringUtils.isNotEmpty(KitchenSettings.getUniqueAppId())) {
            KitchenSettings.setUniqueAppId(UniqueIdUtil.getUniqueId(appContext));
        }

        // The database is opened before the stores are fetched and queried.
        DatabaseProvider.init(getApplicationContext());
        DatabaseProvider.open();

        // Initialize AppState managers
        AppState.orderManager = KitchenOrderStore.getInstance();
        AppState.productItemManager = ProductItemStore.getInstance();
        AppState.databaseHelper = LoginAccountTable.getInstance();
        AppState.loginAccount = AppState.databaseHelper.queryLoginAccount();

        // Apply dispatch configurations
        AreaDomainUrls.applyDomainConfigs(KitchenSettings.getDispatchConfigs());

        // Load pending orders
        AppState.pendingOrders = KitchenSettings.getHistoryKitchenOrderInfo();
        AppState.pendingProductItems = KitchenSettings.getHistoryKitchenProductInfo();

        // Initialize sound settings
        AppState.followSystemSound = Integer.parseInt(
                KitchenSettings.getRingSelectOrDefault(appContext.getString(R.string.text_follow_system)).split(",")[1]
        );
        AppState.warningToneSound = Integer.parseInt(
                KitchenSettings.getRingSelectOrderChangeOrDefault(appContext.getString(R.string.text_warning_tone_one)).split(",")[1]
        );

        AppState.announcementText = KitchenSettings.getCallMsgOrDefault(
                appContext.getString(R.string.text_announcement_default_str)
        );

        AppState.shareKdsList = KitchenSettings.getKdsShare();

        StorageManager.checkStorage(getContext());

        CrashHandler.getInstance().init(this);
        TvCallAnnouncer.setContext(this);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PushManager.getInstance().initialize(getApplicationContext());

        // Data migration logic
        if (ListUtil.isNotEmpty(KitchenSettings.getKitchenOrderInfo())) {
            for (KitchenOrder order : KitchenSettings.getKitchenOrderInfo()) {
                AppState.orderManager.insert(order);
            }
            KitchenSettings.setKitchenOrderInfo(null);
        }

        // Orders without product items are deleted before the stamping pass, so only orders with
        // items get re-stamped.
        for (KitchenOrder order : AppState.orderManager.query(null, null)) {
            if (!ListUtil.isNotEmpty(order.getProductItems())) {
                AppState.orderManager.delete(order);
            }
        }

        // Every stored order and product item is stamped with this install's unique app id.
        for (KitchenOrder order : AppState.orderManager.query(null, null)) {
            order.setUniqueAppId(KitchenSettings.getUniqueAppId());
            AppState.orderManager.update(order);
        }

        for (SdkKitchenProductItem item : AppState.productItemManager.query(null, null)) {
            item.setUniqueAppId(KitchenSettings.getUniqueAppId());
            AppState.productItemManager.update(item, false);
        }

        // Background database tasks start only after the migration and stamping passes have
        // finished.
        DatabaseTasks.instance.start();
    }
}
