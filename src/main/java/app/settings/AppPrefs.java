/*
 * Persists the login token, the current production process and two on/off flags as strings through
 * AppInitializer's string get and put calls. Objects are stored as JSON via JsonUtil, and an empty
 * string stands for none: the save methods write it for null, and the load methods return null for
 * it or for text that fails to parse. Flags are stored as "1" or "0".
 */
package app.settings;

import android.text.TextUtils;

import app.kitchen.util.JsonUtil;
import app.kitchen.util.StringUtils;

import com.torvovan.manager.AppInitializer;
import com.torvovan.mo.process.v1.ErpProductionProcess;
import com.torvovan.mo.process.v1.Token;

/**
 * 应用本地存储相关辅助方法
 */
public class AppPrefs {

    /**
     * 读取登录Token
     */
    public static Token loadToken() {
        String tokenJson = AppInitializer.getString("token");
        if (TextUtils.isEmpty(tokenJson)) {
            return null;
        }

        // A parse failure is printed and swallowed, so callers see the same null as for no saved
        // token.
        try {
            return JsonUtil.getInstance().fromJson(tokenJson, Token.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 读取当前生产工序配置
     */
    public static ErpProductionProcess loadErpProcess() {
        String processJson = AppInitializer.getString("workProduce");
        if (TextUtils.isEmpty(processJson)) {
            return null;
        }

        try {
            return JsonUtil.getInstance().fromJson(processJson, ErpProductionProcess.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 读取完工时是否需要展示物料配置项
     */
    public static boolean isShowMaterialOnFinish() {
        // With "1" passed as the default the flag reads true until it is set; any stored value
        // other than "1", including "0", reads false.
        String flag = AppInitializer.getStringOrDefault("iaFinishOrderShowMaterial", "1");
        if (StringUtils.isNotEmpty(flag)) {
            return flag.equals("1");
        }

        return false;
    }

    /**
     * 设置完工时是否需要展示物料配置项
     */
    public static void setShowMaterialOnFinish(boolean show) {
        AppInitializer.putString("iaFinishOrderShowMaterial", show ? "1" : "0");
    }

    /**
     * 设置喂料时是否启用摄像头
     */
    public static void setFeedCameraEnabled(boolean enabled) {
        AppInitializer.putString("FeedProductionOpenCamera", enabled ? "1" : "0");
    }

    /**
     * 判断当前喂料时是否启用摄像头
     */
    public static boolean isFeedCameraEnabled() {
        // Defaults to "0", so the camera is off until enabled; only the exact string "1" counts as
        // on.
        String flag = AppInitializer.getStringOrDefault("FeedProductionOpenCamera", "0");
        return flag.equals("1");
    }

    /**
     * 保存登录Token
     */
    public static void saveToken(Token token) {
        if (token == null) {
            AppInitializer.putString("token", "");
            return;
        }

        String tokenJson = JsonUtil.getInstance().toJson(token, Token.class);
        AppInitializer.putString("token", tokenJson);
    }

    /**
     * 保存生产工序配置
     */
    public static void saveErpProcess(ErpProductionProcess process) {
        if (process != null) {
            String processJson = JsonUtil.getInstance().toJson(process, ErpProductionProcess.class);
            AppInitializer.putString("workProduce", processJson);
            return;
        }

        AppInitializer.putString("workProduce", "");
    }
}
