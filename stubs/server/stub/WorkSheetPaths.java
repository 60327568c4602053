/*
 * Paths of the work sheets of the process side (list, counts, start, complete, cancel completion,
 * feedback, materials, batches, BOM), for the StubServer stand-in. Seed: seed-worksheet.json.
 *
 * A seed sheet holds its product once ("product") and one row per material ("items"); the list
 * reply gives each row the product's fields too, as the app reads the product from the first row.
 * All changes stay in memory: a started sheet moves to ProcessingWork, a completed one to
 * FinishWork (its batches become product batches), cancelling completion moves it back.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class WorkSheetPaths {

    /** Material row states (ProductStateType): replaced, replacement, added. */
    private static final int REPLACED = 1;
    private static final int REPLACEMENT = 2;
    private static final int ADDED = 3;

    private static long nextUid = 900000;

    private WorkSheetPaths() {
    }

    static void register(final StubServer stub) {
        // {workProduceUId, state: WorkState name} → List<WorkSheet>
        stub.on("erpProcessingOrder/getWorkSheetList", stub.erp((call, session) -> {
            String process = process(stub, session, call.required("workProduceUId", "请选择工序"));
            String state = call.required("state", "缺少状态");
            JsonArray sheets = new JsonArray();
            for (JsonElement row : stub.list("workSheets")) {
                JsonObject sheet = row.getAsJsonObject();
                if (sheet.get("processUid").getAsString().equals(process)
                        && ("All".equals(state) || sheet.get("workState").getAsString().equals(state))) {
                    sheets.add(view(sheet));
                }
            }
            return sheets;
        }));

        // {workProduceUId, state:"All"} → WorkSheetCount {WaitWork, ProcessingWork, FinishWork}
        stub.on("erpProcessingOrder/getWorkSheetCountList", stub.erp((call, session) -> {
            String process = process(stub, session, call.required("workProduceUId", "请选择工序"));
            JsonObject counts = new JsonObject();
            counts.addProperty("WaitWork", 0);
            counts.addProperty("ProcessingWork", 0);
            counts.addProperty("FinishWork", 0);
            for (JsonElement row : stub.list("workSheets")) {
                JsonObject sheet = row.getAsJsonObject();
                String state = sheet.get("workState").getAsString();
                if (sheet.get("processUid").getAsString().equals(process) && counts.has(state)) {
                    counts.addProperty(state, counts.get(state).getAsInt() + 1);
                }
            }
            return counts;
        }));

        // {docId, state:"2" start | "4" cancel completion, itemId, workProduceUid} → String
        stub.on("erpProcessingOrder/updateProcessingState", stub.erp((call, session) -> {
            JsonObject sheet = sheet(stub, session, call.required("docId", "缺少加工单"), call.param("workProduceUid"));
            String state = call.required("state", "缺少状态");
            if ("2".equals(state)) {
                expectState(sheet, "WaitWork");
                sheet.addProperty("workState", "ProcessingWork");
            } else if ("4".equals(state)) {
                expectState(sheet, "FinishWork");
                sheet.addProperty("workState", "ProcessingWork");
                sheet.getAsJsonObject("product").remove("endQty");
            } else {
                throw new StubServer.Refusal("不支持的状态：" + state);
            }
            return "success";
        }));

        // {badList, productBatchList, endQty, id, workProduceUid, itemId, transferWorkshop?} → String
        stub.on("erpProcessingOrder/updateEndQty", stub.erp((call, session) -> {
            JsonObject sheet = sheet(stub, session, call.required("id", "缺少加工单"), call.param("workProduceUid"));
            expectState(sheet, "ProcessingWork");
            JsonObject product = sheet.getAsJsonObject("product");
            BigDecimal endQty = number(call.required("endQty", "请输入完工数量"), "完工数量");
            if (endQty.signum() <= 0) {
                throw new StubServer.Refusal("完工数量需要大于0");
            }
            JsonObject body = call.json();
            JsonArray bad = body.has("badList") ? body.getAsJsonArray("badList") : new JsonArray();
            for (JsonElement row : bad) {
                JsonObject breakage = row.getAsJsonObject();
                if (!breakage.has("qty") || number(breakage.get("qty").getAsString(), "报损数量").signum() <= 0) {
                    throw new StubServer.Refusal("报损数量需要大于0");
                }
                if (!breakage.has("badReasonUid")
                        || stub.find("discardReasons", "uid", breakage.get("badReasonUid").getAsString()) == null) {
                    throw new StubServer.Refusal("报损原因不存在");
                }
            }
            boolean last = product.has("lastProcess") && product.get("lastProcess").getAsBoolean();
            JsonArray batches = body.has("productBatchList") ? body.getAsJsonArray("productBatchList") : new JsonArray();
            if (last && product.get("productEnableBatch").getAsInt() == 1) {
                if (batches.size() == 0) {
                    throw new StubServer.Refusal("请选择批次");
                }
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement row : batches) {
                    JsonObject batch = row.getAsJsonObject();
                    if (!batch.has("batchNo") || batch.get("batchNo").getAsString().trim().isEmpty()) {
                        throw new StubServer.Refusal("批次号不能为空");
                    }
                    sum = sum.add(number(batch.get("stock").getAsString(), "批次数量"));
                }
                if (sum.compareTo(endQty) != 0) {
                    throw new StubServer.Refusal("批次数量合计与完工数量不一致");
                }
            }
            if (body.has("transferWorkshop")) {
                String workshop = body.get("transferWorkshop").getAsString();
                if (stub.find("workshops", "userId", workshop) == null) {
                    throw new StubServer.Refusal("车间不存在：" + workshop);
                }
                sheet.addProperty("transferWorkshop", workshop);
            }
            for (JsonElement row : batches) {
                JsonObject batch = row.getAsJsonObject().deepCopy();
                batch.addProperty("productUid", product.get("itemId").getAsLong());
                batch.add("currentStock", batch.get("stock"));
                batch.addProperty("productUnitName", product.get("unitName").getAsString());
                stub.list("productBatches").add(batch);
            }
            sheet.add("breakages", bad);
            product.addProperty("endQty", endQty);
            sheet.addProperty("workState", "FinishWork");
            return "success";
        }));

        // {weightInfoRequestDTOList:[{elemEndQty, processUid, uid, productUid, workshopUserId, productUnitName, productBatchList}]} → String
        stub.on("erpProcessingOrder/batchUpdateWeightInfo", stub.erp((call, session) -> {
            JsonElement list = call.json().get("weightInfoRequestDTOList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("没有称重信息");
            }
            for (JsonElement row : list.getAsJsonArray()) {
                JsonObject info = row.getAsJsonObject();
                String uid = info.get("uid").getAsString();
                JsonObject sheet = sheetOfItem(stub, uid);
                process(stub, session, info.get("processUid").getAsString());
                if (!sheet.get("processUid").getAsString().equals(info.get("processUid").getAsString())) {
                    throw new StubServer.Refusal("加工单不属于该工序");
                }
                expectState(sheet, "ProcessingWork");
                BigDecimal qty = number(info.get("elemEndQty").getAsString(), "数量");
                if (qty.signum() <= 0) {
                    throw new StubServer.Refusal("数量需要大于0");
                }
                if (info.has("productBatchList")) {
                    for (JsonElement b : info.getAsJsonArray("productBatchList")) {
                        JsonObject batch = b.getAsJsonObject();
                        JsonObject stock = stub.find("productBatches", "batchNo", batch.get("batchNo").getAsString());
                        if (stock == null) {
                            throw new StubServer.Refusal("批次不存在：" + batch.get("batchNo").getAsString());
                        }
                        if (number(batch.get("stock").getAsString(), "批次数量")
                                .compareTo(stock.get("currentStock").getAsBigDecimal()) > 0) {
                            throw new StubServer.Refusal("批次 " + batch.get("batchNo").getAsString() + " 库存不足");
                        }
                    }
                }
            }
            for (JsonElement row : list.getAsJsonArray()) {
                JsonObject info = row.getAsJsonObject();
                JsonObject item = itemOf(sheetOfItem(stub, info.get("uid").getAsString()), info.get("uid").getAsString());
                item.add("materialQty", info.get("elemEndQty"));
                item.add("materialEndQty", info.get("elemEndQty"));
                item.addProperty("hasBeenWeighted", true);
                if (info.has("productBatchList")) {
                    item.add("selectProductBatchList", info.get("productBatchList"));
                }
            }
            return "success";
        }));

        // {editProcessMaterialItemRequestDTOList:[{orderItemUid, erpProductionProcessOrderUid, sourceProductUid, …, targetProduct…, enableBatch, processUid}]}
        stub.on("erpProcessingOrder/editProcessMaterials", stub.erp((call, session) -> {
            JsonElement list = call.json().get("editProcessMaterialItemRequestDTOList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new StubServer.Refusal("没有配料修改");
            }
            for (JsonElement row : list.getAsJsonArray()) {
                JsonObject request = row.getAsJsonObject();
                JsonObject sheet = sheet(stub, session, request.get("erpProductionProcessOrderUid").getAsString(),
                        request.has("processUid") ? request.get("processUid").getAsString() : null);
                expectState(sheet, "ProcessingWork");
                JsonObject target = stub.find("productCatalog", "productUid", request.get("targetProductUid").getAsString());
                if (target == null) {
                    throw new StubServer.Refusal("物料不存在");
                }
                boolean add = !request.has("sourceProductUid") || request.get("sourceProductUid").getAsLong() == 0;
                JsonObject source = null;
                if (!add) {
                    source = itemOf(sheet, request.get("orderItemUid").getAsString());
                    if (source.has("state") && source.get("state").getAsInt() != 0) {
                        throw new StubServer.Refusal("该物料不能替换");
                    }
                    if (source.get("materialItemId").getAsLong() != request.get("sourceProductUid").getAsLong()) {
                        throw new StubServer.Refusal("原物料不符");
                    }
                }
                JsonObject row2 = new JsonObject();
                row2.addProperty("uid", nextUid++);
                row2.addProperty("materialItemId", target.get("productUid").getAsLong());
                row2.add("materialItemName", target.get("productName"));
                row2.add("materialItemTypeName", target.get("categoryName"));
                row2.add("materialUnitId", target.get("productUnitUid"));
                row2.add("materialUnitName", target.get("productUnitName"));
                row2.add("materialEnableBatch", target.get("enableBatch"));
                BigDecimal qty = request.has("targetProductUseQuantity")
                        ? request.get("targetProductUseQuantity").getAsBigDecimal() : BigDecimal.ZERO;
                row2.addProperty("materialQty", qty);
                row2.addProperty("materialEndQty", qty);
                if (add) {
                    row2.addProperty("state", ADDED);
                    row2.addProperty("materialProcessingQuantity", qty);
                } else {
                    source.addProperty("state", REPLACED);
                    row2.addProperty("state", REPLACEMENT);
                    row2.add("materialProcessingQuantity", source.get("materialProcessingQuantity"));
                    row2.add("elemTolerance", source.get("elemTolerance"));
                }
                sheet.getAsJsonArray("items").add(row2);
            }
            return null;
        }));

        // Transfer workshops at the last process: the account's other workshops → List<WarehouseAccount>
        stub.on("erpProcessingOrder/getWorkshopUserOption", stub.erp((call, session) -> {
            JsonArray workshops = new JsonArray();
            String mine = session.workshopUser == null ? "" : session.workshopUser.get("workshopUserId").getAsString();
            for (JsonElement row : stub.list("workshops")) {
                JsonObject workshop = row.getAsJsonObject();
                if (workshop.get("account").getAsString().equals(session.accountName())
                        && !workshop.get("userId").getAsString().equals(mine)) {
                    JsonObject option = new JsonObject();
                    option.add("userId", workshop.get("userId"));
                    option.add("userName", workshop.get("userName"));
                    workshops.add(option);
                }
            }
            return workshops;
        }));

        // Breakage reasons → List<DiscardReason> {uid, detail}
        stub.on("discardReason/getDiscardReasonByUserId", stub.erp((call, session) -> stub.list("discardReasons")));

        // {content} → List<Product> whose name, barcode or category holds the text
        stub.on("product/getProductCommon", stub.erp((call, session) -> {
            String content = call.required("content", "请输入关键字");
            JsonArray found = new JsonArray();
            for (JsonElement row : stub.list("productCatalog")) {
                JsonObject product = row.getAsJsonObject();
                if (product.get("productName").getAsString().contains(content)
                        || product.get("barcode").getAsString().contains(content)
                        || product.get("categoryName").getAsString().contains(content)) {
                    found.add(product);
                }
            }
            return found;
        }));

        // {productUid, userId, productUnitName, searchText} → batches with stock (summary: for materials)
        stub.on("product/getProductBatchSummary", stub.erp((call, session) -> batches(stub, call, true)));
        // The same keys → every batch of the product (for completion batches)
        stub.on("product/getProductBatch", stub.erp((call, session) -> batches(stub, call, false)));

        // {productUid} → ErpBomProductionShareDTO
        stub.on("erpBom/getBomProductionPortion", stub.erp((call, session) -> {
            JsonObject bom = stub.find("boms", "productUid", call.required("productUid", "缺少商品"));
            if (bom == null) {
                throw new StubServer.Refusal("该商品未设置BOM");
            }
            return bom;
        }));

        // Feedback: {productionProcessOrderUid, messageTest, messageType, sendWorkProduceUId, productUid} → List<WorkMessage>
        stub.on("workMessage/sendMessage", stub.erp((call, session) -> {
            String text = call.required("messageTest", "请输入反馈信息");
            String process = process(stub, session, call.required("sendWorkProduceUId", "请选择工序"));
            JsonObject message = new JsonObject();
            message.addProperty("messageType", call.required("messageType", "缺少消息类型"));
            message.addProperty("messageText", text);
            message.addProperty("sendDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.add("sendUserName", session.workshopUser == null ? null : session.workshopUser.get("name"));
            message.addProperty("workProduceUId", process);
            message.addProperty("productionProcessOrderUid", call.param("productionProcessOrderUid"));
            message.addProperty("productUid", call.param("productUid"));
            stub.list("workMessages").add(message);
            JsonArray mine = new JsonArray();
            for (JsonElement row : stub.list("workMessages")) {
                if (process.equals(row.getAsJsonObject().get("workProduceUId").getAsString())) {
                    mine.add(row);
                }
            }
            return mine;
        }));
    }

    /** The uid of a process of the signed-in job number's workshop; refused otherwise. */
    private static String process(StubServer stub, StubServer.Session session, String uid) {
        JsonObject process = stub.find("processes", "uid", uid);
        if (process == null) {
            throw new StubServer.Refusal("工序不存在：" + uid);
        }
        if (session.workshopUser != null && !process.get("workshopUserId").getAsString()
                .equals(session.workshopUser.get("workshopUserId").getAsString())) {
            throw new StubServer.Refusal("工序不属于当前车间");
        }
        return uid;
    }

    /** The sheet with this id, checked against the process when one is sent. */
    private static JsonObject sheet(StubServer stub, StubServer.Session session, String id, String processUid) {
        JsonObject sheet = stub.find("workSheets", "id", id);
        if (sheet == null) {
            throw new StubServer.Refusal("加工单不存在：" + id);
        }
        if (processUid != null) {
            process(stub, session, processUid);
            if (!sheet.get("processUid").getAsString().equals(processUid)) {
                throw new StubServer.Refusal("加工单不属于该工序");
            }
        }
        return sheet;
    }

    private static JsonObject sheetOfItem(StubServer stub, String itemUid) {
        for (JsonElement row : stub.list("workSheets")) {
            for (JsonElement item : row.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("uid").getAsString().equals(itemUid)) {
                    return row.getAsJsonObject();
                }
            }
        }
        throw new StubServer.Refusal("配料不存在：" + itemUid);
    }

    private static JsonObject itemOf(JsonObject sheet, String itemUid) {
        for (JsonElement item : sheet.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("uid").getAsString().equals(itemUid)) {
                return item.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("配料不存在：" + itemUid);
    }

    private static void expectState(JsonObject sheet, String state) {
        if (!sheet.get("workState").getAsString().equals(state)) {
            throw new StubServer.Refusal("加工单状态已变更，请刷新");
        }
    }

    private static BigDecimal number(String text, String what) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(what + "格式错误：" + text);
        }
    }

    /** The sheet as the app reads it: each material row carries the product's fields and docId. */
    private static JsonObject view(JsonObject sheet) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : sheet.entrySet()) {
            if (!e.getKey().equals("items") && !e.getKey().equals("product") && !e.getKey().equals("breakages")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        JsonObject product = sheet.getAsJsonObject("product");
        JsonArray items = new JsonArray();
        for (JsonElement row : sheet.getAsJsonArray("items")) {
            JsonObject item = row.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> e : product.entrySet()) {
                item.add(e.getKey(), e.getValue());
            }
            item.add("docId", sheet.get("id"));
            item.add("workProduceUid", sheet.get("processUid"));
            items.add(item);
        }
        out.add("items", items);
        out.addProperty("lastProcess", product.has("lastProcess") && product.get("lastProcess").getAsBoolean());
        return out;
    }

    private static JsonArray batches(StubServer stub, StubServer.Call call, boolean withStockOnly) {
        String productUid = call.required("productUid", "缺少商品");
        String unit = call.param("productUnitName");
        JsonArray found = new JsonArray();
        for (JsonElement row : stub.list("productBatches")) {
            JsonObject batch = row.getAsJsonObject();
            if (batch.get("productUid").getAsString().equals(productUid)
                    && (unit == null || unit.isEmpty() || unit.equals(batch.get("productUnitName").getAsString()))
                    && (!withStockOnly || batch.get("currentStock").getAsBigDecimal().signum() > 0)) {
                found.add(batch);
            }
        }
        return found;
    }
}
