/*
 * Paths of the production plan, picking and return requests, stock checks and cake reservations of the
 * process main screen, for the StubServer stand-in. Seed: seed-plan.json ("{today}" and "{day}" in its
 * texts stand for the date the stand-in starts on, so the day's lists are never empty).
 *
 * Who is who on a request: a picking request (orderType 1) has the signed-in store as userId and the
 * warehouse as outUserId; a return request (orderType 2) has them the other way round. A request can be
 * changed only while its status is 0 (waiting for audit); an audited one (1) is refused.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers handlers on the given StubServer that read and change its in-memory lists in place, so
 * a saved request, a new check or an accepted reservation shows up in later calls. register first
 * rewrites four seeded lists with the start date, then binds each path. The private helpers look
 * rows up, build the shapes returned, and raise StubServer.Refusal for missing or locked rows. New
 * request, line, check-line and plan ids come from one counter kept in stub.data(), starting at
 * 10000. A plan's still-to-pick amount falls as picking requests naming it in sourceUid are saved.
 */
final class PlanPickingPaths {

    private PlanPickingPaths() {
    }

    static void register(final StubServer stub) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String day = today.replace("-", "");
        for (String key : new String[]{"productionPlans", "stockFlowRequests", "inventories", "reservationOrders"}) {
            String text = stub.list(key).toString().replace("{today}", today).replace("{day}", day);
            stub.data().add(key, JsonParser.parseString(text));
        }

        // ---- production plan ----

        // {beginTime, endTime, workshop:[userId]} → ErpProductionPlanResult {list:[plans of those workshops in the time range]}
        stub.on("erpProductIngredientSummary/lead", stub.erp((call, session) -> {
            String begin = call.required("beginTime", "请选择开始时间");
            String end = call.required("endTime", "请选择结束时间");
            JsonArray workshops = call.json().getAsJsonArray("workshop");
            JsonArray plans = new JsonArray();
            for (JsonElement row : stub.list("productionPlans")) {
                JsonObject plan = row.getAsJsonObject();
                String billTime = plan.get("billTime").getAsString();
                if (billTime.compareTo(begin) >= 0 && billTime.compareTo(end) <= 0
                        && workshops != null && workshops.contains(plan.get("workshopUserId"))) {
                    plans.add(planHead(plan));
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", plans);
            return result;
        }));

        // {id} → ErpProductionPlanDetail {items}
        stub.on("productPlan/getErpProductionPlanDetail", stub.erp((call, session) -> {
            JsonObject plan = plan(stub, call.required("id", "缺少计划单"));
            JsonObject detail = planHead(plan);
            detail.add("items", plan.get("items"));
            return detail;
        }));

        // {ids:[planId], workshop:[userId]} → {list:[materials with what is still to be picked]}: the plan's need
        // less what picking requests made from it already ask for.
        stub.on("erpProductIngredientSummary/leadAllDetail", stub.erp((call, session) -> {
            JsonArray ids = call.json().getAsJsonArray("ids");
            if (ids == null || ids.size() == 0) {
                throw new StubServer.Refusal("请选择生产计划单");
            }
            JsonArray materials = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject plan = plan(stub, id.getAsString());
                for (JsonElement row : plan.getAsJsonArray("ingredients")) {
                    JsonObject need = row.getAsJsonObject();
                    String productUid = need.get("productUid").getAsString();
                    BigDecimal should = need.get("shouldQuantity").getAsBigDecimal()
                            .subtract(requestedFromPlan(stub, plan.get("id").getAsString(), productUid));
                    JsonObject product = product(stub, productUid);
                    JsonObject material = new JsonObject();
                    material.add("productUid", product.get("productUid"));
                    material.add("barcode", product.get("barcode"));
                    material.add("productName", product.get("productName"));
                    material.add("productCategoryName", product.get("categoryName"));
                    material.add("productUnitUid", product.get("productUnitUid"));
                    material.add("productUnitName", product.get("productUnitName"));
                    material.addProperty("shouldQuantity", should.max(BigDecimal.ZERO));
                    materials.add(material);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", materials);
            return result;
        }));

        // ---- picking and return requests ----

        // {userId, beginTime, endTime, orderType} → the requests of that kind the store takes part in, created in the range
        stub.on("stockFlowRequest/getList", stub.erp((call, session) -> {
            String me = storeUserId(session);
            String begin = call.required("beginTime", "请选择开始时间");
            String end = call.required("endTime", "请选择结束时间");
            String orderType = call.required("orderType", "缺少单据类型");
            JsonArray list = new JsonArray();
            for (JsonElement row : stub.list("stockFlowRequests")) {
                JsonObject request = row.getAsJsonObject();
                String created = request.get("createTime").getAsString();
                boolean mine = me.equals(text(request, "userId")) || me.equals(text(request, "outUserId"));
                if (mine && orderType.equals(text(request, "orderType"))
                        && created.compareTo(begin) >= 0 && created.compareTo(end) <= 0) {
                    JsonObject head = requestHead(stub, session, request);
                    head.remove("itemList");
                    list.add(head);
                }
            }
            return list;
        }));

        // {orderNumber, userId} → the request with its lines
        stub.on("stockFlowRequest/getItemList", stub.erp((call, session) -> {
            JsonObject request = stub.find("stockFlowRequests", "orderNumber", call.required("orderNumber", "缺少单号"));
            if (request == null) {
                throw new StubServer.Refusal("单据不存在");
            }
            return requestHead(stub, session, request);
        }));

        // The account's warehouses → List<WarehouseAccount>
        stub.on("stockFlowRequest/getWarehouseUserOption", stub.erp((call, session) -> {
            JsonArray warehouses = new JsonArray();
            for (JsonElement row : stub.list("warehouses")) {
                JsonObject warehouse = row.getAsJsonObject();
                if (warehouse.get("account").getAsString().equals(session.accountName())) {
                    JsonObject option = new JsonObject();
                    option.add("userId", warehouse.get("userId"));
                    option.add("userName", warehouse.get("userName"));
                    warehouses.add(option);
                }
            }
            return warehouses;
        }));

        // {targetUserId} → the warehouse's templates {id, name}
        stub.on("stockFlowRequest/getTemplateList", stub.erp((call, session) -> {
            String warehouse = call.required("targetUserId", "请选择仓库");
            JsonArray templates = new JsonArray();
            for (JsonElement row : stub.list("pickingTemplates")) {
                JsonObject template = row.getAsJsonObject();
                if (warehouse.equals(text(template, "warehouseUserId"))) {
                    JsonObject head = new JsonObject();
                    head.add("id", template.get("id"));
                    head.add("name", template.get("name"));
                    templates.add(head);
                }
            }
            return templates;
        }));

        // {templateId, userId, outUserId} → the template with its lines. The side that is not the store must be the
        // template's warehouse (outUserId when picking, userId when returning).
        stub.on("stockFlowRequest/getTemplateItemList", stub.erp((call, session) -> {
            JsonObject template = stub.find("pickingTemplates", "id", call.required("templateId", "请选择模板"));
            if (template == null) {
                throw new StubServer.Refusal("模板不存在");
            }
            String me = storeUserId(session);
            String warehouse = me.equals(call.param("userId")) ? call.param("outUserId") : call.param("userId");
            if (!text(template, "warehouseUserId").equals(warehouse)) {
                throw new StubServer.Refusal("模板不属于该仓库");
            }
            JsonArray items = new JsonArray();
            for (JsonElement uid : template.getAsJsonArray("productUids")) {
                JsonObject product = product(stub, uid.getAsString());
                JsonObject item = new JsonObject();
                item.add("barcode", product.get("barcode"));
                item.add("productName", product.get("productName"));
                item.add("categoryName", product.get("categoryName"));
                item.add("productUid", product.get("productUid"));
                item.add("productUnitUid", product.get("productUnitUid"));
                item.add("productUnitName", product.get("productUnitName"));
                item.add("productUnitList", product.get("productUnitList"));
                item.add("unitPrice", product.get("unitPrice"));
                item.add("originUnitPrice", product.get("unitPrice"));
                item.addProperty("userId", Long.parseLong(warehouse));
                item.addProperty("stock", stock(stub, warehouse, uid.getAsString()));
                items.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("id", template.get("id"));
            result.add("name", template.get("name"));
            result.add("itemList", items);
            return result;
        }));

        // A new request (no id), or the lines and remark of one still waiting for audit (with id). Every line needs a
        // quantity above 0; the warehouse must be one of the account's.
        stub.on("stockFlowRequest/save", stub.erp((call, session) -> {
            JsonObject body = call.json();
            JsonObject request = null;
            if (body.has("id") && !body.get("id").isJsonNull()) {
                request = stub.find("stockFlowRequests", "id", call.param("id"));
                if (request == null) {
                    throw new StubServer.Refusal("单据不存在");
                }
                if (request.get("status").getAsInt() != 0) {
                    throw new StubServer.Refusal("单据已审核，不能修改");
                }
            }
            // An edit may leave out what the request already has: its kind and its two sides.
            int orderType = Integer.parseInt(request != null ? text(request, "orderType") : call.required("orderType", "缺少单据类型"));
            String userId = call.param("userId") != null ? call.param("userId") : request == null ? null : text(request, "userId");
            String outUserId = call.param("outUserId") != null ? call.param("outUserId") : request == null ? null : text(request, "outUserId");
            String warehouse = orderType == 1 ? outUserId : userId;
            String store = orderType == 1 ? userId : outUserId;
            if (!storeUserId(session).equals(store)) {
                throw new StubServer.Refusal(orderType == 1 ? "领料门店不是当前门店" : "退料门店不是当前门店");
            }
            if (warehouse == null || stub.find("warehouses", "userId", warehouse) == null) {
                throw new StubServer.Refusal("请选择仓库");
            }
            JsonArray lines = body.getAsJsonArray("itemList");
            if (lines == null || lines.size() == 0) {
                throw new StubServer.Refusal("请添加商品");
            }
            JsonArray stored = new JsonArray();
            for (JsonElement row : lines) {
                JsonObject line = row.getAsJsonObject();
                JsonElement qty = line.get("unitQuantity");
                if (qty == null || qty.isJsonNull() || qty.getAsBigDecimal().signum() <= 0) {
                    throw new StubServer.Refusal(product(stub, text(line, "productUid")).get("productName").getAsString()
                            + " 的申请数量需大于0");
                }
                JsonObject copy = new JsonObject();
                copy.addProperty("requestUid", line.has("requestUid") ? line.get("requestUid").getAsLong() : nextId(stub));
                copy.add("productUid", line.get("productUid"));
                copy.add("productUnitUid", line.get("productUnitUid"));
                copy.add("unitQuantity", qty);
                copy.addProperty("productUserId", Long.parseLong(warehouse));
                stored.add(copy);
            }
            if (request == null) {
                request = new JsonObject();
                long id = nextId(stub);
                request.addProperty("id", id);
                request.addProperty("uid", 6000000 + id);
                request.addProperty("orderNumber", (orderType == 1 ? "LL" : "TL") + day + "-" + String.format("%04d", count(stub, orderType) + 1));
                request.addProperty("orderType", orderType);
                request.addProperty("createTime", now());
                request.addProperty("status", 0);
                for (String key : new String[]{"sourceOrderType", "sourceOrderTypeName", "sourceOrderNumber", "sourceUid", "sourceUserId", "templateId"}) {
                    if (body.has(key)) {
                        request.add(key, body.get(key));
                    }
                }
                stub.list("stockFlowRequests").add(request);
            }
            request.addProperty("userId", Long.parseLong(userId));
            request.addProperty("outUserId", Long.parseLong(outUserId));
            if (body.has("targetUserId")) {
                request.add("targetUserId", body.get("targetUserId"));
            }
            String arrive = call.param("specifiedArriveTime");
            if (arrive != null || !request.has("specifiedArriveTime")) {
                request.addProperty("specifiedArriveTime", arrive != null ? arrive : request.get("createTime").getAsString());
            }
            request.addProperty("sourceType", 2);
            if (body.has("remarks") || !request.has("remarks")) {
                request.add("remarks", body.has("remarks") ? body.get("remarks") : JsonNull.INSTANCE);
            }
            request.add("itemList", stored);
            return request.get("orderNumber").getAsString();
        }));

        // ---- stock checks ----

        // {billDate, inventoryState, produceWorkId} → the process's checks of that date (All: of every state)
        stub.on("inventory/getInventoryList", stub.erp((call, session) -> {
            String date = call.required("billDate", "请选择日期");
            String state = call.param("inventoryState");
            String process = call.required("produceWorkId", "请选择工序");
            JsonArray list = new JsonArray();
            for (JsonElement row : stub.list("inventories")) {
                JsonObject inventory = row.getAsJsonObject();
                if (date.equals(text(inventory, "billDate")) && process.equals(text(inventory, "produceWorkId"))
                        && (state == null || "All".equals(state) || state.equals(text(inventory, "inventoryState")))) {
                    JsonObject head = inventory.deepCopy();
                    head.remove("items");
                    list.add(head);
                }
            }
            return list;
        }));

        // {billNo} → the check's lines
        stub.on("inventory/getInventoryItemList", stub.erp((call, session) ->
                inventory(stub, call.required("billNo", "缺少盘点单号")).get("items")));

        // {billNo, items:[{nid, qty}]} → the counted quantities saved (draft); the difference is counted − paper
        stub.on("inventory/saveInventory", stub.erp((call, session) -> {
            JsonObject inventory = draft(stub, call.required("billNo", "缺少盘点单号"));
            JsonArray sent = call.json().getAsJsonArray("items");
            if (sent == null) {
                throw new StubServer.Refusal("缺少盘点明细");
            }
            for (JsonElement row : sent) {
                JsonObject line = row.getAsJsonObject();
                JsonElement qty = line.get("qty");
                if (qty == null || qty.isJsonNull()) {
                    continue;
                }
                if (qty.getAsBigDecimal().signum() < 0) {
                    throw new StubServer.Refusal("实盘数量不能小于0");
                }
                for (JsonElement mine : inventory.getAsJsonArray("items")) {
                    JsonObject item = mine.getAsJsonObject();
                    if (text(item, "nid").equals(text(line, "nid"))) {
                        item.add("qty", qty);
                        item.addProperty("subQty", qty.getAsBigDecimal().subtract(item.get("paperQty").getAsBigDecimal()));
                    }
                }
            }
            return "保存成功";
        }));

        // {billNo} → the check is finished (Upload); a finished one can't be finished again
        stub.on("inventory/upload", stub.erp((call, session) -> {
            JsonObject inventory = draft(stub, call.required("billNo", "缺少盘点单号"));
            inventory.addProperty("inventoryState", "Upload");
            return new JsonObject();
        }));

        // → {templateId: name}
        stub.on("inventory/getInventoryTemplateList", stub.erp((call, session) -> {
            JsonObject templates = new JsonObject();
            for (JsonElement row : stub.list("inventoryTemplates")) {
                templates.add(text(row.getAsJsonObject(), "id"), row.getAsJsonObject().get("name"));
            }
            return templates;
        }));

        // {billDate, remark, templateId, produceWorkId} → a new draft check with the template's lines
        stub.on("inventory/addInventoryOrder", stub.erp((call, session) -> {
            JsonObject template = stub.find("inventoryTemplates", "id", call.required("templateId", "请选择模板"));
            if (template == null) {
                throw new StubServer.Refusal("模板不存在");
            }
            String date = call.required("billDate", "请选择日期");
            String process = call.required("produceWorkId", "请选择工序");
            int seq = 1;
            for (JsonElement row : stub.list("inventories")) {
                if (date.equals(text(row.getAsJsonObject(), "billDate"))) {
                    seq++;
                }
            }
            JsonObject inventory = new JsonObject();
            inventory.addProperty("billNo", "PD" + date.replace("-", "") + "-" + String.format("%04d", seq));
            inventory.addProperty("billDate", date);
            inventory.addProperty("produceWorkId", Long.parseLong(process));
            JsonObject workshop = session.workshopUser == null ? null
                    : stub.find("workshops", "userId", text(session.workshopUser, "workshopUserId"));
            inventory.add("departmentName", workshop == null ? JsonNull.INSTANCE : workshop.get("userName"));
            inventory.add("userName", session.workshopUser == null ? JsonNull.INSTANCE : session.workshopUser.get("name"));
            inventory.addProperty("sourceType", "PAD");
            inventory.addProperty("remark", call.param("remark"));
            inventory.addProperty("inventoryState", "Draft");
            JsonArray items = new JsonArray();
            for (JsonElement row : template.getAsJsonArray("items")) {
                JsonObject item = row.getAsJsonObject().deepCopy();
                item.addProperty("nid", nextId(stub));
                items.add(item);
            }
            inventory.add("items", items);
            stub.list("inventories").add(inventory);
            return new JsonArray();
        }));

        // ---- cake reservations ----

        // {orderList:[{account, billType (1 appointment by uid, 2 product order by webOrderNo), uid, webOrderNo}]}
        // → the known ones with their status (0 new, 1 accepted, 2 finished, -1 void)
        stub.on("appointment/appointmentStatus", stub.erp((call, session) -> {
            JsonArray orders = call.json().getAsJsonArray("orderList");
            JsonArray statuses = new JsonArray();
            if (orders == null) {
                return statuses;
            }
            for (JsonElement row : orders) {
                JsonObject order = row.getAsJsonObject();
                boolean byUid = "1".equals(text(order, "billType"));
                JsonObject known = byUid ? stub.find("reservationAppointments", "uid", text(order, "uid"))
                        : stub.find("reservationOrders", "webOrderNo", text(order, "webOrderNo"));
                if (known != null) {
                    JsonObject status = new JsonObject();
                    status.add("billType", order.get("billType"));
                    status.add("uid", order.get("uid"));
                    status.add("webOrderNo", order.get("webOrderNo"));
                    status.add("status", known.get("status"));
                    statuses.add(status);
                }
            }
            return statuses;
        }));

        // {uid, webOrderNo, account, appointmentUid, crossStoreFromUserId, crossStorePrintInfoUid} → a production plan
        // for the reservation, which becomes accepted (1); only a new one (0) can be accepted
        stub.on("appointment/createProductPlanByUid", stub.erp((call, session) ->
                accept(stub, session, stub.find("reservationAppointments", "uid", call.required("uid", "缺少预订单")))));
        stub.on("productOrder/createProductPlanByOrderNo", stub.erp((call, session) ->
                accept(stub, session, stub.find("reservationOrders", "webOrderNo", call.required("webOrderNo", "缺少订单号")))));
    }

    /** The store user of the session (the account's userId), as text. */
    private static String storeUserId(StubServer.Session session) {
        return session.account.get("userId").getAsString();
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new id from one counter for every row the stand-in makes. */
    private static long nextId(StubServer stub) {
        long next = stub.data().has("planPickingNextId") ? stub.data().get("planPickingNextId").getAsLong() : 10000;
        stub.data().addProperty("planPickingNextId", next + 1);
        return next;
    }

    private static int count(StubServer stub, int orderType) {
        int n = 0;
        for (JsonElement row : stub.list("stockFlowRequests")) {
            if (row.getAsJsonObject().get("orderType").getAsInt() == orderType) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject plan(StubServer stub, String id) {
        JsonObject plan = stub.find("productionPlans", "id", id);
        if (plan == null) {
            throw new StubServer.Refusal("生产计划单不存在");
        }
        return plan;
    }

    private static JsonObject planHead(JsonObject plan) {
        JsonObject head = new JsonObject();
        for (String key : new String[]{"id", "number", "billTime", "remark"}) {
            head.add(key, plan.get(key));
        }
        return head;
    }

    /** What the picking requests made from this plan ask for this product so far. */
    private static BigDecimal requestedFromPlan(StubServer stub, String planId, String productUid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement row : stub.list("stockFlowRequests")) {
            JsonObject request = row.getAsJsonObject();
            if (planId.equals(text(request, "sourceUid")) && "1".equals(text(request, "orderType"))) {
                for (JsonElement line : request.getAsJsonArray("itemList")) {
                    if (productUid.equals(text(line.getAsJsonObject(), "productUid"))) {
                        sum = sum.add(line.getAsJsonObject().get("unitQuantity").getAsBigDecimal());
                    }
                }
            }
        }
        return sum;
    }

    /** A product of this part's seed, else of the work-sheet catalog (with its one unit as its unit list). */
    private static JsonObject product(StubServer stub, String productUid) {
        JsonObject product = stub.find("planProducts", "productUid", productUid);
        if (product == null) {
            product = stub.find("productCatalog", "productUid", productUid);
            if (product == null) {
                throw new StubServer.Refusal("商品不存在：" + productUid);
            }
            product = product.deepCopy();
            JsonObject unit = new JsonObject();
            unit.add("productUnitUid", product.get("productUnitUid"));
            unit.add("productUnitName", product.get("productUnitName"));
            JsonArray units = new JsonArray();
            units.add(unit);
            product.add("productUnitList", units);
        }
        return product;
    }

    private static BigDecimal stock(StubServer stub, String warehouseUserId, String productUid) {
        for (JsonElement row : stub.list("warehouseStock")) {
            JsonObject stock = row.getAsJsonObject();
            if (warehouseUserId.equals(text(stock, "warehouseUserId")) && productUid.equals(text(stock, "productUid"))) {
                return stock.get("stock").getAsBigDecimal();
            }
        }
        return BigDecimal.ZERO;
    }

    private static String userName(StubServer stub, StubServer.Session session, String userId) {
        if (userId.equals(storeUserId(session))) {
            return session.account.has("storeName") ? session.account.get("storeName").getAsString() : session.accountName();
        }
        JsonObject warehouse = stub.find("warehouses", "userId", userId);
        return warehouse == null ? userId : warehouse.get("userName").getAsString();
    }

    /** The request as the app reads it: names and status text filled in, each line with its product's fields. */
    private static JsonObject requestHead(StubServer stub, StubServer.Session session, JsonObject request) {
        JsonObject head = request.deepCopy();
        head.addProperty("userName", userName(stub, session, text(request, "userId")));
        head.addProperty("outUserName", userName(stub, session, text(request, "outUserId")));
        head.addProperty("statusName", request.get("status").getAsInt() == 0 ? "待审核" : "已审核");
        head.addProperty("sourceStr", request.has("sourceOrderNumber")
                ? text(request, "sourceOrderTypeName") + " " + text(request, "sourceOrderNumber") : "平板");
        String warehouse = "1".equals(text(request, "orderType")) ? text(request, "outUserId") : text(request, "userId");
        JsonArray lines = new JsonArray();
        for (JsonElement row : request.getAsJsonArray("itemList")) {
            JsonObject line = row.getAsJsonObject().deepCopy();
            JsonObject product = product(stub, text(line, "productUid"));
            line.add("barcode", product.get("barcode"));
            line.add("productName", product.get("productName"));
            line.add("categoryName", product.get("categoryName"));
            line.add("productUnitList", product.get("productUnitList"));
            String unitName = product.get("productUnitName").getAsString();
            for (JsonElement unit : product.getAsJsonArray("productUnitList")) {
                if (text(unit.getAsJsonObject(), "productUnitUid").equals(text(line, "productUnitUid"))) {
                    unitName = text(unit.getAsJsonObject(), "productUnitName");
                }
            }
            line.addProperty("productUnitName", unitName);
            line.addProperty("stock", stock(stub, warehouse, text(line, "productUid")));
            lines.add(line);
        }
        head.add("itemList", lines);
        return head;
    }

    private static JsonObject inventory(StubServer stub, String billNo) {
        JsonObject inventory = stub.find("inventories", "billNo", billNo);
        if (inventory == null) {
            throw new StubServer.Refusal("盘点单不存在");
        }
        return inventory;
    }

    /** A check that may still be changed; a finished (Upload) one is refused. */
    private static JsonObject draft(StubServer stub, String billNo) {
        JsonObject inventory = inventory(stub, billNo);
        if ("Upload".equals(text(inventory, "inventoryState"))) {
            throw new StubServer.Refusal("盘点单已完成，不能修改");
        }
        return inventory;
    }

    private static String accept(StubServer stub, StubServer.Session session, JsonObject order) {
        if (order == null) {
            throw new StubServer.Refusal("预订单不存在");
        }
        switch (order.get("status").getAsInt()) {
            case 0:
                break;
            case -1:
                throw new StubServer.Refusal("预订单已作废");
            default:
                throw new StubServer.Refusal("预订单已接收");
        }
        order.addProperty("status", 1);
        JsonObject plan = new JsonObject();
        long id = nextId(stub);
        plan.addProperty("id", id);
        plan.addProperty("number", "JH-YD-" + id);
        plan.addProperty("billTime", now());
        plan.add("remark", order.get("planRemark"));
        plan.add("workshopUserId", session.account.get("userId"));
        plan.add("items", new JsonArray());
        plan.add("ingredients", new JsonArray());
        stub.list("productionPlans").add(plan);
        return plan.get("number").getAsString();
    }
}
