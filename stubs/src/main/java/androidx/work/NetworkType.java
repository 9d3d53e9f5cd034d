/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. The network a request needs: CONNECTED, any connected
 * network.
 */
package androidx.work;

public enum NetworkType {
    CONNECTED
}
