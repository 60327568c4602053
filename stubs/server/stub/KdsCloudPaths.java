/*
 * Paths of the kitchen display's cloud side, for the StubServer stand-in: the KDS calls of the api2 area
 * (queuing numbers, item KDS states, product orders, cross-store prints, reservations' produce status,
 * cook performance), the store API's meal notice, and three outside services the app reaches by fixed
 * hosts (option.properties points them here): the call robot (zdwlapi/gaoding/…), the speech service
 * (speechsynthesis/voice/getForKds, which answers a short generated WAV tone, base64) and the log upload
 * (pos/v1/Log/SendFile, multipart). Seed: seed-kdscloud.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class KdsCloudPaths {

    /** kdsState from which a product order is taken as written off (核销) and leaves the kitchen screens. */
    static final int VOIDED_STATE = 15;

    private KdsCloudPaths() {
    }

    static void register(final StubServer stub) {
        // {kdsQueuingNumber:{uid, numberName, webOrderNo, orderSn}} → saved for the account (a uid seen before is replaced)
        stub.on("pos/v1/kdsQueuingNumber/add", call -> {
            String account = stub.tokenSession(call).accountName();
            JsonObject number = object(call.json(), "kdsQueuingNumber", "缺少排队号");
            if (string(number, "numberName") == null) {
                throw new StubServer.Refusal("排队号不能为空");
            }
            String uid = required(number, "uid", "缺少排队号uid");
            removeWhere(stub.list("kdsQueuingNumbers"), row -> account.equals(string(row, "account")) && uid.equals(string(row, "uid")));
            JsonObject row = number.deepCopy();
            row.addProperty("account", account);
            stub.list("kdsQueuingNumbers").add(row);
            return StubServer.dataReply(row);
        });

        // {kdsQueuingNumberUids:[uid]} → those numbers of the account deleted; data = how many
        stub.on("pos/v1/kdsQueuingNumber/delete", call -> {
            String account = stub.tokenSession(call).accountName();
            List<String> uids = strings(call.json(), "kdsQueuingNumberUids");
            int removed = removeWhere(stub.list("kdsQueuingNumbers"),
                    row -> account.equals(string(row, "account")) && uids.contains(string(row, "uid")));
            return StubServer.dataReply(removed);
        });

        // {orderId, itemsSate:[{orderItemId, kdsState, datetime}]} → the items' states; the order's kdsState is the lowest of its items'
        stub.on("pos/v1/productOrder/changeKdsState", call -> {
            String account = stub.tokenSession(call).accountName();
            JsonObject order = productOrder(stub, account, required(call.json(), "orderId", "缺少订单id"));
            if (order.get("kdsState").getAsInt() >= VOIDED_STATE) {
                throw new StubServer.Refusal("订单已核销");
            }
            JsonArray states = call.json().getAsJsonArray("itemsSate");
            if (states == null) {
                throw new StubServer.Refusal("缺少商品状态");
            }
            for (JsonElement element : states) {
                JsonObject state = element.getAsJsonObject();
                JsonObject item = findIn(order.getAsJsonArray("items"), "id", string(state, "orderItemId"));
                if (item == null) {
                    throw new StubServer.Refusal("订单商品不存在：" + string(state, "orderItemId"));
                }
                if (string(state, "kdsState") == null) {
                    throw new StubServer.Refusal("缺少商品状态");
                }
                item.add("kdsState", state.get("kdsState"));
            }
            int lowest = Integer.MAX_VALUE;
            for (JsonElement item : order.getAsJsonArray("items")) {
                JsonElement state = item.getAsJsonObject().get("kdsState");
                lowest = Math.min(lowest, state == null ? 0 : state.getAsInt());
            }
            order.addProperty("kdsState", lowest == Integer.MAX_VALUE ? 0 : lowest);
            return StubServer.dataReply(order);
        });

        // {productOrderIdSet:[id], uid} → data = [{id, kdsState}] of the account's orders among those ids
        stub.on("pos/v1/productOrder/queryProductOrders", call -> {
            String account = stub.tokenSession(call).accountName();
            List<String> ids = strings(call.json(), "productOrderIdSet");
            JsonArray found = new JsonArray();
            for (JsonElement element : stub.list("productOrders")) {
                JsonObject order = element.getAsJsonObject();
                if (account.equals(string(order, "account")) && ids.contains(string(order, "id"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", order.get("id"));
                    row.add("kdsState", order.get("kdsState"));
                    found.add(row);
                }
            }
            return StubServer.dataReply(found);
        });

        // {startTime?, clientNo, time, pageSize} → data.result = the device number's prints created at or after
        // startTime, oldest first, at most pageSize
        stub.on("pos/v1/crossStorePrint/kdsQueryCrossStorePrintInfos", call -> {
            String account = stub.tokenSession(call).accountName();
            String clientNo = call.required("clientNo", "缺少设备号");
            String startTime = call.param("startTime");
            int pageSize = call.param("pageSize") == null ? 200 : Integer.parseInt(call.param("pageSize"));
            List<JsonObject> prints = new ArrayList<>();
            for (JsonElement element : stub.list("crossStorePrintInfos")) {
                JsonObject print = element.getAsJsonObject();
                if (account.equals(string(print, "account")) && clientNo.equals(string(print, "clientNo"))
                        && (startTime == null || string(print, "createDateTime").compareTo(startTime) >= 0)) {
                    prints.add(print);
                }
            }
            prints.sort((a, b) -> string(a, "createDateTime").compareTo(string(b, "createDateTime")));
            JsonArray result = new JsonArray();
            for (JsonObject print : prints.subList(0, Math.min(pageSize, prints.size()))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"uid", "fromUserId", "printContent", "createDateTime"}) {
                    row.add(key, print.get(key));
                }
                result.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return StubServer.dataReply(data);
        });

        // {appointmentUserId, appointmentUid, produceStatus, notificationUid, notificationTitle, notificationContent}
        // → the reservation's produce status, and the notice kept with it
        stub.on("pos/v1/appointment/updateProduceStatus", call -> {
            stub.tokenSession(call);
            JsonObject appointment = stub.find("appointments", "uid", call.required("appointmentUid", "缺少预定单uid"));
            if (appointment == null || !String.valueOf(appointment.get("userId")).equals(call.param("appointmentUserId"))) {
                throw new StubServer.Refusal("预定单不存在");
            }
            appointment.addProperty("produceStatus", Integer.parseInt(call.required("produceStatus", "缺少制作状态")));
            JsonObject notice = new JsonObject();
            notice.addProperty("uid", call.param("notificationUid"));
            notice.addProperty("title", call.param("notificationTitle"));
            notice.addProperty("content", call.param("notificationContent"));
            if (!appointment.has("notifications")) {
                appointment.add("notifications", new JsonArray());
            }
            appointment.getAsJsonArray("notifications").add(notice);
            return StubServer.dataReply(appointment);
        });

        // {performanceList:[…]} → kept for the account
        for (final String path : new String[]{"pos/v1/cook/addCookPerformance", "pos/v1/cook/addOrderCookPerformance"}) {
            stub.on(path, call -> {
                String account = stub.tokenSession(call).accountName();
                JsonArray list = call.json().getAsJsonArray("performanceList");
                if (list == null || list.size() == 0) {
                    throw new StubServer.Refusal("缺少制作记录");
                }
                for (JsonElement element : list) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    row.addProperty("account", account);
                    stub.list(path.endsWith("addCookPerformance") ? "cookPerformances" : "orderCookPerformances").add(row);
                }
                return StubServer.dataReply(list.size());
            });
        }

        // Store API: {orderId, orderDetail, remark} → a meal notice for the account's product order
        stub.on("pos/v1/message/mealnotice", call -> {
            String account = stub.tokenSession(call).accountName();
            productOrder(stub, account, required(call.json(), "orderId", "缺少订单id"));
            JsonObject notice = call.json().deepCopy();
            notice.addProperty("account", account);
            stub.list("mealNotices").add(notice);
            return StubServer.dataReply(notice);
        });

        // Call robot: GET isNeedCallNumber → result.isNeed (the seed's "gaodingNeedCallNumber")
        stub.on("zdwlapi/gaoding/isNeedCallNumber", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("isNeed", stub.data().has("gaodingNeedCallNumber")
                    && stub.data().get("gaodingNeedCallNumber").getAsBoolean());
            JsonObject reply = StubServer.dataReply(null);
            reply.add("result", result);
            return reply;
        });

        // Call robot: {call?, list?, robotNo?} (the called number and every waiting one) → kept in arrival order
        stub.on("zdwlapi/gaoding/callNumber", call -> {
            JsonObject row = call.json().deepCopy();
            row.addProperty("account", call.headers.getFirst("account"));
            stub.list("gaodingCalls").add(row);
            return StubServer.dataReply(null);
        });

        // Speech: {per, spd, pit, sign, txt} → result.voice = a WAV tone as long as the text (base64); texts kept
        stub.on("speechsynthesis/voice/getForKds", call -> {
            call.required("sign", "缺少签名");
            String text = call.required("txt", "文本不能为空");
            stub.list("speechTexts").add(text);
            JsonObject result = new JsonObject();
            // Whatever the text says, the voice is a plain 440 Hz tone rather than the text
            // spoken, as a speech synthesis service would give. Its length is 60 ms per character,
            // capped at 3000 ms, and tone raises anything shorter than 100 ms to 100 ms, so 10
            // characters give 600 ms and 2 characters give 100 ms. The per, spd and pit fields are
            // never read.
            result.addProperty("voice", Base64.getEncoder().encodeToString(tone(Math.min(3000, 60 * text.length()))));
            JsonObject reply = StubServer.dataReply(null);
            reply.add("result", result);
            return reply;
        });

        // Log upload: multipart versionNumber, clientType, fileType, account and one file → {"status":"success"}
        stub.on("pos/v1/Log/SendFile", call -> {
            String type = call.headers.getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type);
            if (!boundary.find()) {
                throw new StubServer.Refusal("不是文件上传");
            }
            JsonObject upload = new JsonObject();
            String fileText = null;
            for (String part : call.body.split("--" + Pattern.quote(boundary.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String value = part.substring(headerEnd + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (filename.find()) {
                    upload.addProperty("fileName", filename.group(1));
                    fileText = value;
                } else if (name.find()) {
                    upload.addProperty(name.group(1), value);
                }
            }
            if (!upload.has("clientType") || !upload.has("versionNumber")) {
                throw new StubServer.Refusal("缺少参数");
            }
            if (fileText == null || fileText.isEmpty()) {
                stub.list("refusedLogFiles").add(upload);
                throw new StubServer.Refusal("文件为空");
            }
            upload.addProperty("size", fileText.getBytes(StandardCharsets.ISO_8859_1).length);
            upload.addProperty("text", fileText);
            stub.list("logFiles").add(upload);
            return StubServer.dataReply(null);
        });
    }

    /** The account's product order with this id; refused when there is none. */
    private static JsonObject productOrder(StubServer stub, String account, String id) {
        JsonObject order = stub.find("productOrders", "id", id);
        if (order == null || !account.equals(string(order, "account"))) {
            throw new StubServer.Refusal("订单不存在：" + id);
        }
        return order;
    }

    /** A mono 8-bit 8 kHz WAV of a 440 Hz tone lasting this many milliseconds. */
    static byte[] tone(int millis) {
        int rate = 8000;
        int samples = rate * Math.max(100, millis) / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xffff);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }

    private interface RowTest {
        boolean matches(JsonObject row);
    }

    private static int removeWhere(JsonArray list, RowTest test) {
        int removed = 0;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (test.matches(it.next().getAsJsonObject())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static JsonObject findIn(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            if (value != null && value.equals(string(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject object(JsonObject body, String key, String messageWhenMissing) {
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonObject()) {
            throw new StubServer.Refusal(messageWhenMissing);
        }
        return value.getAsJsonObject();
    }

    private static String required(JsonObject body, String key, String messageWhenMissing) {
        String value = string(body, key);
        if (value == null || value.isEmpty() || "0".equals(value)) {
            throw new StubServer.Refusal(messageWhenMissing);
        }
        return value;
    }

    /** A field as text (numbers without a fraction as integers); null when absent. */
    static String string(JsonObject row, String key) {
        JsonElement value = row.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            return String.valueOf(value.getAsBigDecimal().stripTrailingZeros().toPlainString());
        }
        return value.getAsString();
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> values = new ArrayList<>();
        JsonArray array = body.getAsJsonArray(key);
        if (array != null) {
            JsonObject holder = new JsonObject();
            for (JsonElement element : array) {
                holder.add("v", element);
                values.add(string(holder, "v"));
            }
        }
        return values;
    }
}
