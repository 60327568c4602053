/*
 * The batching server of the kitchen display's "配料同步" settings tab, for the StubServer stand-in.
 * The app posts to the URL typed on that tab (e.g. http://127.0.0.1:18080/kds-batching/getBatchingData)
 * {kdsAccount, kdsPassword, type, offset} once a page per table, and reads the top-level "result" rows
 * until a page comes back empty. Seed: stubs/server/stub/seed-batching.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BatchingPaths {

    /** Seed key of each table, by the type number the app sends (BatchingTableTypeEnum). */
    private static final String[] TABLES = {
            null,
            "customizedProducts",
            "customizedProductProcesses",
            "customizedProductTastes",
            "productionProcesses",
            "productProductionProcessRelations",
            "tasteProductionProcessRelations"};

    private BatchingPaths() {
    }

    static void register(final StubServer stub) {
        // <batching URL> {kdsAccount, kdsPassword, type, offset} → top-level result = one page of the
        // KDS user's rows of that table, from offset; an empty page after the last row.
        stub.on("kds-batching/getBatchingData", call -> {
            String name = call.required("kdsAccount", "请输入KDS账号");
            String password = call.required("kdsPassword", "请输入KDS密码");
            JsonObject account = stub.find("batchingAccounts", "kdsAccount", name);
            if (account == null || !account.get("kdsPassword").getAsString().equals(password)) {
                throw new StubServer.Refusal("KDS账号或密码错误");
            }
            int type = number(call.required("type", "缺少type"));
            if (type < 1 || type >= TABLES.length) {
                throw new StubServer.Refusal("未知的配料表类型：" + type);
            }
            int offset = number(call.param("offset") == null ? "0" : call.param("offset"));
            if (offset < 0) {
                throw new StubServer.Refusal("offset不能小于0");
            }
            String kdsUserUid = account.get("kdsUserUid").getAsString();
            int pageSize = stub.data().has("batchingPageSize") ? stub.data().get("batchingPageSize").getAsInt() : 100;

            JsonArray rows = new JsonArray();
            for (JsonElement row : stub.list(TABLES[type])) {
                if (row.getAsJsonObject().get("kdsUserUid").getAsString().equals(kdsUserUid)) {
                    rows.add(row);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < rows.size() && page.size() < pageSize; i++) {
                page.add(rows.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("messages", new JsonArray());
            reply.add("result", page);
            return reply;
        });
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("不是数字：" + text);
        }
    }
}
