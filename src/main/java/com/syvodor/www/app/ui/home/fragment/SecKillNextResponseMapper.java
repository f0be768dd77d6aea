/*
 * Unwraps a next-seckill page response. It throws ServerException on any non-zero errcode;
 * otherwise it stores the page on the fragment and enables auto-load only while pages remain.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.bean.HttpObjs;
import com.syvodor.www.app.http.ServerException;

import java.util.List;

import rx.functions.Func1;

class SecKillNextResponseMapper implements Func1 {
    final SecKillNextFragment fragment;

    SecKillNextResponseMapper(SecKillNextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object response) {
        return this.mapResponse((HttpObjs<List<HomeSeckill>>)response);
    }

    public List<HomeSeckill> mapResponse(final HttpObjs<List<HomeSeckill>> response) {

        if (response.getErrcode()!=0){
            throw new ServerException(response.getErrcode(),response.getErrmsg());
        }

        // Example: page 1 of totalPage 1 turns auto-load off; page 1 of 4 keeps it on.
        fragment.page=response.getPage();
        fragment.setAutoLoadEnabled(response.getPage()<response.getTotalPage());
        return response.getValues();
    }
}
