/*
 * Declares only the two-argument constructor used when inflating from XML, so instances come from
 * layouts; everything else is the base RelativeLayout.
 */
package com.syvodor.www.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws its android:foreground (a press ripple) over its children.
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
