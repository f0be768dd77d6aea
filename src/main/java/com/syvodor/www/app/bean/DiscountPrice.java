/*
 * Mutable pair of a price held as a double and a boolean isOriginalPrice flag, with getter
 * isOriginalPrice and setter setOriginalPrice.
 */
package com.syvodor.www.app.bean;

public class DiscountPrice {
    private double discountPrice;
    private boolean isOriginalPrice;

    public double getDiscountPrice() {
        return discountPrice;
    }

    public boolean isOriginalPrice() {
        return isOriginalPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setOriginalPrice(boolean isOriginalPrice) {
        this.isOriginalPrice = isOriginalPrice;
    }
}
