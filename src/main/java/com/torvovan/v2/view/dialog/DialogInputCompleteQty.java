/*
 * Modal dialog that gathers a completed quantity for a work sheet, optional breakage rows
 * (quantity plus reason), a product batch selection and, for the last process, a transfer
 * workshop, then returns them through dispatchResult. onCreate binds the views, starts the
 * discard-reason request, builds the breakage adapter and, only for the last process, loads
 * workshop users and may switch on batch mode. onClick drives the rest: the batch row replaces
 * batches and the quantity field, the add row appends an empty BreakageVo, and commit validates
 * before submitResult packs the intent. Reasons and workshop users load asynchronously, so their
 * pickers do nothing until those responses arrive.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.support.BaseListAdapter;
import app.support.ToastUtil;
import app.support.ViewHolder;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.BreakageVo;
import com.torvovan.mo.process.v1.DiscardReason;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.WarehouseAccount;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;
import com.torvovan.view.dialog.DialogCustomer;
import com.torvovan.view.pop.KeyboardPop;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DialogInputCompleteQty extends BaseDialog {

    /**
     * Supplies the plan quantity, item name, last-process flag and batch flag; it is never
     * reassigned.
     */
    private WorkSheet workSheet;

    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.qty_et)
    EditText qtyEt;
    @Bind(R.id.breakage_lv)
    ListView breakageLv;
    @Bind(R.id.batch_ll)
    LinearLayout batchLl;
    @Bind(R.id.batch_tv)
    TextView batchTv;
    @Bind(R.id.transfer_work_shop_ll)
    LinearLayout transferWorkShopLl;
    @Bind(R.id.transfer_work_shop_tv)
    TextView transferWorkShopTv;

    /**
     * Replaced with the list the batch dialog returns each time it reports a result, and handed
     * back to that dialog through setBatches when it is reopened.
     */
    private List<ProductBatch> batches = new ArrayList<>();
    /**
     * Backing list of the breakage adapter; rows are added empty, filled in place by each row's
     * watcher and reason picker, and this same list goes into the result.
     */
    private List<BreakageVo> breakages = new ArrayList<>();
    private BaseListAdapter<BreakageVo> breakageAdapter;
    /**
     * Only set in onCreate, and only when lastProcess is true; when on, the quantity field is
     * locked and commit requires at least one batch.
     */
    private boolean batchEnabled = false;
    private boolean lastProcess = false;

    // Set once the user has confirmed the corresponding warning, so the next commit skips it
    private boolean qtyDiffConfirmed = false;
    private boolean warehouseConfirmed = false;
    /**
     * Null until loadWorkshopUsers succeeds; the transfer row ignores taps until then.
     */
    private List<WarehouseAccount> workshopUsers;
    /**
     * Stays null unless a user is picked from the popup; commit warns about that once on the last
     * process.
     */
    private WarehouseAccount transferWorkshop;
    /**
     * Null until loadDiscardReasons succeeds; each breakage row's reason picker returns early
     * while it is empty.
     */
    private List<DiscardReason> discardReasons;

    /**
     * Fetches the discard reasons for the current user; onFail is empty, so a failure leaves
     * discardReasons null and every reason picker inert.
     */
    private void loadDiscardReasons() {
        HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/discardReason/getDiscardReasonByUserId", null, new HttpCallBack<List<DiscardReason>>() {
            @Override
            public void onSuccess(List<DiscardReason> discardReasons) {
                // The qualified this is needed because the callback parameter shadows the field of
                // the same name.
                DialogInputCompleteQty.this.discardReasons = discardReasons;
            }

            @Override
            public void onFail(String errMsg) {

            }
        }, "加载报损原因...");
    }

    /**
     * Only stores the sheet; views, adapter and requests wait for onCreate.
     */
    public DialogInputCompleteQty(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);
        this.workSheet = workSheet;
    }

    public static DialogInputCompleteQty create(Context context, WorkSheet workSheet) {
        return new DialogInputCompleteQty(context, workSheet);
    }


    /**
     * Uses requestJSONObject with no trailing text, unlike the reason request; a failure is
     * ignored and leaves the transfer row unresponsive.
     */
    private void loadWorkshopUsers() {
        HttpRequest.getInstance().requestJSONObject((BaseActivity) context, "/cloud-erp/erpProcessingOrder/getWorkshopUserOption", null, new HttpCallBack<List<WarehouseAccount>>() {
            @Override
            public void onSuccess(List<WarehouseAccount> warehouseAccounts) {
                workshopUsers = warehouseAccounts;
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * One handler for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.cancel_btn, R.id.commit_btn, R.id.batch_ll, R.id.add_breakage_tv, R.id.transfer_work_shop_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // In batch mode the quantity comes from the batches, so commit is refused until at
                // least one batch has been chosen.
                if (batchEnabled && !ListUtil.isNotEmpty(batches)) {
                    ToastUtil.showToast(context, context.getString(R.string.complete_work_sheet_select_batch_need_select_batch, workSheet.getWorkSheetItem().getItemName()));
                    return;
                }
                String qtyStr = qtyEt.getText().toString().trim();
                if (TextUtils.isEmpty(qtyStr)) {
                    ToastUtil.showToast(context, "请输入具体完工数量");
                    return;
                }
                // Each breakage row needs both a quantity and a reason; a row that was added but
                // left untouched blocks commit.
                for (BreakageVo vo : breakages) {
                    if (vo.getQty() == null || TextUtils.isEmpty(vo.getReason())) {
                        ToastUtil.showToast(context, "请输入报损信息");
                        return;
                    }
                }
                // Any difference from the plan quantity, e.g. 9 entered against a plan of 10,
                // opens a confirmation instead of submitting; confirming only sets the flag, so
                // the user taps commit again to get past this check.
                if (!qtyDiffConfirmed && NumberUtils.parse(qtyStr).compareTo(workSheet.getWorkSheetItem().getPlanQty()) != 0) {
                    DialogCustomer dialogCustomer = DialogCustomer.create(context);
                    dialogCustomer.show();
                    // The flag is never reset, so after one confirmation later quantity edits skip
                    // this check for the life of the dialog.
                    dialogCustomer.setResultCallback(new IntentCallback() {
                        @Override
                        public void onResult(Intent intent) {
                            qtyDiffConfirmed = true;
                        }
                    });
                    dialogCustomer.getInfoLongTv().setText(context.getString(R.string.complete_qty_diff_hit, qtyStr, NumberUtils.format(workSheet.getWorkSheetItem().getPlanQty())));
                    return;
                }
                // Runs only after the quantity check passes, so at most one warning shows per tap;
                // only the last process asks for a transfer workshop, and once confirmed, commit
                // submits without one.
                if (!warehouseConfirmed && lastProcess && transferWorkshop == null) {
                    DialogCustomer dialogCustomer = DialogCustomer.create(context);
                    dialogCustomer.show();
                    dialogCustomer.getInfoLongTv().setText(R.string.last_process_no_select_warehouse);
                    dialogCustomer.setResultCallback(new IntentCallback() {
                        @Override
                        public void onResult(Intent intent) {
                            warehouseConfirmed = true;
                        }
                    });
                    return;
                }
                submitResult(qtyStr);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.transfer_work_shop_ll:
                if (ListUtil.isNotEmpty(workshopUsers)) {
                    // Names are collected in workshopUsers order, so the position the popup
                    // reports indexes straight back into that list.
                    List<String> userNames = new ArrayList<>();
                    for (WarehouseAccount account : workshopUsers) {
                        userNames.add(account.getUserName());
                    }
                    ItemListPopup popup = ItemListPopup.create(context, userNames);
                    popup.setListener(new ItemListPopup.ItemSelectListener() {
                        @Override
                        public void onResult(Intent intent) {
                            if (intent != null) {
                                // A missing position extra falls back to the first user.
                                int position = intent.getIntExtra("position", 0);
                                transferWorkshop = workshopUsers.get(position);
                                transferWorkShopTv.setText(transferWorkshop.getUserName());
                            }
                        }
                    });
                    popup.showAsDropDown(transferWorkShopTv);
                }
                break;
            case R.id.add_breakage_tv:
                // A new row starts with null quantity and reason, which commit rejects until both
                // are filled.
                breakages.add(new BreakageVo());
                breakageAdapter.notifyDataSetChanged();
                break;
            case R.id.batch_ll:
                // The current batches are passed in, and the dialog's result replaces the list
                // rather than adding to it.
                DialogWorkSheetCompleteBatch dialog = DialogWorkSheetCompleteBatch.createInstance(context, workSheet);
                dialog.setBatches(batches);
                dialog.show();
                dialog.setResultCallback(new IntentCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        batches = (List<ProductBatch>) intent.getSerializableExtra("batchList");
                        if (ListUtil.isNotEmpty(batches)) {
                            batchTv.setText(context.getString(R.string.already_select_batch_size, batches.size()));
                            // The quantity becomes the sum of the chosen batches' stock, e.g.
                            // stocks 3 and 4.5 give 7.5; since the field is read-only in batch
                            // mode, this sum is what commit sends.
                            BigDecimal qty = BigDecimal.ZERO;
                            for (ProductBatch batch : batches) {
                                qty = qty.add(batch.getStock());
                            }
                            qtyEt.setText(NumberUtils.format(qty));
                        } else {
                            // An empty selection clears both texts, so in batch mode the next
                            // commit stops at the batch check.
                            batchTv.setText("");
                            qtyEt.setText("");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Puts the trimmed quantity string, both lists as Serializable, and transferWorkshop (null
     * when none was picked) under fixed keys, dispatching before dismiss.
     */
    private void submitResult(String qty) {
        Intent intent = new Intent();
        intent.putExtra("qty", qty);
        intent.putExtra("breakageVoList", (Serializable) breakages);
        intent.putExtra("batchList", (Serializable) batches);
        intent.putExtra("transferWorkshop", transferWorkshop);
        dispatchResult(intent);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_complete_qty);
        setCancelable(false);
        setupWindow(this);
        // Binding must follow setContentView so the ids resolve, and precede the adapter and
        // visibility code that use the bound fields.
        ButterKnife.bind(this);

        loadDiscardReasons();

        // Rows read and write the BreakageVo objects held in breakages directly, so nothing needs
        // copying back before submit.
        breakageAdapter = new BaseListAdapter<BreakageVo>(context, breakages, R.layout.adapter_breakage, false) {
            @Override
            public void bindView(final ViewHolder holder, final BreakageVo breakage) {

                final TextView qtyTv = holder.findTextView(R.id.qty_tv);
                // A reused row still carries the watcher of the row it showed before. It is taken
                // off before the text is set, so the text and the keypad reach only the breakage
                // this row shows now.
                if (qtyTv.getTag() instanceof TextWatcher) {
                    qtyTv.removeTextChangedListener((TextWatcher) qtyTv.getTag());
                }
                // The row is filled after the old watcher is removed and before the new one is
                // added, so filling it writes into no breakage.
                holder.setText(R.id.qty_tv, breakage.getQty() == null ? "" : NumberUtils.format(breakage.getQty()));
                holder.setText(R.id.reason_tv, breakage.getReason());
                holder.setOnClickListener(R.id.del_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the breakage at this row's position and refreshes, so the
                        // remaining rows rebind to their shifted breakages.
                        breakages.remove(holder.getPosition());
                        breakageAdapter.notifyDataSetChanged();
                    }
                });
                TextWatcher qtyWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Cleared text stores null, which commit rejects; any other text is parsed
                        // as a BigDecimal, e.g. "2.5" stores 2.5.
                        if (TextUtils.isEmpty(editable)) {
                            breakage.setQty(null);
                        } else {
                            breakage.setQty(new BigDecimal(editable.toString()));
                        }
                    }
                };
                qtyTv.addTextChangedListener(qtyWatcher);
                // The tag keeps this watcher so the next bind of this reused row can remove it.
                qtyTv.setTag(qtyWatcher);
                qtyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keypad writes into qtyTv and the watcher carries the value to the
                        // breakage, so confirm and close need no handling here.
                        KeyboardPop keyboardPop = KeyboardPop.getInstance((BaseActivity) context, qtyTv);
                        keyboardPop.setListener(new KeyboardPop.KeyboardListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onClose() {

                            }
                        });
                        keyboardPop.showAtTarget();
                    }
                });
                holder.setOnClickListener(R.id.reason_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ListUtil.isNotEmpty(discardReasons)) {
                            return;
                        }
                        // Details are collected in discardReasons order so the popup position maps
                        // back to the same reason.
                        List<String> reasonList = new ArrayList<>();
                        for (DiscardReason reason : discardReasons) {
                            reasonList.add(reason.getDetail());
                        }
                        final TextView reasonTv = holder.findTextView(R.id.reason_tv);
                        ItemListPopup popup = ItemListPopup.create(context, reasonList);
                        popup.setListener(new ItemListPopup.ItemSelectListener() {
                            @Override
                            public void onResult(Intent intent) {
                                if (intent != null) {
                                    int position = intent.getIntExtra("position", 0);
                                    DiscardReason reason = discardReasons.get(position);
                                    reasonTv.setText(reason.getDetail());
                                    // Both the reason text and its uid are stored on the breakage,
                                    // while the row text is set directly because no rebind
                                    // follows.
                                    breakage.setReason(reason.getDetail());
                                    breakage.setBadReasonUid(reason.getUid());
                                }
                            }
                        });
                        popup.showAsDropDown(reasonTv,0,-5);
                    }
                });
            }
        };
        breakageLv.setAdapter(breakageAdapter);
        // For any other process the transfer row is hidden, users are never loaded and
        // batchEnabled stays false, so the quantity stays editable.
        this.lastProcess = workSheet.getWorkSheetItem().isLastProcess();
        transferWorkShopLl.setVisibility(lastProcess ? View.VISIBLE : View.GONE);
        if (lastProcess) {
            loadWorkshopUsers();
            this.batchEnabled = workSheet.getWorkSheetItem().getProductEnableBatch() == 1;
            batchLl.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);
            qtyEt.setEnabled(!batchEnabled);
        }
    }
}
