/*
 * Turns a paged server response of brand activities into its list inside an Rx chain. It also
 * tells the home fragment whether more pages remain and which page arrived. A nonzero error code
 * ends the stream with a ServerException instead.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.BrandActivities;
import com.syvodor.www.app.bean.HttpObjs;
import com.syvodor.www.app.http.ServerException;

import java.util.List;

import rx.functions.Func1;

class BrandActivitiesFunc implements Func1<HttpObjs<List<BrandActivities>>, List<BrandActivities>> {
    final HomeFragment fragment;

    BrandActivitiesFunc(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public List<BrandActivities> call(HttpObjs<List<BrandActivities>> obj) {
        return unwrap(obj);
    }

    public List<BrandActivities> unwrap(HttpObjs<List<BrandActivities>> httpObjs) {
        if (httpObjs.getErrcode() != 0) {
            throw new ServerException(httpObjs.getErrcode(), httpObjs.getErrmsg());
        }
        // Example: page 2 of 5 keeps auto-load on. Page 5 of 5 turns it off, so no further page is
        // requested.
        this.fragment.setAutoLoadEnabled(httpObjs.getPage() < httpObjs.getTotalPage());
        this.fragment.currentPage = httpObjs.getPage();
        return httpObjs.getValues();
    }
}
