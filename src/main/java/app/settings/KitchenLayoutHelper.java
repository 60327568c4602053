/*
 * Sizes the order cards of the kitchen view from the screen width and holds the result in static
 * fields that later layout calls read, so updateItemWidth must run before createItemLayoutParams
 * for the sizes to match the screen. It also reads the logged-in user's id and performs logout.
 */
package app.settings;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.kitchen.db.ValririoTokenStore;
import app.support.LogUtil;

import app.common.util.DensityUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.ValririoToken;
import com.torvovan.mo.process.v1.enumerate.PickingOrderType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 厨房展示布局辅助工具
 */
public class KitchenLayoutHelper {

    public static int orderItemWidthDp = 350;

    public static int orderColumnCount = 3;

    public static PickingOrderType pickingOrderType = PickingOrderType.Picking;


    /**
     * 根据可用宽度计算订单卡片宽度与列数
     *
     * @param context      上下文
     * @param leftViewWidth 左侧占用宽度（dp），用于扣除布局空间
     */
    public static void updateItemWidth(Context context, int leftViewWidth) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int screenWidthPx = outMetrics.widthPixels;
        int screenWidthDp = DensityUtil.px2dp(context, screenWidthPx);
        int availableWidthDp = screenWidthDp - leftViewWidth;
        LogUtil.logInfo("widthDp:" + availableWidthDp);

        // Columns are the available width over 350 dp rounded half up, at least one: 1080 dp gives
        // 3.09, so 3 columns of 360 dp; 1000 dp gives 2.86, also 3 columns, of 333 dp after
        // integer division.
        BigDecimal columns = BigDecimal.valueOf(availableWidthDp).divide(
                BigDecimal.valueOf(350),0,RoundingMode.HALF_UP).max(BigDecimal.ONE);

        LogUtil.logInfo(columns);

        int itemWidthDp = availableWidthDp / columns.intValue();

        LogUtil.logInfo("orderItemWidthDp:" + itemWidthDp);

        orderItemWidthDp = itemWidthDp;
        orderColumnCount = columns.intValue();
    }

    /**
     * 根据当前列宽生成卡片布局参数
     */
    public static LinearLayout.LayoutParams createItemLayoutParams(Context context) {
        // Each card is 3 dp narrower than the stored width, so 360 becomes 357 dp before
        // conversion to pixels.
        int itemWidthPx = DensityUtil.dp2px(context, orderItemWidthDp - 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil.dp2px(context, 15.0F));
        return params;
    }

    /**
     * 获取当前登录用户的ID，未登录时返回0
     */
    public static long getCurrentUserId() {
        // 0 is returned whenever the store has no token for the login account, so 0 doubles as the
        // not-logged-in value.
        ValririoToken token = ValririoTokenStore.getInstance().getTokenByAccount(KitchenSettings.getLoginAccount());
        if (token != null) {
            return token.getUserId();
        }

        return 0;
    }

    /**
     * Stored session data is cleared first, then activities are closed through ManagerApp.
     */
    public static void logout() {
        KitchenSettings.setLoginAccount("");
        AppPrefs.saveErpProcess(null);
        ManagerApp.finishAllActivities();
    }
}
