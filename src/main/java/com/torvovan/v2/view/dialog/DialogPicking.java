/*
 * Shows a full-screen editor for a picking or return order. Items come from an existing request,
 * from a template fetched from the server, or from products the user picks by hand, and are
 * grouped by category on the left. allItems holds every item and displayItems the filtered subset
 * the item adapter draws, while qtyMap keeps typed quantities by product uid so they survive
 * re-picking products. Callers set arguments through setPickingArgs, setRequest and
 * setTemplateArgs before show, since onCreate reads them once and posts AdapterSetupTask to build
 * the adapters and call initItems. submitOrder turns allItems into request items and posts them,
 * placing user ids by KitchenLayoutHelper.pickingOrderType.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.KitchenLayoutHelper;
import app.support.BaseListAdapter;
import app.common.util.DensityUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.resource.util.TimeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequest;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestExt;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestItem;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplate;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;
import com.torvovan.mo.process.v1.Product;
import com.torvovan.mo.process.v1.ProductUnitExchangeDTO;
import com.torvovan.mo.process.v1.WarehouseAccount;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogCustomer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPicking extends BaseDialog {

    @Bind(R.id.ctg_lv)
    ListView ctgLv;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.finish_btn)
    Button finishBtn;
    @Bind(R.id.create_picking_order_btn)
    Button createPickingOrderBtn;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.create_picking_panel_ll)
    LinearLayout createPickingPanelLl;
    @Bind(R.id.warehouse_tv)
    TextView warehouseTv;
    @Bind(R.id.del_ll)
    LinearLayout delLl;

    /**
     * Both adapters are created by AdapterSetupTask after onCreate returns, so they are null until
     * that posted task runs.
     */
    BaseListAdapter<ChainStoreStockFlowRequestTemplateItem> itemAdapter;
    BaseListAdapter<String> categoryAdapter;

    /**
     * allItems holds every item of the order; displayItems is the subset for the selected
     * category. Both are changed in place and never reassigned, because the adapter keeps a
     * reference to displayItems.
     */
    List<ChainStoreStockFlowRequestTemplateItem> allItems = new ArrayList<>();
    List<ChainStoreStockFlowRequestTemplateItem> displayItems = new ArrayList<>();

    /**
     * Category names for the left list: the all-items entry at index 0, then unique names in
     * first-seen order.
     */
    List<String> categoryNames = new ArrayList<>();

    /**
     * Set on each category click and compared by PickingCategoryAdapter to mark the selected row.
     */
    String selectedCategory = null;

    /**
     * When true, onCreate swaps the finish button for the create-order button, and submitOrder
     * adds the source order fields.
     */
    private boolean fromSource = false;
    private ChainStoreStockFlowRequestExt sourceOrder;
    /**
     * Items of an existing request or source order; when non-empty, initItems builds rows from
     * them instead of loading the template.
     */
    private List<ChainStoreStockFlowRequestItem> itemList;
    /**
     * Only null or 0 lets rows be edited and keeps the finish button visible.
     */
    private Integer status;

    private ChainStoreStockFlowRequest request;

    private ChainStoreStockFlowRequestTemplate template;

    //WarehouseAccount 出库仓库 或 入库仓库 或 目标仓库
    private WarehouseAccount warehouseAccount;
    private String remark;

    /**
     * True when setTemplateArgs got no template; it shows the warehouse panel and the per-row
     * delete areas.
     */
    boolean showWarehousePanel = false;
    private List<Product> selectedProducts = new ArrayList<>();
    /**
     * Quantities keyed by product uid: written by updateQty, read when rows are rebuilt after
     * product selection, dropped by removeItem.
     */
    private Map<Long, BigDecimal> qtyMap = new HashMap<>();

    public DialogPicking(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    /**
     * Takes the item out of both lists and out of selectedProducts by product uid, so the next
     * product selection no longer pre-checks it. It also forgets the saved quantity.
     */
    final void removeItem(ChainStoreStockFlowRequestTemplateItem item) {
        displayItems.remove(item);
        allItems.remove(item);
        for (int i = 0; i < selectedProducts.size(); i++) {
            if (item.getProductUid() != null && item.getProductUid().equals(selectedProducts.get(i).getProductUid())) {
                selectedProducts.remove(i);
                // Stops at the first match; removing by index shifts later entries, so the loop
                // must not continue past it.
                break;
            }
        }
        qtyMap.remove(item.getProductUid());
        // Only the item list is redrawn; categoryNames is not rebuilt, so a category stays listed
        // even after its last item is deleted.
        itemAdapter.notifyDataSetChanged();
    }

    public static DialogPicking create(Context context) {
        return new DialogPicking(context);
    }

    /**
     * Fetches the template's items for the chosen warehouse and, if any come back, replaces both
     * lists and rebuilds the categories.
     */
    private void loadTemplateItems() {
        HashMap<String, String> data = new HashMap<>();
        data.put("templateId", template.getId() + "");
        long userId = KitchenLayoutHelper.getCurrentUserId();  //当前登录用户
        Integer warehouseUserId = this.warehouseAccount == null ? null : this.warehouseAccount.getUserId(); //当前选择的仓库的 userId
        // Picking sends the current user as userId and the warehouse user as outUserId; Return
        // swaps them, e.g. user 5 with warehouse user 9 sends userId 9 and outUserId 5.
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Picking:
                data.put("userId", userId + "");
                if (warehouseUserId != null) {
                    data.put("outUserId", warehouseUserId + "");
                }
                break;
            case Return:
                if (warehouseUserId != null) {
                    data.put("userId", warehouseUserId + "");
                }
                data.put("outUserId", userId + "");
                break;
        }

        showLoading("获取明细...");
        HttpRequest.getInstance().request(((BaseActivity) context),
                "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateItemList",
                data, new HttpCallBack<ChainStoreStockFlowRequestTemplate>() {
                    @Override
                    public void onSuccess(ChainStoreStockFlowRequestTemplate outputObject) {
                        dismissLoading();
                        List<ChainStoreStockFlowRequestTemplateItem> itemList = outputObject.getItemList();
                        // An empty or missing list keeps the current items; the loading indicator
                        // is still dismissed above.
                        if (ListUtil.isNotEmpty(itemList)) {
                            displayItems.clear();
                            allItems.clear();
                            displayItems.addAll(itemList);
                            allItems.addAll(itemList);
                            itemAdapter.notifyDataSetChanged();
                            refreshCategories();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // On failure the whole dialog closes, not only the loading indicator.
                        dismiss();
                    }
                });

    }

    /**
     * status 为 null 或 0 时才支持编辑
     */
    final boolean isEditable() {
        // Checked by the quantity and unit click listeners before a row may change.
        return status == null || status == 0;
    }

    /**
     * Shows the item's unit names in a drop-down under the unit text and copies the picked unit's
     * uid and name onto the item. This relies on unitNames keeping the order of unitList; an item
     * with no units shows nothing.
     */
    final void showUnitPicker(ChainStoreStockFlowRequestTemplateItem item, TextView unitTv) {
        List<ProductUnitExchangeDTO> unitList = item.getProductUnitList();
        if (ListUtil.isNotEmpty(unitList)) {
            List<String> unitNames = new ArrayList<>();
            for (ProductUnitExchangeDTO dto : unitList) {
                unitNames.add(dto.getProductUnitName());
            }
            KeyWordPopup.create(context, unitNames, new KeyWordPopup.ResultCallback() {
                @Override
                public void onResult(Intent intent) {
                    // Defaults to 0, so a result without a position selects the first unit.
                    int position = intent.getIntExtra("position", 0);
                    ProductUnitExchangeDTO dto = unitList.get(position);
                    item.setProductUnitUid(dto.getProductUnitUid());
                    item.setProductUnitName(dto.getProductUnitName());
                }
            }, unitTv).showAsDropDown(unitTv, DensityUtil.dp2px(context, -7.0F), 0);
        }
    }

    /**
     * Converts existing request items into rows, taking unit quantity as qty and keeping the
     * request uid so submitOrder can send it back. With no such items, the template is loaded only
     * when both a template and a warehouse are set.
     */
    final void initItems() {
        if (ListUtil.isNotEmpty(itemList)) {
            for (ChainStoreStockFlowRequestItem flowRequestItem : itemList) {
                ChainStoreStockFlowRequestTemplateItem item = new ChainStoreStockFlowRequestTemplateItem();
                item.setBarcode(flowRequestItem.getBarcode());
                item.setProductName(flowRequestItem.getProductName());
                item.setCategoryName(flowRequestItem.getCategoryName());
                item.setProductUnitName(flowRequestItem.getProductUnitName());
                item.setStock(flowRequestItem.getStock());
                item.setQty(flowRequestItem.getUnitQuantity());
                item.setProductUid(flowRequestItem.getProductUid());
                item.setProductUnitUid(flowRequestItem.getProductUnitUid());
                item.setUserId(flowRequestItem.getProductUserId());
                item.setRequestUid(flowRequestItem.getRequestUid());
                item.setProductUnitList(flowRequestItem.getProductUnitList());

                displayItems.add(item);
                allItems.add(item);
            }
            // refreshCategories ends by selecting row 0, which rebuilds displayItems from
            // allItems.
            refreshCategories();
        } else {
            if (template != null && warehouseAccount != null) {
                loadTemplateItems();
            }
        }
    }

    /**
     * Rebuilds categoryNames from allItems, skipping blank and repeated names, puts the all-items
     * entry first and selects it. Example: items in categories A, B, A and blank give [all, A, B].
     */
    private void refreshCategories() {
        itemAdapter.notifyDataSetChanged();

        categoryNames.clear();
        for (ChainStoreStockFlowRequestTemplateItem item : allItems) {
            if (!TextUtils.isEmpty(item.getCategoryName()) && !categoryNames.contains(item.getCategoryName())) {
                categoryNames.add(item.getCategoryName());
            }
        }
        categoryNames.add(0, "全部分类");
        categoryAdapter.notifyDataSetChanged();
        // The click runs CategorySelectListener, which sets selectedCategory and refills
        // displayItems, so every reload returns to showing all items.
        ctgLv.performItemClick(null, 0, 0);//默认選擇0
    }

    /**
     * Blank text, or text that is not a number such as ".", counts as 0.
     */
    final void updateQty(ChainStoreStockFlowRequestTemplateItem item, TextView qtyTv) {
        String qty = TextUtils.isEmpty(qtyTv.getText().toString()) ? "0" : qtyTv.getText().toString();
        item.setQty(NumberUtils.string2Dcm(qty));
        // Finds the item in allItems by product uid, copies the quantity there, and records it in
        // qtyMap so it can be restored after products are re-picked; only the first match is
        // updated.
        for (ChainStoreStockFlowRequestTemplateItem i : allItems) {
            if (i.getProductUid().longValue() == item.getProductUid().longValue()) {
                i.setQty(item.getQty());
                qtyMap.put(i.getProductUid(), item.getQty());
                break;
            }
        }
    }


    /**
     * Builds the save request as JSON and posts it. On success it reports a null result to the
     * callback and closes; on failure it only hides the loading indicator.
     */
    public void submitOrder() {
        showLoading("提交中...");
        JSONObject data = new JSONObject();
        try {
            // Existing request fields go in first; later puts may overwrite userId,
            // specifiedArriveTime and targetUserId.
            if (request != null) {
                data.put("id", request.getId());
                data.put("uid", request.getUid());
                data.put("userId", request.getUserId());
                data.put("specifiedArriveTime", request.getSpecifiedArriveTime());
            }
            long userId = KitchenLayoutHelper.getCurrentUserId();  //当前登录用户
            Integer warehouseUserId = this.warehouseAccount == null ? null : this.warehouseAccount.getUserId(); //当前选择的仓库的 userId
            // Same role split as loadTemplateItems, sent here as numbers rather than strings.
            switch (KitchenLayoutHelper.pickingOrderType) {
                case Picking:
                    data.put("userId", userId);
                    if (warehouseUserId != null) {
                        data.put("outUserId", warehouseUserId);
                    }
                    break;
                case Return:
                    if (warehouseUserId != null) {
                        data.put("userId", warehouseUserId);
                    }
                    data.put("outUserId", userId);
                    break;
            }
            if (warehouseAccount != null) {
                data.put("targetUserId", warehouseAccount.getUserId());
            }
            if (template != null) {
                data.put("templateId", template.getId());
            }
            data.put("orderType", KitchenLayoutHelper.pickingOrderType.getCode());
            data.put("sourceType", 2);
            data.put("remarks", remark);
            // Status 0 is the value isEditable treats as editable, so a saved order can be opened
            // and changed again.
            data.put("status", 0);
            // From a source order, the arrive time becomes now and the target becomes the current
            // user, replacing the warehouse target set above.
            if (fromSource) {
                data.put("specifiedArriveTime", TimeUtils.getCurrentDateTime());
                data.put("targetUserId", KitchenLayoutHelper.getCurrentUserId());
                if (sourceOrder != null) {
                    data.put("sourceOrderType", sourceOrder.getSourceOrderType());
                    data.put("sourceOrderTypeName", sourceOrder.getSourceOrderTypeName());
                    data.put("sourceOrderNumber", sourceOrder.getSourceOrderNumber());
                    data.put("sourceUid", sourceOrder.getSourceUid());
                    data.put("sourceUserId", sourceOrder.getSourceUserId());
                }
            }
            // Hand-picked orders (no template) also get the current time as arrive time.
            if (showWarehousePanel) {
                data.put("specifiedArriveTime", TimeUtils.getCurrentDateTime());
            }
            List<ChainStoreStockFlowRequestItem> itemList = new ArrayList<>();
            // Every item in allItems is sent, not only the displayed ones, so a category filter
            // never drops items from the order.
            for (ChainStoreStockFlowRequestTemplateItem tempItem : allItems) {
                ChainStoreStockFlowRequestItem item = new ChainStoreStockFlowRequestItem();
                item.setRequestUserId(KitchenLayoutHelper.getCurrentUserId());
                if (tempItem.getRequestUid() != null) {
                    item.setRequestUid(tempItem.getRequestUid());
                }
                item.setProductUid(tempItem.getProductUid());
                item.setProductUnitUid(tempItem.getProductUnitUid());
                item.setProductUnitName(tempItem.getProductUnitName());
                item.setUnitQuantity(tempItem.getQty());
                item.setProductUserId(tempItem.getUserId());
                // A chosen warehouse overrides the product user id carried by each item.
                if (warehouseAccount != null) {
                    item.setProductUserId(warehouseAccount.getUserId().longValue());
                }
                item.setUnitPrice(tempItem.getUnitPrice());
                item.setOriginUnitPrice(tempItem.getOriginUnitPrice());
                item.setBarcode(tempItem.getBarcode());

                itemList.add(item);
            }
            // Items are serialized with Gson and parsed back into a JSONArray so they nest as an
            // array and not as a string.
            data.put("itemList", new JSONArray(JsonUtil.getGson().toJson(itemList,
                    new TypeToken<List<ChainStoreStockFlowRequestItem>>() {
                    }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.getInstance().requestJSONObject((BaseActivity) context,
                "/cloud-erp/chainStoreSupply/stockFlowRequest/save",
                data, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String outputObject) {
                        dispatchResult(null);
                        dismiss();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Must be called before show, since onCreate reads fromSource once to pick the buttons.
     */
    public void setPickingArgs(boolean _fromSource, ChainStoreStockFlowRequestExt _sourceOrder, List<ChainStoreStockFlowRequestItem> _itemList) {
        fromSource = _fromSource;
        sourceOrder = _sourceOrder;
        itemList = _itemList;
    }

    /**
     * Takes items and status from the request; a non-null, non-zero status makes the dialog
     * read-only.
     */
    public void setRequest(ChainStoreStockFlowRequest _request) {
        itemList = _request.getItemList();
        status = _request.getStatus();
        request = _request;
    }

    /**
     * A null template means products are chosen by hand, which turns on the warehouse panel and
     * per-row delete.
     */
    public void setTemplateArgs(ChainStoreStockFlowRequestTemplate _template, WarehouseAccount _warehouseAccount, String _remark) {
        template = _template;
        warehouseAccount = _warehouseAccount;
        remark = _remark;
        showWarehousePanel = template == null ? true : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picking);
        ButterKnife.bind(this);
        // Holds the string resource for the warehouse label, chosen by order type.
        int warehouseStr = 0;
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Picking:
                returnTv.setText(R.string.picking_order);
                warehouseStr = R.string.out_warehouse;
                break;
            case Return:
                returnTv.setText(R.string.return_order);
                warehouseStr = R.string.return_warehouse;
                break;
        }
        //status 非空且非 0 时隐藏提交按钮
        if (status != null && status != 0) {
            finishBtn.setVisibility(View.INVISIBLE);
        }
        // This runs after the status check, so a source order always hides finish; create-order
        // asks for a warehouse and remark before submitting.
        if (fromSource) {
            finishBtn.setVisibility(View.INVISIBLE);
            createPickingOrderBtn.setVisibility(View.VISIBLE);
        }
        if (showWarehousePanel) {
            createPickingPanelLl.setVisibility(View.VISIBLE);
            // The label formats the warehouse user name into the resource picked above.
            warehouseTv.setText(context.getString(warehouseStr, warehouseAccount.getUserName()));
        }
        delLl.setVisibility(showWarehousePanel ? View.VISIBLE : View.GONE);
        // Posting runs adapter setup and initItems on a later pass of the main thread, after
        // onCreate returns; until then the adapters are null.
        ctgLv.post(new AdapterSetupTask(this));
    }

    @OnClick({R.id.finish_btn, R.id.create_picking_order_btn, R.id.return_tv, R.id.select_product_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_btn:
                // Finish first asks for confirmation; submitOrder runs only after the commit
                // button is tapped.
                final DialogCustomer dialogCustomer = DialogCustomer.create(context);
                dialogCustomer.show();
                dialogCustomer.getInfoLongTv().setText("确定提交？");
                dialogCustomer.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogCustomer.dismiss();
                        submitOrder();
                    }
                });
                break;
            case R.id.create_picking_order_btn:
                // In plan mode the dialog returns a warehouse and remark, which replace the
                // current ones before submitting; a null result submits nothing.
                final DialogAddPicking dialogAddPicking = DialogAddPicking.create(context);
                dialogAddPicking.setPlanMode(true);
                dialogAddPicking.show();
                dialogAddPicking.setResultCallback(new IntentCallback() {
                    @Override
                    public void onResult(Intent data) {
                        if (data != null) {
                            warehouseAccount = (WarehouseAccount) data.getSerializableExtra("warehouseAccount");
                            remark = data.getStringExtra("remark");
                            submitOrder();
                        }
                    }
                });
                break;
            case R.id.return_tv:
                dismiss();
                break;
            case R.id.select_product_btn:
                // Select mode 1 opens with the current selection pre-checked. The result replaces
                // both lists with one row per product, so template or request rows are dropped.
                final DialogSelectWorkSheetItem selectWorkSheetItem = DialogSelectWorkSheetItem.newInstance(context, null);
                selectWorkSheetItem.setSelectMode(1);
                selectWorkSheetItem.setSelectedProducts(selectedProducts);
                selectWorkSheetItem.show();
                selectWorkSheetItem.setResultCallback(new IntentCallback() {
                    @Override
                    public void onResult(Intent data) {
                        // Assigned before the empty check, so an empty selection clears
                        // selectedProducts but keeps the current rows.
                        selectedProducts = (List<Product>) data.getSerializableExtra("selectProductList");
                        if (ListUtil.isNotEmpty(selectedProducts)) {
                            displayItems.clear();
                            allItems.clear();
                            for (Product product : selectedProducts) {
                                ChainStoreStockFlowRequestTemplateItem item = new ChainStoreStockFlowRequestTemplateItem();
                                item.setBarcode(product.getBarcode());
                                item.setProductName(product.getProductName());
                                item.setCategoryName(product.getCategoryName());
                                item.setStock(product.getNowStock());
                                // qtyMap has no entry for a product never given a quantity, so
                                // such a row starts with a null qty.
                                item.setQty(qtyMap.get(product.getProductUid()));
                                item.setProductUid(product.getProductUid());
                                item.setProductUnitUid(product.getProductUnitUid());
                                item.setProductUnitName(product.getProductUnitName());
                                item.setProductUnitList(product.getProductUnitList());

                                displayItems.add(item);
                                allItems.add(item);
                            }
                            refreshCategories();
                        }
                    }
                });
                break;
        }
    }
}
