/*
 * Default positive-button handler of the one-button confirm dialog; its empty body leaves closing
 * the dialog to the button itself.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }
