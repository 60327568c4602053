/*
 * Message kinds All, FeedBack and Notice keyed by the codes -1, 0 and 1, with a code-to-constant
 * lookup.
 */
package com.torvovan.mo.process.v1.enumerate;

public enum MessageType implements CommonEnumCode {
    All(-1,"全部"),
    FeedBack(0,"反馈"),
    Notice(1,"通知");

    private int code;
    private String description;

    MessageType(int code,String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Walks values() in declaration order and returns the first code match; any code outside -1..1
     * yields null.
     */
    public static MessageType getType(int code) {
        MessageType[] values = MessageType.values();
        for (MessageType requestOutState : values) {
            if (requestOutState.code == code) {
                return requestOutState;
            }
        }
        return null;
    }
}
