/*
 * Timer task that toggles the soft keyboard for the given activity, showing it if hidden and
 * hiding it if shown.
 */
package com.syvodor.www.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ToggleKeyboardTask extends TimerTask {

    final Activity activity;

    ToggleKeyboardTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager
                = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flag 0 with hide flag HIDE_NOT_ALWAYS means a keyboard the user opened explicitly
        // is not hidden by this toggle.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
