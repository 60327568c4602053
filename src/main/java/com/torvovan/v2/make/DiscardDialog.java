/*
 * Shows a dialog for reporting a discarded quantity, either of a fed material (type 1) or of a
 * finished product (type 2). onCreate inflates the layout and wires the clicks. It then posts a
 * runnable that fills the title, name and unit from whichever object the caller set, and then
 * fetches the user's discard reasons into a list. Tapping a reason stores it in selectedReason and
 * redraws the list so that row shows as activated. Confirming needs a reason; it packs the
 * quantity, the reason and the product ids into a BreakageVo, returns it through dispatchResult
 * and closes.
 */
package com.torvovan.v2.make;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIds;
import app.support.ToastUtil;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.common.widget.adapter.BaseAdapterBase;
import app.common.widget.adapter.RecyclerListAdapter;
import app.common.widget.adapter.holder.ItemViewHolder;

import com.torvovan.mo.process.ProcessOrderMaterialDTO;
import com.torvovan.mo.process.ProcessOrderProductDTO;
import com.torvovan.mo.process.v1.BreakageVo;
import com.torvovan.mo.process.v1.DiscardReason;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.pop.KeyboardPop;

import java.util.List;
import java.util.Objects;

public final class DiscardDialog extends BaseDialog {

    public static final class DiscardDialogFactory {
        private DiscardDialogFactory() { }

        /**
         * Builds a new dialog on each call; type picks which header branch the posted runnable in
         * onCreate takes.
         */
        public final DiscardDialog create(Context context, int type) {
            return new DiscardDialog(context, type);
        }

    }

    public static final DiscardDialogFactory factory = new DiscardDialogFactory();


    /**
     * Fixed at construction. 1 shows the material texts, 2 shows the product texts, and any other
     * value leaves the header views as the layout has them.
     */
    private final int type;
    /**
     * Read when the posted runnable runs, not in the constructor, so setMaterial and setProduct
     * take effect if they are called before the dialog is shown.
     */
    private ProcessOrderMaterialDTO material;
    private ProcessOrderProductDTO product;

    public final int getType() { return type; }
    /**
     * Stays null until the user taps a reason row; the ok handler refuses to submit while it is
     * null.
     */
    private DiscardReason selectedReason;

    public final DiscardReason getSelectedReason() { return selectedReason; }

    public final void setSelectedReason(DiscardReason discardReason) { selectedReason = discardReason; }

    public final ProcessOrderMaterialDTO getMaterial() { return material; }

    public final void setMaterial(ProcessOrderMaterialDTO processOrderMaterialDTO) { material = processOrderMaterialDTO; }
    public final ProcessOrderProductDTO getProduct() { return product; }

    public final void setProduct(ProcessOrderProductDTO processOrderProductDTO) { product = processOrderProductDTO; }


    public DiscardDialog(Context context, int type) {
        super(context, R.style.customerDialog);
        this.type = type;
    }

    /**
     * Every lookup here goes through findViewById, so this must run after setContentView, which is
     * why onCreate calls it only after inflating the layout.
     */
    public final void bindClickListeners() {
        // 修改数量
        ((TextView) findViewById(ViewIds.qty_edit_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view){
                // 打开虚拟键盘
                KeyboardPop pop = KeyboardPop.getInstance((Activity) context, (TextView) findViewById(ViewIds.qty_tv));
                pop.setListener(new KeyboardPop.KeyboardListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
                pop.showAtTarget();
            }
        });

        // 关闭
        ((ImageView) findViewById(ViewIds.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it){
                dismiss();
            }
        });


        // 确定
        ((TextView) findViewById(ViewIds.ok_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it){
                // Checked before anything is built, so a missing reason only shows a toast and the
                // dialog stays open.
                if (getSelectedReason() == null) {
                    ToastUtil.showToast(context, "请选择报损原因");
                    return;
                }

                BreakageVo breakageVo = new BreakageVo();
                // The quantity is read from qty_tv's current text at confirm time, so whatever the
                // keyboard last wrote there is what gets sent.
                breakageVo.setQty(NumberUtils.parseNumber(((TextView) findViewById(ViewIds.qty_tv)).getText().toString()));
                DiscardReason selectedReason = getSelectedReason();
                breakageVo.setBadReasonUid(selectedReason != null ? selectedReason.getUid() : null);
                // The reason text goes out as discardInventoryReason alongside the uid.
                breakageVo.setReason(selectedReason != null ? selectedReason.getDetail() : null);
                ProcessOrderProductDTO product = getProduct();
                // Item and unit ids come from product in every case; when product was never set,
                // both fields stay null.
                breakageVo.setItemId(product != null ? product.getProductUid() : null);
                breakageVo.setUnitId(product != null ? product.getProductUnitUid() : null);
                // The receiver gets the BreakageVo under the extra key "breakageVo". dismiss runs
                // only after the result has been dispatched.
                dispatchResult(new Intent().putExtra("breakageVo", breakageVo));
                dismiss();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discard_v2);
        setupWindow(this);
        bindClickListeners();


        ((TextView) findViewById(ViewIds.ok_tv)).post(new Runnable() {
            @Override
            public void run() {
                // A type other than 1 or 2 skips both header branches, but the reasons are still
                // loaded.
                switch (getType()){
                    case 1:
                        // 投料
                        (((TextView) findViewById(ViewIds.title_tv))).setText(context.getString(R.string.feed_discard_str));
                        ((TextView) findViewById(ViewIds.name_tv)).setText(material != null ? material.getProductName() : null);
                        String productUnitName;
                        // The unit name is null when material is null; the same pattern applies to
                        // product in case 2.
                        if (material != null) {
                            ProcessOrderMaterialDTO material1 = material;
                            productUnitName = (material1 != null ? material1.getProductUnitName() : null);
                        } else {
                            productUnitName = null;
                        }
                        (((TextView) findViewById(ViewIds.unit_tv))).setText(productUnitName);

                        break;
                    case 2:
                        // 成品
                        ((TextView) findViewById(ViewIds.title_tv)).setText(context.getString(R.string.product_discard_str));
                        ((TextView) findViewById(ViewIds.name_tv)).setText(product != null ? product.getProductName() : null);
                        String productUnitName1;
                        if (DiscardDialog.this.product != null) {
                            ProcessOrderProductDTO product1 = DiscardDialog.this.product;
                            productUnitName1 = (product1 != null ? product1.getProductUnitName() : null);
                        } else {
                            productUnitName1 = null;
                        }
                        (((TextView) findViewById(ViewIds.unit_tv))).setText(productUnitName1);

                        break;
                }

                // Runs after the header is filled, so the reason request starts only once the
                // posted runnable executes.
                loadDiscardReasons();
            }
        });


    }

    public final void loadDiscardReasons() {
        // Sends no params; the reasons are looked up on the server side by the path alone. onFail
        // does nothing, so on an error reason_rv is left without an adapter.
        HttpRequest.getInstance().requestJSONObject(this, "/cloud-erp/discardReason/getDiscardReasonByUserId", null, new HttpCallBack<List<? extends DiscardReason>>() {
            @Override
            public void onSuccess(List<? extends DiscardReason> discardReasons) {
                // A null or empty list also leaves reason_rv without an adapter, so the user can
                // never pick a reason and ok keeps showing the toast.
                if (ListUtil.isNotEmpty(discardReasons)) {

                    final class ReasonAdapter extends BaseAdapterBase<com.torvovan.mo.process.v1.DiscardReason> {
                        ReasonAdapter(List discardReasons, Context context, List dataList, int layoutId) {
                            super(context, dataList, layoutId);
                        }

                        @Override
                        protected void convert(ItemViewHolder holder, DiscardReason item, int position) {
                            holder.setText(R.id.name_tv, item.getDetail());
                            View view = holder.getConvertView();
                            // The row is activated when Objects.equals finds it equal to the
                            // stored reason, so this depends on DiscardReason.equals. When nothing
                            // is selected, no row is activated.
                            view.setActivated(Objects.equals(getSelectedReason(), item));
                        }
                    }

                    final ReasonAdapter adapter = new ReasonAdapter(discardReasons, context, discardReasons, R.layout.adapter_flow_in_ware_house_v2);
                    adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemClick(View itemView, ItemViewHolder holder, int position) {
                            // Indexes the same list the adapter shows, so the position maps
                            // straight to a reason; tapping row 2, for example, stores
                            // discardReasons.get(2).
                            DiscardDialog.this.setSelectedReason(discardReasons != null ? discardReasons.get(position) : null);
                            // Rebinding every row lets convert clear the old row's activated state
                            // and set it on the newly tapped one.
                            adapter.notifyDataChanged();
                        }
                    });

                    RecyclerView reasonRv = (RecyclerView) findViewById(ViewIds.reason_rv);
                    reasonRv.setAdapter(adapter);
                    RecyclerView reasonRvLayout = (RecyclerView) findViewById(ViewIds.reason_rv);
                    // A LinearLayoutManager lays the reasons out as a single vertical list.
                    reasonRvLayout.setLayoutManager(new LinearLayoutManager(context));
                }
            }

            @Override
            public void onFail(String msg) {
            }

        });

    }
}
