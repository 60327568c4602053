/*
 * Drives a weighing dialog for a work sheet's material items. onCreate binds the views, fills the
 * list and gives the scale helper the reading view, whose text watcher checks each reading against
 * the selected item's tolerance range and shows its difference from the recipe quantity. Selecting
 * a row, the first one automatically shortly after opening, sets selectedItem and recomputes
 * originQty, minQty and maxQty. The scale button posts the reading to the server and, on success,
 * marks the item weighed and recolours the list. Long press and the add button hand over to
 * replacement logic inherited from the parent dialog, and dismiss stops the scale helper.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.AppPrefs;
import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.WorkSheetItem;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import scale.ScaleHelper;

/**
 * 智能秤配菜弹窗
 */

public class DialogEditWorkSheetItemScale extends ReplaceMaterialDialog {
    @Bind(R.id.product_tv)
    TextView productTv;
    @Bind(R.id.qty_tv)
    TextView qtyTv;
    @Bind(R.id.current_item_tv)
    TextView currentItemTv;
    @Bind(R.id.batch_no_tv)
    TextView batchNoTv;
    @Bind(R.id.scale_value_tv)
    TextView scaleValueTv;
    @Bind(R.id.diff_value_tv)
    TextView diffValueTv;
    @Bind(R.id.standard_value_tv)
    TextView standardValueTv;
    @Bind(R.id.min_value_tv)
    TextView minValueTv;
    @Bind(R.id.max_value_tv)
    TextView maxValueTv;
    @Bind(R.id.item_lv)
    ListView itemLv;
    @Bind(R.id.scale_process_tv)
    TextView scaleProcessTv;
    // 选中的配菜子项
    private WorkSheetItem selectedItem;
    /**
     * These three stay null until refreshItemDetails runs for a selected item; the text watcher
     * reads them only after checking selectedItem, which is assigned just before each refresh.
     */
    private BigDecimal originQty;
    private BigDecimal minQty;
    private BigDecimal maxQty;
    // 秤输入助手
    private ScaleHelper inputHelper = new ScaleHelper();

    public DialogEditWorkSheetItemScale(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);
        this.workSheet = workSheet;
        // The adapter is built over this same list, so items changed in place show up after
        // notifyDataSetChanged.
        this.workSheetItems = workSheet.getItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_work_sheet_item_scale);
        // Back presses and outside touches do not close the dialog, so it closes only through its
        // own buttons.
        setCancelable(false);
        setupWindow(this);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        adapter = new BaseListAdapter<WorkSheetItem>(context, workSheetItems, R.layout.adapter_edit_work_sheet_item_scale, false) {
            @Override
            public void bindView(final ViewHolder holder, WorkSheetItem workSheetItem) {
                // 材料名称
                TextView nameTv = holder.findTextView(R.id.name_tv);
                // 数量
                TextView qtyTv = holder.findTextView(R.id.qty_tv);
                // The label uses the 1-based position, so row 0 starts with "1. ", then the
                // inherited state label and the material name.
                nameTv.setText((holder.getPosition() + 1) + ". " + formatStateLabel(workSheetItem) + workSheetItem.getMaterialItemName());

                String unitName = workSheetItem.getMaterialUnitName();
                // Shows the weighed quantity over the recipe quantity, each followed by the unit
                // name.
                qtyTv.setText("   "
                        + NumberUtils.format(workSheetItem.getMaterialQty())
                        + unitName
                        + " / "
                        + NumberUtils.format(workSheetItem.getOriginQty())
                        + unitName);

                // Each bind sets black first, so only items already weighed end up red or green.
                nameTv.setTextColor(context.getResources().getColor(R.color.text_black));
                qtyTv.setTextColor(context.getResources().getColor(R.color.text_black));
                if (workSheetItem.isHasBeenWeighted()) {
                    // 配料份量与原配方的比值
                    BigDecimal ratio = BigDecimal.ONE;
                    // With a missing or zero recipe quantity the ratio stays 1, the deviation
                    // becomes 0, and the row shows green for any non-negative tolerance.
                    if (workSheetItem.getOriginQty() != null
                            && workSheetItem.getOriginQty().compareTo(BigDecimal.ZERO) > 0) {
                        ratio = workSheetItem.getMaterialQty().divide(workSheetItem.getOriginQty(),
                                8,
                                BigDecimal.ROUND_HALF_UP
                        );
                    }
                    // Example: weighed 220 against recipe 200 gives 1.1, and minus one gives 0.1.
                    // A 5 percent tolerance becomes 0.05, and 0.1 exceeds it, so the row turns
                    // red.
                    ratio = ratio.subtract(BigDecimal.ONE).abs();
                    // 偏差值大于公差，则标记成偏差过大
                    if (ratio.compareTo(workSheetItem.getElemTolerance().divide(new BigDecimal(100))) > 0) {
                        nameTv.setTextColor(context.getResources().getColor(R.color.text_red));
                        qtyTv.setTextColor(context.getResources().getColor(R.color.text_red));
                    } else {
                        nameTv.setTextColor(context.getResources().getColor(R.color.text_green));
                        qtyTv.setTextColor(context.getResources().getColor(R.color.text_green));
                    }
                }
            }
        };
        itemLv.setAdapter(adapter);
        itemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap re-derives the tolerance range and labels for that item before the
                // list is redrawn.
                selectedItem = workSheetItems.get(position);
                refreshItemDetails();
                adapter.notifyDataSetChanged();
            }
        });
        itemLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Replacement is handled by the inherited check, and its boolean tells the list
                // whether the long press was consumed.
                return checkAndReplace(position);
            }
        });

        // The helper is handed the reading view; the watcher below reacts to every text change
        // there, whatever its source.
        inputHelper.start(scaleValueTv);
        scaleValueTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is compared until a row is selected, which also guarantees minQty,
                // maxQty and originQty are set.
                if (selectedItem == null) {
                    return;
                }

                BigDecimal scaleValue = new BigDecimal(scaleValueTv.getText().toString());
                // The activated state flags readings outside the range. For example, recipe 200 at
                // 5 percent gives 190 to 210, so 188 activates both views and 195 does not; the
                // bounds themselves count as in range.
                if (scaleValue.compareTo(minQty) < 0 || scaleValue.compareTo(maxQty) > 0) {
                    scaleValueTv.setActivated(true);
                    diffValueTv.setActivated(true);
                } else {
                    scaleValueTv.setActivated(false);
                    diffValueTv.setActivated(false);
                }

                // The difference is the reading minus the recipe quantity, so 195 against 200
                // shows -5.
                diffValueTv.setText(NumberUtils.format(scaleValue.subtract(originQty)));
            }
        });

        productTv.setText(workSheet.getWorkSheetItem().getItemName());
        qtyTv.setText(context.getString(R.string.processing_qty,
                NumberUtils.format(workSheet.getQty(workSheet.getWorkState())) + workSheet.getWorkSheetItem().getUnitName()));

        // After 100 ms, row 0 is clicked in code, which runs the item click listener, selects the
        // first item and fills the details panel without a user tap.
        scaleValueTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemLv.performItemClick(null, 0, 0);
            }
        }, 100);

    }

    @Override
    public void dismiss() {
        // The scale that onCreate started closes with the dialog.
        inputHelper.stop();
        super.dismiss();
    }

    private void refreshItemDetails() {
        if (selectedItem == null) {
            return;
        }

        originQty = selectedItem.getOriginQty();
        // The range is the recipe quantity scaled by 100 minus or plus the tolerance percent. For
        // example, 200 with 5 gives 200 × 95 / 100 = 190 and 200 × 105 / 100 = 210; dividing by
        // 100 always terminates, so the divide needs no rounding mode.
        minQty = selectedItem.getOriginQty()
                .multiply(new BigDecimal(100).subtract(selectedItem.getElemTolerance()))
                .divide(new BigDecimal(100));
        maxQty = selectedItem.getOriginQty()
                .multiply(new BigDecimal(100).add(selectedItem.getElemTolerance()))
                .divide(new BigDecimal(100));

        currentItemTv.setText(selectedItem.getMaterialItemName());
        // The animation replays on every selection, including repeat taps on the same row.
        currentItemTv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_in_out));
        batchNoTv.setText(context.getString(R.string.material_batch_no, selectedItem.getBatchNo()));

        standardValueTv.setText(NumberUtils.format(originQty));
        minValueTv.setText(NumberUtils.format(minQty));
        maxValueTv.setText(NumberUtils.format(maxQty));

        // Counts weighed items across the whole sheet, not only the selected one, for a progress
        // text built from the total and the done count.
        int alreadyWeightedCount = 0;
        for (WorkSheetItem item : workSheetItems) {
            if (item.isHasBeenWeighted()) {
                alreadyWeightedCount++;
            }
        }
        scaleProcessTv.setText(context.getString(R.string.scale_process_msg, workSheetItems.size(), alreadyWeightedCount));
    }

    @OnClick({R.id.add_btn, R.id.save_btn, R.id.scale_btn, R.id.close_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scale_btn:
                // 同步配料中
                if (selectedItem == null) {
                    return;
                }

                // The reading text is parsed again here; zero or below means nothing is on the
                // scale and stops before any request is made.
                final BigDecimal scaleValue = new BigDecimal(scaleValueTv.getText().toString());
                if (scaleValue.compareTo(BigDecimal.ZERO) <= 0) {
                    ToastUtil.showToast(context, "请将配料上秤");
                    return;
                }

                // The request body holds the weighed quantity, the current process uid as a
                // string, and the selected item's uid and material id; a JSON put failure is only
                // logged and the request still goes out.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("elemEndQty", scaleValue);
                    jsonObject.put("processUid", AppPrefs.loadErpProcess().getUid() + "");
                    jsonObject.put("uid", selectedItem.getUid());
                    jsonObject.put("productUid", selectedItem.getMaterialItemId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/updateWeightInfo", jsonObject, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The matching list item is updated in place with the reading and the
                        // weighed flag, and the loop stops at the first match;
                        // notifyDataSetChanged then recolours rows by the adapter's tolerance
                        // rule.
                        for (final WorkSheetItem workSheetItem : workSheetItems) {
                            if (selectedItem.getMaterialItemId() == workSheetItem.getMaterialItemId()) {

                                workSheetItem.setMaterialQty(scaleValue);
                                workSheetItem.setHasBeenWeighted(true);
                                // Clears the helper's stable flag after each recorded weight.
                                inputHelper.setStable(false);
                                break;
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                }, "同步配料中...");

                break;
            case R.id.add_btn:
                selectReplacementItem();
                break;
            case R.id.save_btn:
                // Save runs the inherited cancel handler; this class records weights only through
                // the scale button.
                onCancelClick();
                break;
            case R.id.close_iv:
                // Closing goes through the overridden dismiss, so the scale helper is stopped as
                // well.
                dismiss();
                break;
        }
    }
}
