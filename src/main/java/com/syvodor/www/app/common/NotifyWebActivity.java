/*
 * Web activity whose back handling can end in a fresh app launch. The toolbar arrow and the back
 * key follow the same rule: step back in web history, unless there is none or the title is the
 * fixed literal; otherwise finish and start the app's launch intent with a notify extra. Refresh
 * is throttled and reloads with a versioned user agent.
 */
package com.syvodor.www.app.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.util.AppInfoUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class NotifyWebActivity extends BaseWebActivity {
  @Override protected void initListeners() {
    toolbar.setNavigationOnClickListener(new NotifyBackClickListener(this));
    // throttleFirst keeps only the first refresh tap in each 500 ms window, so rapid taps cause a
    // single reload.
    RxView.clicks(refreshButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
      reloadWithAgent(v);
    });
  }

  /**
   * Hides the error view and reloads with the app version once at the end of the user agent, e.g.
   * "<agent> syvodor_android/2.1.0".
   */
  void reloadWithAgent(Void v) {
    emptyView.setVisibility(View.GONE);
    showLoading();
    WebSettings settings = webView.getSettings();
    String suffix = " syvodor_android/" + AppInfoUtil.getVersionName(this);
    settings.setUserAgentString(settings.getUserAgentString().replace(suffix, "") + suffix);
    webView.reload();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The fixed title skips web history, so back from that page always leaves the screen.
      if (appView.canGoBack() && !"我的特工".equals(title)) {
        appView.backHistory();
      } else {
        finish();

        relaunchApp();
      }
      // Returning true consumes the back key, so the default finish in super is skipped.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  final void relaunchApp() {
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    // getLaunchIntentForPackage returns null when the app has no launcher activity; then nothing
    // is started and only finish takes effect.
    if (intent != null) {
      intent.setPackage(null);
      intent.putExtra("notify", true);
      startActivity(intent);
    }
  }
}
