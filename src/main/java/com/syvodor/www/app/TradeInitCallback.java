/*
 * Receives the result of the trade SDK's initialization and only logs it. On failure it logs the
 * returned code and message, and this callback does not retry.
 */
package com.syvodor.www.app;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.syvodor.www.app.util.LogUtil;

class TradeInitCallback implements AlibcTradeInitCallback {

    final FLHApplication application;

    TradeInitCallback(FLHApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        LogUtil.log("111", "初始化成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.log("111", "code=" + code + ",msg=" + msg);
    }
}
