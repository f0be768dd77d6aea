package com.syvodor.www.app.ui.home;

import com.syvodor.www.app.bean.ActivityBaseInfo;
import com.syvodor.www.app.bean.ActivityCategory;
import com.syvodor.www.app.bean.BusinessGoods;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.http.ServerException;

import java.util.List;

import rx.functions.Func4;

/**
 * Combines the four responses into one BusinessGoods, but only when every errcode is 0.
 */
class GoodsCombiner implements Func4<HttpObj<ActivityBaseInfo>, HttpObj<ActivityCategory>, HttpObj<List<SecKill>>, HttpObj<List<Coupons>>, BusinessGoods> {

    final BusinessGoodsActivity activity;

    GoodsCombiner(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public BusinessGoods call(HttpObj<ActivityBaseInfo> response2, HttpObj<ActivityCategory> response3, HttpObj<List<SecKill>> response, HttpObj<List<Coupons>> response1) {

        // Checks run in this order, so the first failing response throws ServerException and
        // masks errors in later ones.
        if (response.getErrcode() != 0) {
            throw new ServerException(response.getErrcode(), response.getErrmsg());
        }
        if (response1.getErrcode() != 0) {
            throw new ServerException(response1.getErrcode(), response1.getErrmsg());
        }
        if (response2.getErrcode() != 0) {
            throw new ServerException(response2.getErrcode(), response2.getErrmsg());
        }
        if (response3.getErrcode() != 0) {
            throw new ServerException(response3.getErrcode(), response3.getErrmsg());
        }
        return new BusinessGoods(response.getValue(), response1.getValue(), response2.getValue(), response3.getValue());
    }
}
