/*
 * Holds server endpoint paths as string constants, plus one base address. Every path is relative
 * and starts with a slash, under either the /cloud-erp-api or the /cloud-erp prefix, so a caller
 * must join it to a host before sending. The groups below follow the server's modules: production
 * planning and work sheets, stocktaking, and outgoing stock requests.
 */
package com.torvovan.process.http;

/**
 * A collection of API.
 */
public class HttpApi {

    /**
     * Plain HTTP with host and port only and no trailing slash, so any path below can be appended
     * to it directly.
     */
    public static final String BASE_URL = "http://192.168.1.75:18201";

    /**
     * Login is under the /cloud-erp-api prefix, like the stocktaking paths and the save and upload
     * paths for outgoing orders; most production paths use /cloud-erp.
     */
    public static final String JOB_NUMBER_LOGIN = "/cloud-erp-api/erpUser/login";                                   // 登入接口
    /**
     * Shares the erpProductIngredientSummary module with GET_PLAN_MATERIAL_DETAIL; this one ends
     * in lead and that one ends in leadAllDetail.
     */
    public static final String GET_PLAN_PRODUCE_ORDER = "/cloud-erp/erpProductIngredientSummary/lead";               // 获取计划生产订单
    public static final String GET_PLAN_PRODUCE_ORDER_ITEM = "/cloud-erp/productPlan/getErpProductionPlanDetail";      // 获取计划生产订单明细
    /**
     * Uses the appointment module, the same module as GET_APPOINTMENT_STATUS.
     */
    public static final String CREATE_PRODUCT_PLAN_BY_UID = "/cloud-erp/appointment/createProductPlanByUid";               // 生成加工还是报损单
    public static final String CREATE_PRODUCT_PLAN_BY_ORDER_NO = "/cloud-erp/productOrder/createProductPlanByOrderNo";    // 转AP订单(美团订单)
    public static final String GET_VIP_USER_INFO = "/cloud-erp/vipUser/getVipUserInfo";                                   // 通过cardNo读取VIP会员信息
    public static final String GET_APPOINTMENT_STATUS = "/cloud-erp/appointment/appointmentStatus";                     // 查看生产订单信息
    public static final String GET_PRODUCT_LIST = "/cloud-erp/product/getProductCommon";                                  // 获取商品列表
    /**
     * The batch list and the batch summary below are separate endpoints in the product module; the
     * summary one also takes a department.
     */
    public static final String GET_PRODUCT_BATCH = "/cloud-erp/product/getProductBatch";                                  // 根据商品的statCode获取商品的批次列表
    public static final String GET_PRODUCT_BATCH_SUMMARY = "/cloud-erp/product/getProductBatchSummary";                  // 根据部门，商品的statCode获取商品的批次列表
    /**
     * Reads from the workMessage module that SEND_MESSAGE writes to.
     */
    public static final String GET_WORK_MESSAGE_LIST = "/cloud-erp/workMessage/getWorkMessageList";                      // 获取在途信息参数
    public static final String SEND_MESSAGE = "/cloud-erp/workMessage/sendMessage";                                      // 发送在途信息,参数(订单号orderNoList:array)
    public static final String GET_PLAN_MATERIAL_DETAIL = "/cloud-erp/erpProductIngredientSummary/leadAllDetail";    //  获取生产计划单材料信息
    /**
     * This and the constants from GET_WORK_SHOP_USER_OPTION through UPDATE_WORK_SHEET_STATE all
     * live in the erpProcessingOrder module.
     */
    public static final String EDIT_WORK_SHEET_ITEMS = "/cloud-erp/erpProcessingOrder/editProcessMaterials";           //  编辑工作单材料
    public static final String GET_BAD_REASON_LIST = "/cloud-erp/discardReason/getDiscardReasonByUserId";              //  获取报损原因
    /**
     * The only path in the erpBom module.
     */
    public static final String GET_BOM_PRODUCTION_PORTION = "/cloud-erp/erpBom/getBomProductionPortion";
    public static final String GET_WORK_PRODUCE_LIST = "/cloud-erp/erpProductionProcess/getProcessListByWorkShop";   // 获取加工工序列表
    public static final String GET_WORK_SHOP_USER_OPTION = "/cloud-erp/erpProcessingOrder/getWorkshopUserOption";    // 获取工作单参数设置
    public static final String GET_WORK_SHEET_LIST = "/cloud-erp/erpProcessingOrder/getWorkSheetList";                // 获取工作单列表
    public static final String UPDATE_END_QTY = "/cloud-erp/erpProcessingOrder/updateEndQty";                          // 工作单完成进行实 盘减库存
    /**
     * Batch form of UPDATE_WEIGHT_INFO, which weighs one processing order at a time.
     */
    public static final String BATCH_UPDATE_WEIGHT_INFO = "/cloud-erp/erpProcessingOrder/batchUpdateWeightInfo";       // 单加工单据后面的批次称重，需要批量添加批次使用，该接口是前面编辑和加工开料需要使用
    public static final String GET_WORK_SHEET_COUNT_LIST = "/cloud-erp/erpProcessingOrder/getWorkSheetCountList";     // 查询精加工称重记录中创建了多少条件加工单
    public static final String UPDATE_WEIGHT_INFO = "/cloud-erp/erpProcessingOrder/updateWeightInfo";     // 对加工单进行称重
    /**
     * The constant name says work sheet state, but the path ends in updateProcessingState.
     */
    public static final String UPDATE_WORK_SHEET_STATE = "/cloud-erp/erpProcessingOrder/updateProcessingState";       // 完工（完工接口）

    // ********************** 盘点接口 start **********************
    public static final String SAVE_INVENTORY = "/cloud-erp-api/inventory/saveInventory";                              // 点击保存，将盘点的商品信息进行暂存
    /**
     * The upload step that follows the save step in SAVE_INVENTORY; both are in the inventory
     * module.
     */
    public static final String UPLOAD_INVENTORY = "/cloud-erp-api/inventory/upload";                                   // 点击上传，务必确保待盘点列表所有商品均已落实过盘点（无论是否盘点成功）
    public static final String GET_INVENTORY_LIST = "/cloud-erp-api/inventory/getInventoryList";                       // 获取待盘点列表
    public static final String GET_INVENTORY_ITEM_LIST = "/cloud-erp-api/inventory/getInventoryItemList";                              // 根据订单ID，获取订单的详细商品信息
    /**
     * Creates an order from a template, so a template ID from GET_INVENTORY_TEMPLATE_LIST is
     * needed first.
     */
    public static final String ADD_INVENTORY_ORDER = "/cloud-erp-api/inventory/addInventoryOrder";                     // 生成盘点订单,-根据模版ID生成订单
    public static final String GET_INVENTORY_TEMPLATE_LIST = "/cloud-erp-api/inventory/getInventoryTemplateList";      // 根据所在部门,获取当前可做的盘点订单模板
    // ********************** 盘点接口 end **********************

    // ********************** 出货单接口 start **********************
    public static final String SAVE_REQUEST_OUT_ORDER = "/cloud-erp-api/requestOut/saveRequestOutOrder";   //出货单保存接口
    /**
     * The name says update, but the path ends in upload, which pairs it with the save endpoint
     * above in the requestOut module.
     */
    public static final String UPDATE_REQUEST_OUT_ORDER = "/cloud-erp-api/requestOut/upload";       // 出货单上传接口
    /**
     * Unlike the save and upload pair, this one and all the stock request paths below use the
     * /cloud-erp/chainStoreSupply/stockFlowRequest prefix.
     */
    public static final String ADD_REQUEST_OUT_ORDER = "/cloud-erp/chainStoreSupply/stockFlowRequest/save";       // 生成出货单(连锁版使用)
    public static final String GET_REQUEST_OUT_WAREHOUSE_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getWarehouseUserOption"; // 根据出货员查询出货仓库和入货仓库
    public static final String GET_REQUEST_OUT_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getList";   // 获取待出货的列表
    public static final String GET_REQUEST_OUT_ITEM_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getItemList";   // 获取待出货明细
    public static final String GET_REQUEST_OUT_TEMPLATE_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateList";   // 获取待出货模板列表
    public static final String GET_REQUEST_OUT_TEMPLATE_ITEM_LIST = "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateItemList";   // 获取待出货模板明细列表
    // ********************** 出货单接口 end **********************

}
