package com.torvovan.view.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * A dialog built in fixed steps: initLayout sets the content view, the views are bound, and
 * populateLatelyItems fills them. clearState runs each time the dialog is closed.
 */
public abstract class AbstractDialog extends BaseDialog {

    public AbstractDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        ButterKnife.bind(this);
        populateLatelyItems();
    }

    @Override
    protected void onStop() {
        clearState();
        super.onStop();
    }

    protected abstract void initLayout();

    protected abstract void populateLatelyItems();

    protected abstract void clearState();
}
