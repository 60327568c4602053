package com.torvovan.mo;

import com.torvovan.manager.KitchenSettings;

import java.util.List;

/**
 * One update pushed from a KDS to its TV screens (port 9300). operateType 1241 calls a number,
 * 2324 resets the prepare list. serialNumber names the sending device, so a screen fed by several
 * devices can keep one number list per device.
 */
public class TvOperate {

    private String numberName;
    private String callMsg;
    private List<String> waitGetNumber;
    private List<String> prepareNumber;
    private boolean showWaitGetNumber;
    private boolean showVideo;
    private int operateType;
    private String serialNumber;
    private Integer numberTextSize;
    private int notificationForTvIndex;
    private boolean numberScroll;

    /**
     * The TV notification sound and the number scrolling are the sending device's TV settings at
     * the time the update is built.
     */
    public TvOperate(String numberName, String callMsg, List<String> waitGetNumber, List<String> prepareNumber,
                     boolean showWaitGetNumber, boolean showVideo, int operateType, String serialNumber,
                     Integer numberTextSize) {
        this.numberName = numberName;
        this.callMsg = callMsg;
        this.waitGetNumber = waitGetNumber;
        this.prepareNumber = prepareNumber;
        this.showWaitGetNumber = showWaitGetNumber;
        this.showVideo = showVideo;
        this.operateType = operateType;
        this.serialNumber = serialNumber;
        this.numberTextSize = numberTextSize;
        this.notificationForTvIndex = KitchenSettings.getNotificationForTvIndex();
        this.numberScroll = KitchenSettings.isTvNumberScroll();
    }

    public String getNumberName() {
        return numberName;
    }

    public String getCallMsg() {
        return callMsg;
    }

    public List<String> getWaitGetNumber() {
        return waitGetNumber;
    }

    public List<String> getPrepareNumber() {
        return prepareNumber;
    }

    public boolean isShowWaitGetNumber() {
        return showWaitGetNumber;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Null when the sender did not set a size.
     */
    public Integer getNumberTextSize() {
        return numberTextSize;
    }

    public int getNotificationForTvIndex() {
        return notificationForTvIndex;
    }

    public boolean isNumberScroll() {
        return numberScroll;
    }
}
