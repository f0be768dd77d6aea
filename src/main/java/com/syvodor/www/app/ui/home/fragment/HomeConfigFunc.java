/*
 * Unwraps the home configuration from a server response inside an Rx chain. A nonzero error code
 * becomes a ServerException, which the chain delivers to its error callback.
 */
package com.syvodor.www.app.ui.home.fragment;

import com.syvodor.www.app.bean.HomeConfig;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.http.ServerException;

class HomeConfigFunc implements rx.functions.Func1 {
    final HomeFragment fragment;

    HomeConfigFunc(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public Object call(Object obj) {
        // Func1 is raw here, so call takes Object, and the cast requires each emitted item to be
        // an HttpObj.
        return unwrap((HttpObj) obj);
    }

    public HomeConfig unwrap(HttpObj<HomeConfig> httpObj) {
        if (httpObj.getErrcode() != 0) {
            throw new ServerException(httpObj.getErrcode(), httpObj.getErrmsg());
        }
        HomeConfig value = httpObj.getValue();
        return value;
    }
}
