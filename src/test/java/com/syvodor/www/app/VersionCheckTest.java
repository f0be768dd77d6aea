/*
 * Exercises the in-app update check end to end against a local backend. Before each test, setUp
 * starts the server and points the api.base.url system property at it, and tearDown stops it and
 * clears the property, so every test gets a fresh server whose first config entry it can edit.
 * openMainWithServerVersion writes a version and an upgrade flag into that entry, launches the
 * main screen and waits for a dialog. The tests then cover the optional offer with its download,
 * the forced offer, the no-update case and the numeric version comparison.
 */
package com.syvodor.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.syvodor.www.app.service.UpdateVersionService;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, and getPort reads the real one back, so no
        // test depends on a fixed port.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    private AlertDialog openMainWithServerVersion(String version, boolean upgrade) throws Exception {
        // This edits the server's live data for the first config entry, so it must happen before
        // the activity is built and asks for the version.
        JsonObject value = server.data().getAsJsonArray("configs").get(0).getAsJsonObject().getAsJsonObject("value");
        value.addProperty("version", version);
        value.addProperty("upgrade", upgrade);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The answer arrives asynchronously, so the loop sleeps 30 ms and drains the main looper
        // up to 100 times (about 3 seconds). It stops as soon as any dialog exists. If none ever
        // appears the method returns null, which sameVersionShowsNothing relies on.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        AlertDialog dialog = openMainWithServerVersion("1.0.10", false);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the click so that the positive button goes straight
        // on to the download checked next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());

        // The service is only created, not started. onHandleIntent is protected, so reflection
        // calls it directly and synchronously on the test thread. That lets the install intent and
        // the cached update.apk be checked right after the call.
        UpdateVersionService service = Robolectric.buildIntentService(UpdateVersionService.class, download).create().get();
        Method handle = UpdateVersionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, download);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(service.getExternalCacheDir(), "update.apk").length() > 0);
    }

    @Test
    public void forcedUpdateHasNoCancel() throws Exception {
        AlertDialog dialog = openMainWithServerVersion("2.0", true);
        assertTrue(dialog.isShowing());
        // With upgrade true, the negative button exists but is not shown, so the offer cannot be
        // dismissed.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // "1.0.0" equals the version the user agent ends with, so no dialog appears and the helper
        // returns null after its full wait.
        assertNull(openMainWithServerVersion("1.0.0", true));
    }

    @Test
    public void versionsCompareAsNumbers() {
        // Segments compare as integers, so 10 beats 9 and "1.10" is newer than "1.9". "1.0" is not
        // reported newer than "1.0.0", so a trailing zero segment adds nothing.
        assertTrue(AppInfoUtil.isNewerVersion("1.10", "1.9"));
        assertFalse(AppInfoUtil.isNewerVersion("1.9", "1.10"));
        assertFalse(AppInfoUtil.isNewerVersion("1.0", "1.0.0"));
    }
}
