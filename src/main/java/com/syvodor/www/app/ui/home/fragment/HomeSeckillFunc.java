/*
 * Unwraps the home flash-sale list from a server response inside an Rx chain. A nonzero error code
 * becomes a ServerException, which the chain delivers to its error callback instead of a value.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.http.ServerException;

import java.util.List;

class HomeSeckillFunc implements rx.functions.Func1 {
    final HomeFragment fragment;

    HomeSeckillFunc(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public Object call(Object obj) {
        // Func1 is raw here, so call takes Object, and the cast requires each emitted item to be
        // an HttpObj.
        return unwrap((HttpObj) obj);
    }

    public List<HomeSeckill> unwrap(HttpObj<List<HomeSeckill>> httpObj) {
        if (httpObj.getErrcode() != 0) {
            throw new ServerException(httpObj.getErrcode(), httpObj.getErrmsg());
        }
        List<HomeSeckill> value = httpObj.getValue();
        return value;
    }
}
