/*
 * Shows the first page of the user's point tasks as plain text rows, each reading "location -
 * point name", with a second view for the empty and failed cases. onViewCreated sets the title and
 * wires an empty ArrayAdapter to the list. It then subscribes to the shared data model's
 * paged-list observable for page 1, with an argument built from null, and delivers results on the
 * main thread. onDestroyView cancels that subscription. The nested Builder creates the page and,
 * because it holds no state, writes nothing to its parcel.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.view.page;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPointTask.model.PatrolPointTaskDataManager;
import com.welbelia.fun.patrolTask.patrolPointTask.model.PatrolPointTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.view.base.PatrolPointTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolPointTask.view.base.PatrolPointTaskFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The first page of the patrol point task activity: the point tasks of the user, first page of
 * the paged list, by location and point name.
 */
public class PatrolPointTaskMultiListFragment
        extends PatrolPointTaskBaseFragment<BaseView, BasePresenter<BaseView>> implements BaseView {
    public static final String PAGE_TAG = PatrolPointTaskMultiListFragment.class.getSimpleName();

    private ViewAnimator mViewAnimator;
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    @Override
    public BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_fragment_point_task_multi_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first because it fetches mToolBarManager and registers the page, and
        // setTitle below uses the title bar without a null check.
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.patrol_title);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_patrol_point_task_multi_list);
        // The adapter starts empty and grows only in the success callback below.
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.lv_patrol_point_task_multi_list)).setAdapter(mAdapter);
        // The subscription is kept so that onDestroyView can cancel it; a result arriving later
        // would otherwise reach mAdapter and mViewAnimator after the view is gone.
        mSubscription = PatrolPointTaskDataManager.sPatrolPointTaskDataModel
                .getBuzObjMultiListObservable(1, new PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg(null))
                .Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PatrolPointTaskBean>>() {
                    @Override
                    public void call(List<PatrolPointTaskBean> patrolPointTaskBeans) {
                        for (PatrolPointTaskBean bean : patrolPointTaskBeans) {
                            mAdapter.add(bean.getRangePointLocation() + " - " + bean.getPatrolPointName());
                        }
                        // Child 1 is shown both for an empty result and for an error, and child 0
                        // for a filled list; for example, 3 beans add 3 rows and show child 0,
                        // while 0 beans show child 1.
                        mViewAnimator.setDisplayedChild(patrolPointTaskBeans.isEmpty() ? 1 : 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error shows the same child as an empty result.
                        mViewAnimator.setDisplayedChild(1);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // This check covers a view that is destroyed without having subscribed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The Builder has no fields, so writeToParcel writes nothing and Builder(Parcel) reads
     * nothing; if a field is added, both must change together, in the same order.
     */
    public static class Builder extends PatrolPointTaskFragmentBuilder<PatrolPointTaskMultiListFragment> implements Parcelable {

        public Builder() {
        }

        @Override
        public PatrolPointTaskMultiListFragment create() {
            PatrolPointTaskMultiListFragment fragment = new PatrolPointTaskMultiListFragment();
            // The page takes no input, so it gets an empty argument bundle.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The tag is the class's simple name, one tag per page type.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
