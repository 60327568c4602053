/*
 * Callback for a request: success with the content text, error with an integer code, and finish.
 */
package app.net.http;

/**
 * 请求回调函数
 */
public interface RequestCallback {
    void onSuccess(String content);
    void onFinish();
    void onError(int errorCode);
}
