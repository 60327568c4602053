package com.torvovan.process.http;

import android.content.Intent;
import android.text.TextUtils;

import base.common.account.manager.AccountManager;
import base.common.account.manager.LoginManager;
import base.common.log.Logger;
import base.common.url.UrlManager;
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

import com.torvovan.manager.ConfigManager;
import com.torvovan.manager.ManagerApp;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.process.view.AccountLoginActivity;
import com.torvovan.view.activity.BaseActivity;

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
    private static final int MAX_NUM_RETRIES = 3;
    private static HttpRequest mHttpUtil = null;
    public static RequestQueue mRequestQueue = null;

    private Gson mGson = new Gson();

    private HttpRequest() {
        mRequestQueue = Volley.newRequestQueue(ManagerApp.getInstance());
    }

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

        return types != null && types.length > 0 ? types[0] : null;
    }

    public <T> void request(BaseActivity activity, String url, HashMap<String, String> params, HttpCallBack<T> back) {
        requestJSONObject(activity, url, params != null ? new JSONObject(params) : null, back, "");
    }

    public <T> void request(BaseActivity activity, String url, HashMap<String, String> params, HttpCallBack<T> back, String msg) {
        requestJSONObject(activity, url, params != null ? new JSONObject(params) : null, back, msg);
    }

    public static String calculateSign(String paramsToString, long timestamp, String token) {
        return EncryptUtil.md5(paramsToString + timestamp + token);
    }

    public <T> void requestJSONObject(BaseActivity activity, String url, JSONObject params, HttpCallBack<T> back) {
        requestJSONObject(activity, url, params, back, "");
    }

    public <T> void requestJSONObject(final BaseActivity mBaseActivity, String url, final JSONObject params, final HttpCallBack<T> httpCallBack, final String loadingMsg) {
        if (!TextUtils.isEmpty(loadingMsg) && mBaseActivity != null) {
            mBaseActivity.showLoading(loadingMsg);
        }

        AreaDomainUrl areaDomainUrl = UrlManager.getAreaDomainUrl(url);
        String fullPath = areaDomainUrl != null ? areaDomainUrl.getCompleteUrl() : "";

        Logger.debug("Post API:" + fullPath);
        if (params != null) {
            Logger.debug("Post Param:" + params.toString());
        }

        Request<?> request = new JsonObjectRequest(Request.Method.POST, fullPath, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (httpCallBack == null || response == null) {
                            return;
                        }
                        Logger.debug("Post Response:" + response);
                        Type tType = getTType(httpCallBack.getClass());
                        HttpResult result = mGson.fromJson(response.toString(), HttpResult.class);

                        // no data
                        if (result == null) {
                            if (mBaseActivity != null) {
                                mBaseActivity.dismissLoading();
                            }
                            return;
                        }

                        if (result.getStatus().equalsIgnoreCase(HttpResult.ERRORS_STATUS)) {
                            if (mBaseActivity != null) {
                                // cancel loading if not null
                                if (!TextUtils.isEmpty(loadingMsg)) {
                                    mBaseActivity.dismissLoading();
                                }

                                // is Token invalid
                                if (result.getErrorCode() != null && result.getErrorCode().intValue() == HttpResult.INVALID_TOKEN_CODE) {
                                    mBaseActivity.showToast( "登录过期，请重新登录");
                                    LoginManager.logout();

                                    mBaseActivity.startActivity(new Intent(mBaseActivity, AccountLoginActivity.class));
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

                            String resultObject = mGson.toJson(result.getResult());
                            // decode string
                            if (tType == String.class) {
                                httpCallBack.onSuccess((T) resultObject);
                            } else {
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

                        String msg = error.getMessage();
                        httpCallBack.onFail(msg);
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
                long timegTime = System.currentTimeMillis();

                mHeaders.put("account", ConfigManager.getAccount());
                mHeaders.put("timestamp", "" + timegTime);
                mHeaders.put("deviceNumber", ClickGuard.getDeviceNumber());
                String dataJson = params != null ? params.toString() : "";
                // 签名规则 sign=MD5(params+timestamp+token)
                mHeaders.put("tokenSignature", calculateSign(dataJson, timegTime, AccountManager.getInstance().getToken()));
                return mHeaders;
            }
        };

        // 设置请求超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_TIME, MAX_NUM_RETRIES, 1.0F));
        if (mRequestQueue != null) {
            mRequestQueue.add(request.setTag(url));
        }
    }
}
