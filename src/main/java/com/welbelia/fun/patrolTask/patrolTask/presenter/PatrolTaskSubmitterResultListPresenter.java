/*
 * Loads the signed-in user's cached submitter result entries into a list and drives the attached
 * view through its loading, content, empty and fail states. A load first waits for the view's
 * login observable to emit a user. It then reads that user's cached map and emits the map's values
 * as one list. The success handler stores the list so the view can read its size and items by
 * position through the getters. A single subscription field stops loads from overlapping and is
 * cancelled on detach.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterResultBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskSubmitterResultListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>
 * 对应于 {@link com.welbelia.fun.patrolTask.patrolTask.view.fragment.PatrolTaskSubmitterResultListFragment}
 * <br/>
 * Function : 巡检提交创建人列表逻辑处理类
 * </p>
 */
public class PatrolTaskSubmitterResultListPresenter extends BasePresenter<PatrolTaskSubmitterResultListView>{
    private String mPatrolTaskSubmitterResultId;
    /**
     * Holds the running load. While it is still subscribed, new load requests return at once, and
     * detachView cancels it.
     */
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load, so the size and position getters need a finished
     * load before they are called.
     */
    private List<PatrolTaskSubmitterResultBean> mPatrolTaskSubmitterResultBean;
    public PatrolTaskSubmitterResultListPresenter(String mPatrolTaskSubmitterResultId) {
        this.mPatrolTaskSubmitterResultId=mPatrolTaskSubmitterResultId;
    }
    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        // Page numbers start at 1.
        getPatrolTaskSubmitterResultList8Page(1);
    }

    /**
     * 获取指定页数的巡检提交创建人列表数据。
     *
     * @param pageNo_start1 要获取的页数（从1开始）
     */
    public void getPatrolTaskSubmitterResultList8Page(final int pageNo_start1) {
        if (!isViewAttached()) return;
        // A second call while a load is running is dropped, not queued, so only one set of
        // handlers runs per load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The flags are (hasContentList, isFirstPage, isLoadFail). Only isFirstPage is true here,
        // which shows the first-page loading state.
        getView().showLoadingPatrolTaskSubmitterResultListUi(false, true, false);
        // The cache is read only after the login observable emits a user, so the map lookup is
        // keyed by that user's id.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PatrolTaskSubmitterResultBean>>>() {
                    @Override
                    public Observable<List<PatrolTaskSubmitterResultBean>> call(final UserInterface user) {
                        return Observable.create(new Observable.OnSubscribe<List<PatrolTaskSubmitterResultBean>>() {
                            @Override
                            public void call(Subscriber<? super List<PatrolTaskSubmitterResultBean>> subscriber) {
                                HashMap<String,PatrolTaskSubmitterResultBean> patrolTaskSubmitterResultBeanHashMap =
                                        PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterResultMapCache(user.getUserId());
                                List<PatrolTaskSubmitterResultBean> list = new ArrayList<PatrolTaskSubmitterResultBean>();
                                // HashMap iteration order is unspecified, so list order may differ
                                // between loads. An empty map gives an empty list, which goes to
                                // the success handler, not the empty branch below.
                                for (String key : patrolTaskSubmitterResultBeanHashMap.keySet()) {
                                    PatrolTaskSubmitterResultBean s = patrolTaskSubmitterResultBeanHashMap.get(key);
                                    list.add(s);
                                }
                                // Emits exactly one list, then completes.
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .subscribe(new Action1<List<PatrolTaskSubmitterResultBean>>() {
                    @Override
                    public void call(List<PatrolTaskSubmitterResultBean> PatrolTaskSubmitterResultBeen) {
                        // The list is stored before the attach check, so it is kept even if the
                        // view detached during the load.
                        mPatrolTaskSubmitterResultBean = PatrolTaskSubmitterResultBeen;
                        if (!isViewAttached()) return;
                        // All flags false ends the loading state before the content is shown.
                        getView().showLoadingPatrolTaskSubmitterResultListUi(false, false, false);
                        getView().showPatrolTaskSubmitterResultListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // When the shared handler reports that it dealt with the error, this
                        // method only sets the loading and fail states and shows no message of its
                        // own.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingPatrolTaskSubmitterResultListUi(false, false, false);
                            getView().showFailPatrolTaskSubmitterResultListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            // A NoSuchElementException shows the empty state, with isLoadFail
                            // passed as true.
                            getView().showLoadingPatrolTaskSubmitterResultListUi(false, false, true);
                            getView().showEmptyPatrolTaskSubmitterResultListUi();
                            return;
                        }

                        // Any other error shows the fail state. ErrorCodeException then shows the
                        // server's state message; everything else shows a generic string resource
                        // and prints the stack trace.
                        getView().showLoadingPatrolTaskSubmitterResultListUi(false, false, false);
                        getView().showFailPatrolTaskSubmitterResultListUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the load means no callback reaches the view after detach; the handlers also
        // re-check isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void clearCache() {

    }

    /**
     * 获取巡检提交创建人列表数据
     *
     * @return 巡检提交创建人列表数据
     */
    public List<PatrolTaskSubmitterResultBean> getPatrolTaskSubmitterResultBeanList() {
        return mPatrolTaskSubmitterResultBean;
    }

    /**
     * 获取指定位置的巡检提交创建人数据。
     *
     * @param position 要获取的位置
     */
    public PatrolTaskSubmitterResultBean getPatrolTaskSubmitterResultBean8Position(int position) {
        // Needs a prior successful load; position must be in 0..size-1, because List.get throws
        // otherwise.
        return mPatrolTaskSubmitterResultBean.get(position);
    }

    /**
     * 通知 View 层已选择某个 巡检执行创建人。
     * <p><b>应该</b>在 View 层收到 OnClick 事件后回调本方法。</p>
     *
     * @param position 当前选择所在位置。
     */
    public void selectPatrolTaskSubmitterResult(int position) {
        final PatrolTaskSubmitterResultBean patrolTaskSubmitterResultBean = getPatrolTaskSubmitterResultBean8Position(position);
        // Null only when the stored list holds a null entry; in that case the view is not
        // notified.
        if (patrolTaskSubmitterResultBean == null) {
            return;
        }
        getView().showSelectedPatrolTaskSubmitterResultUiAction(patrolTaskSubmitterResultBean);
    }

    /**
     * 获取当前位置下 巡检执行创建人列表的 count 值。
     *
     * @return 巡检执行创建人数组大小
     */
    public int getPatrolTaskSubmitterResultBeanListSize() {
        // Needs the same prior load as the position getter.
        return mPatrolTaskSubmitterResultBean.size();
    }
}
