/*
 * A confirm/cancel notice whose text is held in the message field and copied into the view once
 * the layout exists. Text set before onCreate is stored and applied there; text set afterwards
 * goes straight to the view. setTipText, setContent and setMessage all end in the same setter, and
 * setCallback registers the receiver of the confirm result.
 */
package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvovan.process.R;

/**
 * A notice with confirm and cancel. Confirm closes it and reports a null result to the callback;
 * cancel only closes it. getInstance keeps one dialog per context, so notices that arrive while
 * it is open can be added to the text shown.
 */
public class DialogOperateTip extends BaseDialog {

    /**
     * Shared by every caller of getInstance. It is replaced whenever a different Context asks, so
     * it belongs to the last context that requested it.
     */
    private static DialogOperateTip instance;

    private TextView infoLongTv;
    private String message = "";

    public DialogOperateTip(Context context) {
        super(context, R.style.customerDialog);
    }

    public static DialogOperateTip create(Context context) {
        return new DialogOperateTip(context);
    }

    public static DialogOperateTip newInstance(Context context) {
        return new DialogOperateTip(context);
    }

    public static synchronized DialogOperateTip getInstance(Context context) {
        // Contexts are compared by identity. Asking twice with the same activity returns the same
        // dialog and its current text. A different activity gets a fresh dialog with empty text.
        if (instance == null || instance.context != context) {
            instance = new DialogOperateTip(context);
        }
        return instance;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Null becomes the empty string, so getMessage never returns null. infoLongTv stays null
        // until onCreate has run, which is why the view update is guarded.
        this.message = message == null ? "" : message;
        if (infoLongTv != null) {
            infoLongTv.setText(this.message);
        }
    }

    public void setTipText(String text) {
        setMessage(text);
    }

    public void setContent(String text) {
        setMessage(text);
    }

    public void setCallback(IntentCallback callback) {
        setResultCallback(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        setupWindow(this);
        infoLongTv = findViewById(R.id.info_long_tv);
        infoLongTv.setText(message);
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, and the result passed is always
                // null.
                dismiss();
                dispatchResult(null);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
