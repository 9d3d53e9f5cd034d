/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. WorkManager's settings; the app uses the defaults.
 */
package androidx.work;

public final class Configuration {
    private Configuration() {
    }

    public static final class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
