/*
 * RxJava zip function that joins four server responses into one BusinessGoods. If any response has
 * a nonzero error code, it instead throws ServerException carrying the first such code and message
 * it finds.
 */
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
 * The zipped observables must be supplied in parameter order: activity info, then category, then
 * seckills, then coupons.
 */
class GoodsCombiner implements Func4<HttpObj<ActivityBaseInfo>, HttpObj<ActivityCategory>, HttpObj<List<SecKill>>, HttpObj<List<Coupons>>, BusinessGoods> {

    final BusinessGoodsActivity activity;

    GoodsCombiner(final BusinessGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public BusinessGoods call(HttpObj<ActivityBaseInfo> activityInfoResponse, HttpObj<ActivityCategory> categoryResponse, HttpObj<List<SecKill>> seckillsResponse, HttpObj<List<Coupons>> couponsResponse) {

        // Checks run in this order, so the first failing response throws ServerException and
        // masks errors in later ones.
        if (seckillsResponse.getErrcode() != 0) {
            throw new ServerException(seckillsResponse.getErrcode(), seckillsResponse.getErrmsg());
        }
        if (couponsResponse.getErrcode() != 0) {
            throw new ServerException(couponsResponse.getErrcode(), couponsResponse.getErrmsg());
        }
        if (activityInfoResponse.getErrcode() != 0) {
            throw new ServerException(activityInfoResponse.getErrcode(), activityInfoResponse.getErrmsg());
        }
        if (categoryResponse.getErrcode() != 0) {
            throw new ServerException(categoryResponse.getErrcode(), categoryResponse.getErrmsg());
        }
        // Reaching here means all four error codes were 0. The values go to the constructor in a
        // different order from the parameters: seckills, coupons, activity info, category. A
        // thrown ServerException instead ends the stream with an error.
        return new BusinessGoods(seckillsResponse.getValue(), couponsResponse.getValue(), activityInfoResponse.getValue(), categoryResponse.getValue());
    }
}
