package com.torvovan.mo;

/**
 * The newest app version. number is compared with the installed version code; quiet 1 makes the
 * update mandatory.
 */
public class SdkVersion {

    private Integer number;
    private String news;
    private int quiet;
    /**
     * Where the new version's apk is downloaded from.
     */
    private String url;

    public Integer getNumber() {
        return number;
    }

    public String getNews() {
        return news;
    }

    public int getQuiet() {
        return quiet;
    }

    public String getUrl() {
        return url;
    }
}
