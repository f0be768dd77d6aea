// Stand-in for the Alibaba Baichuan trade SDK 3.x (not served by any public registry): only the members the app calls.
package com.alibaba.baichuan.android.trade.model;

import java.util.List;

public class TradeResult {
    public ResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
