/*
 * Base for the app's dialogs. It keeps the creating context and offers a helper that sizes a
 * dialog window. It manages one reusable full-screen loading popup drawn over the dialog, and
 * passes an Intent to an optional callback. The popup is built on the first showLoadingPopup call,
 * and later calls only replace its text. dismiss closes the popup before the dialog itself, so the
 * popup does not stay on screen after the dialog window closes.
 */
package com.torvovan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DensityUtil;
import app.support.LogUtil;

import com.torvovan.process.R;
import com.torvovan.view.pop.FullScreenPopup;

public abstract class BaseDialog extends Dialog {

    public Context context;


    /**
     * 自适应宽度、占满高度并居中，顶部留出间距
     */
    protected void setupWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window being sized belongs to the dialog passed in, which need not be this one, but
        // the 100dp padding is converted with this dialog's context, so the constructor must have
        // run. Padding the decor view pushes the content down while the window still spans the
        // full height.
        window.getDecorView().setPadding(0, DensityUtil.dp2px(context, 100.0F), 0, 0);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PopupWindow loadingPopup;

    /**
     * 显示加载提示
     */
    public void showLoading(String loadingStr) {
        showLoadingPopup(loadingStr);
    }

    public void showLoadingPopup(String loadingStr) {
        LogUtil.printLong("loadingStr = " + loadingStr);

        // Null only before the first call, so the layout is inflated once and the same popup
        // object is reused for every later message.
        if (loadingPopup == null) {
            View view = View.inflate(getContext(), R.layout.pop_loading, null);
            ((TextView) view.findViewById(R.id.load_str)).setText(loadingStr);
            loadingPopup = new FullScreenPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } else {
            TextView loadTxt = (TextView) loadingPopup.getContentView().findViewById(R.id.load_str);
            loadTxt.setText(loadingStr);
        }
        loadingPopup.setBackgroundDrawable(new ColorDrawable());
        // The dialog's decor view is the anchor, so the dialog should already be showing when this
        // runs.
        loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void dismiss() {
        dismissLoading();
        super.dismiss();
    }

    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    public IntentCallback resultCallback;

    public void setResultCallback(IntentCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void dispatchResult(Intent intent) {
        // With no callback set, the intent is dropped without notice.
        if (resultCallback != null) {
            resultCallback.onResult(intent);
        }
    }

    public interface IntentCallback {

        void onResult(Intent intent);
    }
}
