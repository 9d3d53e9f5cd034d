/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. The state of one request of a unique work.
 */
package androidx.work;

public final class WorkStatus {
    private final State mState;

    WorkStatus(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }
}
