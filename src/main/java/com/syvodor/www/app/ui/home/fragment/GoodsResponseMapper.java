/*
 * Turns a goods page response into its product list. It throws ServerException on any non-zero
 * errcode, and otherwise records the page and whether more pages exist on GoodsFragment.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.ActivityProduct;
import com.syvodor.www.app.bean.HttpObjs;
import com.syvodor.www.app.http.ServerException;

import java.util.List;

import rx.functions.Func1;

class GoodsResponseMapper implements Func1 {
    final GoodsFragment fragment;

    GoodsResponseMapper(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object response) {
        return this.mapResponse((HttpObjs<List<ActivityProduct>>)response);
    }

    public List<ActivityProduct> mapResponse(final HttpObjs<List<ActivityProduct>> response) {

        if (response.getErrcode()!=0){
            throw new ServerException(response.getErrcode(),response.getErrmsg());
        }

        // Example: page 2 of totalPage 3 sets hasMore true; page 3 of 3 sets it false, so
        // GoodsScrollListener stops loading more.
        fragment.currentPage=response.getPage();
        fragment. hasMore=response.getPage()<response.getTotalPage();

        return response.getValues();
    }

}
