/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. The states a request goes through.
 */
package androidx.work;

public enum State {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED
}
