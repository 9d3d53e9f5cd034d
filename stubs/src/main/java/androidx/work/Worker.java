/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. The WorkManager creates a Worker with its no-arg
 * constructor, hands it the request's input data and the application context, and runs doWork()
 * on a background thread.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {
    public enum Result {
        SUCCESS, FAILURE, RETRY
    }

    Context mApplicationContext;
    Data mInputData;

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return mApplicationContext;
    }

    public final Data getInputData() {
        return mInputData;
    }
}
