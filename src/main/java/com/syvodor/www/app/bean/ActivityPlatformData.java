/*
 * Mutable bean for a platform's name and logo URL, used by HomeSeckill. It mirrors
 * ActivityBaseInfo.ActivityPlatformDataBean but is a distinct type.
 */
package com.syvodor.www.app.bean;

public class ActivityPlatformData {

    private String platformName;
    private String platformLogoUrl;

    public String getPlatformLogoUrl() {
        return platformLogoUrl;
    }

    public void setPlatformLogoUrl(String platformLogoUrl) {
        this.platformLogoUrl = platformLogoUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
