/*
 * A settings dialog that loads three saved URL strings from AppInitializer into text fields when
 * it is created. It writes the edited, trimmed text back under the same keys only when confirm is
 * pressed. Each field is read and written under one fixed key, so these key strings must match the
 * ones the reading code uses.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torvovan.manager.AppInitializer;
import com.torvovan.process.R;

/**
 * Edits the three door URLs (xiaoci_url, menjin_url, open_url) that KitchenOrderApi.callOpenUrls
 * calls in turn. Confirm saves them; cancel leaves them as they were.
 */
public class DialogMenjin extends BaseDialog {

    public DialogMenjin(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogMenjin create(Context context) {
        return new DialogMenjin(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menjin);
        setupWindow(this);
        final EditText xiaociUrlEt = findViewById(R.id.xiaoci_url_et);
        final EditText menjinUrlEt = findViewById(R.id.menjin_url_et);
        final EditText openUrlEt = findViewById(R.id.open_url_et);
        // Fields are filled in onCreate, so each showing starts from the values stored at that
        // moment. A key that was never saved shows as an empty field.
        xiaociUrlEt.setText(AppInitializer.getString("xiaoci_url", ""));
        menjinUrlEt.setText(AppInitializer.getString("menjin_url", ""));
        openUrlEt.setText(AppInitializer.getString("open_url", ""));
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before saving. A field left blank stores an empty string
                // rather than keeping the old value. All three keys are written before the dialog
                // closes.
                AppInitializer.putString("xiaoci_url", xiaociUrlEt.getText().toString().trim());
                AppInitializer.putString("menjin_url", menjinUrlEt.getText().toString().trim());
                AppInitializer.putString("open_url", openUrlEt.getText().toString().trim());
                dismiss();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes nothing, so any text typed into the fields is discarded.
                dismiss();
            }
        });
    }
}
