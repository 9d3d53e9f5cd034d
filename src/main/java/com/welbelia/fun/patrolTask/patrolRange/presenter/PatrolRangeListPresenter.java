/*
 * Presents a single-choice list of patrol ranges that the caller supplies, and keeps a nested
 * PatrolPointListPresenter in step with whichever range is selected. updatePatrolRangeList stores
 * the list and tells the view which row to preselect; selectPatrolRange then shows the chosen
 * range and feeds its patrol points to the nested presenter. The nested presenter uses this object
 * as its view, so its four point callbacks are relayed to this presenter's own view. attachView
 * and detachView attach and detach both presenters together, so they must be called as a pair.
 */
package com.welbelia.fun.patrolTask.patrolRange.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointListPresenter;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointListView;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolRange.view.inter.PatrolRangeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 巡更范围列表的逻辑
 */
public class PatrolRangeListPresenter
        extends BasePresenter<PatrolRangeListView> implements PatrolPointListView {

    // 仅用于单选的巡更范围列表
    List<PatrolRangeBean> mPatrolRangeBeanList;
    /**
     * Holds only the most recent update subscription; detachView cancels it.
     */
    private Subscription mSubscription;

    private PatrolRangeBean mSelectedPatrolRangeBean;
    /**
     * Created with this presenter and reused for every selection, so getPatrolPointListPresenter
     * always returns the same instance.
     */
    private PatrolPointListPresenter mPatrolPointListPresenter = new PatrolPointListPresenter();

    public void updatePatrolRangeList(ArrayList<PatrolRangeBean> patrolRangeBeanArrayList,
                                      final String patrolRangeId, final String patrolPointId) {
        if (!isViewAttached()) {
            return;
        }
        // The supplied list is emitted through an Observable, and each callback checks again that
        // the view is attached before touching it.
        mSubscription = Observable.just(patrolRangeBeanArrayList)
                .subscribe(new Action1<List<PatrolRangeBean>>() {
                    @Override
                    public void call(List<PatrolRangeBean> patrolRangeBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mPatrolRangeBeanList = patrolRangeBeanList;
                        // 默认选中的位置
                        int selectedItem = 0;
                        for (int position = 0; position < mPatrolRangeBeanList.size();
                             position++) {
                            if (mPatrolRangeBeanList.get(position).getPatrolRangeId()
                                    .equals(patrolRangeId)) {
                                selectedItem = position;
                                break;
                            }
                        }
                        getView().showPatrolRangeListUi(selectedItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that the shared utility handles itself only switch the view to
                        // the failure state; no further message is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPatrolRangeListUi();
                            return;
                        }

                        // A NoSuchElementException is shown as an empty list rather than as a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolRangeListUi();
                        } else {
                            getView().showFailPatrolRangeListUi();
                            // Server error codes show the server's own message; any other error
                            // shows the generic load-failure text and prints its stack trace.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                        .getRequestStatus();
                                requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                showInfo(msg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(PatrolRangeListView view) {
        super.attachView(view);
        // Passing this presenter as the nested presenter's view is what routes its point results
        // through the relay methods at the end of the class.
        mPatrolPointListPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The nested presenter is detached first, then this one, and only after that is the
        // pending subscription cancelled.
        mPatrolPointListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // 获取巡更范围的列表
    public List<PatrolRangeBean> getPatrolRangeBeanList() {
        // Before the first update the field is null, so callers get a fresh empty list; afterwards
        // they get the stored list itself.
        if (mPatrolRangeBeanList == null) {
            return new ArrayList<>();
        } else {
            return mPatrolRangeBeanList;
        }

    }

    public PatrolRangeBean getPatrolRangeBean8Position(int position) {
        // Returns null while nothing is loaded; for a loaded list the position must be in range,
        // because the list is indexed directly.
        if (mPatrolRangeBeanList == null || mPatrolRangeBeanList.size() == 0) {
            return null;
        } else {
            return mPatrolRangeBeanList.get(position);
        }
    }

    // 单选设计:对于单选的列表，可以控制列表控件中的单选，同时通知其它的单选子控件进行切换刷新
    // 同时，其他的巡检点也是进行自动切换
    public void selectPatrolRange(int position, String patrolPointId) {
        // A null bean, when no list is loaded, is still passed to the view, and the nested
        // presenter then receives an empty point list.
        mSelectedPatrolRangeBean = getPatrolRangeBean8Position(position);
        getView().showSelectedPatrolRangeUiAction(mSelectedPatrolRangeBean);

        // 确定选择的巡检点单选
        ArrayList<PatrolPointBean> points = new ArrayList<>();
        if (mSelectedPatrolRangeBean != null) {
            points = mSelectedPatrolRangeBean.getPatrolPoint();
        }
        // patrolPointId is handed on unchanged together with the points; the nested presenter's
        // results come back through the relay methods below.
        mPatrolPointListPresenter.updatePatrolPointList(points, patrolPointId);
    }

    // 巡更范围列表的数量，未加载时为0
    public int getPatrolRangeListSize() {
        return getPatrolRangeBeanList().size();
    }

    public PatrolPointListPresenter getPatrolPointListPresenter() {
        return mPatrolPointListPresenter;
    }

    /**
     * These four methods implement PatrolPointListView only to forward each call unchanged to this
     * presenter's view.
     */
    @Override
    public void showPatrolPointListUi(int selectedItem) {
        getView().showPatrolPointListUi(selectedItem);
    }

    @Override
    public void showEmptyPatrolPointListUi() {
        getView().showEmptyPatrolPointListUi();
    }

    @Override
    public void showFailPatrolPointListUi() {
        getView().showFailPatrolPointListUi();
    }

    @Override
    public void showSelectedPatrolPointUiAction(PatrolPointBean selectedPatrolPointBean) {
        getView().showSelectedPatrolPointUiAction(selectedPatrolPointBean);
    }
}
