/*
 * Draws the fixed letters in equal vertical slots and maps the touch height to a slot. The chosen
 * index does two jobs: onDraw uses it to pick the highlighted letter, and onTouchEvent uses it as
 * a guard. The listener fires and the optional popup updates only when the finger enters a new
 * slot. Lifting or cancelling clears the choice and hides the popup.
 */
package com.syvodor.www.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvodor.www.app.R;

/**
 * 城市列表右侧的字母索引条: 触摸或滑过字母时回调该字母, 并在提示框中显示.
 */
public class SideBar extends View {

    /**
     * Order matters: a letter's index is its slot from the top, and both drawing and touch mapping
     * rely on it.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * -1 means nothing is pressed, so no letter is highlighted and the first slot touched always
     * counts as new.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height; e.g. 540 px over 27 letters gives 20 px
        // slots.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.sidebar_chosen : R.color.sidebar_text));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits at the bottom of slot i, so each letter is drawn upward inside its
            // own slot.
            canvas.drawText(LETTERS[i], x, itemHeight * i + itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same proportion as drawing: with a height of 540, y = 45 gives 45 / 540 * 27 =
        // 2.25, which truncates to 2, letter C. Dragging past the bottom gives 27 or more, and the
        // bounds check skips it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        // Redraws on every event so the highlight follows the finger and clears on release.
        invalidate();
        // Claiming every event keeps the rest of the gesture coming here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
