/*
 * Mutable record for one product entry with two ids, merchant text and links, a price, start and
 * end times, a server current time and an integer status. Every field has an unchecked getter and
 * setter, so any relation between the times, such as start before end, is left to whoever sets and
 * reads them.
 */
package com.syvodor.www.app.bean;

public class SecKill {
    /**
     * activityId and id are separate longs that both default to 0 when unset, so a 0 cannot be
     * told apart from a missing value.
     */
    private long activityId;
    private long id;
    private String merchantLabel;
    private String merchantProductAliasName;
    /**
     * Start, end and serviceCurrentTime are longs with no unit stated here. Comparing them only
     * makes sense if whoever fills them uses the same unit for all three.
     */
    private long merchantProductEndTime;
    /**
     * Unlike id and activityId, the product id is a String, so it may be null or non-numeric.
     */
    private String merchantProductId;
    private String merchantProductName;
    private String merchantProductPicUrl;
    /**
     * This is a double, so a price such as 0.1 is not stored exactly; round or format it before
     * display or sums.
     */
    private double merchantProductPrice;
    private long merchantProductStartTime;
    private String merchantProductUrl;
    private long serviceCurrentTime;
    /**
     * An integer status with no values defined here; it defaults to 0.
     */
    private int status;


    public long getActivityId() {
        return activityId;
    }

    public long getId() {
        return id;
    }

    public String getMerchantLabel() {
        return merchantLabel;
    }

    public String getMerchantProductAliasName() {
        return merchantProductAliasName;
    }

    public long getMerchantProductEndTime() {
        return merchantProductEndTime;
    }

    public String getMerchantProductId() {
        return merchantProductId;
    }

    public String getMerchantProductName() {
        return merchantProductName;
    }

    public String getMerchantProductPicUrl() {
        return merchantProductPicUrl;
    }

    public double getMerchantProductPrice() {
        return merchantProductPrice;
    }

    public long getMerchantProductStartTime() {
        return merchantProductStartTime;
    }

    public String getMerchantProductUrl() {
        return merchantProductUrl;
    }

    public long getServiceCurrentTime() {
        return serviceCurrentTime;
    }

    public int getStatus() {
        return status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMerchantLabel(String merchantLabel) {
        this.merchantLabel = merchantLabel;
    }

    public void setMerchantProductAliasName(String merchantProductAliasName) {
        this.merchantProductAliasName = merchantProductAliasName;
    }

    public void setMerchantProductEndTime(long merchantProductEndTime) {
        this.merchantProductEndTime = merchantProductEndTime;
    }

    public void setMerchantProductId(String merchantProductId) {
        this.merchantProductId = merchantProductId;
    }

    public void setMerchantProductName(String merchantProductName) {
        this.merchantProductName = merchantProductName;
    }

    public void setMerchantProductPicUrl(String merchantProductPicUrl) {
        this.merchantProductPicUrl = merchantProductPicUrl;
    }

    public void setMerchantProductPrice(double merchantProductPrice) {
        this.merchantProductPrice = merchantProductPrice;
    }

    public void setMerchantProductStartTime(long merchantProductStartTime) {
        this.merchantProductStartTime = merchantProductStartTime;
    }

    public void setMerchantProductUrl(String merchantProductUrl) {
        this.merchantProductUrl = merchantProductUrl;
    }

    public void setServiceCurrentTime(long serviceCurrentTime) {
        this.serviceCurrentTime = serviceCurrentTime;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
