/*
 * Read-only container for the home screen's banners, promotion channels and push messages. Each
 * list has no setter or initializer here, so it stays null unless filled by other means.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class HomeConfig {

    private List<Banner> bannerDatas;
    private List<PromotionChannel> promotionChannelDatas;
    private List<PushMessage> pushMessageDatas;

    public List<Banner> getBannerDatas() {
        return bannerDatas;
    }

    public List<PromotionChannel> getPromotionChannelDatas() {
        return promotionChannelDatas;
    }

    public List<PushMessage> getPushMessageDatas() {
        return pushMessageDatas;
    }
}
