/*
 * JUnit rule that keeps each ActivityController passed to track and ends all of them after the
 * test, in the order they were tracked.
 */
package com.syvodor.www.app;

import android.app.Activity;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Destroys the screens a test opened, so they leave EventBus and later tests' events don't reach them. */
public class OpenScreens extends ExternalResource {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Returns the same controller so tracking can wrap the build call inline.
     */
    public <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) {
            // Steps through pause, stop and destroy in lifecycle order, which assumes each tracked
            // screen was resumed, for example by setup().
            screen.pause().stop().destroy();
        }
    }
}
