/*
 * Keeps one shared instance holding the application context, two listener lists and a count of
 * started activities. init must run before setTagsAndAlias or deleteTagsAndAlias, because both
 * pass the context it stores to the push service. Pushes come in through the package-private
 * dispatch methods, which the broadcast receiver calls; each copies its listener list first.
 * Whether the app is in front is known only when init was given a context whose application
 * context is an Application.
 */
package com.welbelia.utils.thirdParty.jPush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Registers the device's alias and tags with the push service and hands received pushes to the
 * app's listeners: opened notifications to the receive listeners, custom messages to the
 * other-action listeners.
 */
public class JpushManager {
    /**
     * Both dispatch methods pass a null context and error code 0, so only message and extra carry
     * data.
     */
    public interface JpushMessageReceiveListener {
        void OnReceiveJpushMessage(String context, int errorCode, String message, String extra);
    }

    public static class TagAlia {
        private final String mAlias;
        private final String[] mTags;

        public TagAlia(String alias, String[] tags) {
            mAlias = alias;
            mTags = tags;
        }

        public String getAlias() {
            return mAlias;
        }

        public String[] getTags() {
            return mTags;
        }
    }

    /**
     * Created eagerly, so getInstance needs no locking and never returns null.
     */
    private static final JpushManager sInstance = new JpushManager();
    /**
     * The same number goes with all four alias and tag calls.
     */
    private static final int SEQUENCE = 1;

    private Context mContext;
    private Class<?> mMainActivityClass;
    /**
     * Set once the lifecycle callbacks are registered; it stops a second init from registering
     * them again and tells isAppInFront whether the count means anything.
     */
    private boolean mLifecycleTracked;
    /**
     * Started minus stopped activities: A started (1), B started (2), A stopped (1) still counts
     * as in front; 0 means none is started.
     */
    private int mStartedActivities;
    private final List<JpushMessageReceiveListener> mReceiveListeners = new ArrayList<>();
    private final List<JpushMessageReceiveListener> mOtherActionListeners = new ArrayList<>();

    public static JpushManager getInstance() {
        return sInstance;
    }

    /** Starts the push service and, given the application, follows whether a page is in front. */
    public void init(Context context, Class<?> mainActivityClass) {
        // The application context is kept so the singleton holds no activity, and it is this
        // context that is checked for being an Application.
        mContext = context.getApplicationContext();
        mMainActivityClass = mainActivityClass;
        JPushInterface.init(mContext);
        if (!mLifecycleTracked && mContext instanceof Application) {
            mLifecycleTracked = true;
            ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

                public void onActivityStarted(Activity activity) {
                    mStartedActivities++;
                }

                public void onActivityResumed(Activity activity) { }

                public void onActivityPaused(Activity activity) { }

                public void onActivityStopped(Activity activity) {
                    mStartedActivities--;
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

                public void onActivityDestroyed(Activity activity) { }
            });
        }
    }

    public void setDebugMode(boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
    }

    public void setTagsAndAlias(TagAlia tagAlia) {
        // tags must be a non-null array. The LinkedHashSet drops repeated tags and keeps their
        // order: {"a", "b", "a"} is sent as a, b.
        JPushInterface.setAlias(mContext, SEQUENCE, tagAlia.getAlias());
        JPushInterface.setTags(mContext, SEQUENCE, new LinkedHashSet<>(Arrays.asList(tagAlia.getTags())));
    }

    public void deleteTagsAndAlias() {
        JPushInterface.deleteAlias(mContext, SEQUENCE);
        JPushInterface.cleanTags(mContext, SEQUENCE);
    }

    /** Whether a page of the app is started; null when that is not followed. */
    public Boolean isAppInFront() {
        // Null when init was not called or the context was not an Application.
        return mLifecycleTracked ? mStartedActivities > 0 : null;
    }

    public void addReceiveListener(JpushMessageReceiveListener listener) {
        mReceiveListeners.add(listener);
    }

    public void clearReceiveListener() {
        mReceiveListeners.clear();
    }

    public void addOtherActionListener(JpushMessageReceiveListener listener) {
        mOtherActionListeners.add(listener);
    }

    public void clearOtherActionListener() {
        mOtherActionListeners.clear();
    }

    void dispatchReceive(String message, String extra) {
        // Looping over a copy lets a listener add or clear listeners during its callback without a
        // ConcurrentModificationException.
        for (JpushMessageReceiveListener l : new ArrayList<>(mReceiveListeners)) {
            l.OnReceiveJpushMessage(null, 0, message, extra);
        }
    }

    /**
     * Iterates over a copy for the same reason as dispatchReceive.
     */
    void dispatchOtherAction(String message, String extra) {
        for (JpushMessageReceiveListener l : new ArrayList<>(mOtherActionListeners)) {
            l.OnReceiveJpushMessage(null, 0, message, extra);
        }
    }
}
