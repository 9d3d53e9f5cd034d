/*
 * The Builder keeps the start of the latest piece in mStart and that piece's pending spans in
 * mSpans. A span is laid over the piece only when the next append or create flushes it.
 */
package com.welbelia.fun.handover.staff.followUpList.view.utils;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each style setter applies to the text of the last append.
 */
public class SpannableStringUtils {
    /**
     * Kept for the callers; the sizes given in dp are converted by the span itself.
     */
    public static void init(Context context) {
    }

    public static class Builder {
        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        /**
         * Index in mText where the most recently appended piece begins.
         */
        private int mStart;
        private final List<Object> mSpans = new ArrayList<>();

        public Builder append(CharSequence text) {
            // Flush before moving mStart; otherwise the pending spans would cover the new piece
            // instead of the one they were set for.
            applyLast();
            mStart = mText.length();
            mText.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            mSpans.add(new ForegroundColorSpan(color));
            return this;
        }

        /**
         * With isDp true, size is in dp; with false, it is in pixels.
         */
        public Builder setFontSize(int size, boolean isDp) {
            mSpans.add(new AbsoluteSizeSpan(size, isDp));
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            mSpans.add(new AlignmentSpan.Standard(align));
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return mText;
        }

        private void applyLast() {
            // Example: append("ab"), setForegroundColor(c), append("cd") colours indices 0 to 2,
            // only "ab". SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at the end from
            // joining the span. Styles set before the first append cover the empty range 0 to 0.
            for (Object span : mSpans) {
                mText.setSpan(span, mStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Clearing stops a span from being applied again to later pieces.
            mSpans.clear();
        }
    }
}
