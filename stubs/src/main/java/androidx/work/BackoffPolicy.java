/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. LINEAR: the n-th retry waits n times the backoff delay.
 */
package androidx.work;

public enum BackoffPolicy {
    LINEAR
}
