/*
 * Non-cancelable dialog for choosing a version index from a spinner. It shows the store name and
 * address from KitchenSettings in two editable fields. The spinner starts on the saved index and
 * writes every selection back. The cancel button opens KOIActivity with the brand name that the
 * saved index picks from a string array.
 */
package com.torvovan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovan.manager.AppInitializer;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.process.R;
import com.torvovan.view.activity.KOIActivity;

/**
 * 版本调整弹窗
 */
public class DialogTangduVersion extends Dialog {
    private Context context;
    private Button commitBtn;
    private Button cancelBtn;
    private Spinner versionSpinner;

    public DialogTangduVersion(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
        setCancelable(false);
    }

    /**
     * Plain factory; each call returns a new dialog.
     */
    public static DialogTangduVersion create(Context context) {
        return new DialogTangduVersion(context);
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getCommitBtn() {
        return commitBtn;
    }

    @Bind(R.id.get_store_name_et)
    EditText getStoreNameEt;


    @Bind(R.id.get_store_address_et)
    EditText getStoreAddressEt;


    @OnClick({R.id.commit_btn, R.id.cancel_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                String[] arr = context.getResources().getStringArray(R.array.koi_version_sp_str);
                // The saved version index is used directly as an array position, so it must lie
                // within koi_version_sp_str.
                String brandName = arr[KitchenSettings.getTangduVersion()];
                context.startActivity(new Intent(context, KOIActivity.class).putExtra("brandName", brandName));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tangdu_version);
        // Bound after setContentView so the EditText fields exist before they are filled at the
        // end of this method.
        ButterKnife.bind(this);
        TextView infoTv = (TextView) findViewById(R.id.info_tv);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        final ScrollView infoSw = (ScrollView) findViewById(R.id.info_sw);
        TextView infoLongTv = (TextView) findViewById(R.id.info_long_tv);

        versionSpinner = (Spinner) findViewById(R.id.tangdu_version_sp);
        // The stored index is selected before the listener is attached.
        versionSpinner.setSelection(KitchenSettings.getTangduVersion());
        versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection is stored as its decimal position string under tangdu_version, so
                // position 2 becomes the text 2. Spinner also reports its initial selection once
                // it is laid out, which writes the same value back.
                AppInitializer.saveString("tangdu_version", position + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getStoreNameEt.setText(KitchenSettings.getStoreName());
        getStoreAddressEt.setText(KitchenSettings.getStoreAddress());
    }
}
