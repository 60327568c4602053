/*
 * Paths of the process main screen (messages) and of its settings (deleting the device number), for the
 * StubServer stand-in. The process list and the member info the main screen also asks for are in LoginPaths.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class MainScreenPaths {

    private MainScreenPaths() {
    }

    static void register(final StubServer stub) {
        datedSeedMessages(stub);

        // Messages to a process: {beginDateTime, endDateTime, messageType ("All" or a type), pageNum, pageSize,
        // workProduceUId} → List<WorkMessage> {messageType, messageText, sendDateTime, sendUserName}, newest first
        stub.on("workMessage/getWorkMessageList", stub.erp((call, session) -> {
            String process = call.required("workProduceUId", "请选择工序");
            JsonObject row = stub.find("processes", "uid", process);
            if (row == null) {
                throw new StubServer.Refusal("工序不存在：" + process);
            }
            if (session.workshopUser != null && !row.get("workshopUserId").getAsString()
                    .equals(session.workshopUser.get("workshopUserId").getAsString())) {
                throw new StubServer.Refusal("工序不属于当前车间");
            }
            String begin = call.required("beginDateTime", "请选择开始时间");
            String end = call.required("endDateTime", "请选择结束时间");
            String type = call.param("messageType");
            int pageNum = number(call.param("pageNum"), 1);
            int pageSize = number(call.param("pageSize"), 20);
            if (pageNum < 1 || pageSize < 1) {
                throw new StubServer.Refusal("分页参数错误");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : stub.list("workMessages")) {
                JsonObject message = element.getAsJsonObject();
                String time = message.get("sendDateTime").getAsString();
                if (process.equals(message.get("workProduceUId").getAsString())
                        && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0
                        && (type == null || type.equals("All") || type.equals(message.get("messageType").getAsString()))) {
                    found.add(message);
                }
            }
            found.sort((a, b) -> b.get("sendDateTime").getAsString().compareTo(a.get("sendDateTime").getAsString()));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
                page.add(found.get(i));
            }
            return page;
        }));

        // Deleting a device number's cross-store KDS setting (api2, account token): {clientNo} → JsonData
        stub.on("pos/v1/crossStorePrint/delCrossStoreKdsSetting", call -> {
            String account = stub.tokenSession(call).accountName();
            String clientNo = call.required("clientNo", "设备号不能为空");
            Iterator<JsonElement> rows = stub.list("crossStoreKdsSettings").iterator();
            while (rows.hasNext()) {
                JsonObject row = rows.next().getAsJsonObject();
                if (account.equals(row.get("account").getAsString()) && clientNo.equals(row.get("clientNo").getAsString())) {
                    rows.remove();
                }
            }
            return StubServer.dataReply(null);
        });
    }

    /**
     * Seed messages carry daysAgo and time instead of a date, so that a fresh start always has messages of
     * today (and older ones that the app's today-only query leaves out).
     */
    private static void datedSeedMessages(StubServer stub) {
        for (JsonElement element : stub.list("workMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (!message.has("sendDateTime") && message.has("daysAgo")) {
                long day = System.currentTimeMillis() - message.get("daysAgo").getAsLong() * 86_400_000L;
                message.addProperty("sendDateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(day))
                        + " " + message.get("time").getAsString());
            }
        }
    }

    private static int number(String text, int otherwise) {
        if (text == null || text.isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("分页参数错误");
        }
    }
}
