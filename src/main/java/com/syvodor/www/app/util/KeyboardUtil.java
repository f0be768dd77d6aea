/*
 * Static soft-keyboard helpers. hideKeyboard closes the keyboard at once for the activity's
 * focused window. toggleKeyboardDelayed schedules a ToggleKeyboardTask on a shared timer to flip
 * it after 300 ms.
 */
package com.syvodor.www.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;

public class KeyboardUtil {

  // One daemon timer serves every delayed toggle, rather than a new thread per call.
  private static final Timer timer = new Timer(true);

  public static void hideKeyboard(Activity context) {
    if (context == null) {
      return;
    }

    View currentFocus = context.getCurrentFocus();
    // With no focused view there is nothing to hide, so it returns early.
    if (currentFocus == null) {
      return;
    }

    if (context.getWindow() == null) {
      return;
    }

    // Focus is cleared before hiding, so no view keeps focus once the keyboard closes.
    context.getWindow().getDecorView().clearFocus();

    InputMethodManager inputManager = (InputMethodManager) context.getApplicationContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      inputManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public static void toggleKeyboardDelayed(Activity activity) {
    // The task later runs on the timer's background thread, not the main thread.
    timer.schedule(new ToggleKeyboardTask(activity), 300);
  }
}
