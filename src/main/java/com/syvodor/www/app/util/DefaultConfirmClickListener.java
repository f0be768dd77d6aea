/*
 * Default positive-button handler of the confirm dialog that takes a key listener; its empty body
 * leaves closing the dialog to the button.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;

final class DefaultConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
    }
