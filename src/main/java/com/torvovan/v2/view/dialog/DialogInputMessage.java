/*
 * Feedback dialog for a work sheet: the user types a message, and commit posts it to the
 * work-message endpoint, marked as feedback and tied to the sheet's production order, the sending
 * process and the product. The dialog closes only after a successful response; on failure it stays
 * open with the text kept, so commit can be tapped again.
 */
package com.torvovan.v2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.settings.AppPrefs;
import app.support.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.WorkMessage;
import com.torvovan.mo.process.v1.WorkSheet;
import com.torvovan.mo.process.v1.enumerate.MessageType;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.HashMap;
import java.util.List;

public class DialogInputMessage extends BaseDialog {
    private WorkSheet workSheet;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.message_et)
    EditText messageEt;

    public DialogInputMessage(Context context, WorkSheet workSheet) {
        super(context, R.style.customerDialog);
        this.workSheet = workSheet;
    }

    public static DialogInputMessage create(Context context, WorkSheet workSheet) {
        return new DialogInputMessage(context, workSheet);
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                String message = messageEt.getText().toString().trim();

                // A message that trims to nothing is rejected before any request is made.
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(context, "请输入反馈信息");
                    return;
                }

                // Values go in as strings, so numeric ids are turned to text by concatenation.
                HashMap<String, String> params = new HashMap<>();
                params.put("productionProcessOrderUid", workSheet.getErpProductionProcessOrderUid() + "");
                params.put("messageTest", message);
                params.put("messageType", MessageType.FeedBack.toString());
                // The sender id comes from the ERP process saved in AppPrefs, not from the work
                // sheet.
                params.put("sendWorkProduceUId", AppPrefs.loadErpProcess().getUid() + "");
                params.put("productUid", workSheet.getWorkSheetItem().getItemId() + "");
                // Success shows a toast and dismisses; onFail is empty, so a failed send leaves
                // the dialog open for another try.
                HttpRequest.getInstance().request((BaseActivity) context, "/cloud-erp/workMessage/sendMessage", params, new HttpCallBack<List<WorkMessage>>() {
                    @Override
                    public void onSuccess(List<WorkMessage> workMessageList) {
                        ToastUtil.showToast(context,"反馈成功");
                        dismiss();
                    }

                    @Override
                    public void onFail(String errMsg) {

                    }
                }, "发送消息中...");
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_message);
        // Back press cannot close it, so cancel or a successful send are the ways out.
        setCancelable(false);
        setupWindow(this);
        ButterKnife.bind(this);
    }
}
