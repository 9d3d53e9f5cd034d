package com.welbelia.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText that caps its text at a limit set with setBytesLimit, counted in bytes (a character
 * below U+0080 is one byte, any other character two) or, after setMode2CalculateStringLength, in
 * String length. Input that would pass the limit is cut off, and every change reports the current
 * count to the Listener.
 */
public class EditTextByBytes extends AppCompatEditText {

    public interface Listener {
        void onTextChange(int count);
    }

    private int mLimit = Integer.MAX_VALUE;
    private boolean mCountStringLength;
    private Listener mListener;

    private final InputFilter mLimitFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int room = mLimit - count(dest.subSequence(0, dstart)) - count(dest.subSequence(dend, dest.length()));
            int i = start;
            for (int used = 0; i < end; i++) {
                used += count(source.charAt(i));
                if (used > room) break;
            }
            if (i == end) return null;
            if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) i--;
            return source.subSequence(start, i);
        }
    };

    public EditTextByBytes(Context context) {
        this(context, null);
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) mListener.onTextChange(count(s));
            }
        });
    }

    /** Caps the text at this many units, counted in the current mode. */
    public void setBytesLimit(int limit) {
        mLimit = limit;
        setFilters(new InputFilter[]{mLimitFilter});
    }

    /** Counts String length instead of bytes from now on. */
    public EditTextByBytes setMode2CalculateStringLength() {
        mCountStringLength = true;
        return this;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private int count(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) n += count(s.charAt(i));
        return n;
    }

    private int count(char c) {
        return mCountStringLength || c < 0x80 ? 1 : 2;
    }
}
