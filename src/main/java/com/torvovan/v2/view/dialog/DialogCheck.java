/*
 * Full-screen dialog for entering counted quantities on an inventory bill. setInventory supplies
 * the bill and decides whether it is read-only. onCreate binds the views and posts InitAdapters,
 * which builds the adapters and calls loadInventoryItems to fetch the bill's items. Items are held
 * in allItems, filtered into displayItems by the category list, edited through updateQty from the
 * keyboard popup, and sent back by saveInventory, which can also upload the bill. setInventory
 * must be called before the dialog is created, because both the button hiding and the item load
 * depend on it.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.kitchen.util.AppVersionHelper;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.Inventory;
import com.torvovan.mo.process.v1.InventoryItem;
import com.torvovan.mo.process.v1.Token;
import com.torvovan.mo.process.v1.enumerate.InventoryState;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理单据资料时的对话框，可以编辑商品-实盘
 */
public class DialogCheck extends BaseDialog {
    @Bind(R.id.ctg_lv)
    ListView ctgLv;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.finish_btn)
    Button finishBtn;
    @Bind(R.id.save_btn)
    Button saveBtn;

    //View
    BaseListAdapter<InventoryItem> itemAdapter;
    /**
     * Holds the same item objects as allItems, so an edit made through either list shows in both.
     */
    List<InventoryItem> displayItems = new ArrayList<>(); //用来显示的商品
    /**
     * saveInventory sends this list, not the filtered one.
     */
    List<InventoryItem> allItems = new ArrayList<>(); //所有的商品
    BaseListAdapter<String> categoryAdapter;
    /**
     * Distinct non-empty type names, with the all-categories label at index 0 after each load.
     */
    List<String> categories = new ArrayList<>();
    /**
     * CategoryAdapter compares each row's name to this value to decide which row to highlight.
     */
    String selectedCategory = null;

    //Data
    Inventory inventory;
    /**
     * True when the bill is in the Upload state. It hides the save and finish buttons and blocks
     * quantity edits.
     */
    boolean uploaded = false;

    public DialogCheck(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    public static DialogCheck newInstance(Context context) {
        return new DialogCheck(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        ButterKnife.bind(this);

        if (uploaded) {
            finishBtn.setVisibility(View.INVISIBLE);
            saveBtn.setVisibility(View.INVISIBLE);
        }
        // post queues InitAdapters to run later on the UI thread, after onCreate has returned.
        ctgLv.post(new InitAdapters(this));
    }

    /**
     * 加载单据明细
     */
    final void loadInventoryItems() {

        HashMap<String, String> params = new HashMap<>();
        params.put("billNo", inventory.getBillNo());

        // The request carries only the bill number. The callback replaces both item lists and
        // rebuilds the categories.
        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp-api/inventory/getInventoryItemList", params, new HttpCallBack<List<InventoryItem>>() {
            @Override
            public void onSuccess(List<InventoryItem> result) {
                displayItems.clear();
                allItems.clear();
                if (result != null) {
                    displayItems.addAll(result);
                    allItems.addAll(result);
                }
                itemAdapter.notifyDataSetChanged();

                categories.clear();
                for (InventoryItem item : allItems) {
                    if (TextUtils.isEmpty(item.getTypeName())) {
                        continue;
                    }
                    // contains keeps the names distinct in first-seen order. For example, type
                    // names A, B, A and empty give [A, B] before the label is inserted.
                    if (!categories.contains(item.getTypeName())) {
                        categories.add(item.getTypeName());
                    }
                }
                // The label is added after the loop so it lands at index 0, which matches the
                // position 0 branch in CategoryClickListener.
                categories.add(0, "全部分类");
                categoryAdapter.notifyDataSetChanged();
                // Simulates a tap on row 0 so CategoryClickListener selects all categories and
                // refills displayItems.
                ctgLv.performItemClick(null, 0, 0L);
            }

            @Override
            public void onFail(String errMsg) {

            }
        }, "获取盘点明细...");
    }

    /**
     * 修改数量
     */
    final void updateQty(InventoryItem inventoryItem, TextView qtyTv, TextView subQtyTv) {
        // Empty text counts as 0. Text that is not a plain decimal, such as "-" or ".", also
        // counts as 0.
        String qty = TextUtils.isEmpty(qtyTv.getText().toString()) ? "0" : qtyTv.getText().toString();
        inventoryItem.setQty(NumberUtils.string2Dcm(qty));
        // Counted minus book quantity. For example, counted 8 against paper 10 gives -2, which is
        // then shown in the sub-quantity view.
        BigDecimal subQty = inventoryItem.getQty().subtract(inventoryItem.getPaperQty());
        subQtyTv.setText(NumberUtils.format(subQty));
        inventoryItem.setSubQty(subQty);

        //更新到总数据中
        for (InventoryItem d : allItems) {
            // Items are matched by Nid so the change reaches the entry in allItems that
            // saveInventory sends.
            if (d.getNid().intValue() == inventoryItem.getNid().intValue()) {
                d.setQty(inventoryItem.getQty());
                d.setSubQty(inventoryItem.getSubQty());
                break;
            }
        }
    }

    @OnClick({R.id.save_btn, R.id.finish_btn, R.id.return_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Only saving is guarded against rapid repeat clicks.
                if (AppVersionHelper.isFastClick()) {
                    return;
                }
                saveInventory(false);
                break;
            case R.id.finish_btn:
                // Finishing asks for confirmation first, then saves with upload so the bill is
                // submitted after the latest counts are stored.
                final DialogCustomer dialogCustomer = DialogCustomer.create(context);
                dialogCustomer.show();
                dialogCustomer.getInfoLongTv().setText("完成盘点后将不可修改，确定完成？");
                dialogCustomer.getCommitBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCustomer.dismiss();
                        saveInventory(true);
                    }
                });
                break;
            case R.id.return_tv:
                dismiss();
                break;
        }
    }

    /**
     * 保存
     *
     * @param upload 是否同时提交
     */
    public void saveInventory(final boolean upload) {
        JSONObject params = new JSONObject();
        try {
            params.put("billNo", inventory.getBillNo());
            // Gson serializes the whole allItems list whatever category is showing, and the string
            // is parsed again into a JSONArray so it can be nested in the body.
            params.put("items", new JSONArray(JsonUtil.getInstance().toJson(allItems, new com.google.gson.reflect.TypeToken<List<InventoryItem>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp-api/inventory/saveInventory", params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(context, "保存成功");

                // The upload request is sent only after the save succeeds, so the server holds the
                // current counts before the bill is submitted.
                if (upload) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("billNo", inventory.getBillNo());
                    HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp-api/inventory/upload", params, new HttpCallBack<Token>() {
                        @Override
                        public void onSuccess(Token result) {
                            // On upload success the dialog reports back through dispatchResult
                            // with no payload, then closes.
                            dispatchResult(null);
                            dismiss();
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    }, "完成盘点...");
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        }, "保存草稿中...");
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
        // The bill is read-only when its state equals InventoryState.Upload. onCreate and
        // QtyClickListener read this flag.
        this.uploaded = inventory.getInventoryState().equals(InventoryState.Upload);
    }
}
