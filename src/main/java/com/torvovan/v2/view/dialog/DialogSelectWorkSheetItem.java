/*
 * Dialog for choosing materials for a work sheet. In single mode with a work sheet item, it lists
 * that item's replaceable materials converted to Product rows and hides search; otherwise the list
 * starts empty and is filled by keyword searches against getProductCommon. Taps update
 * selectedProducts, which the adapter reads to tick rows. Commit returns either the whole
 * selection under "selectProductList" in multi mode, or an EditProcessMaterialItemRequest under
 * "replace_product" built from the item, the stored process and the first selected product.
 * setSelectMode must be called before the dialog is first shown, because onCreate reads the mode
 * once to set up the title, the search row and the list.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.kitchen.util.ListUtil;
import app.settings.AppPrefs;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.EditProcessMaterialItemRequest;
import com.torvovan.mo.process.v1.Product;
import com.torvovan.mo.process.v1.ReplaceableMaterialsDTO;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择物料
 */
public class DialogSelectWorkSheetItem extends BaseDialog {

    /**
     * May be null: null means a material is being added, non-null means this item's material is
     * being replaced.
     */
    private WorkSheetItem workSheetItem;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;

    /**
     * Backs the adapter. It is only cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing its contents.
     */
    private List<Product> searchResults = new ArrayList<Product>();
    private List<Product> selectedProducts = new ArrayList<>();
    /**
     * 0 is single select and 1 is multi select. The click handler treats any value other than 0 as
     * multi, while commit treats any value other than 1 as single.
     */
    private int selectMode = 0;

    private EditProcessMaterialItemRequest replaceRequest;

    private BaseListAdapter<Product> adapter;

    public DialogSelectWorkSheetItem(Context context, WorkSheetItem workSheetItem) {
        super(context, R.style.customerDialog);
        this.workSheetItem = workSheetItem;
    }

    public static DialogSelectWorkSheetItem newInstance(Context context, WorkSheetItem workSheetItem) {
        return new DialogSelectWorkSheetItem(context, workSheetItem);
    }

    /**
     * 搜索商品
     */
    private void searchProducts() {
        String content = searchEt.getText().toString();
        // An empty keyword shows a toast and puts focus back in the search field without sending a
        // request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入关键字");
            focusSearchInput();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);

        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/product/getProductCommon", params, new HttpCallBack<List<Product>>() {
            @Override
            public void onSuccess(List<Product> result) {
                // Cleared before the result is checked, so a search with no hits also empties the
                // previous results.
                searchResults.clear();
                if (ListUtil.isNotEmpty(result)) {
                    searchResults.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, "未搜索到商品");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {

            }
        }, "查询配料中...");
    }

    /**
     * 获取焦点
     */
    private void focusSearchInput() {
        searchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEt.requestFocus();
            }
        }, 50);
    }

    /**
     * 选择模式  0单选  1多选
     *
     * @param selectMode
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Stores the caller's list itself, and row clicks add and remove entries in it in place, so
     * selections made in the dialog appear in the caller's list.
     */
    public void setSelectedProducts(List<Product> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }

    @OnClick({R.id.cancel_btn, R.id.commit_btn, R.id.search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.search_btn:
                searchProducts();
                break;
            case R.id.commit_btn:
                // Commit needs at least one selected product; otherwise a toast asks for one.
                if (!ListUtil.isNotEmpty(selectedProducts)) {
                    ToastUtil.showToast(context, "请选择物料");
                    return;
                }

                if (selectMode == 1) { // 多选模式
                    Intent data = new Intent();
                    // The cast requires the list to be Serializable; the default ArrayList is, and
                    // a list passed through setSelectedProducts must be too.
                    data.putExtra("selectProductList", (Serializable) selectedProducts);

                    dispatchResult(data);
                    dismiss();
                    break;
                } else { // 默认单选模式
                    // The request carries the source item's identifiers when an item exists; when
                    // adding, only the process and target fields are set.
                    replaceRequest = new EditProcessMaterialItemRequest();

                    if (workSheetItem != null) {
                        replaceRequest.setOrderItemUid(workSheetItem.getUid());
                        replaceRequest.setErpProductionProcessOrderUid(workSheetItem.getDocId());

                        replaceRequest.setSourceProductUid(workSheetItem.getMaterialItemId());
                        replaceRequest.setSourceProductName(workSheetItem.getMaterialItemName());

                        replaceRequest.setTargetProductUid(workSheetItem.getMaterialUnitId());
                    }

                    // A process must already be saved in AppPrefs (DialogSelectWorkProduce stores
                    // one on commit), because its uid is read here without a null check.
                    replaceRequest.setProcessUid(AppPrefs.loadErpProcess().getUid());

                    // Only the first selected product is used; in single mode, clicks leave
                    // exactly one entry in the list.
                    Product product = selectedProducts.get(0);
                    replaceRequest.setTargetProductUid(product.getProductUid());
                    replaceRequest.setTargetProductName(product.getProductName());
                    replaceRequest.setTargetProductUnitUid(product.getProductUnitUid());
                    replaceRequest.setTargetProductUnitName(product.getProductUnitName());

                    replaceRequest.setEnableBatch(product.getEnableBatch());

                    Intent data = new Intent();
                    data.putExtra("replace_product", replaceRequest);

                    dispatchResult(data);
                    dismiss();
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_work_sheet_item);
        setupWindow(this);
        ButterKnife.bind(this);

        // Rows are drawn from searchResults. Each row's tick shows whether selectedProducts
        // contains it, which depends on Product.equals.
        adapter = new BaseListAdapter<Product>(context, searchResults, R.layout.adapter_select_product, false) {
            @Override
            public void bindView(ViewHolder holder, Product obj) {
                holder.setText(R.id.barcode_tv, obj.getBarcode());
                holder.setText(R.id.name_tv, obj.getProductName());
                holder.setText(R.id.unit_tv, obj.getProductUnitName());
                holder.setText(R.id.category_tv, obj.getCategoryName());

                holder.setActivated(R.id.check_iv, selectedProducts.contains(obj));
            }
        };
        itemLv.setAdapter(adapter);

        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults directly because that list backs the adapter.
                Product checkProduct = searchResults.get(position);
                if (checkProduct == null) {
                    return;
                }

                // Example: in single mode, tapping A then B leaves [B]. In multi mode the same
                // taps leave [A, B], and tapping A again leaves [B].
                if (selectMode == 0) {
                    selectedProducts.clear();
                    selectedProducts.add(checkProduct);
                } else {
                    if (!selectedProducts.contains(checkProduct)) {
                        selectedProducts.add(checkProduct);
                    } else {
                        selectedProducts.remove(checkProduct);
                    }
                }

                // Rebinding refreshes every row's tick to match the new selection.
                adapter.notifyDataSetChanged();
            }
        });

        // 单选模式
        if (selectMode == 0) {
            // Replacing hides search and lists only the item's replaceable materials. Adding (no
            // item) keeps search, so a material can be found through getProductCommon.
            titleTv.setText(workSheetItem == null ? "添加物料" : workSheetItem.getMaterialItemName() + " 替换为");
            searchLl.setVisibility(workSheetItem == null ? View.VISIBLE : View.GONE);

            // Each replaceable material is copied into a Product so it shares the adapter and
            // commit path with search results; an item with three replaceable materials gives
            // three rows.
            if (workSheetItem != null && ListUtil.isNotEmpty(workSheetItem.getReplaceableMaterialsList())) {
                for (ReplaceableMaterialsDTO replaceableMaterialsDTO : workSheetItem.getReplaceableMaterialsList()) {

                    Product product = new Product();

                    product.setProductUid(replaceableMaterialsDTO.getProductUid());
                    product.setBarcode(replaceableMaterialsDTO.getProductBarcode());
                    product.setProductName(replaceableMaterialsDTO.getProductName());
                    product.setCategoryName(replaceableMaterialsDTO.getProductCategory());
                    product.setProductUnitUid(replaceableMaterialsDTO.getProductUnitUid());
                    product.setProductUnitName(replaceableMaterialsDTO.getProductUnitName());
                    product.setEnableBatch(replaceableMaterialsDTO.getEnableBatch());

                    searchResults.add(product);
                }
            }
            // Notified even when nothing was added, so the list draws its current, possibly empty,
            // contents.
            adapter.notifyDataSetChanged();
        }
    }
}
