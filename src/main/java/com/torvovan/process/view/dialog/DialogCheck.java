/*
 * Full-screen dialog for counting stock on an inventory bill: it fetches the items from the
 * server, groups them by category, lets each row be edited and saves them back. Callers create it
 * and call setInventory before it is first shown, because onCreate reads readOnly and ListSetup
 * reads inventory. onCreate binds the views and posts ListSetup, which builds both adapters and
 * calls loadItems. The dialog holds the state that the adapters and listeners read and change, and
 * saving posts the full item list, never just the filtered one.
 */
package com.torvovan.process.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ToastUtil;
import lib.common.util.ClickGuard;
import app.kitchen.util.JsonUtil;
import app.kitchen.util.NumberUtils;
import com.google.gson.reflect.TypeToken;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.Inventory;
import com.torvovan.mo.process.v1.InventoryItem;
import com.torvovan.mo.process.v1.Token;
import com.torvovan.mo.process.v1.enumerate.InventoryState;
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

public class DialogCheck extends BaseDialog {

    /**
     * Items shown in the item list. This is the same list object ItemAdapter holds, so it is
     * cleared and refilled in place and never reassigned.
     */
    List<InventoryItem> displayItems = new ArrayList<>();
    /**
     * Every item of the bill; it is the source for category filtering and the payload sent by
     * save.
     */
    List<InventoryItem> allItems = new ArrayList<>();
    BaseListAdapter<InventoryItem> itemAdapter;
    /**
     * Category names with the all-categories entry at index 0; the order matches the category list
     * rows.
     */
    List<String> categories = new ArrayList<>();
    BaseListAdapter<String> categoryAdapter;
    /**
     * Stays null until a category is tapped, and CategoryAdapter compares it with equals to mark
     * the selected row.
     */
    String selectedCategory = null;
    Inventory inventory ;

    boolean readOnly = false; // 已完成状态，仅可看

    public DialogCheck(Context context) {
        super(context, R.style.fullscreenDialog);
    }

    public static DialogCheck create(Context context) {
        return new DialogCheck(context);
    }

    @Bind(R.id.ctg_lv)
    ListView ctgLv;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.finish_btn)
    Button finishBtn;
    @Bind(R.id.save_btn)
    Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        ButterKnife.bind(this);

        // 已经完成了就不能编辑
        if (readOnly){
            finishBtn.setVisibility(View.INVISIBLE);
            saveBtn.setVisibility(View.INVISIBLE);
        }

        // The adapters are built in a posted Runnable after binding, so itemLv and ctgLv are
        // already set when ListSetup runs.
        ctgLv.post(new ListSetup(this));
    }


    @OnClick({R.id.finish_btn, R.id.return_tv, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Only the save path checks ClickGuard; finish goes through the confirmation
                // prompt instead.
                if (ClickGuard.isFastClick()) return;

                save(false);
                break;
            case R.id.finish_btn:
                DialogCustomer cdialog = DialogCustomer.create(context);
                cdialog.show();
                cdialog.getContentTv().setText("完成盘点后将不可修改，确定完成？");
                cdialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cdialog.dismiss();
                        // save(true) is reached only from this confirm button, after the prompt is
                        // dismissed.
                        save(true);
                    }
                });

                break;
            case R.id.return_tv:
                dismiss();
                break;
        }
    }


    /**
     * @param complete 是否完成，true=完成，则还要上传盘点
     */
    public void save(final boolean complete) {


        // allItems is serialised with Gson and parsed back into a JSONArray, so the items are a
        // real array in the body. If that fails, the exception is printed and the request is still
        // sent with whatever keys were put.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("billNo", inventory.getBillNo());
            reqJson.put("items", new JSONArray(JsonUtil.getInstance().toJson(allItems, new TypeToken<List<InventoryItem>>() {
            }.getType())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The casts here and in the other requests require the dialog to have been created with a
        // BaseActivity context.
        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp-api/inventory/saveInventory", reqJson, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.show(context, "保存成功");

                // 完成盘点，则调用完成
                if (complete) {
                    // The upload runs inside the save success callback, so the bill is uploaded
                    // only after its latest counts are saved. A failed save never reaches the
                    // upload.
                    HashMap<String, String> reqMap = new HashMap<>();
                    reqMap.put("billNo", inventory.getBillNo());
                    HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp-api/inventory/upload", reqMap, new HttpCallBack<Token>() {
                        @Override
                        public void onSuccess(Token token) {
                            // The dialog closes only after the upload succeeds; both failure
                            // callbacks are empty, so it stays open otherwise.
                            notifyResult(null);
                            dismiss();
                        }

                        @Override
                        public void onFail(String s) {
                        }
                    }, "完成盘点...");
                }

            }

            @Override
            public void onFail(String s) {
            }
        }, "保存草稿中...");
    }


    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
        // Bills in the Upload state open read-only, which hides both buttons in onCreate and
        // blocks the quantity keypad.
        readOnly = inventory.getInventoryState().equals(InventoryState.Upload);
    }

    /**
     * 取盘点明细
     */
    final void loadItems() {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("billNo", inventory.getBillNo());
        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp-api/inventory/getInventoryItemList", reqMap, new HttpCallBack<List<InventoryItem>>() {
            @Override
            public void onSuccess(List<InventoryItem> items) {
                // Both lists are refilled in place because the adapters hold these same objects; a
                // null response leaves them empty.
                displayItems.clear();
                allItems.clear();
                if (items != null) {
                    displayItems.addAll(items);
                    allItems.addAll(items);
                }
                itemAdapter.notifyDataSetChanged();

                // Collects type names in first-seen order, skipping empty names and duplicates,
                // then inserts the all-categories entry at index 0. For example, types Meat, Veg,
                // Meat and an empty name give all, Meat, Veg.
                categories.clear();
                for (InventoryItem item : allItems) {
                    if (!TextUtils.isEmpty(item.getTypeName()) && !categories.contains(item.getTypeName())) {
                        categories.add(item.getTypeName());
                    }
                }
                categories.add(0, "全部分类");
                categoryAdapter.notifyDataSetChanged();

                // 第一项，默认选择
                ctgLv.performItemClick(null, 0, 0);
            }

            @Override
            public void onFail(String s) {
            }
        }, "获取盘点明细...");

    }

    /**
     * 更新小计区域
     */
    final void updateQty(InventoryItem item, TextView qtyTv, TextView subTv) {
        // Empty input counts as zero, and non-numeric text makes the BigDecimal constructor throw.
        // The subtotal is qty minus getPaperQty: qty 12 with paper 10 gives 2, and qty 7 gives -3.
        String qtyVal = TextUtils.isEmpty(qtyTv.getText().toString()) ? "0" : qtyTv.getText().toString();
        item.setQty(new BigDecimal(qtyVal));
        BigDecimal subQty = item.getQty().subtract(item.getPaperQty());
        subTv.setText(NumberUtils.format(subQty));
        item.setSubQty(subQty);

        // 并更新数据源，因为明细会过滤的
        for (InventoryItem i : allItems) {
            if (i.getNid().intValue() == item.getNid().intValue()) {
                i.setQty(item.getQty());
                i.setSubQty(item.getSubQty());
                break;
            }
        }
    }
}
