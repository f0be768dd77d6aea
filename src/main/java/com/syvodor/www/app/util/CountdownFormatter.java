/*
 * Formats millisecond durations as countdown text and picks the first label of a comma list. It
 * wraps span factories for list items and installs an EditText filter. applyFilter and filter
 * apply the same removal rule, so typed and stored text are cleaned alike.
 */
package com.syvodor.www.app.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import java.util.Locale;

/**
 * Countdown texts and the spans the list items use, plus the text filter of the feedback form.
 */
public class CountdownFormatter {
    /**
     * These are built up from a long SECOND, so DAY is 86400000 ms and no product overflows int.
     */
    private static final long SECOND = 1000L, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * A duration, not a time of day, so no time zone applies: 3723000 ms gives "01:02:03", a day
     * and more gives "1天01:02:03", and nothing left gives "已结束".
     */
    public static String formatCountdown(long millis) {
        if (millis <= 0) {
            return "已结束";
        }
        // Each field is taken modulo the next larger unit, so hours stay below 24 and whole days
        // go in front. For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, giving the day
        // prefix plus "01:01:01". Sub-second remainders are dropped, so 999 ms prints "00:00:00".
        // Locale.US keeps the digits ASCII.
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                millis % DAY / HOUR, millis % HOUR / MINUTE, millis % MINUTE / SECOND);
        return millis >= DAY ? millis / DAY + "天" + time : time;
    }

    /** The first of the comma-separated labels: "限量,包邮" gives "限量". */
    public static String formatLabel(String label) {
        // A label with no comma comes back whole.
        return label.split(",")[0];
    }

    public static SpannableString toSpannable(CharSequence text) {
        return new SpannableString(text);
    }

    public static Object strikethroughSpan() {
        return new StrikethroughSpan();
    }

    public static Object colorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    public static Object styleSpan(int style) {
        return new StyleSpan(style);
    }

    /** Drops emoji and other characters outside the basic plane as they are typed. */
    public static void applyFilter(EditText editText) {
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String kept = CountdownFormatter.filter(text);
                // Returning null tells Android to keep the typed text as it is. The shortened text
                // is returned in its place only when something was removed.
                return kept.equals(text) ? null : kept;
            }
        }});
    }

    /** Removes emoji: characters outside the basic plane, symbol pictographs and their joiners. */
    public static String filter(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            // codePointAt reads a surrogate pair as one code point, and charCount then advances by
            // two. Both halves are therefore dropped together: 'a', U+1F600, 'b' gives "ab".
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0x200D || cp == 0xFE0F) {
                continue;
            }
            sb.appendCodePoint(cp);
        }
        return sb.toString();
    }
}
