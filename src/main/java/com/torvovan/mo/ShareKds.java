package com.torvovan.mo;

/**
 * Another KDS device that orders are shared with (port 9500).
 */
public class ShareKds {

    private String name;
    private String ip;

    public ShareKds(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
