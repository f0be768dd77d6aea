/*
 * Stores the title, text and link passed to setShareContent and shows the title, the text and an
 * optional picture. The send button builds a plain-text ACTION_SEND intent and sends it through a
 * chooser. The stored fields start null and are set only by setShareContent, so that call must
 * come before the tap.
 */
package com.syvodor.www.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvodor.www.app.R;

/**
 * The share menu's dialog: shows what a page shares and hands it to the system share sheet.
 */
public class SharedDialog extends Dialog implements View.OnClickListener {

    /**
     * Held until the click, because the intent is built only then.
     */
    private String title;
    private String text;
    private String url;

    public SharedDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_shared);
        findViewById(R.id.shared_send).setOnClickListener(this);
    }

    public void setShareContent(String image, String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
        ((TextView) findViewById(R.id.shared_title)).setText(title);
        ((TextView) findViewById(R.id.shared_text)).setText(text);
        // A null or empty image leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(image)) {
            Picasso.with(getContext()).load(image).into((ImageView) findViewById(R.id.shared_image));
        }
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link go in one string joined by a space; e.g. text "Hi" and url "x" give "Hi
        // x".
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.web_share_chooser)));
        // Dismissed right after the chooser starts; the chooser is its own activity.
        dismiss();
    }
}
