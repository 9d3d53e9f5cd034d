/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. A request to run a Worker once (again after its backoff
 * when it answers RETRY); it carries its state while the WorkManager runs it.
 */
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    /** Without backoff criteria a retry waits 30 s, doubled on each further attempt. */
    private static final long DEFAULT_BACKOFF_MILLIS = 30000;

    final Class<? extends Worker> mWorkerClass;
    final Data mInputData;
    final Constraints mConstraints;
    private final BackoffPolicy mBackoffPolicy;
    private final long mBackoffDelayMillis;
    volatile State mState = State.ENQUEUED;
    volatile boolean mCancelled;
    int mRunAttemptCount;

    private OneTimeWorkRequest(Builder builder) {
        mWorkerClass = builder.mWorkerClass;
        mInputData = builder.mInputData;
        mConstraints = builder.mConstraints;
        mBackoffPolicy = builder.mBackoffPolicy;
        mBackoffDelayMillis = builder.mBackoffDelayMillis;
    }

    long backoffDelayMillis() {
        if (mBackoffPolicy == BackoffPolicy.LINEAR) {
            return mBackoffDelayMillis * mRunAttemptCount;
        }
        return mBackoffDelayMillis << Math.min(mRunAttemptCount - 1, 10);
    }

    public static final class Builder {
        private final Class<? extends Worker> mWorkerClass;
        private Data mInputData = new Data.Builder().build();
        private Constraints mConstraints = new Constraints.Builder().build();
        private BackoffPolicy mBackoffPolicy;
        private long mBackoffDelayMillis = DEFAULT_BACKOFF_MILLIS;

        public Builder(Class<? extends Worker> workerClass) {
            mWorkerClass = workerClass;
        }

        public Builder setInputData(Data inputData) {
            mInputData = inputData;
            return this;
        }

        public Builder setConstraints(Constraints constraints) {
            mConstraints = constraints;
            return this;
        }

        public Builder setBackoffCriteria(BackoffPolicy backoffPolicy, long backoffDelay, TimeUnit timeUnit) {
            mBackoffPolicy = backoffPolicy;
            mBackoffDelayMillis = timeUnit.toMillis(backoffDelay);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
