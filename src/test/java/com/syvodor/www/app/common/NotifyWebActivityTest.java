/*
 * Checks the web page opened from a pushed notification. The page loads the EXTRA_TEXT URL.
 * Leaving it with no web history, by the back key or the toolbar, finishes it and starts
 * SplashActivity with notify set to true. Going back with history steps back in the web view
 * instead. navigationButton finds the toolbar's back control as its first ImageButton child, and
 * the second test drives the retry button and both back paths through it.
 */
package com.syvodor.www.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.syvodor.www.app.OpenScreens;
import com.syvodor.www.app.R;
import com.syvodor.www.app.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NotifyWebActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Test
    public void pushedLinkOpensAndBackWithoutHistoryRelaunchesTheApp() {
        String url = "http://localhost:8080/webapp/#/notice/3";
        NotifyWebActivity activity = screens.track(Robolectric.buildActivity(NotifyWebActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, url))).setup().get();
        assertEquals(url, shadowOf((WebView) activity.getAppView().getView()).getLastLoadedUrl());
        // No history is set on the web view, so back cannot step back and instead relaunches the
        // app.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("notify", false));
    }

    /**
     * Returns the first ImageButton child in child order, or null when the toolbar has none.
     */
    public static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pushedPageToolbarBackAndRetryUseTheNotifyRules() {
        NotifyWebActivity activity = screens.track(Robolectric.buildActivity(NotifyWebActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "http://localhost:8080/webapp/"))).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.getAppView().getView());
        // The empty view is forced visible as after a load error. Then click_refresh hides it and
        // reloads exactly once.
        activity.findViewById(R.id.web_empty).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.click_refresh).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.web_empty).getVisibility());
        assertEquals(1, web.getReloadInvocations());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // While canGoBack is true, the toolbar navigation calls goBack once. After it is set to
        // false, the same click finishes the page and relaunches with notify true.
        web.setCanGoBack(true);
        navigationButton(toolbar).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        navigationButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("notify", false));
    }
}
