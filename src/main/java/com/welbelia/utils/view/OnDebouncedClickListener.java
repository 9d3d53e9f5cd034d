package com.welbelia.utils.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * A click listener that drops repeated clicks: a click counts only when the interval given to the
 * constructor (500 ms by default) has passed since the last click that counted.
 */
public abstract class OnDebouncedClickListener implements View.OnClickListener {
    private final long mInterval;
    private long mLastClickTime = -1;

    public OnDebouncedClickListener() {
        this(500L);
    }

    public OnDebouncedClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime >= 0 && now - mLastClickTime < mInterval) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);

    /** Logs the class and method that handled the click. */
    public void showMethodPathInLogCat() {
        StackTraceElement e = new Throwable().getStackTrace()[1];
        Log.d("OnDebouncedClick", e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")");
    }
}
