/*
 * Callback pair for a request: typed data on success, message on failure.
 */
package com.torvovan.v2.http;

public abstract class HttpCallBack<T> {
    public abstract void onSuccess(T data);
    public abstract void onFail(String errorMsg);
}
