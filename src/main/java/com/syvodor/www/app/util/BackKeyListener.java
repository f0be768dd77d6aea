/*
 * Dialog key handler that consumes the back key, so back can't close the dialog, and passes every
 * other key on.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
