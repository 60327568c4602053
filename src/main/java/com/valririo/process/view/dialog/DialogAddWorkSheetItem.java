/*
 * Shows a dialog listing the units of a work sheet's item, fetched from the server, and lets the
 * user toggle which units are selected. The layout is inflated and views are bound in onCreate. A
 * posted task then sends the request. Its success callback builds the adapter and the click
 * handler, which share the selectedUnits list. Button clicks come in through the generated binder.
 */
package com.valririo.process.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.support.BaseListAdapter;
import app.support.ViewHolder;
import app.kitchen.util.ListUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.mo.process.v1.ItemUnit;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.process.R;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogAddWorkSheetItem extends BaseDialog {

    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    private WorkSheet workSheet;
    private BaseListAdapter<ItemUnit> itemAdapter;
    private List<ItemUnit> itemUnits;
    /**
     * Created empty up front, so the adapter's contains check and the toggle logic never see null.
     * Entries stay for the dialog's whole life.
     */
    private List<ItemUnit> selectedUnits = new ArrayList<>();

    public DialogAddWorkSheetItem(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);
        this.workSheet = workSheet;
    }

    public static DialogAddWorkSheetItem newInstance(Context context, WorkSheet workSheet) {
        return new DialogAddWorkSheetItem(context, workSheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_work_sheet_item);
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        setupDialog(this);
        // Must come after setContentView, or the bound views could not be found.
        ButterKnife.bind(this);

        // Load the item's units once the view is laid out
        commitBtn.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The item id is turned into a string by concatenation, so a null id would be sent
                // as "null".
                map.put("itemId", workSheet.getWorkSheetItem().getItemId() + "");
                // The dialog's activity is cast to BaseActivity, so the dialog has to be shown
                // from a BaseActivity. The last argument is the text shown while the request runs.
                HttpRequest.getInstance().request((BaseActivity) activity, "/cloud-erp-api/workSheet/getItemUnitList", map, new HttpCallBack<List<ItemUnit>>() {
                    @Override
                    public void onSuccess(List<ItemUnit> data) {
                        itemUnits = data;
                        // On a null or empty result no adapter is set, so the list stays blank and
                        // the commit and cancel buttons are still available.
                        if (ListUtil.isNotEmpty(itemUnits)) {
                            itemAdapter = new BaseListAdapter<ItemUnit>(activity, itemUnits, R.layout.adapter_add_work_sheet_item, false) {
                                @Override
                                public void convert(ViewHolder holder, ItemUnit item) {
                                    holder.setText(R.id.name_tv, item.getItemName());
                                    holder.setText(R.id.unit_name_tv, item.getUnitName());
                                    // List.contains uses ItemUnit's equals to decide the check
                                    // state, the same test the click handler uses.
                                    holder.setChecked(R.id.check_iv, selectedUnits.contains(item));
                                }
                            };
                            itemLv.setAdapter(itemAdapter);
                            // Toggle selection of the tapped unit
                            itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The tapped position indexes itemUnits directly, because the
                                    // adapter shows that same list in the same order.
                                    ItemUnit item = itemUnits.get(position);
                                    if(selectedUnits.contains(item)) {
                                        selectedUnits.remove(item);
                                    } else {
                                        selectedUnits.add(item);
                                    }
                                    // Refreshing the adapter runs convert again, so each row's
                                    // check icon matches selectedUnits.
                                    itemAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                }, "查询配料中...");
            }
        });
    }

    /**
     * Called by the binder's debounced listeners for both buttons.
     */
    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel is the only case handled. Because the dialog cannot be cancelled by back or
            // outside taps, this is how the shown code closes it.
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }
}
