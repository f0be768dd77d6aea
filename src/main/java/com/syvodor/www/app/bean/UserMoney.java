/*
 * Getter-only holder of one long amount, 0 when unset.
 */
package com.syvodor.www.app.bean;

public class UserMoney {

    private long amount;


    public long getAmount() {
        return amount;
    }
}
