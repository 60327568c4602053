/*
 * Sends signed JSON POST requests through one shared Volley queue and hands parsed results to an
 * HttpCallBack. The public overloads wrap an activity or a dialog in a Host, so the private
 * requestJSONObject can show and hide loading, show toasts and open the login screen for either
 * kind of caller. The relative path is resolved by AreaDomainUrls, and the headers carry the
 * account, a timestamp, the device number and an MD5 signature over body, timestamp and token. A
 * response is parsed into HttpResult: an error status goes to onFail, with logout on code 401, and
 * any other status has its result converted to the callback's type argument, which is found by
 * reflection.
 */
package com.torvovan.v2.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.kitchen.db.ValririoTokenStore;
import app.net.http.AreaDomainUrls;
import app.settings.KitchenLayoutHelper;
import app.support.ToastUtil;
import app.support.LogUtil;
import lib.common.util.ClickGuard;
import base.common.util.EncryptUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.ValririoToken;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Http util.
 */
public class HttpRequest {

    // default time out is 10 seconds.
    private static final int REQUEST_TIMEOUT_TIME = 10 * 1000;
    /**
     * Used with backoff 1.0 in Volley's DefaultRetryPolicy, where each retry adds timeout times
     * multiplier, so the timeout doubles each time: 10 s, then 20 s, 40 s and 80 s, over up to
     * four attempts in all.
     */
    private static final int MAX_NUM_RETRIES = 3;
    /**
     * Created lazily by getInstance.
     */
    private static HttpRequest mHttpUtil = null;
    /**
     * Assigned by the constructor, so it is set once any instance exists; every request from this
     * class goes into this one queue.
     */
    public static RequestQueue mRequestQueue = null;

    /**
     * Used twice per response: first to parse the envelope, then to convert its result field to
     * the callback's type.
     */
    private Gson mGson = new Gson();

    private HttpRequest() {
        // Uses the application object rather than a screen, so the queue does not depend on any
        // activity's lifetime.
        mRequestQueue = Volley.newRequestQueue(ManagerApp.getInstance());
    }

    /**
     * The first call builds the instance and, through it, the request queue.
     */
    public static HttpRequest getInstance() {
        if (mHttpUtil == null) {
            synchronized (HttpRequest.class) {
                if (mHttpUtil == null) {
                    mHttpUtil = new HttpRequest();
                }
            }
        }
        return mHttpUtil;
    }

    /**
     * Reads the type argument from the callback class's direct superclass, so the callback must be
     * a direct subclass such as new HttpCallBack<List<Foo>>() {}. A raw subclass gives a plain
     * Class here, and the cast below then throws ClassCastException.
     */
    private Type getTType(Class<?> subclass) {
        /**
         * getGenericSuperclass()获得带有泛型的父类
         * Type是 Java 编程语言中所有类型的公共高级接口。它们包括原始类型、参数化类型、数组类型、类型变量和基本类型。
         */
        Type superClass = subclass.getGenericSuperclass();

        // ParameterizedType参数化类型，即泛型
        ParameterizedType type = (ParameterizedType) superClass;

        /**
         * getActualTypeArguments获取参数化类型的数组，泛型可能有多个
         */
        Type[] types = type.getActualTypeArguments();

        // Takes the first type argument; for example, HttpCallBack<String> yields String.class.
        return types != null && types.length > 0 ? types[0] : null;
    }

    /**
     * A Map gives a body whose values are all JSON strings; a null map sends a null body. The
     * empty loading message means no loading indicator is shown.
     */
    public <T> void request(BaseActivity activity, String url, Map<String, String> params, HttpCallBack<T> back) {
        requestJSONObject(activity, url, params != null ? new JSONObject(params) : null, back, "");
    }

    public <T> void request(BaseActivity activity, String url, Map<String, String> params, HttpCallBack<T> back, String msg) {
        requestJSONObject(activity, url, params != null ? new JSONObject(params) : null, back, msg);
    }

    /**
     * Joins the three parts as text with the timestamp in decimal, then hashes them. For example,
     * body {"a":"1"}, timestamp 1700 and token t hash the text {"a":"1"}1700t.
     */
    public static String calculateSign(String paramsToString, long timestamp, String token) {
        return EncryptUtil.md5(paramsToString + timestamp + token);
    }

    public <T> void requestJSONObject(BaseActivity activity, String url, JSONObject params, HttpCallBack<T> back) {
        requestJSONObject(activity, url, params, back, "");
    }

    public <T> void requestJSONObject(BaseActivity activity, String url, JSONObject params, HttpCallBack<T> back, String loadingMsg) {
        // A null activity gives a null host; the request still runs, but only the callback reports
        // the outcome.
        requestJSONObject(activity != null ? new ActivityHost(activity) : null, url, params, back, loadingMsg);
    }

    public <T> void requestJSONObject(BaseDialog dialog, String url, JSONObject params, HttpCallBack<T> back) {
        requestJSONObject(dialog, url, params, back, "");
    }

    public <T> void requestJSONObject(BaseDialog dialog, String url, JSONObject params, HttpCallBack<T> back, String loadingMsg) {
        requestJSONObject(dialog != null ? new DialogHost(dialog) : null, url, params, back, loadingMsg);
    }

    /**
     * The access token of the login account, which the request signature is made with; "" when
     * there is none.
     */
    private static String getAccountToken() {
        // Looked up again each time headers are built, so a token change after login is picked up
        // by the next request.
        ValririoToken token = ValririoTokenStore.getInstance().getTokenByAccount(KitchenSettings.getLoginAccount());
        return token != null ? token.getAccessToken() : "";
    }

    /**
     * What a request needs from the screen that sends it: an activity or a dialog.
     */
    private interface Host {
        void showLoading(String msg);

        void dismissLoading();

        void showToast(String msg);

        void startActivity(Class<?> activityClass);
    }

    /**
     * Forwards each action to the activity's own methods.
     */
    private static final class ActivityHost implements Host {
        private final BaseActivity activity;

        ActivityHost(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void showLoading(String msg) {
            activity.showLoading(msg);
        }

        @Override
        public void dismissLoading() {
            activity.dismissLoading();
        }

        @Override
        public void showToast(String msg) {
            activity.showToast(msg);
        }

        @Override
        public void startActivity(Class<?> activityClass) {
            activity.startActivity(new Intent(activity, activityClass));
        }
    }

    /**
     * The dialog supplies loading methods but no toast or activity start, so those go through its
     * context field.
     */
    private static final class DialogHost implements Host {
        private final BaseDialog dialog;

        DialogHost(BaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void showLoading(String msg) {
            dialog.showLoading(msg);
        }

        @Override
        public void dismissLoading() {
            dialog.dismissLoading();
        }

        @Override
        public void showToast(String msg) {
            ToastUtil.showToast(dialog.context, msg);
        }

        @Override
        public void startActivity(Class<?> activityClass) {
            Context context = dialog.context;
            context.startActivity(new Intent(context, activityClass));
        }
    }

    /**
     * Shared body of all the overloads; the host may be null, and the callback may be null.
     */
    private <T> void requestJSONObject(final Host mBaseActivity, String url, final JSONObject params, final HttpCallBack<T> httpCallBack, final String loadingMsg) {
        // The loading indicator is shown only when the message is non-empty and a host exists; the
        // success path hides it under the same condition.
        if (!TextUtils.isEmpty(loadingMsg) && mBaseActivity != null) {
            mBaseActivity.showLoading(loadingMsg);
        }

        // An unresolved path gives an empty URL instead of null.
        AreaDomainUrl areaDomainUrl = AreaDomainUrls.getCloudErpUrl(url);
        String fullPath = areaDomainUrl != null ? areaDomainUrl.getCompleteUrl() : "";

        LogUtil.debug("Post API:" + fullPath);
        if (params != null) {
            LogUtil.debug("Post Param:" + params.toString());
        }

        // Volley sends params.toString() as the body, which is the same text the signature below
        // is built from.
        Request<?> request = new JsonObjectRequest(Request.Method.POST, fullPath, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Nothing is logged or reported when either is null.
                        if (httpCallBack == null || response == null) {
                            return;
                        }
                        LogUtil.debug("Post Response:" + response);
                        Type tType = getTType(httpCallBack.getClass());
                        // Gson parses the untyped result field into maps, lists or numbers, which
                        // is why it is converted again further down.
                        HttpResult result = mGson.fromJson(response.toString(), HttpResult.class);

                        // no data
                        if (result == null) {
                            // Hides loading regardless of the loading message when the envelope is
                            // empty.
                            if (mBaseActivity != null) {
                                mBaseActivity.dismissLoading();
                            }
                            return;
                        }

                        // Only a status equal to "error", ignoring case, counts as failure; any
                        // other value takes the success branch. A null status throws
                        // NullPointerException.
                        if (result.getStatus().equalsIgnoreCase(HttpResult.ERRORS_STATUS)) {
                            // UI feedback needs a host, but onFail below fires either way. The
                            // messages are passed in List.toString form, so ["Out of stock"]
                            // becomes [Out of stock], and null messages throw
                            // NullPointerException.
                            if (mBaseActivity != null) {
                                // cancel loading if not null
                                if (!TextUtils.isEmpty(loadingMsg)) {
                                    mBaseActivity.dismissLoading();
                                }

                                // is Token invalid
                                if (result.getErrorCode() != null && result.getErrorCode().intValue() == HttpResult.INVALID_TOKEN_CODE) {
                                    // Code 401 means the token was rejected: the login is cleared
                                    // and the login screen opened, and the callback still gets
                                    // onFail afterwards.
                                    mBaseActivity.showToast( "登录过期，请重新登录");
                                    KitchenLayoutHelper.logout();

                                    mBaseActivity.startActivity(AccountLoginActivity.class);
                                } else {
                                    // get error message
                                    mBaseActivity.showToast(result.getMessages().toString());
                                }
                            }

                            // callback to error
                            httpCallBack.onFail(result.getMessages().toString());

                        } else {
                            // cancel loading if not null
                            if (!TextUtils.isEmpty(loadingMsg) && mBaseActivity != null) {
                                mBaseActivity.dismissLoading();
                            }

                            // Converts the result back to JSON text so it can be parsed as tType;
                            // a null result becomes the text null.
                            String resultObject = mGson.toJson(result.getResult());
                            // decode string
                            if (tType == String.class) {
                                // A String callback gets the raw JSON text, so a result of "abc"
                                // arrives with its quotes as "abc".
                                httpCallBack.onSuccess((T) resultObject);
                            } else {
                                // Parsing the text null returns null, so onSuccess can receive
                                // null.
                                Object object = mGson.fromJson(resultObject, tType);
                                httpCallBack.onSuccess((T) object);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (httpCallBack == null) {
                            return;
                        }

                        // Throwable.getMessage may be null, and it is passed on as it is.
                        String msg = error.getMessage();
                        httpCallBack.onFail(msg);
                        // Unlike the success path, this always hides loading when a host exists,
                        // whatever the loading message.
                        if (mBaseActivity != null) {
                            mBaseActivity.showToast(msg);
                            mBaseActivity.dismissLoading();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> mHeaders = new HashMap<>();
                mHeaders.put("sourceType", "2");
                mHeaders.put("Accept", "application/json");
                mHeaders.put("Content-Type", "application/json; charset=UTF-8");
                // Read when Volley asks for the headers, so the timestamp and the signature are
                // taken at send time, not when the request was created.
                long timegTime = System.currentTimeMillis();

                mHeaders.put("account", KitchenSettings.getLoginAccount());
                mHeaders.put("timestamp", "" + timegTime);
                mHeaders.put("deviceNumber", ClickGuard.getDeviceNumber());
                // A null body is signed as an empty string, which matches the empty body Volley
                // sends.
                String dataJson = params != null ? params.toString() : "";
                // 签名规则 sign=MD5(params+timestamp+token)
                mHeaders.put("tokenSignature", calculateSign(dataJson, timegTime, getAccountToken()));
                return mHeaders;
            }
        };

        // 设置请求超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, MAX_NUM_RETRIES, 1.0F));
        if (mRequestQueue != null) {
            // Tagged with the relative path, so requests to one endpoint can be cancelled through
            // the public queue with cancelAll on that path.
            mRequestQueue.add(request.setTag(url));
        }
    }
}
