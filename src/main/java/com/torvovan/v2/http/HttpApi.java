/*
 * Collects server endpoints as string constants: one changeable base address and many path strings
 * that hold no host. The paths sit under two prefixes, /cloud-erp/ and /cloud-erp-api/, and cover
 * login and storage tokens, products and batches, work sheets and process flow, inventory counts,
 * stock-out requests, messages, production plans, discards and reversals. The class has no
 * methods; each path is only usable once joined to a host, and BASE_URL is the only host held
 * here.
 */
package com.torvovan.v2.http;

/**
 * Each path constant is a public static final String set from a literal, so Java treats it as a
 * compile-time constant and copies its value into every class that reads it; after changing a
 * path, recompile those classes too. GET_WORKSHOP_USER_OPTION and GET_WORK_SHOP_USER_OPTION hold
 * the same path. GET_PRODUCTION_PORTION contains a {productUid} placeholder that must be replaced
 * before use; for example, uid 42 gives /cloud-erp/erpProduct/getProductionPortion/42. Names
 * beginning with V2_ group the process-page and processing-state paths.
 */
public class HttpApi {

    /**
     * Unlike every path here, this field is neither final nor a compile-time constant, so its
     * value is read at run time and can be reassigned, for example to point at another server.
     * Because it is static, one assignment changes what every later reader sees across the
     * program. It holds scheme, host and port with no trailing slash, and each path begins with a
     * slash, so plain concatenation produces a well-formed address without a doubled or missing
     * separator.
     */
    public static String BASE_URL = "http://192.168.1.75:18202";

    /*
     * 获取OSS令牌
     */
    public static final String REST_API_AUTH_CODE = "/cloud-erp/oss/getToken";

    /*
     * 工号登录
     */
    public static final String JOB_NUMBER_LOGIN = "/cloud-erp-api/erpUser/login";

    /**
     * 获取会员信息
     */
    public static final String GET_VIP_USER_INFO = "/cloud-erp/vipUser/getVipUserInfo";

    /*
     * 获取商品列表
     */
    public static final String GET_PRODUCT_LIST = "/cloud-erp/product/getProductCommon";

    /*
     * 获取仓库列表 (出库-查询仓库)
     */
    public static final String GET_REQUEST_OUT_WAREHOUSE_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getWarehouseUserOption";

    /*
     * 下推-提交出库产品
     */
    public static final String ADD_REQUEST_OUT_ORDER = "/cloud-erp/chainStoreSupply/stockFlowRequest/save";

    /**
     * 获取在制工单List
     */
    public static final String GET_WORK_SHEET_LIST = "/cloud-erp/erpProcessingOrder/getWorkSheetList";


    /**
     * 获取工单 -数量
     */
    public static final String GET_WORK_SHEET_COUNT_LIST = "/cloud-erp/erpProcessingOrder/getWorkSheetCountList";

    /**
     * 编辑工单物料
     */
    public static final String EDIT_WORK_SHEET_ITEMS = "/cloud-erp/erpProcessingOrder/editProcessMaterials";

    /**
     * 改变工单加工状态
     */
    public static final String UPDATE_WORK_SHEET_STATE = "/cloud-erp/erpProcessingOrder/updateProcessingState";

    /**
     * 完成生产
     */
    public static final String PRODUCTION_AND_COMPLETED = "/cloud-erp/erpProcessFlow/productionAndCompleted";

    /**
     * 确认生产
     */
    public static final String CONFIRM_PRODUCTION = "/cloud-erp/erpProcessFlow/confirmProduction";

    /**
     * 转车间
     */
    public static final String TRANSFER_WORK_SHOP = "/cloud-erp/erpProcessFlow/transferWorkshop";

    /**
     * 转入入库
     */
    public static final String TRANSFER_ENTER_WAREHOUSE = "/cloud-erp/erpProcessFlow/transferEnterWarehouse";

    /**
     * 获取产品批次汇总
     */
    public static final String GET_PRODUCT_BATCH_SUMMARY = "/cloud-erp/product/getProductBatchSummary";

    /**
     * 获取产品批次
     */
    public static final String GET_PRODUCT_BATCH = "/cloud-erp/product/getProductBatch";

    /**
     * 获取加工单明细列表
     */
    public static final String GET_ITEM_LIST = "/cloud-erp/erpProcessFlow/getProcessOrderItemList";

    /**
     * 更新商品结束数量
     */
    public static final String UPDATE_END_QTY = "/cloud-erp/erpProcessingOrder/updateEndQty";

    /**
     * 称重信息更新
     */
    public static final String UPDATE_WEIGHT_INFO = "/cloud-erp/erpProcessingOrder/updateWeightInfo";

    /**
     * 获取盘点列表
     */
    public static final String GET_INVENTORY_LIST = "/cloud-erp-api/inventory/getInventoryList";

    /**
     * 获取盘点商品列表
     */
    public static final String GET_INVENTORY_ITEM_LIST = "/cloud-erp-api/inventory/getInventoryItemList";

    /**
     * 获取盘点模板列表
     */
    public static final String GET_INVENTORY_TEMPLATE_LIST = "/cloud-erp-api/inventory/getInventoryTemplateList";

    /**
     * 保存盘点
     */
    public static final String SAVE_INVENTORY = "/cloud-erp-api/inventory/saveInventory";

    /**
     * 上传盘点
     */
    public static final String UPLOAD_INVENTORY = "/cloud-erp-api/inventory/upload";

    /**
     * 获取出库模板列表
     */
    public static final String GET_REQUEST_OUT_TEMPLATE_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateList";

    /**
     * 获取出库模板商品列表
     */
    public static final String GET_REQUEST_OUT_TEMPLATE_ITEM_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateItemList";

    /**
     * 获取出库商品列表
     */
    public static final String GET_REQUEST_OUT_ITEM_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getItemList";

    /**
     * 保存出库商品
     */
    public static final String SAVE_REQUEST_OUT_ORDER = "/cloud-erp-api/requestOut/saveRequestOutOrder";

    /**
     * 上传出库商品
     */
    public static final String UPDATE_REQUEST_OUT_ORDER = "/cloud-erp-api/requestOut/upload";

    /**
     * 获取出库单列表
     */
    public static final String GET_REQUEST_OUT_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getList";

    /**
     * 获取消息
     */
    public static final String GET_WORK_MESSAGE_LIST = "/cloud-erp/workMessage/getWorkMessageList";

    /**
     * 发送消息
     */
    public static final String SEND_MESSAGE = "/cloud-erp/workMessage/sendMessage";

    /**
     * 获取车间用户
     */
    public static final String GET_WORKSHOP_USER_OPTION = "/cloud-erp/erpProcessingOrder/getWorkshopUserOption";

    /**
     * 获取某商品的生产用量
     */
    public static final String GET_PRODUCTION_PORTION = "/cloud-erp/erpProduct/getProductionPortion/{productUid}";

    /**
     * 获取商品的额定用量
     */
    public static final String GET_BOM_PRODUCTION_PORTION = "/cloud-erp/erpBom/getBomProductionPortion";

    /**
     * 获取工序列表
     */
    public static final String GET_WORK_PRODUCE_LIST = "/cloud-erp/erpProductionProcess/getProcessListByWorkShop";

    /**
     * 获取车间用户
     */
    public static final String GET_WORK_SHOP_USER_OPTION = "/cloud-erp/erpProcessingOrder/getWorkshopUserOption";

    /**
     * 获取预约单状态
     */
    public static final String GET_APPOINTMENT_STATUS = "/cloud-erp/appointment/appointmentStatus";

    /**
     * 获取粗加工单列表
     */
    public static final String GET_ROUGH_PROCESS_ORDER_LIST = "/cloud-erp/erpProcessFlow/getRoughProcessOrderList";

    /**
     * 获取所有半成品列表
     */
    public static final String GET_GET_ROUGH_BOM_LIST = "/cloud-erp/erpProcessFlow/getRoughBomList";

    /**
     * 创建粗加工单
     */
    public static final String CREATE_PROCESS_ROUGH_ORDER = "/cloud-erp/erpProcessFlow/createProcessRoughOrder";

    /**
     * 获取所有转车间记录
     */
    public static final String GET_PROCESS_ORDER_HANDOVER_DETAIL = "/cloud-erp/erpProcessFlow/getProcessOrderHandoverDetail";

    /**
     * 修改所有退料方式
     */
    public static final String SET_MATERIAL_DISCARD_INVENTORY = "/cloud-erp/erpProcessFlow/setMaterialDiscardInventory";

    /**
     * 修改所有废品入库方式
     */
    public static final String SET_PRODUCTION_DISCARD_INVENTORY = "/cloud-erp/erpProcessFlow/setProductionDiscardInventory";

    /**
     * 获取生产计划明细
     */
    public static final String GET_PLAN_PRODUCE_ORDER_ITEM = "/cloud-erp/productPlan/getErpProductionPlanDetail";

    /**
     * 根据预约单创建生产计划
     */
    public static final String CREATE_PRODUCT_PLAN_BY_UID = "/cloud-erp/appointment/createProductPlanByUid";

    /**
     * 获取转加工单
     */
    public static final String GET_PLAN_PRODUCE_ORDER = "/cloud-erp/erpProductIngredientSummary/lead";

    /**
     * 根据订单号创建生产计划
     */
    public static final String CREATE_PRODUCT_PLAN_BY_ORDER_NO = "/cloud-erp/productOrder/createProductPlanByOrderNo";

    /**
     * 获取转材料明细记录
     */
    public static final String GET_PLAN_MATERIAL_DETAIL = "/cloud-erp/erpProductIngredientSummary/leadAllDetail";

    /**
     * 拉取发料记录
     */
    public static final String GET_MATERIALS_FEEDING_LIST = "/cloud-erp/erpProcessFlow/getProcessOrderMaterialList";

    /**
     * 批量更新称重信息
     */
    public static final String BATCH_UPDATE_WEIGHT_INFO = "/cloud-erp/erpProcessingOrder/batchUpdateWeightInfo";

    /**
     * 获取报废原因列表
     */
    public static final String GET_BAD_REASON_LIST = "/cloud-erp/discardReason/getDiscardReasonByUserId";

    /**
     * 获取加工报废入库列表
     */
    public static final String GET_DISCARD_INVENTORY_LIST = "/cloud-erp/erpProcessFlow/getProcessDiscardInventoryList";

    /**
     * Lies under /cloud-erp-api/, like the login path, the five inventory-count paths and the save
     * and upload paths for stock-out requests; every other path uses /cloud-erp/. The prefix is
     * part of each string, so moving one endpoint to the other prefix means editing only its own
     * constant, while changing the host means editing BASE_URL.
     */
    public static final String ADD_INVENTORY_ORDER = "/cloud-erp-api/inventory/addInventoryOrder";

    /**
     * 加工单入库仓库的集合
     */
    public static final String GET_PROCESS_ORDER_WAREHOUSE_LIST = "/cloud-erp/erpProcessFlow/getProcessOrderWarehouseList";
    /**
     * 设置工单发料规则
     */
    public static final String SET_PROCESS_ORDER_FEEDING_RULES = "/cloud-erp/erpProcessFlow/setProcessOrderFeedingRules";

    /**
     * 获取产品报废入库数据
     */
    public static final String GET_PRODUCTION_DISCARD_INVENTORY = "/cloud-erp/erpProcessFlow/getProductionDiscardInventory";

    /**
     * 获取材料退库数据
     */
    public static final String GET_MATERIAL_DISCARD_INVENTORY = "/cloud-erp/erpProcessFlow/getMaterialDiscardInventory";

    /**
     * 获取产品入库列表
     */
    public static final String GET_PRODUCTION_ENTER_WAREHOUSE_LIST = "/cloud-erp/erpProcessFlow/getProductionEnterWarehouseList";

    /**
     * 提交产品反冲
     */
    public static final String PRODUCTION_ISSUE_REVERSAL = "/cloud-erp/erpProcessFlow/setProductionIssueReversal";

    /**
     * 提交材料反冲
     */
    public static final String MATERIAL_ISSUE_REVERSAL = "/cloud-erp/erpProcessFlow/setMaterialIssueReversal";

    /**
     * v2接口：精加工获取精加工单
     */
    public static final String V2_GET_PROCESS_PAGE = "/cloud-erp/erpProcessFlow/getProcessPage";

    /**
     * v2 接口：粗加工获取粗加工单
     */
    public static final String V2_GET_PROCESS_FLOW_PAGE = "/cloud-erp/erpProcessFlow/getProcessFlowPage";

    /**
     * v2 接口：更新加工状态
     */
    public static final String V2_UPDATE_PROCESSING_STATE = "/cloud-erp/erpProcessFlow/updateProcessingState";

}
