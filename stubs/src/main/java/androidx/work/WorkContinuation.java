/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. What beginUniqueWork gives: enqueue() hands its requests
 * to the WorkManager under their unique name.
 */
package androidx.work;

import java.util.List;

public class WorkContinuation {
    private final WorkManager mWorkManager;
    private final String mName;
    private final ExistingWorkPolicy mExistingWorkPolicy;
    private final List<OneTimeWorkRequest> mWork;

    WorkContinuation(WorkManager workManager, String name, ExistingWorkPolicy existingWorkPolicy,
                     List<OneTimeWorkRequest> work) {
        mWorkManager = workManager;
        mName = name;
        mExistingWorkPolicy = existingWorkPolicy;
        mWork = work;
    }

    public void enqueue() {
        mWorkManager.enqueueUniqueWork(mName, mExistingWorkPolicy, mWork);
    }
}
