/*
 * Paths of the kitchen display's order flow for the StubServer stand-in: the serving push that a finished
 * dish sends to the waiter's phone (app.kds.net.ServingPusher through the Getui server API client, which
 * posts JSON to ServingPusher.pushUrl; option.properties' push_url points it here). The api2 paths the
 * finish reports (cook performance, item KDS state) are in KdsCloudPaths. Seed: seed-kds.json.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class KdsPaths {

    private KdsPaths() {
    }

    static void register(final StubServer stub) {
        // {action, appkey, requestId, appId, clientId, transmissionType, transmissionContent, …} → the message is
        // kept for the client (one per requestId: a retried request is not kept twice); the reply as Getui gives it
        stub.on("getui/apiex.htm", call -> {
            JsonObject body = call.json();
            String appKey = text(body, "appkey");
            JsonObject app = stub.find("getuiApps", "appKey", appKey == null ? "" : appKey);
            if (app == null || !text(app, "appId").equals(text(body, "appId"))) {
                throw new StubServer.Refusal("AppidOrAppkeyError");
            }
            if (!"pushMessageToSingleAction".equals(text(body, "action"))) {
                throw new StubServer.Refusal("ActionError");
            }
            String clientId = call.required("clientId", "TargetListIsNullOrSizeIs0");
            String content = call.required("transmissionContent", "TransmissionContentIsNull");
            String requestId = call.required("requestId", "RequestIdIsNull");
            if (stub.find("servingPushes", "requestId", requestId) == null) {
                JsonObject push = new JsonObject();
                push.addProperty("requestId", requestId);
                push.addProperty("appId", text(body, "appId"));
                push.addProperty("clientId", clientId);
                push.add("notices", JsonParser.parseString(content));
                stub.list("servingPushes").add(push);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "ok");
            reply.addProperty("taskId", "OSS-" + requestId);
            reply.addProperty("status", "successed_offline");
            return reply;
        });
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
