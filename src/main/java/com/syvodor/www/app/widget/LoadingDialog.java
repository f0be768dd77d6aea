/*
 * Inflates its layout once in the constructor and keeps the message view, so setMessage works
 * whether or not the dialog is showing.
 */
package com.syvodor.www.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syvodor.www.app.R;

/**
 * A small non-cancelable dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside touches do not close it; only dismiss does.
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.tv_loading);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
