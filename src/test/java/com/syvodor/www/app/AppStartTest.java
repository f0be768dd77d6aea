/*
 * Robolectric tests for app start-up: the application and crash handler, the splash's choice
 * between guide and main screen, leaving the guide, the main screen's toolbar and tabs, a screen
 * whose layout lacks the toolbar split line, and the splash's refused-permission dialog. The
 * computation scheduler is swapped for one TestScheduler before each test and reset after it. This
 * lets the splash's two-second wait pass instantly through advanceTimeBy. launchSplash can run
 * twice in one test, and the guide version it stores on the first run changes where the second run
 * goes.
 */
package com.syvodor.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.CrashHandler;
import com.syvodor.www.app.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final TestScheduler scheduler = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation scheduler request gets the same instance, so one advanceTimeBy moves
        // all timed work.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests in the same process are not left on
        // virtual time.
        RxJavaHooks.reset();
    }

    private Intent launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the virtual clock by the splash's full two seconds; idling afterwards delivers
        // the results queued on the main thread.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void processStartSetsUpApplicationAndCrashHandler() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FLHApplication);
        assertEquals(RuntimeEnvironment.getApplication(), FLHApplication.getInstance());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Calling the handler directly reports the crash without killing the test thread, so the
        // dump can be read afterwards.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The crash folder is fixed when CrashHandler loads, under the external storage of that time.
        java.lang.reflect.Field crashDir = CrashHandler.class.getDeclaredField("crashDir");
        crashDir.setAccessible(true);
        File[] dumps = new File((String) crashDir.get(null)).listFiles();
        boolean dumped = false;
        for (File dump : dumps) {
            // The |= keeps one match enough, so files left by earlier runs in the same folder do
            // not fail the check.
            dumped |= dump.getName().startsWith("crash")
                    && new String(java.nio.file.Files.readAllBytes(dump.toPath())).contains("boom");
        }
        assertTrue(dumped);
    }

    @Test
    public void firstLaunchShowsGuideThenMain() {
        Intent first = launchSplash();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        // After the first launch the current version code must be stored; -1 would mean nothing
        // was written.
        assertEquals(AppInfoUtil.getVersionCode(FLHApplication.getInstance()),
                PrefUtil.getIntOrDefault(AppConstants.GUIDE_VERSION_KEY, -1));
        // Same process and preferences, so the stored version now sends the splash to the main
        // screen.
        Intent next = launchSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private GuideActivity swipeLastGuidePage(Intent intent) {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // Index 2 is the last page; the down at x 300 and up at x 100 form a 200-pixel leftward
        // swipe.
        guide.viewpager.setCurrentItem(2, false);
        long now = SystemClock.uptimeMillis();
        guide.viewpager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        guide.viewpager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(guide.isFinishing());
        return guide;
    }

    @Test
    public void guideLeavesToMainFromSplashAndOnlyClosesFromSettings() {
        GuideActivity fromSplash = swipeLastGuidePage(new Intent());
        assertEquals(MainActivity.class.getName(), shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());
        // An EXTRA_TEXT of false marks the guide as opened from settings, and then swiping only
        // finishes it without starting anything.
        GuideActivity fromSettings = swipeLastGuidePage(new Intent().putExtra(Intent.EXTRA_TEXT, false));
        assertEquals(null, shadowOf(fromSettings).getNextStartedActivity());
    }

    @Test
    public void mainScreenHasToolbarAndTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());
        assertEquals(3, main.tabLayout.getTabCount());
        // Tab 0 must carry the home label from the layout or resources.
        assertEquals("首页", main.tabLayout.getTabAt(0).getText().toString());
        assertNotNull(main.cityText);
        assertNotNull(main.shareMenuItem);
    }

    /** A screen whose toolbar layout has an app bar and a title but no split line. */
    public static class NoSplitLineScreen extends BaseActivity {
        @Override protected int getLayoutId() {
            return R.layout.view_web_toolbar;
        }

        @Override public void setContentView(int layoutId) {
            // Removing the line straight after inflation builds the screen as if its layout never
            // had one.
            super.setContentView(layoutId);
            ((AppBarLayout) findViewById(R.id.appBarLayout)).removeView(findViewById(R.id.toolbar_split_line));
        }

        @Override protected void initData(Bundle bundle) {
        }

        @Override protected void initListeners() {
        }
    }

    @Test
    public void screenWithoutSplitLineOpensAndSetsItsVisibility() {
        NoSplitLineScreen screen = Robolectric.buildActivity(NoSplitLineScreen.class).setup().get();
        assertNotNull(screen.getSupportActionBar());
        // Passes as long as the call returns without throwing on the missing view.
        screen.setSplitLineVisibility(View.GONE);
    }

    private SplashActivity refuseSplashPermission() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permissions the splash actually asked for are echoed back, so the array lengths
        // match the two results given.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Robolectric records the permission request as a started activity; consuming it here
        // makes later getNextStartedActivity calls return the splash's own navigation.
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        // Request code 1 with the first permission denied and the second granted, which is enough
        // to bring up the dialog.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    @Test
    public void refusedPermissionOffersExitOrSettings() {
        SplashActivity splash = refuseSplashPermission();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());

        // A fresh splash gives a fresh dialog, so getLatestDialog now returns the second one.
        splash = refuseSplashPermission();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leads to the system's application settings screen and also finishes
        // the splash.
        assertEquals("android.settings.APPLICATION_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }
}
