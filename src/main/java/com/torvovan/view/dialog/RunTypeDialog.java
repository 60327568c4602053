/*
 * Shows a fixed explanation from its layout. Its only handler is on the confirm button, which just
 * closes it.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torvovan.process.R;

/**
 * 运行模式说明：what each run type of the settings page does.
 */
public class RunTypeDialog extends BaseDialog {

    public RunTypeDialog(Context context) {
        super(context, R.style.customerDialog);
        // The back key can close it too, since it only informs and saves nothing.
        setCancelable(true);
    }

    public static RunTypeDialog create(Context context) {
        return new RunTypeDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_run_type);
        setupWindow(this);
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
