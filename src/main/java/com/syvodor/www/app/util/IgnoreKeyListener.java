/*
 * Key handler that consumes no key, so back and every other key keep the dialog's default
 * behaviour.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class IgnoreKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }
