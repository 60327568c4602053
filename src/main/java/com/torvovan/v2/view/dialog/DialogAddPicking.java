/*
 * Starts a picking or return order. The user picks a warehouse account, optionally picks a
 * template for that warehouse, and enters a remark. onCreate sets the titles from
 * KitchenLayoutHelper.pickingOrderType and planMode, hides the template row and loads the
 * warehouse accounts. Choosing a warehouse clears any chosen template and fetches that warehouse's
 * templates. The template row is shown only when templates exist and planMode is off. Commit needs
 * a warehouse. In plan mode it returns the warehouse and remark in an Intent. Otherwise it opens
 * DialogPicking with the selections and closes itself once that dialog reports a result.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.KitchenLayoutHelper;
import app.support.ToastUtil;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ChainStoreStockFlowRequestTemplate;
import com.torvovan.mo.process.v1.WarehouseAccount;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogAddPicking extends BaseDialog {

    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.template_tv)
    TextView templateTv;
    @Bind(R.id.template_ll)
    LinearLayout templateLl;
    @Bind(R.id.remark_et)
    EditText remarkEt;
    @Bind(R.id.warehouse_tv)
    TextView warehouseTv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.template_str_tv)
    TextView templateStrTv;

    /**
     * Stays null until a warehouse is chosen; each warehouse pick replaces it with that
     * warehouse's templates.
     */
    private List<ChainStoreStockFlowRequestTemplate> templates;
    /**
     * Filled once by the onCreate fetch. Until then it is null, and the warehouse row ignores
     * taps.
     */
    private List<WarehouseAccount> warehouseAccounts;

    /**
     * Optional: commit goes ahead with null when none was picked, and each warehouse change resets
     * it.
     */
    private ChainStoreStockFlowRequestTemplate selectedTemplate;
    /**
     * The only selection commit requires.
     */
    private WarehouseAccount selectedWarehouse;

    /**
     * When true, the template row stays hidden and commit returns the selection instead of opening
     * DialogPicking. onCreate reads it for the title.
     */
    private boolean planMode = false;

    public DialogAddPicking(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogAddPicking create(Context context) {
        return new DialogAddPicking(context);
    }

    @OnClick({R.id.template_ll,
            R.id.warehouse_ll,
            R.id.cancel_btn,
            R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.template_ll:
                // The row is hidden until a warehouse with templates is chosen, so a tap normally
                // finds a filled list.
                if (ListUtil.isNotEmpty(templates)) {
                    List<String> templateNames = new ArrayList<>();
                    for (ChainStoreStockFlowRequestTemplate template : templates) {
                        templateNames.add(template.getName());
                    }
                    ItemListPopup popup = ItemListPopup.create(context, templateNames);
                    popup.setListener(new ItemListPopup.ItemSelectListener() {
                        @Override
                        public void onResult(Intent intent) {
                            if (intent != null) {
                                // position indexes templates directly, because templateNames was
                                // built from it in the same order.
                                int position = intent.getIntExtra("position", 0);
                                selectedTemplate = templates.get(position);
                                templateTv.setText(selectedTemplate.getName());
                            }
                        }
                    });
                    popup.showAsDropDown(templateTv);
                }
                break;
            case R.id.warehouse_ll:
                if (ListUtil.isNotEmpty(warehouseAccounts)) {
                    List<String> warehouseNames = new ArrayList<>();
                    for (WarehouseAccount warehouseAccount : warehouseAccounts) {
                        warehouseNames.add(warehouseAccount.getUserName());
                    }
                    ItemListPopup popup = ItemListPopup.create(context, warehouseNames);
                    popup.setListener(new ItemListPopup.ItemSelectListener() {
                        @Override
                        public void onResult(Intent intent) {
                            if (intent != null) {
                                int position = intent.getIntExtra("position", 0);
                                selectedWarehouse = warehouseAccounts.get(position);
                                warehouseTv.setText(selectedWarehouse.getUserName());
                                // Templates belong to a warehouse, so the earlier choice is
                                // dropped before the new list loads. Otherwise a template from
                                // another warehouse could be sent with this one.
                                selectedTemplate = null;
                                templateTv.setText("");
                                Map<String, String> params = new HashMap<>();
                                // The chosen account's user id selects whose templates are
                                // returned.
                                params.put("targetUserId", selectedWarehouse.getUserId() + "");
                                HttpRequest.getInstance().request((BaseActivity) context,
                                        "/cloud-erp/chainStoreSupply/stockFlowRequest/getTemplateList",
                                        params, new HttpCallBack<List<ChainStoreStockFlowRequestTemplate>>() {
                                            @Override
                                            public void onSuccess(List<ChainStoreStockFlowRequestTemplate> data) {
                                                // The list is always replaced, so a warehouse without
                                                // templates offers none of the previous one's. The row
                                                // is shown only when there are templates, and never
                                                // in plan mode.
                                                templates = data;
                                                if (ListUtil.isNotEmpty(data)) {
                                                    if (!planMode) {
                                                        templateLl.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    templateLl.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onFail(String errorMsg) {

                                            }
                                        }, "加载模板...");
                            }
                        }
                    });
                    // Anchors the list under the warehouse name.
                    popup.showAsDropDown(warehouseTv);
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                if (selectedWarehouse == null) {
                    ToastUtil.showToast(context, "请选择仓库");
                    return;
                }
                // In plan mode there is no server call here; the caller receives the selection and
                // does the rest.
                if (planMode) {
                    Intent intent = new Intent();
                    // Receivers read the account under "warehouseAccount" and the untrimmed remark
                    // under "remark".
                    intent.putExtra("warehouseAccount", selectedWarehouse);
                    intent.putExtra("remark", remarkEt.getText().toString());
                    dispatchResult(intent);
                    dismiss();
                } else {
                    // This dialog stays open behind DialogPicking and closes only in that dialog's
                    // result callback, after reporting a null result of its own.
                    DialogPicking dialogPicking = DialogPicking.create(context);
                    dialogPicking.setTemplateArgs(selectedTemplate, selectedWarehouse, remarkEt.getText().toString());
                    dialogPicking.setResultCallback(new BaseDialog.IntentCallback() {
                        @Override
                        public void onResult(Intent intent) {
                            ToastUtil.showToast(context, "创建成功");
                            dispatchResult(null);
                            dismiss();
                        }
                    });
                    dialogPicking.show();
                }
                break;
        }
    }

    /**
     * onCreate reads planMode when the dialog is first shown, so call this before show() for the
     * title and template row to follow it.
     */
    public void setPlanMode(boolean planMode) {
        this.planMode = planMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_picking);
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
        // Only Return and Picking set texts; any other type keeps the layout's own titles.
        switch (KitchenLayoutHelper.pickingOrderType) {
            case Return:
                templateStrTv.setText(R.string.return_template);
                titleTv.setText(R.string.create_return_order);
                break;
            case Picking:
                templateStrTv.setText(R.string.picking_template);
                titleTv.setText(R.string.create_picking_order);
                break;
        }
        // Overrides the title chosen by the type, so it has to come after the switch.
        if (planMode) {
            titleTv.setText(R.string.create_picking_order_by_plan);
        }
        // Hidden until a chosen warehouse's templates arrive.
        templateLl.setVisibility(View.GONE);

        // Fetched once. If it fails, warehouseAccounts stays null and the warehouse row does
        // nothing.
        HttpRequest.getInstance().request((BaseActivity) context,
                "/cloud-erp/chainStoreSupply/stockFlowRequest/getWarehouseUserOption", null,
                new HttpCallBack<List<WarehouseAccount>>() {
                    @Override
                    public void onSuccess(List<WarehouseAccount> data) {
                        warehouseAccounts = data;
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                }, "加载仓库列表...");
    }
}
