/*
 * Lets the user add a taste with a color. On commit, a non-empty trimmed name is paired with the
 * color code at the spinner's selected position, saved through KitchenSettings, and the result is
 * dispatched before the dialog closes. Cancel, or a commit with a blank name, just closes it.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.TasteColor;
import com.torvovan.process.R;

public class DialogAddTaste extends BaseDialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.taste_name_et)
    EditText tasteNameEt;
    @Bind(R.id.taste_color_sp)
    Spinner tasteColorSp;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    /**
     * Held apart from the base dialog's context and used here only to read the color code array.
     */
    private Context ownerContext;

    public DialogAddTaste(Context context) {
        super(context, R.style.customerDialog);
        this.ownerContext = context;
        setCancelable(true);
    }

    public static DialogAddTaste newInstance(Context context) {
        return new DialogAddTaste(context);
    }

    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                String tasteName = tasteNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(tasteName)) {
                    CharSequence[] textArray = ownerContext.getResources().getTextArray(R.array.array_color_code);
                    // The spinner position indexes the code array directly, so the spinner entries
                    // must follow the order of array_color_code; for example, position 2 picks the
                    // third code.
                    String tasteColor = textArray[tasteColorSp.getSelectedItemPosition()].toString();
                    KitchenSettings.addTasteColor(new TasteColor(tasteName, tasteColor));
                    dispatchResult(null);
                }
                // Dismiss runs whether or not a taste was added.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_taste);
        setupWindow(this);
        ButterKnife.bind(this);
    }
}
