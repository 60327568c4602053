/*
 * Holds the JSON envelope every response is parsed into: a status, messages, a result and an
 * optional error code. HttpRequest decides failure from the status alone and uses the error code
 * only to detect an invalid token.
 */
package com.torvovan.v2.http;

import java.util.List;

/**
 * Http Result Bean.
 */
public class HttpResult {

    /**
     * Compared with errorCode after a null check, since the field is a boxed Integer.
     */
    public static final int INVALID_TOKEN_CODE = 401;         // Invalid Token Error code

    /**
     * HttpRequest checks only ERRORS_STATUS; any other status, not just this one, takes the
     * success path.
     */
    public static final String SUCCESS_STATUS = "success";    // 接口返回结果状态
    public static final String ERRORS_STATUS = "error";

    private String status;         // 状态，‘success’，’error’
    private List<String> messages; // 消息数组
    /**
     * Kept as Object, so Gson fills it with generic maps, lists or numbers, and HttpRequest
     * converts it to the caller's type afterwards.
     */
    private Object result;         // 返回数据Json结构，无数据是返回null
    /**
     * Boxed, so a missing code stays null instead of 0.
     */
    private Integer errorCode;      // If token Invalid, will have the code.

    public Integer getErrorCode() {
        return errorCode;
    }

    public List<String> getMessages() {
        return messages;
    }

    public Object getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorCode(Integer code) {
        errorCode = code;
    }

    public void setMessages(List<String> paramList) {
        messages = paramList;
    }

    public void setResult(Object paramObject) {
        result = paramObject;
    }

    public void setStatus(String paramString) {
        status = paramString;
    }
}
