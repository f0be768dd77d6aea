/*
 * Declares only the two-argument constructor used when inflating from XML, so instances come from
 * layouts; everything else is the base ImageView.
 */
package com.syvodor.www.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its android:foreground (a press ripple) over the picture.
 */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
