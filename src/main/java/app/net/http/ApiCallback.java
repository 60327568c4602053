package app.net.http;

import android.content.Context;
import android.widget.PopupWindow;

import app.support.LogUtil;
import app.support.ToastUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.torvovan.mo.JsonData;
import com.torvovan.process.R;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Callback of HttpClient. The reply is parsed into a JsonData; onSuccess is called only when its
 * status is "success". An error status or a network failure is shown as a toast. Like every loopj
 * handler, it runs on the thread (looper) that created it.
 */
public abstract class ApiCallback extends TextHttpResponseHandler {

    protected Context context;
    private PopupWindow loadingPopup;

    public ApiCallback(Context context) {
        this.context = context;
    }

    /**
     * The loading popup is dismissed when the call ends, whatever the outcome.
     */
    public ApiCallback(Context context, PopupWindow loadingPopup) {
        this.context = context;
        this.loadingPopup = loadingPopup;
    }

    public abstract void onSuccess(JsonData data) throws JSONException;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        dismissLoading();
        LogUtil.printLong("response:" + responseString);
        JsonData data = new JsonData(responseString);
        if (data.getStatus() == JsonData.STATUS_OK) {
            try {
                onSuccess(data);
            } catch (JSONException e) {
                LogUtil.logException(e);
            }
        } else {
            showToast(data.getMsg());
            onFail();
        }
    }

    /**
     * Called after an error status or a network failure has been shown.
     */
    protected void onFail() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        dismissLoading();
        LogUtil.printLong("error responseString:" + responseString);
        LogUtil.printLong(throwable);
        if (context != null) {
            showToast(context.getString(R.string.net_error_str));
        }
        onFail();
    }

    private void dismissLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    private void showToast(String message) {
        if (context != null && message != null) {
            ToastUtil.showToast(context, message);
        }
    }
}
