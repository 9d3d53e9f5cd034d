package com.welbelia.utils.helper;

import android.os.SystemClock;

/**
 * Counts hits that come within timePerHit of each other. Once more than max_hit follow in a row
 * onMaxHit runs and counting starts again; each hit before that reports its count.
 */
public class MutiHitHelper {
    public interface OnMutiHitListener {
        void onMaxHit();

        void onHitDoing(int chickedCount);
    }

    private final OnMutiHitListener mListener;
    private int mMaxHit = 1;
    private long mTimePerHit = 2000L;
    private int mCount;
    private long mLastHitTime;

    public MutiHitHelper(OnMutiHitListener listener) {
        mListener = listener;
    }

    public void setMax_hit(int maxHit) {
        mMaxHit = maxHit;
    }

    public void setTimePerHit(long timePerHit) {
        mTimePerHit = timePerHit;
    }

    public void Hit() {
        long now = SystemClock.uptimeMillis();
        mCount = (mCount > 0 && now - mLastHitTime <= mTimePerHit) ? mCount + 1 : 1;
        mLastHitTime = now;
        if (mCount > mMaxHit) {
            mCount = 0;
            mListener.onMaxHit();
        } else {
            mListener.onHitDoing(mCount);
        }
    }
}
