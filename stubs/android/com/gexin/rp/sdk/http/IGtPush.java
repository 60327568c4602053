/*
 * Stand-in for com.gexin.rp.sdk.http.IGtPush, the client of the Getui (个推) server SDK
 * (gexin-rp-sdk-http), which is not served by Maven Central here. Only the members that
 * app/kds/net/ServingPusher.java uses are present. It does send: each push is one HTTP POST of
 * a JSON object to the host given to the constructor, and the reply's JSON object comes back as
 * IPushResult.getResponse(). The real SDK's own wire format and signing are not reproduced.
 */
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.exceptions.RequestException;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IGtPush {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final String host;
    private final String appKey;

    /**
     * host is the full URL posted to. The master secret is taken for the real SDK's signature,
     * which this stand-in does not send.
     */
    public IGtPush(String host, String appKey, String masterSecret) {
        this.host = host;
        this.appKey = appKey;
    }

    /**
     * Sends with a new request id. A failed send throws RequestException carrying that id.
     */
    public IPushResult pushMessageToSingle(SingleMessage message, Target target) {
        return pushMessageToSingle(message, target, UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Sends with the given request id, e.g. the id of a failed send that is being retried.
     */
    public IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId) {
        try {
            JSONObject body = new JSONObject();
            body.put("action", "pushMessageToSingleAction");
            body.put("appkey", appKey);
            body.put("requestId", requestId);
            body.put("appId", target.getAppId());
            body.put("clientId", target.getClientId());
            body.put("isOffline", message.isOffline());
            body.put("offlineExpireTime", message.getOfflineExpireTime());
            body.put("pushNetWorkType", message.getPushNetWorkType());
            TransmissionTemplate template = message.getData();
            if (template != null) {
                body.put("type", 2);
                body.put("pushType", "TransmissionMsg");
                body.put("transmissionType", template.getTransmissionType());
                body.put("transmissionContent", template.getTransmissionContent());
            }
            final Map<String, Object> response = toMap(new JSONObject(post(body.toString())));
            return new IPushResult() {
                @Override
                public Map<String, Object> getResponse() {
                    return response;
                }
            };
        } catch (IOException e) {
            throw new RequestException(requestId, "push request failed: " + e.getMessage(), e);
        } catch (JSONException e) {
            throw new RequestException(requestId, "push reply is not a JSON object: " + e.getMessage(), e);
        }
    }

    private String post(String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Top-level keys in reply order. Nested objects and arrays stay as org.json values.
     */
    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
