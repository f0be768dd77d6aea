/*
 * Click handler with an empty body; the AlertDialog button still closes the dialog after the
 * click.
 */
package com.syvodor.www.app.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
