package app.net.http;

import app.kitchen.db.ValririoTokenStore;
import app.support.LogUtil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.AreaDomainUrl;
import com.torvovan.mo.JsonData;
import com.torvovan.mo.ValririoToken;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON-over-HTTP client of the kitchen side, on one shared loopj AsyncHttpClient. Bodies are sent
 * as UTF-8 JSON; a null body sends an empty POST. Requests built from an AreaDomainUrl carry the
 * account, device number and access token that AreaDomainUrls attached to it.
 */
public class HttpClient {

    private static final String CONTENT_TYPE_JSON = "application/json";

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // httpclient keeps a request's connection in its context, so each request gets a context of its own.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static void post(String url, JSONObject body, ApiCallback callback) {
        postJsonBody(url, null, body, callback);
    }

    /**
     * A null url (no login account, or no stored area URL) fails the callback without a request.
     * A null callback (a call whose reply nobody reads) is taken as one that only logs.
     */
    public static void post(AreaDomainUrl url, JSONObject body, ApiCallback callback) {
        if (callback == null) {
            callback = new ApiCallback(null) {
                @Override
                public void onSuccess(JsonData data) {
                }
            };
        }
        if (url == null) {
            callback.onFailure(0, null, (String) null, new IllegalStateException("no area domain url"));
            return;
        }
        postJsonBody(url.getCompleteUrl(), tokenHeaders(url.getAccount(), url.getDeviceNumber(), url.getAccessToken()), body, callback);
    }

    public static void postJson(AreaDomainUrl url, JSONObject body, ApiCallback callback) {
        post(url, body, callback);
    }

    /**
     * Like post, with the stored token of the login account in the headers.
     */
    public static void postWithToken(String url, JSONObject body, ApiCallback callback) {
        String account = KitchenSettings.getLoginAccount();
        ValririoToken token = ValririoTokenStore.getInstance().getTokenByAccount(account);
        Header[] headers = token != null ? tokenHeaders(account, token.getDeviceNumber(), token.getAccessToken()) : null;
        postJsonBody(url, headers, body, callback);
    }

    public static void get(String url, RequestParams params, TextHttpResponseHandler handler) {
        LogUtil.printLong("get:" + url);
        client.get(url, params, handler);
    }

    /**
     * A JSON POST whose reply goes to the handler as plain text.
     */
    public static void request(String url, JSONObject body, TextHttpResponseHandler handler) {
        postJsonBody(url, null, body, handler);
    }

    private static void postJsonBody(String url, Header[] headers, JSONObject body, TextHttpResponseHandler handler) {
        LogUtil.printLong("post:" + url + (body != null ? " " + body : ""));
        StringEntity entity = null;
        if (body != null) {
            entity = new StringEntity(body.toString(), "UTF-8");
        }
        client.post(null, url, headers, entity, CONTENT_TYPE_JSON, handler);
    }

    private static Header[] tokenHeaders(String account, String deviceNumber, String accessToken) {
        List<Header> headers = new ArrayList<>();
        if (account != null) {
            headers.add(new BasicHeader("account", account));
        }
        if (deviceNumber != null) {
            headers.add(new BasicHeader("deviceNumber", deviceNumber));
        }
        if (accessToken != null) {
            headers.add(new BasicHeader("accessToken", accessToken));
        }
        return headers.toArray(new Header[0]);
    }
}
