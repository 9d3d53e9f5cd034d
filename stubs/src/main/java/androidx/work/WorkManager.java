/*
 * Stand-in for the early WorkManager API (androidx.work as its first releases had it), which no
 * registry serves: only the members the app calls. Enqueued requests run their Worker on a
 * background executor (when their constraints hold), unique work follows its ExistingWorkPolicy,
 * a Worker answering RETRY runs again after its backoff, and the statuses of each unique work are
 * published through a LiveData.
 */
package androidx.work;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class WorkManager {
    /** How often a request waiting for the network checks it again. */
    private static final long NETWORK_CHECK_MILLIS = 10000;
    private static WorkManager sInstance;

    private final Context mContext;
    private final ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WorkManager");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, List<OneTimeWorkRequest>> mUniqueWork = new HashMap<>();
    private final Map<String, MutableLiveData<List<WorkStatus>>> mStatuses = new HashMap<>();

    private WorkManager(Context context) {
        mContext = context;
    }

    /** Once per application; a second call for the same application throws. */
    public static synchronized void initialize(Context context, Configuration configuration) {
        Context appContext = context.getApplicationContext();
        if (sInstance != null && sInstance.mContext == appContext) {
            throw new IllegalStateException("WorkManager is already initialized");
        }
        sInstance = new WorkManager(appContext);
    }

    /** null until initialize has run. */
    public static synchronized WorkManager getInstance() {
        return sInstance;
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                            List<OneTimeWorkRequest> work) {
        return new WorkContinuation(this, uniqueWorkName, existingWorkPolicy, new ArrayList<>(work));
    }

    /** The statuses of the requests last enqueued under the name (empty when none was). */
    public synchronized LiveData<List<WorkStatus>> getStatusesForUniqueWork(String uniqueWorkName) {
        MutableLiveData<List<WorkStatus>> liveData = mStatuses.get(uniqueWorkName);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            mStatuses.put(uniqueWorkName, liveData);
            liveData.postValue(statusesOf(uniqueWorkName));
        }
        return liveData;
    }

    /** REPLACE: the unfinished requests under the name are cancelled and the new ones take their place. */
    synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy existingWorkPolicy, List<OneTimeWorkRequest> work) {
        List<OneTimeWorkRequest> previous = mUniqueWork.put(name, work);
        if (previous != null && existingWorkPolicy == ExistingWorkPolicy.REPLACE) {
            for (OneTimeWorkRequest request : previous) {
                request.mCancelled = true;
            }
        }
        publish(name);
        for (OneTimeWorkRequest request : work) {
            schedule(name, request, 0);
        }
    }

    private void schedule(final String name, final OneTimeWorkRequest request, long delayMillis) {
        mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                runWork(name, request);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void runWork(String name, OneTimeWorkRequest request) {
        if (request.mCancelled) {
            return;
        }
        if (request.mConstraints.mRequiredNetworkType == NetworkType.CONNECTED && !isConnected()) {
            schedule(name, request, NETWORK_CHECK_MILLIS);
            return;
        }
        setState(name, request, State.RUNNING);
        Worker.Result result;
        try {
            Worker worker = request.mWorkerClass.getDeclaredConstructor().newInstance();
            worker.mApplicationContext = mContext;
            worker.mInputData = request.mInputData;
            result = worker.doWork();
        } catch (Exception e) {
            result = Worker.Result.FAILURE;
        }
        if (result == Worker.Result.RETRY) {
            request.mRunAttemptCount++;
            setState(name, request, State.ENQUEUED);
            schedule(name, request, request.backoffDelayMillis());
        } else {
            setState(name, request, result == Worker.Result.SUCCESS ? State.SUCCEEDED : State.FAILED);
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private synchronized void setState(String name, OneTimeWorkRequest request, State state) {
        request.mState = state;
        if (!request.mCancelled) {
            publish(name);
        }
    }

    private void publish(String name) {
        MutableLiveData<List<WorkStatus>> liveData = mStatuses.get(name);
        if (liveData != null) {
            liveData.postValue(statusesOf(name));
        }
    }

    private List<WorkStatus> statusesOf(String name) {
        List<WorkStatus> statuses = new ArrayList<>();
        List<OneTimeWorkRequest> work = mUniqueWork.get(name);
        if (work != null) {
            for (OneTimeWorkRequest request : work) {
                statuses.add(new WorkStatus(request.mState));
            }
        }
        return statuses;
    }
}
