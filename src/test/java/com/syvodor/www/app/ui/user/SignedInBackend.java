/*
 * Starts an in-process BackendServer with port 0 and builds the host from the port it reports,
 * points the app's API base URL and upload host at it through system properties, makes RxJava IO
 * work run on the calling thread, then signs the seed user in. stop undoes each of these steps so
 * the next test starts clean. user() reads the first user record straight from the server's data,
 * so tests can check what a screen's request stored.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvodor.www.backend.BackendServer;

import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The backend stand-in in-process with the seed user 13800000000 signed in; calls run inline. */
class SignedInBackend {
    final BackendServer server;
    final String host;

    SignedInBackend() throws Exception {
        server = BackendServer.start(0);
        host = "localhost:" + server.getPort();
        System.setProperty("api.base.url", "http://" + host + "/");
        System.setProperty("qiniu.upload.host", host);
        // Every IO scheduler becomes immediate, so requests the screens subscribe on IO finish
        // before the next line of the test runs.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        UserScreensTest.signInSeedUser();
    }

    JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (uploads finish on their own thread). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of 20 ms, about five seconds, before the final check below decides.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            // Idling runs main-thread callbacks the upload thread has posted since the last round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition still false at the time limit fails the
        // test here.
        assertTrue(condition.call());
    }

    void stop() {
        server.stop();
        // Clearing the hooks and the cached main-thread scheduler stops this test's immediate IO
        // scheduler from reaching later tests.
        RxJavaHooks.reset();
        AndroidSchedulers.reset();
        System.clearProperty("api.base.url");
        System.clearProperty("qiniu.upload.host");
    }
}
