/*
 * Loads the defect list for one id from the shared defect data model and moves the attached view
 * through loading, list, empty and failure states. updateConDefectList subscribes to the model's
 * list observable and stores what it emits in mConDefectBeanList. The position and size accessors
 * read that stored list. The subscription is kept so detachView can cancel a request that is still
 * running.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ConDefectListPresenter extends BasePresenter<ConDefectListView> {

    private String mConDefectId;
    private Subscription mSubscription;

    /**
     * Stays null until the first successful load. The null check in updateConDefectList relies on
     * this to show the loading UI only on the first fetch.
     */
    List<ConDefectBean> mConDefectBeanList;


    public ConDefectListPresenter(String conDefectId) {
        mConDefectId = conDefectId;
    }

    public void updateConDefectList() {
        if (!isViewAttached()) return;
        // A refresh made while data is already shown skips the loading state, so the old list
        // stays on screen until the new one replaces it.
        if (mConDefectBeanList == null) getView().showLoadingConDefectListUi();

        ConDefectServerInterface.GetConDefectListArg arg = new ConDefectServerInterface.GetConDefectListArg(mConDefectId);
        mSubscription = ConDefectDataManager.sConDefectDataModel.getBuzObjListObservable(arg).Observable()
                .subscribe(new Action1<List<ConDefectBean>>() {
                    @Override
                    public void call(List<ConDefectBean> conDefectBeen) {
                        // The result can arrive after the view has detached; returning here keeps
                        // getView() from being used without a view.
                        if (!isViewAttached()) {
                            return;
                        }
                        mConDefectBeanList = conDefectBeen;
                        getView().showConDefectListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the common helper reports that it handled the error, only the
                        // failure state is shown and no toast follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailConDefectListUi();
                            return;
                        }

                        // An empty result arrives as NoSuchElementException and is shown as an
                        // empty list, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyConDefectListUi();
                            return;
                        }

                        // The failure state is set first. For state code 2003 the empty state then
                        // replaces it; any other code shows the server's state message.
                        getView().showFailConDefectListUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyConDefectListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // For errors that carry no request status, a generic failure toast is
                            // shown and the stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still in flight, so no callback runs for a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<ConDefectBean> getConDefectBeanList() {
        return mConDefectBeanList;
    }

    /**
     * Requires a completed load: before that the list is null and this throws
     * NullPointerException. A position outside the list throws IndexOutOfBoundsException.
     */
    public ConDefectBean getConDefectBean8Position(int position) {
        return mConDefectBeanList.get(position);
    }

    public void selectConDefect(int position) {
        ConDefectBean conDefectBean8Position = getConDefectBean8Position(position);
        getView().showSelectedConDefectUiAction(conDefectBean8Position);
    }

    /**
     * Has the same precondition as the position accessor: calling it before the first successful
     * load fails on the null list.
     */
    public int getConDefectListSize() {
        return mConDefectBeanList.size();
    }
}
