/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. What enqueueing unique work does to the unfinished work
 * under the same name: REPLACE cancels it.
 */
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE
}
