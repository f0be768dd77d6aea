/*
 * Reports only session resume and pause to Umeng, dropping BaseActivity's page-name calls, so
 * hosted fragments report their own pages.
 */
package com.syvodor.www.app.base;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends BaseActivity {
    @Override protected void trackPageStart() {
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void trackPageEnd() {
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
