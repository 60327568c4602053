/*
 * A cancelable dialog with a title and a text field for an area name. Cancel closes it. The commit
 * click reaches onClick but does nothing there, so any commit handling and reading of the text go
 * through the exposed commit button and name field.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.process.R;

public class DialogAddAreaName extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.area_name_et)
    EditText areaNameEt;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    public DialogAddAreaName(Context context) {
        super(context, R.style.customerDialog);
        setCancelable(true);
    }

    public static DialogAddAreaName newInstance(Context context) {
        return new DialogAddAreaName(context);
    }

    /**
     * Returns null until onCreate has bound the views, which happens when the dialog is first
     * shown.
     */
    public Button getCommitBtn(){
        return commitBtn;
    }

    public EditText getAreaNameEt() {
        return areaNameEt;
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            // Commit lands here and this handler ignores it.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_area_name);
        setupWindow(this);
        ButterKnife.bind(this);
    }
}
