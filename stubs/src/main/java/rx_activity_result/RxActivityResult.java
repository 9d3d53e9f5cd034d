/*
 * Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult), which no registry
 * serves. on(activity or fragment).startIntent(intent) really starts the activity for a result,
 * through a headless fragment added to the caller's FragmentActivity (once it is added), and emits
 * to its subscribers one Result with the caller, the result code and the data when that activity finishes.
 */
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import rx.Observable;
import rx.subjects.AsyncSubject;

public final class RxActivityResult {
    private RxActivityResult() {
    }

    public static void register(Application application) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity, (FragmentActivity) activity);
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment, fragment.getActivity());
    }

    public static class Builder<T> {
        private final T mTarget;
        private final FragmentActivity mHost;

        Builder(T target, FragmentActivity host) {
            mTarget = target;
            mHost = host;
        }

        /** Starts at once, as the library does; the result reaches whoever subscribes. */
        public Observable<Result<T>> startIntent(final Intent intent) {
            HolderFragment<T> holder = new HolderFragment<>();
            holder.mTarget = mTarget;
            holder.mSubject = AsyncSubject.create();
            holder.mIntent = intent;
            // committed, not run at once: the caller may be inside a fragment's lifecycle call
            mHost.getSupportFragmentManager().beginTransaction().add(holder, null).commitAllowingStateLoss();
            return holder.mSubject.asObservable();
        }
    }

    /** Starts the activity and hands its result to the subscriber, then removes itself. */
    public static class HolderFragment<T> extends Fragment {
        T mTarget;
        AsyncSubject<Result<T>> mSubject;
        Intent mIntent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent != null) {
                startActivityForResult(mIntent, 1);
                mIntent = null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mSubject.onNext(new Result<>(mTarget, resultCode, data));
            mSubject.onCompleted();
        }
    }
}
