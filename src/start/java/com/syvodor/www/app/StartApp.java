/*
 * Runs the real app under Robolectric from its launcher intent against a local backend on a free
 * port, then walks through the app's own first screens. show builds and makes visible each
 * activity that the previous one started. snapshot collects every visible text and renders the
 * decor view to a numbered PNG. The splash delay is waited out in real time before the main looper
 * is drained. If the guide comes up, the test captures its other pages and swipes past the last
 * one to reach the screen after it.
 */
package com.syvodor.www.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodor.www.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as a launcher does and follows its own navigation: prints each
 * screen with the texts it shows and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int screenNumber;

    @Test
    public void start() throws Exception {
        // The app's server is the stand-in, on a free local port.
        BackendServer server = BackendServer.start(0);
        // Set before any screen is built, so anything that reads this property at startup sees the
        // local server's port.
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        System.out.println("Backend stand-in on " + System.getProperty("api.base.url"));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Granted up front so the splash can move straight on instead of stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(intent);
        // The splash waits two seconds before it moves on.
        Thread.sleep(2200);
        // Runs whatever the splash's timer queued on the main looper, which is what starts the
        // next screen.
        idle();
        activity = show(shadowOf(activity).getNextStartedActivity());
        // The guide is only expected on a launch where the guide version has not been stored yet,
        // so this branch is skipped otherwise.
        if (activity instanceof GuideActivity) {
            GuideActivity guide = (GuideActivity) activity;
            // Page 0 was already captured by show, so only pages 1 and 2 are set, labelled "page
            // 2" and "page 3".
            for (int page = 1; page < 3; page++) {
                guide.viewpager.setCurrentItem(page, false);
                idle();
                snapshot(guide, "page " + (page + 1));
            }
            long now = SystemClock.uptimeMillis();
            // A 450-pixel leftward drag within 100 ms on the last page is what makes the guide
            // start its next screen.
            guide.viewpager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
            guide.viewpager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
            activity = show(shadowOf(guide).getNextStartedActivity());
        }
        System.out.println("The app is on " + activity.getClass().getSimpleName() + ".");
        server.stop();
    }

    private Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name an explicit
        // activity.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().visible().get();
        idle();
        snapshot(activity, null);
        return activity;
    }

    private void snapshot(Activity activity, String part) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")");
        System.out.println("Screen: " + name + " shows " + texts);
        // Needs a laid-out root, since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter numbers files in order of capture. For example, "GuideActivity (page 2)" as
        // the third capture becomes "03-GuideActivity-page-2-.png", because every run of other
        // characters turns into one dash.
        File file = new File(dir, String.format("%02d-%s.png", ++screenNumber, name.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    /**
     * Depth-first walk in child order. Any view that is not VISIBLE cuts off its whole subtree,
     * and TextViews with empty text are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper, not tasks scheduled for later.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
