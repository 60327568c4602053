/*
 * Holds the base URLs the app calls and builds a request URL object for the logged-in account.
 * saveDomainConfigs turns the configs from the dispatch server into one stored URL per area key,
 * replacing that account's earlier entries. getAreaUrl later reads an entry back by area key,
 * appends the suffix and attaches the account's stored token. applyDomainConfigs changes only the
 * static apiBaseUrl in memory. saveToken and clearAccount keep up the token store and the login
 * account that the URL getters depend on.
 */
package app.net.http;

import android.text.TextUtils;

import app.kitchen.db.AreaDomainUrlStore;
import app.kitchen.db.ValririoTokenStore;
import app.support.LogUtil;
import app.kitchen.util.ListUtil;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.AreaDomainConfig;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.ValririoToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AreaDomainUrls {

    // 获取地址分配服务器接口的url
    public static String dispatchBaseUrl = "https://dispatch.vendor.example/";

    // kds 调用的api
    public static String apiBaseUrl = "https://service.vendor.example/vendor-api/api/";

    // 图片服务器地址
    public static String storeImageBase;

    // api接口地址
    public static String storeApiBase;

    // 云ERP接口地址
    public static String cloudErpBase;

    // 叫号机器人（gaoding）接口地址
    public static String gaodingBaseUrl = "https://gaoding.vendor.example/";

    // 语音合成接口地址
    public static String voiceUrl = "https://speechsynthesis1.vendor.example/speechsynthesis/voice/getForKds";

    static {
        // Runs once when the class loads. replace changes apiBaseUrl only if the string contains
        // "valririo-api/api".
        apiBaseUrl = apiBaseUrl.replace("valririo-api/api", "valririo-api2");
    }

    /**
     * account is appended as it is, with no URL encoding.
     */
    public static String getDispatchConfigUrl(String account) {
        return dispatchBaseUrl + "vendor-dispatch/dispatch/queryAreaDomainConfig.do?account=" + account;
    }

    /**
     * Each wrapper passes a fixed area key that has to match a key written by saveDomainConfigs:
     * valririo-api, valririo-api2, storeapi, storeimage or cloud-erp.
     */
    public static AreaDomainUrl getApiUrl(String urlSuffix) {
        return getAreaUrl(urlSuffix, "valririo-api");
    }

    public static AreaDomainUrl getApi2Url(String urlSuffix) {
        return getAreaUrl(urlSuffix, "valririo-api2");
    }

    public static AreaDomainUrl getStoreApiUrl(String urlSuffix) {
        return getAreaUrl(urlSuffix, "storeapi");
    }

    public static AreaDomainUrl getStoreImageUrl(String urlSuffix) {
        return getAreaUrl(urlSuffix, "storeimage");
    }

    public static AreaDomainUrl getCloudErpUrl(String urlSuffix) {
        return getAreaUrl(urlSuffix, "cloud-erp");
    }

    /**
     * Uses the call robot's own host (gaodingBaseUrl) instead of a stored area URL. It still returns null when there is no login
     * account or the suffix is empty. Token fields stay unset when the account has no token.
     */
    public static AreaDomainUrl getGaodingUrl(String urlSuffix) {
        String account = KitchenSettings.getLoginAccount();
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        if (TextUtils.isEmpty(urlSuffix)) {
            return null;
        }
        AreaDomainUrl areaDomainUrl = new AreaDomainUrl();
        areaDomainUrl.setCompleteUrl(gaodingBaseUrl + urlSuffix);
        areaDomainUrl.setAccount(account);
        ValririoToken token = ValririoTokenStore.getInstance().getTokenByAccount(account);
        if (token != null) {
            areaDomainUrl.setDeviceNumber(token.getDeviceNumber());
            areaDomainUrl.setAccessToken(token.getAccessToken());
            areaDomainUrl.setRefreshToken(token.getRefreshToken());
        }
        return areaDomainUrl;
    }

    /**
     * urlSuffix is ignored. This always returns the speech service's URL (voiceUrl), with no
     * account or token attached.
     */
    public static AreaDomainUrl getVoiceUrl(String urlSuffix) {
        AreaDomainUrl areaDomainUrl = new AreaDomainUrl();
        areaDomainUrl.setCompleteUrl(voiceUrl);
        return areaDomainUrl;
    }

    /**
     * Returns null when there is no login account, the suffix is empty, or the store has no URL
     * for this account and area.
     */
    public static AreaDomainUrl getAreaUrl(String urlSuffix, String area) {
        String account = KitchenSettings.getLoginAccount();
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        if (TextUtils.isEmpty(urlSuffix)) {
            return null;
        }

        AreaDomainUrl areaDomainUrl = AreaDomainUrlStore.getInstance().getAreaDomainUrl(account, area);
        if (areaDomainUrl == null) {
            return null;
        }
        areaDomainUrl.setCompleteUrl(areaDomainUrl.getUrl() + urlSuffix);
        ValririoToken token = ValririoTokenStore.getInstance().getTokenByAccount(account);
        // With no token stored for the account, the token fields keep whatever the stored object
        // already had.
        if (token != null) {
            areaDomainUrl.setDeviceNumber(token.getDeviceNumber());
            areaDomainUrl.setAccessToken(token.getAccessToken());
            areaDomainUrl.setRefreshToken(token.getRefreshToken());
        }
        return areaDomainUrl;
    }

    /**
     * 应用域名相关配置
     */
    public static void applyDomainConfigs(List<AreaDomainConfig> areaDomainConfigs) {
        // Branch order matters. "valririo-api2" contains "valririo-api", so the first test excludes
        // it; reordering would send api2 configs into apiBaseUrl.
        if (ListUtil.isNotEmpty(areaDomainConfigs)) {
            // One MalformedURLException ends the loop, so configs after the bad entry are skipped
            // while an apiBaseUrl already set stays.
            try {
                for (AreaDomainConfig areaDomainConfig : areaDomainConfigs) {
                    if (areaDomainConfig.getContextpath().contains("valririo-api") && !areaDomainConfig.getContextpath().contains("valririo-api2")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), areaDomainConfig.getContextpath().replace("/valririo-api/", "/valririo-api/api/"));
                        apiBaseUrl = url.toString();
                    } else if (areaDomainConfig.getContextpath().contains("storeapi")) {
                        // 地址只做校验，不保存
                        new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), "/");
                    } else if (areaDomainConfig.getContextpath().contains("valririo-api2")) {
                        // The valririo-api2 and storeimage URLs, like storeapi, are built only to
                        // trigger MalformedURLException.
                        new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), areaDomainConfig.getContextpath());
                    } else if (areaDomainConfig.getContextpath().contains("storeimage")) {
                        new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), "/");
                    }

                }
            } catch (MalformedURLException e) {
                // The exception is only logged, so the caller sees no failure.
                LogUtil.logException(e);
            }
        }
    }

    /**
     * 保存域名配置（区域服务器api地址是动态的）
     */
    public static void saveDomainConfigs(String account, List<AreaDomainConfig> areaDomainConfigs) {
        // A null or empty list does nothing, and the URLs already stored for the account stay.
        if (ListUtil.isNotEmpty(areaDomainConfigs)) {
            List<AreaDomainUrl> areaDomainUrls = new ArrayList<>();
            // A malformed entry stops the loop, but the URLs built before it are still saved
            // below.
            try {
                for (AreaDomainConfig areaDomainConfig : areaDomainConfigs) {
                    // The valririo-api2 exclusion keeps api2 entries out of the valririo-api key,
                    // the same rule as in applyDomainConfigs.
                    if (areaDomainConfig.getContextpath().contains("valririo-api") && !areaDomainConfig.getContextpath().contains("valririo-api2")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), areaDomainConfig.getContextpath().replace("/valririo-api/", "/valririo-api/api/"));
                        areaDomainUrls.add(new AreaDomainUrl(account, "valririo-api", url.toString()));
                    } else if (areaDomainConfig.getContextpath().contains("storeapi")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), "/");
                        areaDomainUrls.add(new AreaDomainUrl(account, "storeapi", url.toString()));
                    } else if (areaDomainConfig.getContextpath().contains("valririo-api2")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), areaDomainConfig.getContextpath());
                        areaDomainUrls.add(new AreaDomainUrl(account, "valririo-api2", url.toString()));
                    } else if (areaDomainConfig.getContextpath().contains("storeimage")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), "/");
                        areaDomainUrls.add(new AreaDomainUrl(account, "storeimage", url.toString()));
                    } else if (areaDomainConfig.getContextpath().contains("cloud-erp")) {
                        URL url = new URL(areaDomainConfig.getProtocol(), areaDomainConfig.getDomain(), areaDomainConfig.getPort(), "");
                        areaDomainUrls.add(new AreaDomainUrl(account, "cloud-erp", url.toString()));
                    }
                }
            } catch (MalformedURLException e) {
                LogUtil.logException(e);
            }
            // Old entries are deleted only when at least one new URL was built, so configs with no
            // known context path keep the previous URLs.
            if (ListUtil.isNotEmpty(areaDomainUrls)) {
                AreaDomainUrlStore areaDomainUrlStore = AreaDomainUrlStore.getInstance();
                areaDomainUrlStore.deleteByAccount(account);
                areaDomainUrlStore.saveAll(areaDomainUrls);
            }
        }
    }

    /**
     * 保存token
     *
     * @param token 要保存的token
     */
    public static void saveToken(ValririoToken token) {
        // Deleting before saving leaves at most one token per account from this path. token must
        // not be null, since its account is read first.
        ValririoTokenStore tokenStore = ValririoTokenStore.getInstance();
        tokenStore.deleteByAccount(token.getAccount());
        tokenStore.saveToken(token);
    }


    /**
     * 清除账号相关信息
     *
     * @param account 操作的账号
     */
    public static void clearAccount(String account) {
        // After this the login account is empty, so getAreaUrl and getGaodingUrl return null until
        // a new account is set.
        AreaDomainUrlStore.getInstance().deleteByAccount(account);
        ValririoTokenStore.getInstance().deleteByAccount(account);
        KitchenSettings.setLoginAccount("");
    }
}
