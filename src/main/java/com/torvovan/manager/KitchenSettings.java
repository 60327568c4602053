/*
 * Reads and writes the kitchen screen's settings through AppInitializer's string key-value store,
 * with one static getter and setter per key. Numbers are kept as decimal text and read back with
 * Integer.parseInt. Most flags are kept as "1" or "0", and lists, maps and objects are kept as
 * Gson JSON. Many getters supply their own default, and a few choose it from AppState.pendingCount
 * or the stored run type. The list helpers for TV IPs, taste colours, product name ads and area
 * names load the stored JSON, change the list in memory and write the whole list back.
 */
package com.torvovan.manager;

import android.text.TextUtils;

import app.support.LogUtil;
import app.kitchen.util.AlertSound;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.StringUtils;
import app.resource.util.TimeUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvovan.mo.AreaDomainConfig;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KoiCustommaterialValue;
import com.torvovan.mo.KoiMaterial;
import com.torvovan.mo.KoiSugarInitValue;
import com.torvovan.mo.SalesStatistics;
import com.torvovan.mo.SdkCashier;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.ShareKds;
import com.torvovan.mo.TasteColor;
import com.torvovan.mo.TvOperate;
import com.torvovan.process.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 厨房屏设置
 */
public class KitchenSettings {

    /**
     * Process-wide mutable counter shared by every caller of this class; as a static int it starts
     * at 0, and no method in this class reads or changes it.
     */
    public static int sharedCounter;
    /**
     * Starts at 1 rather than the int default of 0; because it is static and public, a change made
     * anywhere in the process is seen by every reader.
     */
    public static int sharedIndex = 1;

    /**
     * 获取客户端编号
     */
    public static String getClientNo() {
        // Read with getValue rather than getValueOrDefault, so no fallback is supplied here and
        // whatever the store gives for a missing key reaches the caller.
        return AppInitializer.getValue("client_no");
    }

    /**
     * 设置客户端编号
     */
    public static void setClientNo(String clientNo) {
        AppInitializer.putValue("client_no", clientNo);
    }

    /**
     * 获取称类型
     */
    public static int getScaleType() {
        // Stored by setScaleType as decimal text, and an unset key gives "0", which parses to 0;
        // stored text that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(AppInitializer.getValueOrDefault("scale_type", "0"));
    }

    /**
     * 设置秤类型
     */
    public static void setScaleType(int scaleType) {
        // The int is saved as its decimal text, e.g. 2 becomes "2", which is the form getScaleType
        // parses back.
        AppInitializer.putValue("scale_type", scaleType + "");
    }

    /**
     * 获取设备名称
     */
    public static String getKdsLocalName() {
        return AppInitializer.getValueOrDefault("kds_local_name", "");
    }

    /**
     * 设置设备名称
     */
    public static void setKdsLocalName(String kdsLocalName) {
        AppInitializer.putValue("kds_local_name", kdsLocalName);
    }

    /**
     * 获取设备唯一标识号
     */
    public static final String getLocalDeviceUid() {
        // Like the client number, this is read without a fallback, so an unset id is passed to the
        // caller as the store returns it.
        return AppInitializer.getValue("local_device_uid");
    }

    /**
     * 设置设备唯一标识号
     */
    public static final void setLocalDeviceUid(String localDeviceUid) {
        AppInitializer.putValue("local_device_uid", localDeviceUid);
    }

    /**
     * 获取叫号数量
     */
    public static int getCallCount() {
        // Defaults to "2" when unset. setCallCount stores a raw String, so any saved text that is
        // not a plain integer makes this parse throw.
        String callCounts = AppInitializer.getValueOrDefault("call_count", "2");
        return Integer.parseInt(callCounts);
    }

    /**
     * 获取是否打印外卖菜品
     */
    public static boolean isTakeOutDishPrint() {
        String callWhenSearch = AppInitializer.getValueOrDefault("TakeOutDishPrint", "1");
        // The default "1" makes this flag on until changed, and only the exact text "1" counts as
        // true.
        return callWhenSearch.equals("1");
    }

    /**
     * 获取叫号消息
     */
    public static String getCallMsgOrDefault(String defaultInfo) {
        // When AppState.pendingCount is exactly 1, a fixed message is returned ahead of both the
        // stored call_msg and the caller's default; the stored setting is only consulted
        // otherwise.
        if (AppState.pendingCount == 1) {
            return "请取茶";
        }
        String callMsgs = AppInitializer.getValueOrDefault("call_msg", "");
        // An empty stored message counts as unset, so defaultInfo is returned, and saving an empty
        // string through setCallMsg brings back the caller's default.
        if (StringUtils.isNotEmpty(callMsgs)) {
            return callMsgs;
        }
        return defaultInfo;
    }

    /**
     * 获取叫号方式，KDS运行时默认为2，否则为0
     */
    public static int getWxMealNoticeIndex() {
        // The fallback depends on the run type: with run_type "KDS" the default text is "2",
        // otherwise "0". A stored value overrides either default, e.g. a KDS device with "1" saved
        // returns 1.
        return Integer.parseInt(AppInitializer.getValueOrDefault("WxMealNoticeIndex", "" + (getRunType().equals("KDS") ? 2 : 0)));
    }

    /**
     * 设置叫号方式
     */
    public static void setWxMealNoticeIndex(Integer wxMealNoticeIndex) {
        // Null removes the key instead of saving the text "null", so the run-type-dependent
        // default of getWxMealNoticeIndex applies again on the next read.
        if (wxMealNoticeIndex == null) {
            AppInitializer.removeValue("WxMealNoticeIndex");
        } else {
            AppInitializer.putValue("WxMealNoticeIndex", wxMealNoticeIndex + "");
        }
    }

    /**
     * 获取运行类型
     */
    public static String getRunType() {
        // Empty when never set, and with an empty run type getWxMealNoticeIndex falls back to 0
        // rather than 2.
        return AppInitializer.getValueOrDefault("run_type", "");
    }

    /**
     * 设置运行类型
     */
    public static void setRunType(String runType) {
        AppInitializer.putValue("run_type", runType);
    }

    /**
     * 设置处理类型
     */
    public static void setProcessType(int processType) {
        // Saved as decimal text under the key processType; no getter in this class reads it.
        AppInitializer.putValue("processType", "" + processType);
    }


    /**
     * 获取电视通知方式
     */
    public static int getNotificationForTvIndex() {
        // An unset key gives index 0; the setter writes the int as text, so the round trip keeps
        // the same number.
        return Integer.parseInt(AppInitializer.getValueOrDefault("NotificationForTvIndex", "0"));
    }

    /**
     * 设置电视通知方式
     */
    public static void setNotificationForTvIndex(int notificationForTv) {
        AppInitializer.putValue("NotificationForTvIndex", notificationForTv + "");
    }


    /**
     * 获取Batching地址
     */
    public static String getBatchingUrl() {
        return AppInitializer.getValueOrDefault("BatchingUrl", "");
    }

    /**
     * 设置Batching地址
     */
    public static void setBatchingUrl(String batchingUrl) {
        AppInitializer.putValue("BatchingUrl", batchingUrl);
    }

    /**
     * 获取Batching账号
     */
    public static String getBatchingAccount() {
        return AppInitializer.getValueOrDefault("BatchingAccount", "");
    }

    /**
     * 设置Batching账号
     */
    public static void setBatchingAccount(String batchingAccount) {
        AppInitializer.putValue("BatchingAccount", batchingAccount);
    }

    /**
     * 获取Batching密码
     */
    public static String getBatchingPassword() {
        return AppInitializer.getValueOrDefault("BatchingPassword", "");
    }

    /**
     * 设置Batching密码
     */
    public static void setBatchingPassword(String batchingPassword) {
        AppInitializer.putValue("BatchingPassword", batchingPassword);
    }

    /**
     * 获取Batching最后日期
     */
    public static String getBatchingLastDate() {
        return AppInitializer.getValueOrDefault("BatchingLastDate", "");
    }

    /**
     * 设置Batching最后日期
     */
    public static void setBatchingLastDate(String batchingLastDate) {
        AppInitializer.putValue("BatchingLastDate", batchingLastDate);
    }

    /**
     * 获取叫号后摇铃方式
     */
    public static String getRingSelectOrDefault(String defaultString) {
        // A stored value is returned unchanged. Otherwise the caller's default gets ",0" appended,
        // e.g. defaultString "3" yields "3,0".
        String callCount = AppInitializer.getValueOrDefault("ring_select", "");
        if (StringUtils.isNotEmpty(callCount)) {
            return callCount;
        }
        return defaultString + ",0";
    }

    /**
     * 设置叫号后摇铃方式
     */
    public static void setRingSelect(String callCount) {
        AppInitializer.putValue("ring_select", callCount);
    }

    /**
     * 获取订单改变后摇铃方式
     */
    public static String getRingSelectOrderChangeOrDefault(String defaultString) {
        // Follows the same rule as getRingSelectOrDefault but under its own key, so the ring after
        // an order change is configured separately from the ring after a call.
        String callCount = AppInitializer.getValueOrDefault("ring_select_order_change", "");
        if (StringUtils.isNotEmpty(callCount)) {
            return callCount;
        }
        return defaultString + ",0";
    }

    /**
     * 设置订单改变后摇铃方式
     */
    public static void setRingSelectOrderChange(String callCount) {
        AppInitializer.putValue("ring_select_order_change", callCount);
    }

    /**
     * 获取查询订单时是否叫号
     */
    public static boolean isCallWhenSearchOrder() {
        // Flags here are text, and only "1" reads as true. The default "0", and any other stored
        // text including "true", read as false.
        String callWhenSearch = AppInitializer.getValueOrDefault("isCallWhenSearchOrder", "0");
        if (StringUtils.isNotEmpty(callWhenSearch)) {
            return callWhenSearch.equals("1");
        }
        return false;
    }

    /**
     * 设置查询订单时是否叫号
     */
    public static void setCallWhenSearchOrder(boolean isCall) {
        // true is saved as "1" and false as "0", the two values isCallWhenSearchOrder tells apart.
        AppInitializer.putValue("isCallWhenSearchOrder", isCall ? "1" : "0");
    }

    /**
     * 获得菜品显示大小
     */
    public static int getDishShowSize() {
        // An unset key gives size index 0; like the other numeric settings, text that is not an
        // integer throws on parse.
        String dishShowSize = AppInitializer.getValueOrDefault("DishShowSize", "0");
        return Integer.parseInt(dishShowSize);
    }

    /**
     * 设置菜品显示大小
     */
    public static void setDishShowSize(int dishShowSize) {
        AppInitializer.putValue("DishShowSize", dishShowSize + "");
    }

    /**
     * 获取秤值转换方式
     */
    public static boolean isScaleValueKgToJin() {
        String scaleToJin = AppInitializer.getValueOrDefault("ScaleValueKgToJin", "0");
        // Conversion is on only when exactly "1" is stored; the default "0" keeps scale values
        // unconverted.
        return scaleToJin.equals("1");
    }

    /**
     * 设置秤值转换方式
     */
    public static void setScaleValueKgToJin(boolean scaleToJin) {
        // Written in the "1"/"0" form that isScaleValueKgToJin compares against.
        AppInitializer.putValue("ScaleValueKgToJin", scaleToJin ? "1" : "0");
    }

    /**
     * 获取是否显示登录提示
     */
    public static boolean isShowLoginTip() {
        // Unlike the "1"/"0" flags, this key holds "true" or "false". The setter stores the
        // boolean's own text, and Boolean.valueOf reads it back ignoring case, so any other text
        // gives false.
        return Boolean.valueOf(AppInitializer.getValueOrDefault("show_login_tip", "false"));
    }

    /**
     * 设置是否显示登录提示
     */
    public static void setShowLoginTip(boolean isCall) {
        AppInitializer.putValue("show_login_tip", isCall + "");
    }

    /**
     * 获取秤的端口号
     */
    public static String getSerialScalePort() {
        // Plain text with an empty default; the port name is kept exactly as the setter received
        // it.
        return AppInitializer.getValueOrDefault("serialScalePort", "");
    }

    /**
     * 设置秤的端口号
     */
    public static void setSerialScalePort(String serialScalePort) {
        AppInitializer.putValue("serialScalePort", serialScalePort);
    }

    /**
     * 获取记住工号
     */
    public static boolean isRememberJobNumber() {
        String callWhenSearch = AppInitializer.getValueOrDefault("RememberJobNumber", "0");
        // Off by default; only a stored "1" turns on remembering the job number.
        return callWhenSearch.equals("1");
    }

    /**
     * 设置记住工号
     */
    public static void setRememberJobNumber(boolean isCall) {
        AppInitializer.putValue("RememberJobNumber", isCall ? "1" : "0");
    }

    /**
     * 获取设备类型，兼容旧版本保存的名称
     */
    public static int getDeviceType() {
        // Older saves may hold a printer label in Chinese or English instead of a number, so those
        // labels are checked before parsing.
        String type = AppInitializer.getValueOrDefault("device_type", "0");

        // Both receipt printer labels map to 0 and both label printer labels to 1. Any other text
        // is parsed as an int, e.g. "1" gives 1, and a word that is not one of the four labels
        // throws NumberFormatException.
        if (type.equals("小票机") || type.equals("Receipt Printer")) {
            return 0;//小票机
        } else if (type.equals("标签机") || type.equals("Label Printer")) {
            return 1;//标签机
        } else {
            // Reached for the numeric text that setDeviceType writes, and for the default "0".
            return Integer.parseInt(type);
        }
    }

    /**
     * 设置设备类型
     */
    public static void setDeviceType(int type) {
        AppInitializer.putValue("device_type", type + "");
    }

    /**
     * 获取操作模式
     */
    public static String getOperateModel() {
        // Defaults to a Chinese label for whole-order mode; the mode is kept as free text rather
        // than an index, so callers must compare whole strings.
        String operateModel = AppInitializer.getValueOrDefault("operate_model", "整单模式");
        return operateModel;
    }

    /**
     * 设置操作模式
     */
    public static void setOperateModel(String operateModel) {
        AppInitializer.putValue("operate_model", operateModel);
    }

    /**
     * 获取应用唯一标识
     */
    public static String getUniqueAppId() {
        // The empty default stands for no id saved yet; the value is returned exactly as stored.
        String uniqueAppId = AppInitializer.getValueOrDefault("unique_app_id", "");
        return uniqueAppId;
    }

    /**
     * 设置应用唯一标识
     */
    public static void setUniqueAppId(String uniqueAppId) {
        AppInitializer.putValue("unique_app_id", uniqueAppId);
    }

    /**
     * 获取是否整单显示
     */
    public static boolean isOrderSingleShow() {
        // The default depends on AppState.pendingCount: when it is 1, an unset key reads as true,
        // and otherwise as false. A stored "1" or "0" gives the same answer in both branches.
        if (AppState.pendingCount == 1) {
            String isOrderSingleShow = AppInitializer.getValueOrDefault("is_order_single_show", "1");
            if (StringUtils.isNotEmpty(isOrderSingleShow)) {
                return isOrderSingleShow.equals("1");
            }
        } else {
            String isOrderSingleShow = AppInitializer.getValueOrDefault("is_order_single_show", "0");
            if (StringUtils.isNotEmpty(isOrderSingleShow)) {
                return isOrderSingleShow.equals("1");
            }
        }

        // Reached when the store hands back an empty string instead of either default.
        return false;
    }

    /**
     * 设置是否整单显示
     */
    public static void setOrderSingleShow(boolean orderSingleShow) {
        AppInitializer.putValue("is_order_single_show", orderSingleShow ? "1" : "0");
    }

    /**
     * 设置订单项视图高度
     */
    public static void setOrderItemViewHeight(Integer height) {
        // Null becomes the text "null" through string concatenation, and getOrderItemViewHeight
        // would then fail to parse it.
        AppInitializer.putValue("order_item_view_height", height + "");
    }

    /**
     * 获取订单项视图高度
     */
    public static Integer getOrderItemViewHeight() {
        // The height is 470 until one is saved, and stored text must be an integer for parseInt to
        // succeed.
        String orderItemViewHeight = AppInitializer.getValueOrDefault("order_item_view_height", "470");

        return Integer.parseInt(orderItemViewHeight);
    }

    /**
     * 获取合菜模式
     */
    public static boolean isCombineFoodModel() {
        // Combine-food mode is off unless exactly "1" is stored.
        String isCombineFoodModel = AppInitializer.getValueOrDefault("is_combine_food_model", "0");
        if (StringUtils.isNotEmpty(isCombineFoodModel)) {
            return isCombineFoodModel.equals("1");
        }
        return false;
    }

    /**
     * 设置合菜模式
     */
    public static void setCombineFoodModel(boolean combineFoodModel) {
        // Saves "1" or "0"; setBatchInFoodCombineModel is kept under a separate key, so changing
        // this flag does not reset the batching choice.
        AppInitializer.putValue("is_combine_food_model", combineFoodModel ? "1" : "0");
    }

    /**
     * 获取合菜模式下是否分批
     */
    public static boolean isBatchInFoodCombineModel() {
        // Defaults to on, unlike the combine-food flag itself, so batching is enabled for combine
        // mode unless it has been switched off.
        String isBatchInFoodCombineModel = AppInitializer.getValueOrDefault("is_batch_in_food_combine_model", "1");
        if (StringUtils.isNotEmpty(isBatchInFoodCombineModel)) {
            return isBatchInFoodCombineModel.equals("1");
        }
        return false;
    }

    /**
     * 设置合菜模式下是否分批
     */
    public static void setBatchInFoodCombineModel(boolean combineFoodModel) {
        AppInitializer.putValue("is_batch_in_food_combine_model", combineFoodModel ? "1" : "0");
    }

    /**
     * 设置是否按时间计时
     */
    public static void setByTime(boolean isByTime) {
        // true saves "1" and false saves "0", matching what isByTime checks.
        AppInitializer.putValue("is_by_time", isByTime ? "1" : "0");
    }

    /**
     * 是否按时间计时
     */
    public static boolean isByTime() {
        // An unset key reads as false through the default "0".
        String isByTime = AppInitializer.getValueOrDefault("is_by_time", "0");
        if (StringUtils.isNotEmpty(isByTime)) {
            return isByTime.equals("1");
        }
        return false;
    }


    /**
     * 获取是否点餐叫号
     */
    public static boolean isCallInFoodModel() {
        // Off unless exactly "1" is stored.
        String isCallInFoodModel = AppInitializer.getValueOrDefault("is_call_in_food_model", "0");
        if (StringUtils.isNotEmpty(isCallInFoodModel)) {
            return isCallInFoodModel.equals("1");
        }
        return false;
    }

    /**
     * 设置是否点餐叫号
     */
    public static void setCallInFoodModel(boolean combineFoodModel) {
        AppInitializer.putValue("is_call_in_food_model", combineFoodModel ? "1" : "0");
    }

    /**
     * 获取菜单定时设置
     */
    public static int getDishMenuByTime() {
        // Stored as a String by setDishMenuByTime, so the caller controls its text. An empty value
        // returns 0, and text that is not an integer throws NumberFormatException.
        String isWaitGetNumber = AppInitializer.getValueOrDefault("dish_menu_by_time", "0");
        if (StringUtils.isNotEmpty(isWaitGetNumber)) {
            return Integer.parseInt(isWaitGetNumber);
        }
        return 0;
    }

    /**
     * 设置菜单定时设置
     */
    public static void setDishMenuByTime(String isWaitGetNumber) {
        AppInitializer.putValue("dish_menu_by_time", isWaitGetNumber);
    }


    /**
     * 获取是否等待取号
     */
    public static boolean isWaitGetNumber() {
        // Defaults to "1", so waiting for a number is on until switched off.
        String isWaitGetNumber = AppInitializer.getValueOrDefault("is_wait_get_number", "1");
        if (StringUtils.isNotEmpty(isWaitGetNumber)) {
            return isWaitGetNumber.equals("1");
        }
        return false;
    }

    /**
     * 设置是否等待取号
     */
    public static void setWaitGetNumber(boolean combineFoodModel) {
        AppInitializer.putValue("is_wait_get_number", combineFoodModel ? "1" : "0");
    }

    /**
     * 获得KDS服务器名称前缀
     */
    public static String getKdsNumberNamePrefix() {
        // Empty text by default; the prefix is stored exactly as given.
        return AppInitializer.getValueOrDefault("kds_number_name_prefix", "");
    }

    /**
     * 设置KDS服务器名称前缀
     */
    public static void setKdsNumberNamePrefix(String kdsNumberNamePrefix) {
        AppInitializer.putValue("kds_number_name_prefix", kdsNumberNamePrefix);
    }

    /**
     * 获得同一个菜品显示在一起
     */
    public static boolean isTheSameFoodShowTogether() {
        // Grouping the same food together is off unless "1" is stored.
        String theSameFoodShowTogether = AppInitializer.getValueOrDefault("is_the_same_food_show_together", "0");
        if (StringUtils.isNotEmpty(theSameFoodShowTogether)) {
            return theSameFoodShowTogether.equals("1");
        }
        return false;
    }

    /**
     * 设置同一个菜品显示在一起
     */
    public static void setTheSameFoodShowTogether(boolean theSameFoodShowTogether) {
        AppInitializer.putValue("is_the_same_food_show_together", theSameFoodShowTogether ? "1" : "0");
    }

    /**
     * 获取订单定时提醒时间
     */
    public static String getTimeoutMinute() {
        // Passes null as the item, so this getter and getTimeoutMinuteForItem return the same
        // stored value.
        return getTimeoutMinuteForItem(null);
    }

    /**
     * 获取订单定时提醒时间
     */
    public static String getTimeoutMinuteForItem(SdkKitchenProductItem item) {
        // The result comes from the single timeout_minute key, and null or empty text falls back
        // to "20". The value is returned as text, so callers parse it themselves.
        String firstSimpleItemJson = AppInitializer.getValue("timeout_minute");
        return TextUtils.isEmpty(firstSimpleItemJson) ? "20" : firstSimpleItemJson;
    }

    /**
     * 设置订单定时提醒时间
     */
    public static void setTimeoutMinute(String timeout) {
        AppInitializer.putValue("timeout_minute", timeout);
    }

    /**
     * 设置电视IP
     */
    public static void setTvIp(String tvIp) {
        AppInitializer.putValue("tv_ip", tvIp);
    }

    /**
     * 获得标签打印IP
     */
    public static String getLabelPrintIp() {
        return AppInitializer.getValueOrDefault("label_print_ip", "");
    }

    /**
     * 设置电视是否显示视频
     */
    public static void setTvShowVideo(boolean isTvShowVideo) {
        AppInitializer.putValue("is_tv_show_video", isTvShowVideo ? "1" : "0");
    }

    /**
     * 获得电视是否显示视频
     */
    public static boolean isTvShowVideo() {
        String isTvShowVideo;
        // As in isOrderSingleShow, the default follows AppState.pendingCount: when it is 1, an
        // unset key means video is shown, and otherwise it is hidden.
        if (AppState.pendingCount == 1) {
            isTvShowVideo = AppInitializer.getValueOrDefault("is_tv_show_video", "1");
        } else {
            isTvShowVideo = AppInitializer.getValueOrDefault("is_tv_show_video", "0");
        }

        if (StringUtils.isNotEmpty(isTvShowVideo)) {
            return isTvShowVideo.equals("1");
        }
        return false;
    }

    /**
     * 获得电视号码是否滚动
     */
    public static boolean isTvNumberScroll() {
        // Scrolling is off unless exactly "1" is stored.
        String isTvNumberScroll = AppInitializer.getValueOrDefault("isTvNumberScroll", "0");
        if (StringUtils.isNotEmpty(isTvNumberScroll)) {
            return isTvNumberScroll.equals("1");
        }
        return false;
    }

    /**
     * 设置电视号码是否滚动
     */
    public static void setTvNumberScroll(boolean combineFoodModel) {
        AppInitializer.putValue("isTvNumberScroll", combineFoodModel ? "1" : "0");
    }

    /**
     * 获取是否超时提醒
     */
    public static boolean isTimeoutAlarm() {
        // Timeout alarms default to on ("1"); any stored text other than "1" turns them off.
        String isByTime = AppInitializer.getValueOrDefault("is_timeout_alarm", "1");
        if (StringUtils.isNotEmpty(isByTime)) {
            return isByTime.equals("1");
        }
        return false;
    }

    /**
     * 设置是否超时提醒
     */
    public static void setTimeoutAlarm(boolean isByTime) {
        AppInitializer.putValue("is_timeout_alarm", isByTime ? "1" : "0");
    }

    /**
     * 获取电视号码字号索引
     */
    public static int getTvNumberTextSize() {
        // This is an index into the number_text_size_sp_str array, not a size; the default 3
        // selects the fourth entry.
        String tvNumberTextSize = AppInitializer.getValueOrDefault("tv_number_text_size", "3");
        return Integer.parseInt(tvNumberTextSize);
    }

    /**
     * 获取电视号码字号(sp)
     */
    public static int getTvNumberTextSizeSp() {
        // Turns the stored index into sp by parsing the array entry at that index. An index
        // outside the array throws ArrayIndexOutOfBoundsException, and an entry that is not an
        // integer throws NumberFormatException.
        return Integer.parseInt(AlertSound.getStringArray(R.array.number_text_size_sp_str)[getTvNumberTextSize()]);
    }

    /**
     * 设置电视号码字号索引
     */
    public static void setTvNumberTextSize(int color) {
        // The value written here is the text-size index read by getTvNumberTextSize, saved as
        // decimal text.
        AppInitializer.putValue("tv_number_text_size", color + "");
    }

    /**
     * 获取商品最大合并数
     */
    public static int getProductMaxMerge() {
        // 0 when unset; the stored text is parsed as an int.
        String productMaxMerge = AppInitializer.getValueOrDefault("productMaxMerge", "0");
        return Integer.parseInt(productMaxMerge);
    }

    /**
     * 设置商品最大合并数
     */
    public static void setProductMaxMerge(int max) {
        AppInitializer.putValue("productMaxMerge", max + "");
    }

    /**
     * 获取合并商品是否可部分完成
     */
    public static boolean isProductMergePartFinish() {
        // Partial finishing of merged products is off unless "1" is stored.
        String productMergePartFinish = AppInitializer.getValueOrDefault("isProductMergePartFinish", "0");
        if (StringUtils.isNotEmpty(productMergePartFinish)) {
            return productMergePartFinish.equals("1");
        }
        return false;
    }

    /**
     * 设置合并商品是否可部分完成
     */
    public static void setProductMergePartFinish(boolean isProductMergePartFinish) {
        AppInitializer.putValue("isProductMergePartFinish", isProductMergePartFinish ? "1" : "0");
    }

    /**
     * 获取是否打印文字加图片
     */
    public static boolean isPrintTextPlusIv() {
        // Printing text plus image is off unless "1" is stored.
        String value = AppInitializer.getValueOrDefault("isPrintTextPlusIv", "0");
        if (StringUtils.isNotEmpty(value)) {
            return value.equals("1");
        }
        return false;
    }

    /**
     * 设置是否打印文字加图片
     */
    public static void setPrintTextPlusIv(boolean isPrint) {
        AppInitializer.putValue("isPrintTextPlusIv", isPrint ? "1" : "0");
    }

    /**
     * 获取是否开机启动
     */
    public static boolean isStartInBoot() {
        // Start on boot defaults to on ("1").
        String isSFC = AppInitializer.getValueOrDefault("is_start_in_boot", "1");
        if (StringUtils.isNotEmpty(isSFC)) {
            return isSFC.equals("1");
        }
        return false;
    }

    /**
     * 设置是否开机启动
     */
    public static void setStartInBoot(boolean isSFC) {
        AppInitializer.putValue("is_start_in_boot", isSFC ? "1" : "0");
    }

    /**
     * 设置 UI size选择
     */
    public static void setUiSizeIndex(int index) {
        AppInitializer.putValue("ui_size_index", index + "");
    }

    /**
     * 获取 UI size选择
     */
    public static int getUiSizeIndex() {
        // UI size index 2 is used until another index is saved.
        String uiSizeIndex = AppInitializer.getValueOrDefault("ui_size_index", "2");
        return Integer.parseInt(uiSizeIndex);
    }


    /**
     * 保存最后一次电视操作
     */
    public static void setTvLastTvOperate(TvOperate tvOperate) {
        // Serialised with the shared Gson from JsonUtil, using TvOperate as the declared type.
        AppInitializer.putValue("tv_last_tv_operate", JsonUtil.getGson().toJson(tvOperate, TvOperate.class));
    }

    /**
     * 获取最后一次电视操作
     */
    public static TvOperate getTvLastTvOperate() {
        // When nothing is stored this returns null, so callers must check before using the result.
        String json = AppInitializer.getValueOrDefault("tv_last_tv_operate", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = JsonUtil.getGson();
        // The anonymous TypeToken subclass carries the TvOperate type to Gson for parsing.
        return gson.fromJson(json, new TypeToken<TvOperate>() {
        }.getType());
    }


    /**
     * 获取连接类型，兼容旧版本保存的名称
     */
    public static int getTvConnectType() {
        // Older saves held Chinese labels for HDMI and LAN connections, and these map to 0 and 1.
        // Numeric text is parsed, and the default "1" therefore gives the same value as the LAN
        // label.
        String ip = AppInitializer.getValueOrDefault("tv_connect_type", "1");

        if (ip.equals("HDMI连接")) {
            return 0;
        } else if (ip.equals("局域网连接")) {
            return 1;
        }

        return Integer.parseInt(ip);
    }

    /**
     * 设置是否在电视确认IP
     */
    public static void setConfirmIpInTv(boolean ip) {
        AppInitializer.putValue("is_confirm_ip_in_tv", ip ? "1" : "0");
    }

    /**
     * 获取是否在电视确认IP
     */
    public static boolean isConfirmIpInTv() {
        // Confirming the IP on the TV is off unless "1" is stored.
        String isConfirm = AppInitializer.getValueOrDefault("is_confirm_ip_in_tv", "0");
        if (StringUtils.isNotEmpty(isConfirm)) {
            return isConfirm.equals("1");
        }
        return false;
    }

    /**
     * 获取电视ip
     */
    public static String getTvIp() {
        return AppInitializer.getValueOrDefault("tv_ip", "");
    }

    /**
     * 获取电视ips
     */
    public static List<String> getTvIps() {
        // Reads the JSON array of TV addresses. Gson returns null for an empty string, so an unset
        // key becomes a new empty list. addTvIp and removeTvIp change the returned list in place.
        String ips = AppInitializer.getValueOrDefault("tv_ips", "");
        Gson gson = JsonUtil.getGson();
        List<String> arrayList = gson.fromJson(ips, new TypeToken<List<String>>() {
        }.getType());
        return arrayList == null ? new ArrayList<String>() : arrayList;
    }


    /**
     * 清除分发配置
     */
    public static void clearDispatchConfigs() {
        // Writes an empty string, which makes getDispatchConfigs return null rather than an empty
        // list.
        AppInitializer.putValue("dispatch_configs", "");
    }

    /**
     * 获取分发配置
     */
    public static List<AreaDomainConfig> getDispatchConfigs() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AreaDomainConfig>>() {
        }.getType();
        String dispatchConfigs = AppInitializer.getValueOrDefault("dispatch_configs", "");
        LogUtil.printLong("dispatchConfigs:" + dispatchConfigs);
        // An unset or cleared key gives null from Gson, so callers must handle both null and an
        // empty list.
        return gson.fromJson(dispatchConfigs, type);
    }

    /**
     * 获取tangdu版本
     */
    public static int getTangduVersion() {
        // Version 0 is returned when unset, and stored text must be an integer.
        String tangduVersion = AppInitializer.getValueOrDefault("tangdu_version", "0");
        return Integer.parseInt(tangduVersion);
    }

    /**
     * 保存销售统计，空列表不保存
     */
    public static void setSalesStatistics(List<SalesStatistics> salesStatistics) {
        // The list is written only when ListUtil.isNotEmpty accepts it; otherwise the earlier
        // statistics stay stored instead of being cleared.
        if (ListUtil.isNotEmpty(salesStatistics))
            AppInitializer.putValue("SalesStatistics", JsonUtil.getGson().toJson(salesStatistics, new TypeToken<List<SalesStatistics>>() {
            }.getType()));
    }

    /**
     * 获取销售统计
     */
    public static List<SalesStatistics> getSalesStatistics() {
        // Starting from an empty list means an unset key returns an empty, non-null result.
        List<SalesStatistics> salesStatisticsList = new ArrayList<>();
        String json = AppInitializer.getValueOrDefault("SalesStatistics", "");
        if (!TextUtils.isEmpty(json)) {
            salesStatisticsList = JsonUtil.getGson().fromJson(json, new TypeToken<List<SalesStatistics>>() {
            }.getType());
        }

        return salesStatisticsList;
    }

    /**
     * 保存销售统计参数索引
     */
    public static void setSalesStatisticsParamsIndex(Integer[] salesStatistics) {
        // Saved as a JSON array of Integer, e.g. {1, 1, 1, 3} becomes [1,1,1,3].
        AppInitializer.putValue("SalesStatisticsParamsIndex", JsonUtil.getGson().toJson(salesStatistics, Integer[].class));
    }


    /**
     * 获取销售统计参数索引
     */
    public static Integer[] getSalesStatisticsParamsIndex() {
        // These default filter indexes are used until a value is saved; the default array holds
        // four entries.
        Integer[] filters = new Integer[]{1, 1, 1, 3};

        String json = AppInitializer.getValueOrDefault("SalesStatisticsParamsIndex", "");

        if (!TextUtils.isEmpty(json)) {
            // A stored array replaces the default completely, so its length is whatever was saved.
            filters = JsonUtil.getGson().fromJson(json, Integer[].class);
        }

        return filters;
    }

    /**
     * Stores the logged-in cashier as JSON. Gson writes a null cashier as the text "null", which
     * getLoginCashier reads back as null.
     */
    public static void setLoginCashier(SdkCashier cashier) {
        AppInitializer.putValue("login_cashier", JsonUtil.getGson().toJson(cashier, SdkCashier.class));
    }

    /**
     * Returns null when no cashier JSON is stored; otherwise it returns the object parsed from
     * that JSON.
     */
    public static SdkCashier getLoginCashier() {
        String cashierJson = AppInitializer.getValueOrDefault("login_cashier", "");
        SdkCashier cashier = null;
        if (StringUtils.isNotEmpty(cashierJson)) {
            cashier = JsonUtil.getGson().fromJson(cashierJson, SdkCashier.class);
        }
        return cashier;
    }


    /**
     * The account text is stored as given, and getLoginAccount returns an empty string until one
     * is saved.
     */
    public static void setLoginAccount(String loginAccount) {
        AppInitializer.putValue("login_account", loginAccount);
    }

    public static String getLoginAccount() {
        return AppInitializer.getValueOrDefault("login_account", "");
    }


    /**
     * Null is saved as an empty string rather than JSON, so getHistoryKitchenOrderInfo then
     * returns an empty list.
     */
    public static void setHistoryKitchenOrderInfo(List<KitchenOrder> kitchenOrders) {
        Type type = new TypeToken<List<KitchenOrder>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();

        if (kitchenOrders == null) {
            AppInitializer.putValue("history_kitchen_order_info", "");
        } else {
            AppInitializer.putValue("history_kitchen_order_info", gson.toJson(kitchenOrders, type));
        }
    }

    /**
     * 获取历史订单，最多返回100条
     */
    public static List<KitchenOrder> getHistoryKitchenOrderInfo() {
        String json = AppInitializer.getValueOrDefault("history_kitchen_order_info", "");
        Type type = new TypeToken<List<KitchenOrder>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();
        if (StringUtils.isNotEmpty(json)) {
            List<KitchenOrder> kitchenOrders = gson.fromJson(json, type);
            // Caps the result at the first 100 stored orders, e.g. 150 stored give entries 0 to
            // 99, while 40 stored give all 40. subList returns a view backed by the parsed list
            // rather than a copy.
            if (kitchenOrders.size() < 100) {
                return kitchenOrders;
            } else {
                return kitchenOrders.subList(0, 100);
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Follows the same null-to-empty-string rule as the order history setter, under its own key.
     */
    public static void setHistoryKitchenProductInfo(List<SdkKitchenProductItem> productItems) {

        Type type = new TypeToken<List<SdkKitchenProductItem>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();


        if (productItems == null) {
            AppInitializer.putValue("history_kitchen_product_info", "");
        } else {
            AppInitializer.putValue("history_kitchen_product_info", gson.toJson(productItems, type));
        }
    }

    /**
     * 获取历史菜品，最多返回100条
     */
    public static List<SdkKitchenProductItem> getHistoryKitchenProductInfo() {
        String json = AppInitializer.getValueOrDefault("history_kitchen_product_info", "");
        Type type = new TypeToken<List<SdkKitchenProductItem>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();
        if (StringUtils.isNotEmpty(json)) {
            List<SdkKitchenProductItem> sdkKitchenProductItems = gson.fromJson(json, type);
            // Applies the same 100-entry cap as the order history. Only the returned list is
            // trimmed; the stored JSON keeps every item.
            if (sdkKitchenProductItems.size() < 100) {
                return sdkKitchenProductItems;
            } else {
                return sdkKitchenProductItems.subList(0, 100);
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Saves the current order list, and null clears it to an empty string.
     */
    public static void setKitchenOrderInfo(List<KitchenOrder> kitchenOrders) {


        Type type = new TypeToken<List<KitchenOrder>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();

        if (kitchenOrders == null) {
            AppInitializer.putValue("kitchen_order_info", "");
        } else {
            AppInitializer.putValue("kitchen_order_info", gson.toJson(kitchenOrders, type));
        }
    }


    /**
     * Unlike the history getters there is no cap here: every stored order is returned, or a new
     * empty list when nothing is stored.
     */
    public static List<KitchenOrder> getKitchenOrderInfo() {
        String json = AppInitializer.getValueOrDefault("kitchen_order_info", "");
        Type type = new TypeToken<List<KitchenOrder>>() {
        }.getType();
        Gson gson = JsonUtil.getGson();
        if (StringUtils.isNotEmpty(json)) {
            List<KitchenOrder> kitchenOrders = gson.fromJson(json, type);
            return kitchenOrders;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Gson writes a null list as the text "null"; getKdsShare parses that back to null and returns
     * an empty list instead.
     */
    public static void setShareKds(List<ShareKds> value) {
        Type type = new TypeToken<List<ShareKds>>() {
        }.getType();
        AppInitializer.putValue("kds_share", JsonUtil.getGson().toJson(value, type));
    }

    public static List<ShareKds> getKdsShare() {
        String strKds = AppInitializer.getValueOrDefault("kds_share", "");
        Type type = new TypeToken<List<ShareKds>>() {
        }.getType();
        // Gson builds an ArrayList for a List type, and an empty string parses to null.
        ArrayList shareKds = JsonUtil.getGson().fromJson(strKds, type);

        // When ListUtil.isNotEmpty rejects the parsed result, a new ArrayList is returned instead.
        if (ListUtil.isNotEmpty(shareKds)) {
            return shareKds;
        }
        return new ArrayList<>();
    }




    /**
     * A null list skips the write and keeps the earlier value, while an empty list is stored as
     * "[]". The four material setters below follow the same rule, each with its own key.
     */
    public static void setSugarValue(List<KoiSugarInitValue> values) {
        if (values != null) {
            AppInitializer.putValue("sugar_value", JsonUtil.getGson().toJson(values, new TypeToken<List<KoiSugarInitValue>>() {
            }.getType()));
        }
    }

    /**
     * Writes material_value; the same KoiMaterial list type is also stored under two other keys by
     * the next two setters.
     */
    public static void setMaterialValue(List<KoiMaterial> materials) {
        if (materials != null) {
            AppInitializer.putValue("material_value", JsonUtil.getGson().toJson(materials, new TypeToken<List<KoiMaterial>>() {
            }.getType()));
        }
    }

    /**
     * Stores the KoiMaterial list under material_value_for_material, separate from material_value.
     */
    public static void setMaterialValueForMaterial(List<KoiMaterial> materials) {
        if (materials != null) {
            AppInitializer.putValue("material_value_for_material", JsonUtil.getGson().toJson(materials, new TypeToken<List<KoiMaterial>>() {
            }.getType()));
        }
    }

    /**
     * Stores the KoiMaterial list under material_wuliao_value; null leaves the earlier value in
     * place.
     */
    public static void setMaterialWuliaoValue(List<KoiMaterial> materials) {
        if (materials != null) {
            AppInitializer.putValue("material_wuliao_value", JsonUtil.getGson().toJson(materials, new TypeToken<List<KoiMaterial>>() {
            }.getType()));
        }
    }

    /**
     * Stores KoiCustommaterialValue entries under material_value_value; null leaves the earlier
     * value in place.
     */
    public static void setMaterialValueValue(List<KoiCustommaterialValue> values) {
        if (values != null) {
            AppInitializer.putValue("material_value_value", JsonUtil.getGson().toJson(values, new TypeToken<List<KoiCustommaterialValue>>() {
            }.getType()));
        }
    }


    /**
     * Loads the current list, appends the address and writes the whole list back. There is no
     * contains check, so adding the same address twice stores it twice.
     */
    public static void addTvIp(String tvIp) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = getTvIps();
        list.add(tvIp);
        AppInitializer.putValue("tv_ips", JsonUtil.getGson().toJson(list, type));
    }

    /**
     * List.remove(Object) drops only the first equal entry, so one call removes one copy of a
     * repeated address. When the stored list is empty, nothing is written.
     */
    public static void removeTvIp(String tvIp) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = getTvIps();
        if (ListUtil.isNotEmpty(list)) {
            list.remove(tvIp);
            AppInitializer.putValue("tv_ips", JsonUtil.getGson().toJson(list, type));
        }
    }

    /**
     * 获取口味颜色
     */
    public static List<TasteColor> getTasteColor() {
        // Gson returns null for an unset key, and that null is replaced by a new empty list.
        String shareKds = AppInitializer.getValueOrDefault("taste_color", "");
        List<TasteColor> tvNumbers = JsonUtil.getGson().fromJson(shareKds, new TypeToken<List<TasteColor>>() {
        }.getType());
        return tvNumbers == null ? new ArrayList<TasteColor>() : tvNumbers;

    }

    /**
     * 添加口味颜色
     */
    public static void addTasteColor(TasteColor color) {
        List<TasteColor> tasteColors = getTasteColor();
        // contains relies on TasteColor.equals to spot duplicates. A colour already present leaves
        // the list unchanged, but the list is still written back.
        if (!tasteColors.contains(color)) {
            tasteColors.add(color);
        }
        AppInitializer.putValue("taste_color", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<TasteColor>>() {
        }.getType()));
    }

    /**
     * 删除口味颜色
     */
    public static void removeTasteColor(TasteColor color) {
        List<TasteColor> tasteColors = getTasteColor();
        // Removes the first equal entry. The list is written back even when nothing was removed,
        // so an unset key becomes "[]".
        if (ListUtil.isNotEmpty(tasteColors) && tasteColors.contains(color)) {
            tasteColors.remove(color);
        }
        AppInitializer.putValue("taste_color", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<TasteColor>>() {
        }.getType()));
    }

    /**
     * 获取商品名称广告
     */
    public static List<String> getProductNameAds() {
        String shareKds = AppInitializer.getValueOrDefault("product_name_ads", "");
        List<String> tvNumbers = JsonUtil.getGson().fromJson(shareKds, new TypeToken<List<String>>() {
        }.getType());
        return tvNumbers == null ? new ArrayList<String>() : tvNumbers;

    }

    /**
     * 添加商品名称广告
     */
    public static void addProductNameAds(String tasteAds) {
        // Plain String equality decides duplicates, so names that differ only in case or spacing
        // are both kept.
        List<String> tasteColors = getProductNameAds();
        if (!tasteColors.contains(tasteAds)) {
            tasteColors.add(tasteAds);
        }
        AppInitializer.putValue("product_name_ads", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * 删除商品名称广告
     */
    public static void removeProductNameAds(String tasteAds) {
        List<String> tasteColors = getProductNameAds();
        // Removes one matching name and writes back the list either way.
        if (ListUtil.isNotEmpty(tasteColors) && tasteColors.contains(tasteAds)) {
            tasteColors.remove(tasteAds);
        }
        AppInitializer.putValue("product_name_ads", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * 获取区域名称
     */
    public static List<String> getAreaName() {
        String shareKds = AppInitializer.getValueOrDefault("area_name", "");
        List<String> tvNumbers = JsonUtil.getGson().fromJson(shareKds, new TypeToken<List<String>>() {
        }.getType());
        return tvNumbers == null ? new ArrayList<String>() : tvNumbers;

    }

    /**
     * 添加区域名称
     */
    public static void addAreaName(String tasteAds) {
        // Uses the same add-if-absent pattern as the product name ads, on the area_name key.
        List<String> tasteColors = getAreaName();
        if (!tasteColors.contains(tasteAds)) {
            tasteColors.add(tasteAds);
        }
        AppInitializer.putValue("area_name", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * 删除区域名称
     */
    public static void removeAreaName(String tasteAds) {
        // Uses the same remove-and-rewrite pattern as removeProductNameAds, so an unset key ends
        // up stored as "[]".
        List<String> tasteColors = getAreaName();
        if (ListUtil.isNotEmpty(tasteColors) && tasteColors.contains(tasteAds)) {
            tasteColors.remove(tasteAds);
        }
        AppInitializer.putValue("area_name", JsonUtil.getGson().toJson(tasteColors, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * Plain text with an empty default.
     */
    public static String getAdsIp() {
        return AppInitializer.getValueOrDefault("ads_ip", "");
    }

    public static void setAdsIp(String tasteAds) {
        AppInitializer.putValue("ads_ip", tasteAds);
    }

    /**
     * 获取目标屏幕密度
     */
    public static int getKdsTargetDensityDpi() {
        // -1 is returned when unset; real densities are positive, so the unset case can be told
        // apart from a chosen value.
        String tvNumberTextSize = AppInitializer.getValueOrDefault("kds_target_density_dpi", "-1");
        return Integer.parseInt(tvNumberTextSize);
    }

    /**
     * 设置目标屏幕密度
     */
    public static void setKdsTargetDensityDpi(int color) {
        AppInitializer.putValue("kds_target_density_dpi", color + "");
    }

    /**
     * 获取原始目标屏幕密度
     */
    public static int getKdsOriginalTargetDensityDpi() {
        // Uses a separate key with the same -1 default, so this value and the target density are
        // read and written independently.
        String tvNumberTextSize = AppInitializer.getValueOrDefault("kds_original_target_density_dpi", "-1");
        return Integer.parseInt(tvNumberTextSize);
    }

    /**
     * 设置原始目标屏幕密度
     */
    public static void setKdsOriginalTargetDensityDpi(int color) {
        AppInitializer.putValue("kds_original_target_density_dpi", color + "");
    }

    /**
     * 设置菜单图片地址
     */
    public static void setDishMenuImageUrl(String imageUrl) {
        AppInitializer.putValue("dish_menu_image_url", imageUrl);
    }

    public static String getDishMenuImageUrl() {
        return AppInitializer.getValueOrDefault("dish_menu_image_url", "");
    }

    /**
     * 获取追加菜品是否前置显示
     */
    public static boolean isChaseProductFrontShow() {
        // Putting chased products in front is off unless "1" is stored.
        String isChaseProductFrontShow = AppInitializer.getValueOrDefault("isChaseProductFrontShow", "0");
        if (StringUtils.isNotEmpty(isChaseProductFrontShow)) {
            return isChaseProductFrontShow.equals("1");
        }
        return false;
    }

    /**
     * 设置追加菜品是否前置显示
     */
    public static void setChaseProductFrontShow(boolean theSameFoodShowTogether) {
        AppInitializer.putValue("isChaseProductFrontShow", theSameFoodShowTogether ? "1" : "0");
    }

    /**
     * 设置叫号消息
     */
    public static void setCallMsg(String callMeg) {
        AppInitializer.putValue("call_msg", callMeg);
    }

    /**
     * 设置叫号数量
     */
    public static void setCallCount(String callCounts) {
        // Accepts any string, but getCallCount parses it with Integer.parseInt, so only integer
        // text can be read back later.
        AppInitializer.putValue("call_count", callCounts);
    }

    /**
     * 获取出餐后是否需要叫号
     */
    public static boolean isGaodingIsNeedCallNumber() {
        // Off by default; only a stored "1" turns the call after serving on.
        String isGaodingIsNeedCallNumber = AppInitializer.getValueOrDefault("isGaodingIsNeedCallNumber", "0");
        if (StringUtils.isNotEmpty(isGaodingIsNeedCallNumber)) {
            return isGaodingIsNeedCallNumber.equals("1");
        }
        return false;
    }

    /**
     * 设置出餐后是否需要叫号
     */
    public static void setGaodingIsNeedCallNumber(boolean needCallNumber) {
        AppInitializer.putValue("isGaodingIsNeedCallNumber", needCallNumber ? "1" : "0");
    }

    /**
     * 获取个推推送别名
     */
    public static String getGeTuiPushAlias() {
        // The alias is kept as plain text with an empty default.
        return AppInitializer.getValueOrDefault("GeTuiPushAlias", "");
    }

    /**
     * 设置个推推送别名
     */
    public static void setGeTuiPushAlias(String alias) {
        AppInitializer.putValue("GeTuiPushAlias", alias);
    }

    /**
     * 获得统计厨师烹饪效率
     */
    public static boolean isCountChefEfficient() {
        // Counting chef efficiency is off unless "1" is stored.
        String countChefEfficient = AppInitializer.getValueOrDefault("is_count_chef_efficient", "0");
        if (StringUtils.isNotEmpty(countChefEfficient)) {
            return countChefEfficient.equals("1");
        }
        return false;
    }

    /**
     * 设置统计厨师烹饪效率
     */
    public static void setCountChefEfficient(boolean countChefEfficient) {
        AppInitializer.putValue("is_count_chef_efficient", countChefEfficient ? "1" : "0");
    }

    /**
     * 设置标签打印IP
     */
    public static void setLabelPrintIp(String labelPrintIp) {
        AppInitializer.putValue("label_print_ip", labelPrintIp);
    }

    /**
     * 设置POS打印IP
     */
    public static void setPosPrintIp(String labelPrintIp) {
        AppInitializer.putValue("pos_print_ip", labelPrintIp);
    }

    /**
     * 获得POS打印IP
     */
    public static String getPosPrintIp() {
        // The POS print IP uses its own key, apart from label_print_ip, and defaults to empty.
        return AppInitializer.getValueOrDefault("pos_print_ip", "");
    }

    /**
     * Stores the whole map as one JSON object with string keys and string values.
     */
    public static void setLastNumberNameMap(HashMap<String, String> value) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        AppInitializer.putValue("lastNumberNameMap", JsonUtil.getGson().toJson(value, type));
    }

    public static HashMap<String, String> getLastNumberNameMap() {
        String shareKds = AppInitializer.getValueOrDefault("lastNumberNameMap", "");
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Gson returns null for an empty or unset key, and that null is replaced by an empty
        // HashMap so callers can put entries into it directly.
        HashMap<String, String> tasteAds = JsonUtil.getGson().fromJson(shareKds, type);

        return tasteAds == null ? new HashMap<String, String>() : tasteAds;
    }

    public static String getLastQueryCrossStorePrintInfoDateTime() {
        // Read without a fallback, unlike most keys here.
        return AppInitializer.getValue("last_queryCrossStorePrintInfo_dateTime");
    }

    /**
     * 保存时间后移一秒
     */
    public static void setLastQueryCrossStorePrintInfoDateTime(String lastVerifyExpireDateTime) {

        // Parses the time with TimeUtils.parseDateTime, adds 1000 ms and formats it back, so the
        // stored value is one second after the input, e.g. 10:15:59 is saved as 10:16:00. Null
        // skips the shift and is passed to putValue unchanged.
        if (lastVerifyExpireDateTime != null) {
            Date getbackDate = TimeUtils.parseDateTime(lastVerifyExpireDateTime);

            Date checkDate = new Date(getbackDate.getTime() + 1000);
            lastVerifyExpireDateTime = TimeUtils.formatDateTime(checkDate);

        }
        AppInitializer.putValue("last_queryCrossStorePrintInfo_dateTime", lastVerifyExpireDateTime);
    }


    public static String getLastVerifyExpireDateTime() {
        // The fallback is the current time from TimeUtils.getCurrentDateTime, evaluated on every
        // call before the lookup, so an unset key gives a different value each time.
        return AppInitializer.getValueOrDefault("LastVerifyExpireDateTime", TimeUtils.getCurrentDateTime());
    }


    public static void setLastVerifyExpireDateTime(String lastVerifyExpireDateTime) {
        AppInitializer.putValue("LastVerifyExpireDateTime", lastVerifyExpireDateTime);
    }

    public static String getStoreName() {
        // The store name is empty until saved; the text is returned exactly as stored.
        return AppInitializer.getValueOrDefault("store_name", "");
    }

    public static String getStoreAddress() {
        // The store address is empty until saved and is returned as plain text.
        return AppInitializer.getValueOrDefault("store_address", "");
    }
}
