/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. What a request needs before it runs.
 */
package androidx.work;

public final class Constraints {
    /** null: no network needed. */
    final NetworkType mRequiredNetworkType;

    private Constraints(NetworkType requiredNetworkType) {
        mRequiredNetworkType = requiredNetworkType;
    }

    public static final class Builder {
        private NetworkType mRequiredNetworkType;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            mRequiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(mRequiredNetworkType);
        }
    }
}
