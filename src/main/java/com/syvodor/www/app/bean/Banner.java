/*
 * Read-only pair of a banner image URL and the URL it links to.
 */
package com.syvodor.www.app.bean;

public class Banner {

    private String bannerUrl;
    private String skipUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

}
