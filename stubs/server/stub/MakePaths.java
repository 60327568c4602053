/*
 * Paths of the making screens (com.torvovan.v2.make: erpProcessFlow/*, feeding, output, discard, reversal,
 * enter warehouse, the photo upload token and the upload itself), for the StubServer stand-in.
 * Seed: seed-make.json (makeSheets, makeRoughOrders, makeRoughBoms, makeEnterWarehouse, makeProductionPortions);
 * discard reasons are the shared "discardReasons" of seed-worksheet.json, served by WorkSheetPaths.
 * A date "today" in the seed's dates is the day the stand-in starts.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class MakePaths {

    private static final String WAIT = "WaitWork";
    private static final String PROCESSING = "ProcessingWork";
    private static final String FINISH = "FinishWork";
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private final StubServer stub;
    private long nextUid = 960000;
    /** Upload tokens handed out by oss/getToken: policy → fileUrl. */
    private final Map<String, String> uploadPolicies = new HashMap<>();

    private MakePaths(StubServer stub) {
        this.stub = stub;
    }

    static void register(final StubServer stub) {
        new MakePaths(stub).registerPaths();
    }

    private void registerPaths() {
        String today = LocalDate.now().toString();
        for (JsonElement row : stub.list("makeSheets")) {
            fillSheet(row.getAsJsonObject(), today);
        }
        for (JsonElement row : stub.list("makeRoughOrders")) {
            JsonObject order = row.getAsJsonObject();
            order.addProperty("schedulingDate", order.get("schedulingDate").getAsString().replace("today", today));
            order.addProperty("createDate", order.get("createDate").getAsString().replace("today", today));
        }

        // Processes of the signed-in workshop with the counts of their sheets in [beginDateTime, endDateTime)
        stub.on("erpProcessFlow/getProcessPage", stub.erp((call, session) -> {
            LocalDateTime begin = time(call.required("beginDateTime", "开始时间不能为空"));
            LocalDateTime end = time(call.required("endDateTime", "结束时间不能为空"));
            JsonArray processes = new JsonArray();
            for (JsonElement row : stub.list("processes")) {
                JsonObject process = row.getAsJsonObject().deepCopy();
                if (!mine(session, process.get("workshopUserId").getAsString())) {
                    continue;
                }
                JsonObject counts = new JsonObject();
                counts.addProperty(WAIT, 0);
                counts.addProperty(PROCESSING, 0);
                counts.addProperty(FINISH, 0);
                for (JsonElement s : stub.list("makeSheets")) {
                    JsonObject sheet = s.getAsJsonObject();
                    if (sheet.get("erpProcessUid").getAsLong() == process.get("uid").getAsLong()
                            && within(sheet.get("schedulingDate").getAsString(), begin, end)) {
                        String state = sheet.get("workState").getAsString();
                        counts.addProperty(state, counts.get(state).getAsInt() + 1);
                    }
                }
                process.add("countMaps", counts);
                processes.add(process);
            }
            return processes;
        }));

        // Work sheets of a rough order, or of a process in [beginTime, endTime)
        stub.on("erpProcessFlow/getProcessFlowPage", stub.erp((call, session) -> {
            String orderUid = call.param("processOrderUid");
            JsonArray sheets = new JsonArray();
            if (orderUid != null) {
                for (JsonElement s : stub.list("makeSheets")) {
                    if (orderUid.equals(text(s.getAsJsonObject(), "roughOrderUid"))) {
                        sheets.add(s);
                    }
                }
                return sheets;
            }
            LocalDateTime begin = time(call.required("beginTime", "开始时间不能为空"));
            LocalDateTime end = time(call.required("endTime", "结束时间不能为空"));
            String processUid = call.required("processUid", "请选择工序");
            for (JsonElement s : stub.list("makeSheets")) {
                JsonObject sheet = s.getAsJsonObject();
                if (processUid.equals(sheet.get("erpProcessUid").getAsString())
                        && within(sheet.get("schedulingDate").getAsString(), begin, end)) {
                    sheets.add(sheet);
                }
            }
            return sheets;
        }));

        // Start (state 2, from waiting) or complete (state 9, from processing) a sheet
        stub.on("erpProcessFlow/updateProcessingState", stub.erp((call, session) -> {
            JsonObject sheet = sheetBy("id", call.required("docId", "加工单不能为空"));
            checkProcess(sheet, call.param("workProduceUid"));
            int state = Integer.parseInt(call.required("state", "状态不能为空"));
            moveState(sheet, state);
            return null;
        }));

        stub.on("erpProcessFlow/getRoughProcessOrderList", stub.erp((call, session) -> {
            LocalDateTime begin = time(call.required("beginDateTime", "开始时间不能为空"));
            LocalDateTime end = time(call.required("endDateTime", "结束时间不能为空"));
            JsonArray orders = new JsonArray();
            for (JsonElement row : stub.list("makeRoughOrders")) {
                JsonObject order = row.getAsJsonObject();
                if (within(order.get("schedulingDate").getAsString(), begin, end)) {
                    JsonObject copy = order.deepCopy();
                    JsonArray children = new JsonArray();
                    for (JsonElement s : stub.list("makeSheets")) {
                        if (order.get("uid").getAsString().equals(text(s.getAsJsonObject(), "roughOrderUid"))) {
                            children.add(s);
                        }
                    }
                    copy.add("processOrderDTOList", children);
                    orders.add(copy);
                }
            }
            return orders;
        }));

        stub.on("erpProcessFlow/getRoughBomList", stub.erp((call, session) -> stub.list("makeRoughBoms")));

        // A rough order from a BOM: one waiting sheet for each of the BOM's processes
        stub.on("erpProcessFlow/createProcessRoughOrder", stub.erp((call, session) -> {
            JsonObject bom = stub.find("makeRoughBoms", "uid", call.required("bomInfoUid", "请选择加工方案"));
            if (bom == null) {
                throw new StubServer.Refusal("加工方案不存在");
            }
            BigDecimal qty = positive(call.param("planQuantity"), "计划数量必须大于0");
            String scheduling = call.required("schedulingDate", "请选择排产日期");
            time(scheduling);
            JsonObject order = new JsonObject();
            order.addProperty("uid", nextUid++);
            order.addProperty("workState", WAIT);
            order.addProperty("billNo", "CJG" + scheduling.substring(0, 10).replace("-", "") + order.get("uid").getAsString());
            order.addProperty("schedulingDate", scheduling);
            order.addProperty("createDate", now());
            order.addProperty("endDate", call.param("planCompleteDate"));
            order.addProperty("remarks", call.param("remark"));
            order.addProperty("erpBomInfoName", bom.get("name").getAsString());
            stub.list("makeRoughOrders").add(order);
            for (JsonElement processUid : bom.getAsJsonArray("processUids")) {
                JsonObject sheet = new JsonObject();
                sheet.addProperty("id", nextUid++);
                sheet.addProperty("uid", nextUid++);
                sheet.add("erpProcessUid", processUid);
                sheet.addProperty("billNo", "GX" + sheet.get("uid").getAsString());
                sheet.addProperty("schedulingDate", scheduling);
                sheet.addProperty("workState", WAIT);
                sheet.add("roughOrderUid", order.get("uid"));
                sheet.add("materialList", items(bom.getAsJsonObject("mainMaterial"), qty));
                sheet.add("productList", items(bom.getAsJsonObject("product"), qty));
                fillSheet(sheet, null);
                stub.list("makeSheets").add(sheet);
            }
            return null;
        }));

        // Feed materials: each weighed quantity is added to the material (and to its plan portion or batch)
        shared("erpProcessingOrder/batchUpdateWeightInfo", "weightInfoRequestDTOList", "uid", stub.erp((call, session) -> {
            JsonArray requests = call.json().getAsJsonArray("weightInfoRequestDTOList");
            if (requests == null || requests.size() == 0) {
                throw new StubServer.Refusal("投料信息不能为空");
            }
            JsonArray replies = new JsonArray();
            for (JsonElement r : requests) {
                replies.add(feed(r.getAsJsonObject()));
            }
            return replies;
        }));

        stub.on("erpProcessFlow/confirmProduction", stub.erp((call, session) -> produce(call, false)));
        stub.on("erpProcessFlow/productionAndCompleted", stub.erp((call, session) -> produce(call, true)));

        stub.on("erpProcessFlow/getProcessOrderMaterialList", stub.erp((call, session) -> logs(call, "materialFeedingLogList")));
        stub.on("erpProcessFlow/getProcessOrderItemList", stub.erp((call, session) -> logs(call, "productionLogList")));
        stub.on("erpProcessFlow/getMaterialDiscardInventory", stub.erp((call, session) -> logs(call, "materialDiscardLogList")));
        stub.on("erpProcessFlow/getProductionDiscardInventory", stub.erp((call, session) -> logs(call, "productionDiscardLogList")));

        // Handover: the sheet's products with what has been entered or transferred, and those outputs
        stub.on("erpProcessFlow/getProcessOrderHandoverDetail", stub.erp((call, session) -> {
            JsonObject sheet = sheetBy("uid", call.required("erpProductionProcessOrderUid", "加工单不能为空"));
            JsonArray details = new JsonArray();
            for (JsonElement l : sheet.getAsJsonArray("productionLogList")) {
                JsonObject log = l.getAsJsonObject();
                if (text(log, "enterWarehouseUserName") != null) {
                    JsonObject detail = log.deepCopy();
                    detail.add("processName", sheet.get("erpProcessName"));
                    details.add(detail);
                }
            }
            JsonObject handover = new JsonObject();
            handover.add("processOrderProductDTOList", sheet.getAsJsonArray("productList"));
            handover.add("processOrderHandoverDetailResponseDTOList", details);
            return handover;
        }));

        stub.on("erpProcessFlow/setMaterialDiscardInventory", stub.erp((call, session) -> discard(call, "materialList",
                "materialItemUid", call.required("orderMaterialUid", "请选择物料"), "materialDiscardLogList")));
        stub.on("erpProcessFlow/setProductionDiscardInventory", stub.erp((call, session) -> discard(call, "productList",
                "orderItemUid", call.required("orderItemUid", "请选择产品"), "productionDiscardLogList")));

        // Reverse a feed or an output, authorised by a job number of the account
        stub.on("erpProcessFlow/setMaterialIssueReversal", stub.erp((call, session) ->
                reverse(call, session, "processMaterialsFeedingUid", "materialFeedingLogList", "materialsFeedingUid",
                        "feedingState", "materialFeedingQuantity", "materialList")));
        stub.on("erpProcessFlow/setProductionIssueReversal", stub.erp((call, session) ->
                reverse(call, session, "processItemProductionUid", "productionLogList", "itemProductionUid",
                        "productionState", "productionQuantity", "productList")));

        // Portion sizes of a product: erpProduct/getProductionPortion/{productUid}, one path per product
        JsonObject portions = stub.data().getAsJsonObject("makeProductionPortions");
        if (portions != null) {
            for (Map.Entry<String, JsonElement> entry : portions.entrySet()) {
                stub.on("erpProduct/getProductionPortion/" + entry.getKey(), stub.erp((call, session) -> entry.getValue()));
            }
        }

        // New feeding steps: every material with a plan gets one portion per step, its advice in proportion
        stub.on("erpProcessFlow/setProcessOrderFeedingRules", stub.erp((call, session) -> {
            JsonObject sheet = sheetBy("id", call.required("productionProcessOrderId", "加工单不能为空"));
            notFinished(sheet);
            JsonArray rules = call.json().getAsJsonArray("feedingRules");
            if (rules == null || rules.size() == 0) {
                throw new StubServer.Refusal("请设置梯度");
            }
            for (JsonElement rule : rules) {
                positive(rule.getAsString(), "梯度数量必须大于0");
            }
            BigDecimal productPlan = dec(sheet.getAsJsonArray("productList").get(0).getAsJsonObject(), "planQuantity");
            for (JsonElement m : sheet.getAsJsonArray("materialList")) {
                JsonObject material = m.getAsJsonObject();
                JsonArray old = material.getAsJsonArray("productionPortionList");
                if (old == null || old.size() == 0) {
                    continue;
                }
                JsonArray plan = new JsonArray();
                for (int i = 0; i < rules.size(); i++) {
                    BigDecimal step = rules.get(i).getAsBigDecimal();
                    JsonObject portion = new JsonObject();
                    portion.addProperty("productionPortion", step);
                    portion.addProperty("adviceQuantity", dec(material, "planQuantity").multiply(step)
                            .divide(productPlan, 2, RoundingMode.HALF_UP));
                    portion.addProperty("materialFeedingQuantity",
                            i < old.size() ? dec(old.get(i).getAsJsonObject(), "materialFeedingQuantity") : BigDecimal.ZERO);
                    plan.add(portion);
                }
                material.add("productionPortionList", plan);
            }
            sheet.add("feedingRulesList", rules);
            return sheet.getAsJsonArray("materialList");
        }));

        // Replace a material by one of its replaceable ones: the new one takes what is left of the plan
        shared("erpProcessingOrder/editProcessMaterials", "editProcessMaterialItemRequestDTOList", "erpProductionProcessOrderUid",
                stub.erp((call, session) -> {
            JsonArray edits = call.json().getAsJsonArray("editProcessMaterialItemRequestDTOList");
            if (edits == null || edits.size() == 0) {
                throw new StubServer.Refusal("请选择替换商品");
            }
            JsonArray added = new JsonArray();
            for (JsonElement e : edits) {
                JsonObject edit = e.getAsJsonObject();
                JsonObject sheet = sheetBy("uid", text(edit, "erpProductionProcessOrderUid"));
                notFinished(sheet);
                JsonObject source = item(sheet, "materialList", "orderItemUid", text(edit, "orderItemUid"));
                JsonObject target = null;
                for (JsonElement t : source.getAsJsonArray("replaceableMaterialsList")) {
                    if (t.getAsJsonObject().get("productUid").getAsString().equals(text(edit, "targetProductUid"))) {
                        target = t.getAsJsonObject();
                    }
                }
                if (target == null) {
                    throw new StubServer.Refusal("不可替换为该商品");
                }
                JsonObject material = new JsonObject();
                material.add("productUid", target.get("productUid"));
                material.add("productName", target.get("productName"));
                material.add("barcode", target.get("productBarcode"));
                material.add("productUnitName", target.get("productUnitName"));
                material.add("enableBatch", target.get("enableBatch"));
                material.addProperty("planQuantity", dec(source, "planQuantity").subtract(dec(source, "useQuantity")).max(BigDecimal.ZERO));
                source.add("planQuantity", source.get("useQuantity"));
                progress(source, "useQuantity");
                fillItem(material, sheet, true);
                sheet.getAsJsonArray("materialList").add(material);
                added.add(material);
            }
            return added;
        }));

        stub.on("erpProcessFlow/getProductionEnterWarehouseList", stub.erp((call, session) -> {
            sheetBy("uid", call.required("erpProductionProcessOrderUid", "加工单不能为空"));
            return stub.data().get("makeEnterWarehouse");
        }));
        stub.on("erpProcessFlow/transferEnterWarehouse", stub.erp((call, session) -> enter(call, "warehouseUserList")));
        stub.on("erpProcessFlow/transferWorkshop", stub.erp((call, session) -> enter(call, "workshopUserList")));

        // Photo upload: a token names the upload URL (this stand-in) and the file's URL after the upload
        stub.on("oss/getToken", stub.erp((call, session) -> {
            String fileName = call.required("fileName", "文件名不能为空");
            String folder = call.required("folder", "目录不能为空");
            String base = "http://" + call.host + ":" + call.port + "/oss/";
            JsonObject token = new JsonObject();
            token.addProperty("policy", StubServer.newToken());
            token.addProperty("authorization", "STUB " + StubServer.newToken());
            token.addProperty("url", base + "upload");
            SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
            token.addProperty("date", rfc1123.format(new Date()));
            token.addProperty("fileUrl", base + "files/" + folder + "/" + StubServer.newToken() + "-" + fileName);
            uploadPolicies.put(token.get("policy").getAsString(), token.get("fileUrl").getAsString());
            return token;
        }));
        stub.on("oss/upload", call -> {
            JsonObject reply = new JsonObject();
            for (Map.Entry<String, String> policy : uploadPolicies.entrySet()) {
                if (call.body.contains("name=\"policy\"\r\n\r\n" + policy.getKey() + "\r\n")
                        && call.body.contains("name=\"file\"")) {
                    JsonObject upload = new JsonObject();
                    upload.addProperty("fileUrl", policy.getValue());
                    upload.addProperty("body", call.body);
                    stub.list("ossUploads").add(upload);
                    uploadPolicies.remove(policy.getKey());
                    reply.addProperty("status", "success");
                    reply.addProperty("code", "200");
                    return reply;
                }
            }
            reply.addProperty("status", "error");
            reply.addProperty("code", "403");
            return reply;
        });
    }

    /**
     * A path the work-sheet screens (WorkSheetPaths) call too: requests whose first row names a making sheet's
     * material (uid) or sheet (erpProductionProcessOrderUid) are this part's, the others go to the handler
     * registered before.
     */
    private void shared(String suffix, String list, String key, StubServer.Handler mine) {
        StubServer.Handler other = stub.handler(suffix);
        stub.on(suffix, call -> {
            JsonArray rows = call.json().getAsJsonArray(list);
            String value = rows != null && rows.size() > 0 ? text(rows.get(0).getAsJsonObject(), key) : null;
            boolean ours = other == null;
            for (JsonElement s : stub.list("makeSheets")) {
                JsonObject sheet = s.getAsJsonObject();
                ours |= sheet.get("uid").getAsString().equals(value);
                for (JsonElement m : sheet.getAsJsonArray("materialList")) {
                    ours |= m.getAsJsonObject().get("orderItemUid").getAsString().equals(value);
                }
            }
            return ours ? mine.handle(call) : other.handle(call);
        });
    }

    // ---- feeding, output, discard, reversal, entering ----

    private JsonObject feed(JsonObject request) {
        JsonObject sheet = null;
        JsonObject material = null;
        for (JsonElement s : stub.list("makeSheets")) {
            for (JsonElement m : s.getAsJsonObject().getAsJsonArray("materialList")) {
                if (m.getAsJsonObject().get("orderItemUid").getAsString().equals(text(request, "uid"))) {
                    sheet = s.getAsJsonObject();
                    material = m.getAsJsonObject();
                }
            }
        }
        if (material == null) {
            throw new StubServer.Refusal("物料不存在");
        }
        if (!PROCESSING.equals(sheet.get("workState").getAsString())) {
            throw new StubServer.Refusal("加工单不在加工中");
        }
        BigDecimal qty = positive(text(request, "elemEndQty"), "投料数量必须大于0");
        JsonObject log = new JsonObject();
        JsonArray plan = material.getAsJsonArray("productionPortionList");
        JsonArray batches = material.getAsJsonArray("productBatchList");
        JsonObject attachment = request.has("attachment") ? request.getAsJsonObject("attachment") : null;
        if (plan != null && plan.size() > 0) {
            // The plan comes back whole; the portion being fed is the one whose fed total grew by the weighed quantity
            JsonArray sent = request.getAsJsonArray("materialsProductionPortionDTOList");
            if (sent == null || sent.size() == 0) {
                throw new StubServer.Refusal("请按投料阶梯投料");
            }
            int index = -1;
            for (int i = 0; i < sent.size() && i < plan.size() && index < 0; i++) {
                BigDecimal grown = dec(sent.get(i).getAsJsonObject(), "materialFeedingQuantity")
                        .subtract(dec(plan.get(i).getAsJsonObject(), "materialFeedingQuantity"));
                if (grown.compareTo(qty) == 0) {
                    index = i;
                }
            }
            if (index < 0) {
                throw new StubServer.Refusal("投料数量与阶梯不一致");
            }
            JsonObject portion = plan.get(index).getAsJsonObject();
            BigDecimal fed = dec(portion, "materialFeedingQuantity").add(qty);
            portion.addProperty("materialFeedingQuantity", fed);
            log.add("productionPortion", portion.get("productionPortion"));
            log.add("adviceQuantity", portion.get("adviceQuantity"));
            JsonElement portionAttachment = sent.get(index).getAsJsonObject().get("attachment");
            if (portionAttachment != null && portionAttachment.isJsonObject()) {
                attachment = portionAttachment.getAsJsonObject();
            }
        } else if (intOf(material, "enableBatch") == 1 && batches != null && batches.size() > 0) {
            JsonArray sent = request.getAsJsonArray("productBatchList");
            if (sent == null || sent.size() == 0) {
                throw new StubServer.Refusal("请选择批次");
            }
            JsonObject batch = null;
            for (JsonElement b : batches) {
                if (b.getAsJsonObject().get("batchNo").getAsString().equals(text(sent.get(0).getAsJsonObject(), "batchNo"))) {
                    batch = b.getAsJsonObject();
                }
            }
            if (batch == null) {
                throw new StubServer.Refusal("批次不存在");
            }
            if (dec(batch, "stock").compareTo(qty) < 0) {
                throw new StubServer.Refusal("批次库存不足");
            }
            batch.addProperty("stock", dec(batch, "stock").subtract(qty));
            log.add("batchNO", batch.get("batchNo"));
        }
        material.addProperty("useQuantity", dec(material, "useQuantity").add(qty));
        material.addProperty("materialProcessingQuantity", dec(material, "materialProcessingQuantity").add(qty));
        progress(material, "useQuantity");
        log.addProperty("materialsFeedingUid", nextUid++);
        log.add("barcode", material.get("barcode"));
        log.add("productName", material.get("productName"));
        log.addProperty("materialFeedingQuantity", qty);
        log.add("productUnitName", material.get("productUnitName"));
        log.addProperty("materialFeedingDateTime", now());
        log.add("url", attachment != null ? attachment.get("url") : JsonNull.INSTANCE);
        log.addProperty("feedingState", 0);
        sheet.getAsJsonArray("materialFeedingLogList").add(log);
        JsonObject reply = new JsonObject();
        reply.add("productUid", material.get("productUid"));
        reply.add("completeQuantity", material.get("useQuantity"));
        reply.add("percentage", material.get("feedingPercentage"));
        reply.add("productBatchList", material.get("productBatchList"));
        return reply;
    }

    private JsonArray produce(StubServer.Call call, boolean complete) {
        JsonObject sheet = sheetBy("uid", call.required("processOrderUid", "加工单不能为空"));
        checkProcess(sheet, call.param("processUid"));
        if (!PROCESSING.equals(sheet.get("workState").getAsString())) {
            throw new StubServer.Refusal("加工单不在加工中");
        }
        JsonArray requests = call.json().getAsJsonArray("confirmProductionRequestDTOList");
        if (requests == null || requests.size() == 0) {
            throw new StubServer.Refusal("产出信息不能为空");
        }
        for (JsonElement r : requests) {
            item(sheet, "productList", "productUid", text(r.getAsJsonObject(), "productUid"));
            positive(text(r.getAsJsonObject(), "completeQuantity"), "产出数量必须大于0");
        }
        JsonArray replies = new JsonArray();
        for (JsonElement r : requests) {
            JsonObject request = r.getAsJsonObject();
            JsonObject product = item(sheet, "productList", "productUid", text(request, "productUid"));
            BigDecimal qty = dec(request, "completeQuantity");
            product.addProperty("completeAmount", dec(product, "completeAmount").add(qty));
            product.addProperty("processingQuantity", dec(product, "processingQuantity").add(qty));
            product.addProperty("isProduction", 1);
            progress(product, "completeAmount");
            JsonObject log = new JsonObject();
            log.addProperty("itemProductionUid", nextUid++);
            log.add("barcode", product.get("barcode"));
            log.add("productName", product.get("productName"));
            log.addProperty("batchNO", "PC" + LocalDate.now().toString().replace("-", "") + log.get("itemProductionUid").getAsString());
            log.addProperty("productionQuantity", qty);
            log.add("productUnitName", product.get("productUnitName"));
            log.addProperty("productionDateTime", now());
            JsonObject attachment = request.has("attachment") ? request.getAsJsonObject("attachment") : null;
            log.add("url", attachment != null ? attachment.get("url") : JsonNull.INSTANCE);
            log.addProperty("productionState", 0);
            sheet.getAsJsonArray("productionLogList").add(log);
            JsonArray quantities = new JsonArray();
            for (JsonElement l : sheet.getAsJsonArray("productionLogList")) {
                JsonObject each = l.getAsJsonObject();
                if (each.get("barcode").equals(product.get("barcode")) && intOf(each, "productionState") != 1) {
                    quantities.add(each.get("productionQuantity"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("productUid", product.get("productUid"));
            reply.add("completeQuantity", product.get("completeAmount"));
            reply.add("percentage", product.get("completePercentage"));
            reply.add("isProduction", product.get("isProduction"));
            reply.add("quantityList", quantities);
            replies.add(reply);
        }
        if (complete) {
            moveState(sheet, Integer.parseInt(call.required("state", "状态不能为空")));
        }
        return replies;
    }

    private Object discard(StubServer.Call call, String list, String key, String itemUid, String logList) {
        JsonObject sheet = sheetBy("uid", call.required("erpProductionProcessOrderUid", "加工单不能为空"));
        JsonObject item = item(sheet, list, key, itemUid);
        BigDecimal qty = positive(call.param("discardQuantity"), "报损数量必须大于0");
        if (stub.find("discardReasons", "uid", call.required("discardReasonUid", "请选择报损原因")) == null) {
            throw new StubServer.Refusal("报损原因不存在");
        }
        String reason = call.required("discardInventoryReason", "报损原因不能为空");
        item.addProperty("discardQuantity", dec(item, "discardQuantity").add(qty));
        JsonObject log = new JsonObject();
        log.add("barcode", item.get("barcode"));
        log.add("productName", item.get("productName"));
        log.addProperty("discardReason", reason);
        log.addProperty("discardInventoryQuantity", qty);
        log.add("productUnitName", item.get("productUnitName"));
        log.addProperty("discardInventoryDateTime", now());
        JsonObject attachment = call.json().has("attachment") ? call.json().getAsJsonObject("attachment") : null;
        log.add("url", attachment != null ? attachment.get("url") : JsonNull.INSTANCE);
        sheet.getAsJsonArray(logList).add(log);
        return null;
    }

    private JsonObject reverse(StubServer.Call call, StubServer.Session session, String uidParam, String logList,
                               String logKey, String stateKey, String qtyKey, String itemList) {
        String jobNumber = call.required("cashierJobNumber", "请输入工号");
        String password = call.required("cashierPassword", "请输入密码");
        boolean verified = false;
        for (JsonElement u : stub.list("workshopUsers")) {
            JsonObject user = u.getAsJsonObject();
            verified |= user.get("jobNumber").getAsString().equals(jobNumber)
                    && user.get("password").getAsString().equals(password)
                    && ownsWorkshop(session.account, user.get("workshopUserId").getAsString());
        }
        if (!verified) {
            throw new StubServer.Refusal("工号或密码错误");
        }
        JsonObject sheet = sheetBy("id", call.required("processOrderId", "加工单不能为空"));
        if (FINISH.equals(sheet.get("workState").getAsString())) {
            throw new StubServer.Refusal("加工单已完成，不能冲销");
        }
        JsonObject log = item(sheet, logList, logKey, call.required(uidParam, "请选择记录"));
        if (intOf(log, stateKey) == 1) {
            throw new StubServer.Refusal("该记录已冲销");
        }
        log.addProperty(stateKey, 1);
        BigDecimal qty = dec(log, qtyKey);
        JsonObject item = item(sheet, itemList, "barcode", log.get("barcode").getAsString());
        if ("materialList".equals(itemList)) {
            item.addProperty("useQuantity", dec(item, "useQuantity").subtract(qty));
            item.addProperty("materialProcessingQuantity", dec(item, "materialProcessingQuantity").subtract(qty));
            JsonArray batches = item.getAsJsonArray("productBatchList");
            for (int i = 0; batches != null && i < batches.size(); i++) {
                JsonObject batch = batches.get(i).getAsJsonObject();
                if (batch.get("batchNo").getAsString().equals(text(log, "batchNO"))) {
                    batch.addProperty("stock", dec(batch, "stock").add(qty));
                }
            }
            progress(item, "useQuantity");
        } else {
            item.addProperty("completeAmount", dec(item, "completeAmount").subtract(qty));
            item.addProperty("processingQuantity", dec(item, "processingQuantity").subtract(qty));
            progress(item, "completeAmount");
        }
        return item;
    }

    private Object enter(StubServer.Call call, String userList) {
        JsonObject sheet = sheetBy("id", call.required("docId", "加工单不能为空"));
        if (!FINISH.equals(sheet.get("workState").getAsString()) || !sheet.get("lastProcess").getAsBoolean()) {
            throw new StubServer.Refusal("只有已完成的最后一道工序可以入库");
        }
        String userId = call.required("transferWorkshop", "请选择仓库或车间");
        JsonObject user = null;
        for (JsonElement u : stub.data().getAsJsonObject("makeEnterWarehouse").getAsJsonArray(userList)) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null) {
            throw new StubServer.Refusal("仓库或车间不存在");
        }
        JsonArray chosen = new JsonArray();
        JsonArray sent = call.json().getAsJsonArray("productionEnterWarehouseList");
        for (JsonElement l : sheet.getAsJsonArray("productionLogList")) {
            JsonObject log = l.getAsJsonObject();
            boolean picked = sent == null;
            for (int i = 0; sent != null && i < sent.size(); i++) {
                picked |= log.get("itemProductionUid").getAsString().equals(text(sent.get(i).getAsJsonObject(), "itemProductionUid"));
            }
            if (picked && intOf(log, "productionState") != 1) {
                if (sent != null && text(log, "enterWarehouseUserName") != null) {
                    throw new StubServer.Refusal("该产出已入库");
                }
                if (text(log, "enterWarehouseUserName") == null) {
                    chosen.add(log);
                }
            }
        }
        for (JsonElement l : chosen) {
            JsonObject log = l.getAsJsonObject();
            log.add("enterWarehouseUserName", user.get("userName"));
            JsonObject product = item(sheet, "productList", "barcode", log.get("barcode").getAsString());
            product.addProperty("handoverQuantity", dec(product, "handoverQuantity").add(dec(log, "productionQuantity")));
        }
        return new JsonArray();
    }

    private JsonArray logs(StubServer.Call call, String list) {
        JsonObject sheet = sheetBy("uid", call.required("erpProductionProcessOrderUid", "加工单不能为空"));
        return sheet.getAsJsonArray(list);
    }

    // ---- sheets ----

    private void moveState(JsonObject sheet, int state) {
        String from = sheet.get("workState").getAsString();
        if (state == 2 && WAIT.equals(from)) {
            sheet.addProperty("workState", PROCESSING);
        } else if (state == 9 && PROCESSING.equals(from)) {
            sheet.addProperty("workState", FINISH);
        } else {
            throw new StubServer.Refusal("加工单状态不允许此操作");
        }
    }

    private void checkProcess(JsonObject sheet, String processUid) {
        if (processUid == null || !processUid.equals(sheet.get("erpProcessUid").getAsString())) {
            throw new StubServer.Refusal("工序不匹配");
        }
    }

    private void notFinished(JsonObject sheet) {
        if (FINISH.equals(sheet.get("workState").getAsString())) {
            throw new StubServer.Refusal("加工单已完成");
        }
    }

    private JsonObject sheetBy(String field, String value) {
        JsonObject sheet = value == null ? null : stub.find("makeSheets", field, value);
        if (sheet == null) {
            throw new StubServer.Refusal("加工单不存在");
        }
        return sheet;
    }

    /** The row of the sheet's list whose field equals the value; refused when there is none. */
    private static JsonObject item(JsonObject sheet, String list, String field, String value) {
        for (JsonElement row : sheet.getAsJsonArray(list)) {
            if (row.getAsJsonObject().has(field) && row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("记录不存在");
    }

    /** Fills what the seed leaves out: names, uids, zero quantities, percentages, empty log lists. */
    private void fillSheet(JsonObject sheet, String today) {
        if (today != null) {
            sheet.addProperty("schedulingDate", sheet.get("schedulingDate").getAsString().replace("today", today));
        }
        JsonObject process = stub.find("processes", "uid", sheet.get("erpProcessUid").getAsString());
        sheet.add("erpProcessName", process.get("name"));
        if (!sheet.has("lastProcess")) {
            sheet.addProperty("lastProcess", true);
        }
        for (String list : new String[]{"materialList", "productList", "materialFeedingLogList",
                "productionLogList", "materialDiscardLogList", "productionDiscardLogList"}) {
            if (!sheet.has(list)) {
                sheet.add(list, new JsonArray());
            }
        }
        for (JsonElement m : sheet.getAsJsonArray("materialList")) {
            fillItem(m.getAsJsonObject(), sheet, true);
        }
        for (JsonElement p : sheet.getAsJsonArray("productList")) {
            fillItem(p.getAsJsonObject(), sheet, false);
        }
    }

    private void fillItem(JsonObject item, JsonObject sheet, boolean material) {
        if (!item.has("orderItemUid")) {
            item.addProperty("orderItemUid", nextUid++);
        }
        if (!item.has("materialItemUid")) {
            item.addProperty("materialItemUid", item.get("orderItemUid").getAsLong());
        }
        item.add("erpProductionProcessOrderUid", sheet.get("uid"));
        item.add("processUid", sheet.get("erpProcessUid"));
        String[] quantities = material
                ? new String[]{"useQuantity", "materialProcessingQuantity", "discardQuantity"}
                : new String[]{"completeAmount", "processingQuantity", "discardQuantity", "handoverQuantity"};
        for (String qty : quantities) {
            if (!item.has(qty)) {
                item.addProperty(qty, BigDecimal.ZERO);
            }
        }
        progress(item, material ? "useQuantity" : "completeAmount");
    }

    /** New material and product rows of a rough order's sheet, from a BOM's row and the planned quantity. */
    private static JsonArray items(JsonObject row, BigDecimal qty) {
        JsonObject item = row.deepCopy();
        item.addProperty("planQuantity", qty);
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    /** Percentage of a material (by useQuantity) or a product (by completeAmount) against its plan. */
    private static void progress(JsonObject item, String doneKey) {
        BigDecimal plan = dec(item, "planQuantity");
        BigDecimal done = dec(item, doneKey);
        BigDecimal percent = plan.signum() > 0
                ? done.multiply(HUNDRED).divide(plan, 1, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        item.addProperty("useQuantity".equals(doneKey) ? "feedingPercentage" : "completePercentage", percent);
    }

    // ---- values ----

    private boolean mine(StubServer.Session session, String workshopUserId) {
        return session.workshopUser != null
                ? workshopUserId.equals(session.workshopUser.get("workshopUserId").getAsString())
                : ownsWorkshop(session.account, workshopUserId);
    }

    private boolean ownsWorkshop(JsonObject account, String workshopUserId) {
        JsonObject workshop = stub.find("workshops", "userId", workshopUserId);
        return workshop != null && workshop.get("account").getAsString().equals(account.get("account").getAsString());
    }

    /** "yyyy-MM-dd HH:mm:ss"; the app's last slot ends at "24:00:00", the next day's start. */
    static LocalDateTime time(String text) {
        try {
            String[] parts = text.trim().split(" ");
            String[] hms = parts[1].split(":");
            return LocalDate.parse(parts[0]).atStartOfDay().plusHours(Integer.parseInt(hms[0]))
                    .plusMinutes(Integer.parseInt(hms[1])).plusSeconds(hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
        } catch (RuntimeException e) {
            throw new StubServer.Refusal("时间格式错误：" + text);
        }
    }

    private static boolean within(String text, LocalDateTime begin, LocalDateTime end) {
        LocalDateTime t = time(text);
        return !t.isBefore(begin) && t.isBefore(end);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BigDecimal dec(JsonObject row, String key) {
        String value = text(row, key);
        return value == null ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static int intOf(JsonObject row, String key) {
        String value = text(row, key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static BigDecimal positive(String value, String message) {
        BigDecimal qty;
        try {
            qty = new BigDecimal(value);
        } catch (RuntimeException e) {
            throw new StubServer.Refusal(message);
        }
        if (qty.signum() <= 0) {
            throw new StubServer.Refusal(message);
        }
        return qty;
    }
}
