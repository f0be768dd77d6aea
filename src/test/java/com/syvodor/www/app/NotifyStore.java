/*
 * Nulls NotifyManager's private static instance field by reflection, so the next use builds a new
 * store; call it before anything touches notices.
 */
package com.syvodor.www.app;

import com.syvodor.www.app.common.db.NotifyManager;

import java.lang.reflect.Field;

/** Gives each test a fresh notification store: NotifyManager keeps one database per process. */
public final class NotifyStore {

    public static void reset() throws Exception {
        Field instance = NotifyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
