/*
 * Creates an inventory order on the server from a chosen template and a remark. onCreate inflates
 * the layout, binds the views and fetches the templates as an id-to-name map into templates.
 * Tapping the template row lists the names in a popup, and a pick sets both the shown name and
 * templateId. Commit refuses to send until templateId is set. It then posts the current date, the
 * trimmed remark, the template id and the stored process id. On success it reports a null result
 * and closes. The template row does nothing until the fetch has filled templates.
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

import app.settings.AppPrefs;
import app.support.ToastUtil;
import app.resource.util.TimeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.mo.process.v1.WorkMessage;
import com.torvovan.process.R;
import com.torvovan.v2.http.HttpCallBack;
import com.torvovan.v2.http.HttpRequest;
import com.torvovan.view.activity.BaseActivity;
import com.torvovan.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogAddCheck extends BaseDialog {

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

    /**
     * Keeps the server's order. A popup position is mapped back through values() and keySet(),
     * which iterate in that same order, so both arrays line up. The map is replaced wholesale when
     * the fetch succeeds.
     */
    private Map<Integer, String> templates = new LinkedHashMap<>();
    /**
     * Null until a template is picked; commit checks it before sending anything.
     */
    private Integer templateId;

    public static DialogAddCheck create(Context context) {
        return new DialogAddCheck(context);
    }

    public DialogAddCheck(Context context) {
        // Requests cast the inherited context to BaseActivity, so callers must pass an activity of
        // that type.
        super(context, R.style.customerDialog);
    }

    @OnClick({R.id.template_ll,
            R.id.cancel_btn,
            R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.template_ll:
                // Before the template fetch succeeds the map is empty, so the tap is ignored
                // rather than showing an empty popup.
                if (templates == null || templates.isEmpty()) {
                    return;
                }

                List<String> templateNames = new ArrayList<>();
                for (String name : templates.values()) {
                    templateNames.add(name);
                }
                ItemListPopup popup = ItemListPopup.create(context, templateNames);
                popup.setListener(new ItemListPopup.ItemSelectListener() {
                    @Override
                    public void onResult(Intent intent) {
                        if (intent != null) {
                            // position indexes templateNames, which was built from values() in
                            // iteration order. For example, with {5:"A", 9:"B"}, picking index 1
                            // shows "B" and sets templateId to 9.
                            int position = intent.getIntExtra("position", 0);
                            templateTv.setText(templates.values().toArray()[position].toString());
                            templateId = (Integer) templates.keySet().toArray()[position];
                        }
                    }
                });
                popup.showAsDropDown(templateTv);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                // Shows a prompt toast and stops without a request.
                if (templateId == null) {
                    ToastUtil.showToast(context, "请选择模板");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // Every parameter is sent as a string, so the numeric ids are turned into text
                // with + "".
                params.put("billDate", TimeUtils.getCurrentDate());
                params.put("remark", remarkEt.getText().toString().trim());
                params.put("templateId", templateId + "");
                // produceWorkId comes from the process saved in AppPrefs, not from anything chosen
                // in this dialog.
                params.put("produceWorkId", AppPrefs.loadErpProcess().getId() + "");
                HttpRequest.getInstance().request((BaseActivity) context,
                        "/cloud-erp-api/inventory/addInventoryOrder",
                        params, new HttpCallBack<List<WorkMessage>>() {
                            @Override
                            public void onSuccess(List<WorkMessage> data) {
                                // The returned list is not used; success alone reports a null
                                // result and closes. On failure nothing happens, and the dialog
                                // stays open with its inputs.
                                ToastUtil.showToast(context, "盘点单创建成功");
                                dispatchResult(null);
                                dismiss();
                            }

                            @Override
                            public void onFail(String errorMsg) {

                            }
                        }, "创建盘点单...");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_check);
        // Back presses and outside taps do not close it, so cancel and a successful commit are the
        // ways out.
        setCancelable(false);
        setupWindow(this);
        // Must run after setContentView so that the bound views exist.
        ButterKnife.bind(this);

        // Runs once per creation of the dialog; a success replaces the whole templates map with
        // the server's.
        HttpRequest.getInstance().request((BaseActivity) context,
                "/cloud-erp-api/inventory/getInventoryTemplateList", null,
                new HttpCallBack<LinkedHashMap<Integer, String>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, String> data) {
                        templates = data;
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                }, "加载盘点模板...");
    }
}
