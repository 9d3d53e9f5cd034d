/*
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions), which no registry serves at the
 * versions tried. request(...) emits true when every permission is already granted; otherwise
 * it asks the user through a headless fragment of the caller's FragmentActivity and emits
 * whether all were granted.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    /**
     * Each call returns a new instance, while the 0.9 library hands back one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A context that is not a FragmentActivity only gets the current grant state and
                // the user is never asked, whereas the library still asks through its own
                // activity.
                if (allGranted(permissions) || !(mContext instanceof FragmentActivity)) {
                    subscriber.onNext(allGranted(permissions));
                    subscriber.onCompleted();
                    return;
                }
                AskFragment f = new AskFragment();
                f.mSubscriber = subscriber;
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(f, null).commitNow();
                f.requestPermissions(permissions, 1);
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static class AskFragment extends Fragment {
        Subscriber<? super Boolean> mSubscriber;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mSubscriber == null || mSubscriber.isUnsubscribed()) return;
            mSubscriber.onNext(granted);
            mSubscriber.onCompleted();
        }
    }
}
