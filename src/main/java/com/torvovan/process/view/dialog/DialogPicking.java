/*
 * A full-screen dialog for building and submitting a picking or return request. Its lines come
 * from an existing request, a source order, a server-fetched template or products picked by hand,
 * and can be edited for unit and quantity. onCreate shows controls according to status and mode,
 * then posts AdapterSetupTask, which attaches adapters and calls initItems. allItems holds every
 * line and visibleItems the subset for the selected category; refreshList rebuilds the categories
 * and reselects row 0. The setters must run before show, because onCreate reads the state they
 * set. submit maps allItems to request items and posts one JSON body.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.settings.KitchenLayoutHelper;
import app.resource.util.TimeUtils;
import app.common.util.DensityUtil;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.ListUtil;
import com.google.gson.reflect.TypeToken;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequest;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestExt;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestItem;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplate;
import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplateItem;
import com.torvovan.mo.process.v1.Product;
import com.torvovan.mo.process.v1.ProductUnitExchangeDTO;
import com.torvovan.mo.process.v1.WarehouseAccount;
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
    /**
     * Returns a dialog with no request, template or source order; status stays null, so lines are
     * editable.
     */
    public static DialogPicking create(Context cxt) {
        DialogPicking dialogPicking = new DialogPicking(cxt);

        return dialogPicking;
    }

    /**
     * null or 0 means an editable draft; only setRequest sets this.
     */
    private Integer status;
    private WarehouseAccount warehouseAccount;
    private ChainStoreStockFlowRequestTemplate template;
    private String remark;

    /**
     * True only when setTemplate got a null template. It shows the delete areas and the warehouse
     * panel, and makes submit send the current time as the arrival time.
     */
    boolean directMode = false;

    /**
     * When true, onCreate hides the finish button, and submit adds the source-order fields and
     * sets the current user as the target.
     */
    private boolean fromSourceOrder = false;
    private ChainStoreStockFlowRequestExt sourceOrder;
    /**
     * Lines preloaded by setRequest or setSourceOrder, whichever ran last; when non-empty they
     * take priority over the template in initItems.
     */
    private List<ChainStoreStockFlowRequestItem> requestItems;
    /**
     * When set, submit copies its id, uid, userId and arrival time into the body first, so later
     * keys can overwrite userId and specifiedArriveTime.
     */
    private ChainStoreStockFlowRequest request;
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
     * Products last chosen in the product picker; they are passed back to the picker when it
     * reopens, and removeItem trims them.
     */
    private List<Product> selectedProducts = new ArrayList<>();
    /**
     * Typed quantities keyed by product uid, kept across re-picking so that a product chosen again
     * gets its earlier quantity back.
     */
    private Map<Long, BigDecimal> qtyMap = new HashMap<>();

    /**
     * 明细是否可编辑（无状态或状态为0）
     */
    final boolean isStatusUnset() {
        return status == null || status == 0;
    }

    @OnClick({R.id.select_product_btn, R.id.finish_btn, R.id.create_picking_order_btn, R.id.return_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_product_btn: {
                DialogSelectWorkSheetItem dialog = DialogSelectWorkSheetItem.create(context, null);
                dialog.setSelectMode(1);
                dialog.setSelectedProducts(selectedProducts);
                dialog.show();
                // An empty or null selection leaves the current lines untouched. Otherwise both
                // lists are replaced with one line per product, which drops any template or
                // request lines.
                dialog.setCallback(new Callback() {

                    @Override
                    public void onResult(Intent data) {
                        selectedProducts = (List<Product>) data.getSerializableExtra("selectProductList");
                        if (ListUtil.isNotEmpty(selectedProducts)) {
                            visibleItems.clear();
                            allItems.clear();
                            for (Product product : selectedProducts) {
                                ChainStoreStockFlowRequestTemplateItem item = new ChainStoreStockFlowRequestTemplateItem();
                                item.setBarcode(product.getBarcode());
                                item.setProductName(product.getProductName());
                                item.setCategoryName(product.getCategoryName());
                                item.setStock(product.getNowStock());
                                // A product with no entry in qtyMap gets a null quantity.
                                item.setQty(qtyMap.get(product.getProductUid()));
                                item.setProductUid(product.getProductUid());
                                item.setProductUnitUid(product.getProductUnitUid());
                                item.setProductUnitName(product.getProductUnitName());
                                item.setProductUnitList(product.getProductUnitList());

                                visibleItems.add(item);
                                allItems.add(item);
                            }
                            refreshList();
                        }
                    }
                });

                break;
            }
            case R.id.finish_btn: {
                // Only the OK button of the confirmation submits, and the confirmation is
                // dismissed before submit runs.
                final DialogCustomer dialog = DialogCustomer.create(context);
                dialog.show();
                dialog.getContentTv().setText("确定提交？");
                dialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submit();
                    }
                });
                break;
            }
            case R.id.create_picking_order_btn: {
                DialogAddPicking dialogAddPicking = DialogAddPicking.create(context);
                // A non-null result replaces the warehouse and remark before submitting; a null
                // result submits nothing.
                dialogAddPicking.setSelectOnly(true);
                dialogAddPicking.show();
                dialogAddPicking.setCallback(new Callback() {

                    @Override
                    public void onResult(Intent data) {
                        if (data != null) {
                            warehouseAccount = (WarehouseAccount) data.getSerializableExtra("warehouseAccount");
                            remark = data.getStringExtra("remark");
                            submit();
                        }
                    }
                });
                break;
            }
            case R.id.return_tv: {
                dismiss();
                break;
            }
        }
    }

    /**
     * Rebuilds categories from allItems in first-seen order, skipping empty names and exact
     * duplicates, and puts the all-categories label at index 0. For example, items in A, B, A and
     * empty give [label, A, B]. performItemClick on row 0 then runs CategoryClickListener, which
     * refills visibleItems with every item and redraws.
     */
    private void refreshList() {
        itemAdapter.notifyDataSetChanged();
        categories.clear();
        for (ChainStoreStockFlowRequestTemplateItem item : allItems) {
            if (!TextUtils.isEmpty(item.getCategoryName()) && !categories.contains(item.getCategoryName())) {
                categories.add(item.getCategoryName());
            }
        }
        categories.add(0, "全部分类");
        categoryAdapter.notifyDataSetChanged();
        ctgLv.performItemClick(null, 0, 0L);
    }

    /**
     * Success delivers a null result and closes the dialog. Failure only hides the loading
     * indicator, so the dialog stays open with its lines.
     */
    public void submit() {
        // 调综合接口提交：
        showLoading("提交中...");
        JSONObject jsonObject = new JSONObject();
        try {
            if (request != null) {
                jsonObject.put("id", request.getId());
                jsonObject.put("uid", request.getUid());
                jsonObject.put("userId", request.getUserId());
                jsonObject.put("specifiedArriveTime", request.getSpecifiedArriveTime());
            }

            // The current user and the warehouse take opposite roles by order type. Picking sends
            // the user as userId and the warehouse as outUserId; Return swaps them. With no
            // warehouse, Return keeps any userId already copied from request.
            long userId = KitchenLayoutHelper.getCurrentUserId();
            Long warehouseUserId = null;
            if (warehouseAccount != null) {
                warehouseUserId = warehouseAccount.getUserId();
            }
            switch (KitchenLayoutHelper.pickingOrderType) {
                case Picking: {
                    jsonObject.put("userId", userId);
                    if (warehouseUserId != null) {
                        jsonObject.put("outUserId", warehouseUserId);
                    }
                    break;
                }
                case Return: {
                    if (warehouseUserId != null) {
                        jsonObject.put("userId", warehouseUserId);
                    }
                    jsonObject.put("outUserId", userId);
                    break;
                }
            }
            // This warehouse target is replaced by the current user further down when
            // fromSourceOrder is set.
            if (warehouseAccount != null) {
                jsonObject.put("targetUserId", warehouseAccount.getUserId());
            }
            if (template != null) {
                jsonObject.put("templateId", template.getId());
            }
            jsonObject.put("orderType", KitchenLayoutHelper.pickingOrderType.getCode());
            jsonObject.put("sourceType", 2);
            jsonObject.put("remarks", remark);
            // The same value 0 that isStatusUnset treats as an editable draft.
            jsonObject.put("status", 0);
            // These puts overwrite the specifiedArriveTime and targetUserId set above.
            if (fromSourceOrder) {
                jsonObject.put("specifiedArriveTime", TimeUtils.getNowDateTime());
                jsonObject.put("targetUserId", KitchenLayoutHelper.getCurrentUserId());
                if (sourceOrder != null) {
                    jsonObject.put("sourceOrderType", sourceOrder.getSourceOrderType());
                    jsonObject.put("sourceOrderTypeName", sourceOrder.getSourceOrderTypeName());
                    jsonObject.put("sourceOrderNumber", sourceOrder.getSourceOrderNumber());
                    jsonObject.put("sourceUid", sourceOrder.getSourceUid());
                    jsonObject.put("sourceUserId", sourceOrder.getSourceUserId());
                }
            }

            if (directMode) {
                jsonObject.put("specifiedArriveTime", TimeUtils.getNowDateTime());
            }

            List<ChainStoreStockFlowRequestItem> itemList = new ArrayList<>();
            // Every line in allItems is sent, not only the visible category subset. A chosen
            // warehouse overrides each line's own productUserId.
            for (ChainStoreStockFlowRequestTemplateItem item : allItems) {
                ChainStoreStockFlowRequestItem requestItem = new ChainStoreStockFlowRequestItem();
                requestItem.setRequestUserId(KitchenLayoutHelper.getCurrentUserId());
                if (item.getRequestUid() != null) {
                    requestItem.setRequestUid(item.getRequestUid());
                }
                requestItem.setProductUid(item.getProductUid());
                requestItem.setProductUnitUid(item.getProductUnitUid());
                requestItem.setProductUnitName(item.getProductUnitName());
                requestItem.setUnitQuantity(item.getQty());
                requestItem.setProductUserId(item.getUserId());
                if (warehouseAccount != null) {
                    requestItem.setProductUserId(warehouseAccount.getUserId());
                }
                requestItem.setUnitPrice(item.getUnitPrice());
                requestItem.setOriginUnitPrice(item.getOriginUnitPrice());
                requestItem.setBarcode(item.getBarcode());
                itemList.add(requestItem);
            }
            // The list is written to JSON text with its generic type and reparsed as a JSONArray
            // so it can sit inside the org.json body.
            String json = JsonUtil.getInstance().toJson(itemList, new TypeToken<List<ChainStoreStockFlowRequestItem>>() {
            }.getType());
            JSONArray jsonArray = new JSONArray(json);
            jsonObject.put("itemList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // context must be a BaseActivity, or this cast throws.
        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/chainStoreSupply/stockFlowRequest/save", jsonObject, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                deliverResult(null);
                dismiss();
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
            }
        });
    }

    public void setSourceOrder(boolean fromSourceOrder, ChainStoreStockFlowRequestExt sourceOrder, List<ChainStoreStockFlowRequestItem> requestItems) {
        this.fromSourceOrder = fromSourceOrder;
        this.sourceOrder = sourceOrder;
        this.requestItems = requestItems;
    }

    /**
     * request must be non-null. Its item list and status replace any earlier ones, and a non-zero
     * status hides the finish button and blocks unit and quantity edits.
     */
    public void setRequest(ChainStoreStockFlowRequest request) {
        this.requestItems = request.getItemList();
        this.status = request.getStatus();
        this.request = request;
    }

    /**
     * A null template turns on direct mode, in which onCreate reads warehouseAccount's user name,
     * so a warehouse must be given then.
     */
    public void setTemplate(ChainStoreStockFlowRequestTemplate template, WarehouseAccount warehouseAccount, String remark) {
        this.template = template;
        this.warehouseAccount = warehouseAccount;
        this.remark = remark;
        // 这是直接投单模式
        directMode = template == null;
    }

    List<ChainStoreStockFlowRequestTemplateItem> visibleItems = new ArrayList<>(); // 当前显示到明细列表里的数据
    /**
     * Holds every line; submit, updateQty and refreshList work on this list. visibleItems holds a
     * subset of the same item objects, so edits made through a visible row also change the entry
     * here.
     */
    List<ChainStoreStockFlowRequestTemplateItem> allItems = new ArrayList<>();
    BaseListAdapter<ChainStoreStockFlowRequestTemplateItem> itemAdapter;

    List<String> categories = new ArrayList<>();
    /**
     * Set by CategoryClickListener and read by CategoryAdapter for the highlight.
     */
    String selectedCategory = null;
    BaseListAdapter<String> categoryAdapter;

    public DialogPicking(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picking);
        ButterKnife.bind(this);

        // Chooses the title and the warehouse-label format string by order type; the format takes
        // the warehouse user name in direct mode.
        int nameRes = 0;
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Picking: {
                returnTv.setText(R.string.picking_order);
                nameRes = R.string.out_warehouse;
                break;
            }
            case Return: {
                returnTv.setText(R.string.return_order);
                nameRes = R.string.return_warehouse;
                break;
            }
        }

        if (status != null && status != 0) {
            // 非草稿单就不允许【提交】
            finishBtn.setVisibility(View.INVISIBLE);
        }

        if (fromSourceOrder) {
            // 订单转捡货或退货，这个页面 不让直接点[完成]，只让点[生成XX单]
            finishBtn.setVisibility(View.INVISIBLE);
            createPickingOrderBtn.setVisibility(View.VISIBLE);
        }

        if (directMode) {
            createPickingPanelLl.setVisibility(View.VISIBLE);
            warehouseTv.setText(context.getString(nameRes, warehouseAccount.getUserName()));
        }

        // Controls the dialog-level delete area; each row's delete area is set the same way in
        // PickingItemAdapter.
        delLl.setVisibility(directMode ? View.VISIBLE : View.GONE);

        // 界面做完后就塞数据
        ctgLv.post(new AdapterSetupTask(this));
    }


    // 有明细时直接填充到UI（捡货单/退货单），否则按模板加载明细
    final void initItems() {
        // Existing lines come before the template. Each is copied into a template item, keeping
        // requestUid so that submit can send it back. With no lines, the template is loaded only
        // when both template and warehouse are set; otherwise the lists stay empty.
        if (ListUtil.isNotEmpty(requestItems)) {
            for (ChainStoreStockFlowRequestItem item : requestItems) {
                ChainStoreStockFlowRequestTemplateItem templateItem = new ChainStoreStockFlowRequestTemplateItem();
                templateItem.setBarcode(item.getBarcode());
                templateItem.setProductName(item.getProductName());
                templateItem.setCategoryName(item.getCategoryName());
                templateItem.setProductUnitName(item.getProductUnitName());
                templateItem.setStock(item.getStock());
                templateItem.setQty(item.getUnitQuantity());
                templateItem.setProductUid(item.getProductUid());
                templateItem.setProductUnitUid(item.getProductUnitUid());
                templateItem.setUserId(item.getProductUserId());
                templateItem.setRequestUid(item.getRequestUid());
                templateItem.setProductUnitList(item.getProductUnitList());

                visibleItems.add(templateItem);
                allItems.add(templateItem);
            }
            refreshList();
        } else if (template != null && warehouseAccount != null) {
            loadTemplateItems();
        }
    }

    /**
     * Sends the same Picking/Return role swap as submit, as string parameters.
     */
    private void loadTemplateItems() {
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", "" + template.getId());
        long userId = KitchenLayoutHelper.getCurrentUserId();
        // 所选的仓库
        Long warehouseUserId = null;
        if (warehouseAccount != null) {
            warehouseUserId = warehouseAccount.getUserId();
        }
        // 捡货/退货要反转calling
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Picking: {
                params.put("userId", "" + userId);
                if (warehouseUserId != null) {
                    params.put("outUserId", "" + warehouseUserId);
                }
                break;
            }
            case Return: {
                if (warehouseUserId != null) {
                    params.put("userId", "" + warehouseUserId);
                }
                params.put("outUserId", "" + userId);
                break;
            }
        }

        // 获取模板的明细
        showLoading("获取明细...");
        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateItemList", params, new HttpCallBack<ChainStoreStockFlowRequestTemplate>() {

            @Override
            public void onSuccess(ChainStoreStockFlowRequestTemplate temp) {
                hideLoading();

                List<ChainStoreStockFlowRequestTemplateItem> items = temp.getItemList();
                if (ListUtil.isNotEmpty(items)) {
                    visibleItems.clear();
                    allItems.clear();
                    visibleItems.addAll(items);
                    allItems.addAll(items);
                    itemAdapter.notifyDataSetChanged();

                    refreshList();
                }
            }

            @Override
            public void onFail(String msg) {
                dismiss();
            }
        });
    }

    /**
     * Reads the typed text, treating empty as 0: "" gives 0 and "2.5" gives 2.5, and new
     * BigDecimal throws on non-numeric text. The value goes to the first allItems entry with the
     * same product uid and into qtyMap, so a later re-pick of that product restores it.
     */
    final void updateQty(ChainStoreStockFlowRequestTemplateItem item, TextView view) {
        // 更新QTY：1）自己item；2）allItems里
        String qtyStr = TextUtils.isEmpty(view.getText().toString()) ? "0" : view.getText().toString();
        item.setQty(new BigDecimal(qtyStr));
        for (ChainStoreStockFlowRequestTemplateItem ctItem : allItems) {
            if (ctItem.getProductUid().longValue() == item.getProductUid().longValue()) {
                ctItem.setQty(item.getQty());
                qtyMap.put(ctItem.getProductUid(), item.getQty());

                break;
            }
        }
    }


    /**
     * Shows the item's units in a dropdown under the tapped view; picking position p copies the
     * unit uid and name from productUnitList[p] into the item. A null or empty unit list shows
     * nothing, and the quantity is left unchanged.
     */
    final void showUnitPicker(ChainStoreStockFlowRequestTemplateItem item, TextView view) {
        final List<ProductUnitExchangeDTO> productUnitList = item.getProductUnitList();
        if (ListUtil.isNotEmpty(productUnitList)) {
            final List<String> unitNames = new ArrayList<>();
            for (ProductUnitExchangeDTO dto : productUnitList) {
                unitNames.add(dto.getProductUnitName());
            }

            DropDownListPopup popup = DropDownListPopup.create(context, unitNames, new DropDownListPopup.OnPositionSelectedListener() {
                @Override
                public void onSelected(Intent intent) {
                    int position = intent.getIntExtra("position", 0);
                    ProductUnitExchangeDTO productUnit = productUnitList.get(position);
                    item.setProductUnitUid(productUnit.getProductUnitUid());
                    item.setProductUnitName(productUnit.getProductUnitName());
                }
            }, view);
            popup.showAsDropDown(view, DensityUtil.dp2px(context, -7.0F), 0);
        }
    }

    /**
     * Drops the line from both lists, from the picker selection and from qtyMap, so reopening the
     * picker does not bring back the product or its quantity. Only the first matching selected
     * product is removed. Categories are not rebuilt, so a category left with no items stays
     * listed.
     */
    final void removeItem(ChainStoreStockFlowRequestTemplateItem item) {
        visibleItems.remove(item);
        allItems.remove(item);
        for (int i = 0; i < selectedProducts.size(); i++) {
            if (selectedProducts.get(i).getProductUid() == item.getProductUid()) {
                selectedProducts.remove(i);
                break;
            }
        }
        qtyMap.remove(item.getProductUid());
        itemAdapter.notifyDataSetChanged();
    }
}
