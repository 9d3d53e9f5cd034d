package com.welbelia.basic;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The application as the shared pages see it: the build it is, the page of an app link, and the
 * stack of open pages.
 */
public abstract class AppBaseApplication extends Application {
    private static final List<Activity> sActivities = new ArrayList<>();

    public abstract boolean isRelease();

    protected abstract int getGlobalBuildType();

    protected abstract boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager();

    /** Opens the fragment of an app link in a page of its own and gives that page's result. */
    public abstract <T extends Fragment> Observable<Result<T>> startAppPage(CaBaseActivity baseActivity, T fragment, Uri uri);

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Closes up to pageCount pages from the top; the first page of the stack stays. */
    public static void goBackPage(int pageCount) {
        for (int i = sActivities.size() - 1; i > 0 && i >= sActivities.size() - pageCount; i--) {
            sActivities.get(i).finish();
        }
    }
}
