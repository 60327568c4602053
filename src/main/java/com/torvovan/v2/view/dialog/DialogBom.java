/*
 * Shows the bill of materials for a work sheet's product. The title gives the product name,
 * quantity and unit. Each row lists a material's name, formatted quantity and unit. onCreate
 * builds the adapter over materialItems and immediately requests the BOM by the work sheet's item
 * id. On success the rows are swapped in place and the adapter is notified. The only button closes
 * the dialog.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.ErpBomProductionShareDTO;
import com.torvovan.mo.process.v1.ErpBomProductionShareItemDTO;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogBom extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.item_lv)
    ListView itemLv;

    private BaseListAdapter<ErpBomProductionShareItemDTO> adapter;
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled, never
     * reassigned, with notifyDataSetChanged after each refill.
     */
    private List<ErpBomProductionShareItemDTO> materialItems = new ArrayList<>();

    private WorkSheet workSheet;

    public static DialogBom create(Context context) {
        return new DialogBom(context);
    }

    public DialogBom(Context context) {
        super(context, R.style.customerDialog);
    }

    /**
     * Must be called before the dialog is shown, because onCreate calls loadBom, which reads the
     * work sheet at once.
     */
    public void setWorkSheet(WorkSheet workSheet) {
        this.workSheet = workSheet;
    }

    @OnClick({R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                dismiss();
                break;
        }
    }

    private void loadBom() {
        Map<String, String> params = new HashMap<>();
        // productUid is the work sheet item's id. A workSheet left null makes this line throw.
        params.put("productUid", "" + workSheet.getWorkSheetItem().getItemId());
        HttpRequest.getInstance().request((BaseActivity) context,
                "/cloud-erp/erpBom/getBomProductionPortion", params,
                new HttpCallBack<ErpBomProductionShareDTO>() {
                    @Override
                    public void onSuccess(ErpBomProductionShareDTO data) {
                        // A null body leaves the title and rows as they were; a non-null body
                        // replaces every row.
                        if (data != null) {
                            materialItems.clear();
                            // Name and a space, followed directly by the quantity and then the
                            // unit name, with no space between them.
                            titleTv.setText(data.getProductName() + " " + data.getQuantity() + data.getProductUnitName());
                            materialItems.addAll(data.getMaterialItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bom);
        // Back presses and outside taps do not close it; only the commit button does.
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
        // The adapter must exist before loadBom, whose success callback notifies it.
        adapter = new BaseListAdapter<ErpBomProductionShareItemDTO>(context,
                materialItems, R.layout.adapter_bom) {
            @Override
            public void bindView(ViewHolder holder, ErpBomProductionShareItemDTO obj) {
                holder.setText(R.id.name_tv, obj.getProductName());
                // Quantities go through NumberUtils.format for display instead of being shown raw.
                holder.setText(R.id.qty_tv, NumberUtils.format(obj.getQuantity()));
                holder.setText(R.id.unit_tv, obj.getProductUnitName());
            }
        };
        itemLv.setAdapter(adapter);
        loadBom();
    }
}
