/*
 * Holds one message as a serializable bean: an id, its text and MessageType, the sender's name,
 * and read and send times. The times are plain strings that are stored and returned exactly as
 * set, so their format is whatever the caller supplies.
 */
package com.torvovan.mo.process.v1;

import com.torvovan.mo.process.v1.enumerate.MessageType;

import java.io.Serializable;

public class WorkMessage implements Serializable {

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long messageId;
    private String messageText;
    private MessageType messageType;
    private String readDateTime;
    private String sendDateTime;
    private String sendUserName;
    private Long sendProcessUid;
    private Integer sendWorkShopUserId;
    private Long orderItemUid;
    private Long erpProductionProcessOrderUid;

    public long getMessageId() {
        return messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getReadDateTime() {
        return readDateTime;
    }

    public String getSendDateTime() {
        return sendDateTime;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setReadDateTime(String readDateTime) {
        this.readDateTime = readDateTime;
    }

    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    /**
     * An int overload of the id setter. The value widens to long and lands in the same field, so
     * setMessageId(5) and setMessageId(5L) leave the same state.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
