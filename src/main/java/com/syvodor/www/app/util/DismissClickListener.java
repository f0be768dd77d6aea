/*
 * Default negative-button handler of the two-button confirm dialog; it dismisses the dialog
 * explicitly on click.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
