/*
 * Base class that gives each home-screen test an in-process backend on a free port and points the
 * app at it through a system property. I/O calls run on the calling thread, so results arrive as
 * main-looper work that tick and idle drain. waitUntil covers work that depends on real-time
 * timers, and addActivities grows the backend data. Everything set in @Before is undone in @After
 * so tests don't leak state.
 */
package com.syvodor.www.app.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvodor.www.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Starts the backend stand-in in-process and runs the app's I/O calls where they are made. */
public abstract class HomeBackendTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Port 0 lets the server choose a free port, read back with getPort for the base URL.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        // A very tall screen keeps most list rows laid out so tests can reach them by adapter
        // position.
        RuntimeEnvironment.setQualifiers("w360dp-h2400dp");
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.base.url");
        // Resetting the hooks and Android schedulers stops one test's scheduler overrides reaching
        // the next.
        RxJavaHooks.reset();
        AndroidSchedulers.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (timers on other threads need real time). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of real time; each round sleeps 20 ms for other threads and
        // advances the fake clock 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            tick(10);
        }
    }

    /** Adds running brand activities of merchant 11 with ids from 100 on. */
    protected void addActivities(int count) {
        JsonArray activities = server.data().getAsJsonArray("activities");
        JsonObject first = activities.get(0).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            // Each copy is a deep copy of activity 0, so only id and name differ, ids 100 up and
            // names 活动0 up.
            JsonObject a = first.deepCopy();
            a.addProperty("id", 100 + i);
            a.addProperty("activityName", "活动" + i);
            activities.add(a);
        }
    }
}
