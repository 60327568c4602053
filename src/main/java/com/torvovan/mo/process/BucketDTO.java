/*
 * Carries an object-storage upload credential as five strings: a policy, an authorization, the
 * target url, a date and a fileUrl. Each has a plain getter and setter, and no value is checked or
 * derived from another.
 */
package com.torvovan.mo.process;

import java.io.Serializable;

/**
 * 对象存储上传凭证
 */
public class BucketDTO implements Serializable {

    private String policy;
    private String authorization;
    private String url;
    private String date;
    /**
     * fileUrl is a separate field from url, so the two are set and read independently.
     */
    private String fileUrl;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
