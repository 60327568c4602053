/*
 * Receives a request's outcome: a parsed T or an error text. HttpRequest reads T from the
 * subclass's generic superclass, so callers must subclass it with a concrete type argument.
 */
package com.torvovan.process.http;

/**
 * Http Request callBack
 */
public abstract class HttpCallBack<T>  {

    public abstract void onSuccess(T t);
    public abstract void onFail(String error);
}
