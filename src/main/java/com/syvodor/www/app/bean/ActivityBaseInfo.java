/*
 * Groups four parts of an activity's details, namely the activity itself, its merchant, its
 * platform and its shop, as plain mutable beans with getters and setters. None of the classes has
 * logic or validation, so any field may be null or zero until set. ActivityDataBean also keeps a
 * current time from the service next to its start and end times.
 */
package com.syvodor.www.app.bean;

public class ActivityBaseInfo {

    private ActivityDataBean activityData;
    private ActivityMerchantDataBean activityMerchantData;
    private ActivityPlatformDataBean activityPlatformData;
    private ActivityShopDataBean activityShopData;

    public ActivityDataBean getActivityData() {
        return activityData;
    }

    public void setActivityData(ActivityDataBean activityData) {
        this.activityData = activityData;
    }

    public ActivityMerchantDataBean getActivityMerchantData() {
        return activityMerchantData;
    }

    public void setActivityMerchantData(ActivityMerchantDataBean activityMerchantData) {
        this.activityMerchantData = activityMerchantData;
    }

    public ActivityPlatformDataBean getActivityPlatformData() {
        return activityPlatformData;
    }

    public void setActivityPlatformData(ActivityPlatformDataBean activityPlatformData) {
        this.activityPlatformData = activityPlatformData;
    }

    public ActivityShopDataBean getActivityShopData() {
        return activityShopData;
    }

    public void setActivityShopData(ActivityShopDataBean activityShopData) {
        this.activityShopData = activityShopData;
    }

    /**
     * Core activity record. Times are stored as raw longs with no unit conversion, and status is a
     * raw int whose allowed values are not checked here.
     */
    public static class ActivityDataBean {
        private long id;
        private String activityName;
        private String activityBackgroundUrl;
        private long activityStartTime;
        private long activityEndTime;
        private int status;
        /**
         * Held separately from the start and end times; nothing in this class compares them.
         */
        private long serviceCurrentTime;

        public void setServiceCurrentTime(long serviceCurrentTime) {
            this.serviceCurrentTime = serviceCurrentTime;
        }

        public long getServiceCurrentTime() {
            return serviceCurrentTime;
        }

        /**
         * There are two setId overloads, one taking long and one taking int. Both store into the
         * long id, and an int argument is widened without loss.
         */
        public void setId(long id) {
            this.id = id;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public int getStatus() {
            return status;
        }

        public String getActivityBackgroundUrl() {
            return activityBackgroundUrl;
        }

        public void setActivityBackgroundUrl(String activityBackgroundUrl) {
            this.activityBackgroundUrl = activityBackgroundUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public long getId() {
            return id;
        }

        /**
         * The int overload: a call with an int argument binds here rather than to setId(long).
         */
        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Merchant details. Id is stored as a long, but its only setter takes an int, so ids set
     * through it stay within the int range.
     */
    public static class ActivityMerchantDataBean {
        private long id;
        private String merchantName;
        private String merchantAddressUrl;
        private String merchantLogoUrl;
        private String merchantIntroduce;
        private String merchantSlogan;

        public long getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMerchantAddressUrl() {
            return merchantAddressUrl;
        }

        public void setMerchantAddressUrl(String merchantAddressUrl) {
            this.merchantAddressUrl = merchantAddressUrl;
        }

        public String getMerchantIntroduce() {
            return merchantIntroduce;
        }

        public void setMerchantIntroduce(String merchantIntroduce) {
            this.merchantIntroduce = merchantIntroduce;
        }

        public String getMerchantLogoUrl() {
            return merchantLogoUrl;
        }

        public void setMerchantLogoUrl(String merchantLogoUrl) {
            this.merchantLogoUrl = merchantLogoUrl;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantSlogan() {
            return merchantSlogan;
        }

        public void setMerchantSlogan(String merchantSlogan) {
            this.merchantSlogan = merchantSlogan;
        }
    }

    /**
     * Platform name and logo URL. It has the same shape as the top-level ActivityPlatformData
     * class but is a separate type, so the two cannot be assigned to each other.
     */
    public static class ActivityPlatformDataBean {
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

    /**
     * Shop details, with the same int-argument setId feeding a long id as in the merchant bean.
     */
    public static class ActivityShopDataBean {
        private long id;
        private String shopName;
        private String shopAddressUrl;
        private String shopLogoUrl;

        public long getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopAddressUrl() {
            return shopAddressUrl;
        }

        public void setShopAddressUrl(String shopAddressUrl) {
            this.shopAddressUrl = shopAddressUrl;
        }

        public String getShopLogoUrl() {
            return shopLogoUrl;
        }

        public void setShopLogoUrl(String shopLogoUrl) {
            this.shopLogoUrl = shopLogoUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
