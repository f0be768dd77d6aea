/*
 * Passes the URL to Picasso, which loads the picture into the given image view.
 */
package com.syvodor.www.app.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a banner picture with Picasso.
 */
public class ImageLoader {

    public void displayImage(Context context, ImageView imageView, String url) {
        Picasso.with(context).load(url).into(imageView);
    }
}
