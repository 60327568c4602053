/*
 * Paths of the KOI sugar/material sync service (kds-sync, KOIActivity), for the StubServer stand-in.
 * option.properties (kds_sync_url) points the app's KOIActivity.serverUrl here. The tables come from
 * seed-koi.json: koiSugarTables (brand name → rows), koiMaterials (rows with a materialType 0, 1 or 2)
 * and koiMaterialValues (the computed values).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class KoiPaths {

    private KoiPaths() {
    }

    static void register(final StubServer stub) {
        // Sugar start values of one brand: {brandName} → data = [rows]; a brand with no table → no data
        stub.on("kdsCustomSaccharimeter/querySaccharimeterByBrandName", call -> {
            String brandName = call.required("brandName", "品牌不能为空");
            JsonObject tables = stub.data().getAsJsonObject("koiSugarTables");
            JsonElement table = tables == null ? null : tables.get(brandName);
            return StubServer.dataReply(table);
        });

        // Materials of one type: {materialType: 0 sugar add-ons, 1 materials, 2 material add-ons} → data = [rows]
        stub.on("kdsCustomSaccharimeter/queryMaterial", call -> {
            String type = call.required("materialType", "物料类型不能为空");
            if (!type.matches("[012]")) {
                throw new StubServer.Refusal("物料类型不存在：" + type);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement row : stub.list("koiMaterials")) {
                if (type.equals(row.getAsJsonObject().get("materialType").getAsString())) {
                    rows.add(row);
                }
            }
            return StubServer.dataReply(rows);
        });

        // Computed material values, no body → data = [{materialValue, materialType, …}]
        stub.on("kdsCustomSaccharimeter/queryMmaterialValue", call -> StubServer.dataReply(stub.list("koiMaterialValues")));
    }
}
