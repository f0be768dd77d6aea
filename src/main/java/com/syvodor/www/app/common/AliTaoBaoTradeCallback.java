/*
 * Receives trade results from the Alibaba Baichuan trade SDK on behalf of the web activity. A pay
 * result shows a short toast with the paid order numbers, and a cart result does nothing.
 */
package com.syvodor.www.app.common;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.syvodor.www.app.util.LogUtil;

class AliTaoBaoTradeCallback implements AlibcTradeCallback {
  final AliTaoBaoWebActivity activity;

  AliTaoBaoTradeCallback(AliTaoBaoWebActivity activity) {
    this.activity = activity;
  }

  @Override public void onTradeSuccess(TradeResult tradeResult) {

    //交易成功
    if (tradeResult.resultType.equals(ResultType.TYPECART)) {
      //加入购物车
    } else if (tradeResult.resultType.equals(ResultType.TYPEPAY)) {
      //支付成功
      Toast.makeText(activity, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders,
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A failure is only logged with its code and message, so the user sees no feedback.
   */
  @Override public void onFailure(int code, String msg) {
    //交易失败
    LogUtil.log("111", "电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
  }
}
