/*
 * Swaps RxJava's scheduler hooks so that I/O and Android main-thread work run immediately on the
 * calling thread, while computation-scheduler delays wait on the given TestScheduler. The hooks
 * are process-wide, so tests call install before building activities and reset afterwards.
 */
package com.syvodor.www.app.ui.user;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Runs the app's I/O and main-thread work inline, and its timers on the test's clock. */
class InlineSchedulers {

    static void install(TestScheduler clock) {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // RxAndroidPlugins refuses a second hook registration, so it is reset first;
        // AndroidSchedulers.reset drops the cached main scheduler so the new hook is read.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    static void reset() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
