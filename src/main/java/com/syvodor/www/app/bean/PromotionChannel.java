/*
 * Getter-only pair of channel logo and skip URLs; both are null after the implicit constructor.
 */
package com.syvodor.www.app.bean;

public class PromotionChannel {
    private String channelLogoUrl;
    private String channelSkipUrl;

    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public String getChannelSkipUrl() {
        return channelSkipUrl;
    }
}
