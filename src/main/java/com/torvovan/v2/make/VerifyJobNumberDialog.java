/*
 * Asks for a job number and password to authorize reversing a material issue, a production issue,
 * or both. The caller sets processOrderId and the issue uids before showing the dialog. The commit
 * button calls submitReversal, which checks both inputs, builds one JSON params object and sends a
 * request for each uid that is set. Each success shows a toast, dispatches a null result,
 * dismisses, and posts a ProcessEvent on the bus: code 555 with the returned material, or 666 with
 * the returned product.
 */
package com.torvovan.v2.make;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.resource.ViewIds;
import app.support.ToastUtil;

import com.torvovan.mo.process.ProcessOrderMaterialDTO;
import com.torvovan.mo.process.ProcessOrderProductDTO;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ProcessEvent;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.dialog.BaseDialog;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyJobNumberDialog extends BaseDialog {
    public static final class VerifyJobNumberDialogFactory {
        private VerifyJobNumberDialogFactory() {
        }

        public final VerifyJobNumberDialog create(Context context) {
            return new VerifyJobNumberDialog(context);
        }
    }

    public static final VerifyJobNumberDialogFactory factory = new VerifyJobNumberDialogFactory();


    /**
     * A null uid skips its request. If both uids are set, both requests go out.
     */
    private Long productionIssueUid;
    private Long materialIssueUid;
    private Long processOrderId;

    public VerifyJobNumberDialog(Context context) {
        super(context, R.style.customerDialog);
    }


    public final void submitReversal() {
        try {
            EditText jobNumberEt = (EditText) findViewById(ViewIds.job_number_et);
            EditText passwordEt = (EditText) findViewById(ViewIds.password_et);
            Editable jobNumber = jobNumberEt.getText();
            Editable password = passwordEt.getText();

            // An input counts as blank when it is null or holds only whitespace; for example, "  "
            // is blank and stops the submit with a toast.
            boolean jobNumberBlank = !(jobNumber != null && !StringsKt.isBlank(jobNumber));
            boolean passwordBlank = !(password != null && !StringsKt.isBlank(password));
            if (jobNumberBlank || passwordBlank) {
                ToastUtil.showToast(context, "请输入工号或密码");
                return;
            }

            JSONObject params = new JSONObject();
            params.put("cashierJobNumber", (jobNumber));
            params.put("cashierPassword", (password));


            // If processOrderId is null the key is simply absent, since JSONObject.put with a null
            // value removes the name.
            params.put("processOrderId", processOrderId);
            if (materialIssueUid != null) {
                // The same params object is reused below, so when both uids are set the production
                // request also carries processMaterialsFeedingUid.
                params.put("processMaterialsFeedingUid", materialIssueUid);
                HttpRequest.getInstance().requestJSONObject(this, "/cloud-erp/erpProcessFlow/setMaterialIssueReversal", params, new HttpCallBack<ProcessOrderMaterialDTO>() {
                    @Override
                    public void onSuccess(ProcessOrderMaterialDTO processOrderMaterialDTO) {
                        ToastUtil.showToast(context, "冲销成功");
                        // The null result only signals completion. The returned DTO reaches
                        // listeners through the bus event posted after dismiss.
                        dispatchResult(null);
                        dismiss();
                        ProcessEvent event = new ProcessEvent(555);
                        event.setSelectMaterial(processOrderMaterialDTO);
                        BusProvider.getInstance().post(event);
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                }, "冲销中...");
            }
            if (productionIssueUid != null) {
                // Added after the material request has been issued with params; the production
                // request gets this key as well.
                params.put("processItemProductionUid", productionIssueUid);
                HttpRequest.getInstance().requestJSONObject(this, "/cloud-erp/erpProcessFlow/setProductionIssueReversal", params, new HttpCallBack<ProcessOrderProductDTO>() {
                    @Override
                    public void onSuccess(ProcessOrderProductDTO processOrderProductDTO) {
                        ToastUtil.showToast(context, "冲销成功");
                        dispatchResult(null);
                        dismiss();
                        // Code 666 marks a production reversal, and the event carries the product
                        // DTO the server returned.
                        ProcessEvent event = new ProcessEvent(666);
                        event.setSelectProduct(processOrderProductDTO);
                        BusProvider.getInstance().post(event);
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                }, "冲销中...");
            }
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchanged but unchecked, so submitReversal
            // declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Must run after setContentView, because both buttons are looked up in the inflated layout.
     */
    public final void bindButtons() {
        ((Button) findViewById(ViewIds.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it){
                dismiss();
            }
        });
        ((Button) findViewById(ViewIds.commit_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it){
                submitReversal();
            }
        });
    }

    public final void setProductionIssueUid(Long productionIssueUid) { this.productionIssueUid = productionIssueUid; }

    public final void setMaterialIssueUid(Long materialIssueUid) { this.materialIssueUid = materialIssueUid; }

    public final void setProcessOrderId(Long processOrderId) { this.processOrderId = processOrderId; }



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_number_verify_v2);
        setupWindow(this);
        bindButtons();

    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site. Returning
        // RuntimeException lets callers write "throw sneakyThrow(e)", although the method itself
        // always throws.
        throw (T) thrown;
    }
}
