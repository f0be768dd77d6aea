/*
 * Mutable bean for one product in an activity: internal id, merchant product id and name, price,
 * product and picture URLs, and a status code. It holds no logic, and every field can be read and
 * written.
 */
package com.syvodor.www.app.bean;

public class ActivityProduct {
    private long id;
    private String merchantProductName;
    /**
     * Kept as a String, unlike the long id, so merchant product ids are stored exactly as given,
     * including any leading zeros or letters.
     */
    private String merchantProductId;
    /**
     * The price is a binary double, so values like 0.1 are not exact; round or format before
     * display or summing.
     */
    private double merchantProductPrice;
    private String merchantProductUrl;
    private String merchantProductPicUrl;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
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

    public String getMerchantProductUrl() {
        return merchantProductUrl;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setMerchantProductUrl(String merchantProductUrl) {
        this.merchantProductUrl = merchantProductUrl;
    }
}
