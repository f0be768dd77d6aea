/*
 * Draws a solid line of one colour under every visible row of a vertical RecyclerView.
 * getItemOffsets reserves size pixels below each item, and onDraw fills exactly that band across
 * the list's inner width. Builder collects the colour and a dimension resource, and the
 * constructor copies both into the Paint and the size field.
 */
package com.syvodor.www.app.widget.recyclerview.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour and height under each row of a vertical list.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the first row gets no line above it and every row, the
        // last included, gets one below.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the line attached to a row while it is animating.
            int top = child.getBottom() + (int) child.getTranslationY();
            // The line spans from the list's left padding to its right padding, not the full view
            // width.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 unless color() is called, which Paint draws as fully transparent.
         */
        int color;
        /**
         * Used in pixels as is; sizeResId replaces it with a resource dimension rounded to whole
         * pixels.
         */
        int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
