package com.welbelia.utils.mvp.model;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One piece of data of type T that a request R fetches from the server. The mode decides which
 * sources are asked, in order, and the first valid data wins:
 * <ul>
 * <li>1: memory, then the server</li>
 * <li>2: the server (the default)</li>
 * <li>4: the server, and memory when the server can't be reached</li>
 * <li>5 and 9: memory, then the server, then the default creator when it can't be reached</li>
 * <li>8 and 10: the server, and the default creator when it can't be reached</li>
 * </ul>
 * Data from the server or the default creator is saved to memory. An answer with an error code
 * ends the chain with its ErrorCodeException (from the pre-handler); when no source gives valid
 * data the error is the server's NetworkException, or NoSuchElementException. The work runs on an
 * io thread and is delivered on the main thread.
 */
public class ModelSource<T, R extends HttpRequestable> {
    private static final String TAG = "ModelSource";
    private static final int MEMORY = 0, DEFAULT = 1, NETWORK = 2;

    private final ServerOption mServerOption;
    private final R mRequestable;
    private final Func1<String, T> mParseFun;
    private Func1<? super T, Boolean> mIsDataValidFun;
    private Func1<String, String> mPreHandleErrorcodeFunc;
    private boolean mLogRequest;
    private boolean mLogResult;
    private int mMode = 2;
    private int mTimeout = 30000;
    private Func1<? super R, ? extends T> mMemoryReadFun;
    private Action1<? super T> mMemorySaveFun;
    /** Data loaded from the server or the default creator: saved on the main thread, where readers of the memory run. */
    private volatile T mToSave;
    private Func1<? super R, ? extends Observable<? extends T>> mDefaultCreator;
    private Func1<? super T, String> mDefaultSerializer;
    private boolean mBeforeHookOnMainThread;
    private Action1<? super R> mBeforeHook4Network;
    private boolean mAfterHookOnMainThread;
    private Action1<? super T> mAfterHook4Network;

    /** The context is the caller's page or application; the request itself needs none. */
    public ModelSource(Context context, ServerOption serverOption, R requestable, Func1<String, T> parseFun) {
        mServerOption = serverOption;
        mRequestable = requestable;
        mParseFun = parseFun;
    }

    public ModelSource<T, R> setIsDataValidFun(Func1<? super T, Boolean> isDataValidFun) {
        mIsDataValidFun = isDataValidFun;
        return this;
    }

    /** Turns the server's raw answer into the text the parse function reads (see ServerResultErrorCodePreHandler). */
    public ModelSource<T, R> setPreHandleErrorcodeFunc(Func1<String, String> preHandleErrorcodeFunc) {
        mPreHandleErrorcodeFunc = preHandleErrorcodeFunc;
        return this;
    }

    public ModelSource<T, R> setLogMode(boolean logRequest, boolean logResult) {
        mLogRequest = logRequest;
        mLogResult = logResult;
        return this;
    }

    public ModelSource<T, R> setMode(int mode) {
        mMode = mode;
        return this;
    }

    /** Milliseconds the server may take to answer. */
    public ModelSource<T, R> setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    public ModelSource<T, R> setMemoryFun(Func1<? super R, ? extends T> readFun, Action1<? super T> saveFun) {
        mMemoryReadFun = readFun;
        mMemorySaveFun = saveFun;
        return this;
    }

    /** The creator gives data when the mode asks for it; the serializer writes that data for the log. */
    public ModelSource<T, R> setDefaultCreator(Func1<? super R, ? extends Observable<? extends T>> creator, Func1<? super T, String> serializer) {
        mDefaultCreator = creator;
        mDefaultSerializer = serializer;
        return this;
    }

    /** Runs just before the server is asked (on the main thread when onMainThread). */
    public ModelSource<T, R> setBeforeHook4Network(boolean onMainThread, Action1<? super R> hook) {
        mBeforeHookOnMainThread = onMainThread;
        mBeforeHook4Network = hook;
        return this;
    }

    /** Runs with the server's valid data (on the main thread when onMainThread). */
    public ModelSource<T, R> setAfterHook4Network(boolean onMainThread, Action1<? super T> hook) {
        mAfterHookOnMainThread = onMainThread;
        mAfterHook4Network = hook;
        return this;
    }

    public Observable<T> Observable() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T data = load(subscriber);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<T>() {
            @Override
            public void call(T data) {
                if (mToSave == data && mMemorySaveFun != null) {
                    mMemorySaveFun.call(data);
                }
            }
        });
    }

    private int[] sources() {
        switch (mMode) {
            case 1:
                return new int[]{MEMORY, NETWORK};
            case 4:
                return new int[]{NETWORK, MEMORY};
            case 5:
            case 9:
                return new int[]{MEMORY, NETWORK, DEFAULT};
            case 8:
            case 10:
                return new int[]{NETWORK, DEFAULT};
            default:
                return new int[]{NETWORK};
        }
    }

    private T load(Subscription subscription) {
        NetworkException networkException = null;
        for (int source : sources()) {
            if (source == MEMORY && mMemoryReadFun != null) {
                T data = mMemoryReadFun.call(mRequestable);
                if (isValid(data)) {
                    return data;
                }
            } else if (source == DEFAULT && mDefaultCreator != null) {
                T data = mDefaultCreator.call(mRequestable).toBlocking().firstOrDefault(null);
                if (isValid(data)) {
                    if (mLogResult && mDefaultSerializer != null) {
                        Log.d(TAG, "default data: " + mDefaultSerializer.call(data));
                    }
                    mToSave = data;
                    return data;
                }
            } else if (source == NETWORK) {
                try {
                    T data = requestServer(subscription);
                    if (!isValid(data)) {
                        throw new NoSuchElementException("no valid data from " + mRequestable.getMethodName());
                    }
                    mToSave = data;
                    runHook(subscription, mAfterHookOnMainThread, mAfterHook4Network, data);
                    return data;
                } catch (NetworkException e) {
                    networkException = e;
                }
            }
        }
        if (networkException != null) {
            throw networkException;
        }
        throw new NoSuchElementException();
    }

    private T requestServer(Subscription subscription) {
        if (mRequestable == null) {
            throw new NoSuchElementException("no request");
        }
        String methodName = mRequestable.getMethodName();
        if (mLogRequest) {
            StringBuilder args = new StringBuilder();
            RequestArg[] requestArgs = mRequestable.getHttpRequestArgs();
            for (int i = 0; requestArgs != null && i < requestArgs.length; i++) {
                String value = String.valueOf(requestArgs[i].getValue());
                // image uploads send whole files; the log keeps the start of each value
                args.append(' ').append(requestArgs[i].getName()).append('=')
                        .append(value.length() > 500 ? value.substring(0, 500) + "..." : value);
            }
            Log.d(TAG, "request " + methodName + args);
        }
        runHook(subscription, mBeforeHookOnMainThread, mBeforeHook4Network, mRequestable);
        if (subscription.isUnsubscribed()) {
            throw new NoSuchElementException("unsubscribed from " + methodName);
        }
        String raw;
        try {
            raw = ServerRequest.getInstance().request(mServerOption, mRequestable, mTimeout);
        } catch (IOException e) {
            throw new NetworkException(methodName, e);
        }
        if (mLogResult) {
            Log.d(TAG, "answer " + methodName + ": " + raw);
        }
        String data = mPreHandleErrorcodeFunc == null ? raw : mPreHandleErrorcodeFunc.call(raw);
        try {
            return mParseFun.call(data);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerResultFormatException(data, e);
        }
    }

    /** Runs the hook unless its subscriber (a page that is gone) has unsubscribed. */
    private static <X> void runHook(final Subscription subscription, boolean onMainThread, final Action1<? super X> hook, final X value) {
        if (hook == null || subscription.isUnsubscribed()) {
            return;
        }
        if (!onMainThread || Looper.myLooper() == Looper.getMainLooper()) {
            hook.call(value);
            return;
        }
        final CountDownLatch ran = new CountDownLatch(1);
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    if (!subscription.isUnsubscribed()) {
                        hook.call(value);
                    }
                } finally {
                    ran.countDown();
                }
            }
        });
        // The request waits for the hook, so that its answer can't reach the page before it.
        try {
            ran.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean isValid(T data) {
        if (mIsDataValidFun == null) {
            return data != null;
        }
        Boolean valid = mIsDataValidFun.call(data);
        return valid != null && valid;
    }

    /**
     * The server could not be reached, or did not answer in time.
     */
    public static class NetworkException extends RuntimeException {
        public NetworkException(String methodName, Throwable cause) {
            super(methodName, cause);
        }
    }
}
