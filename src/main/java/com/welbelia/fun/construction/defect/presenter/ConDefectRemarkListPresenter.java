/*
 * Loads the remarks of one defect for a given staff role, and needs a logged-in user first.
 * updateRemarkList gets the user from the view and builds the request argument from that user, the
 * role and the defect id. It then asks the shared remark data model for the list, stores what it
 * emits, and the accessors below read the stored list. The view moves through loading, list, empty
 * and failure states, and detachView cancels a pending request.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.RemarkServerInterface;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectRemarkListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectRemarkListPresenter extends BasePresenter<ConDefectRemarkListView> {

    private String mAppStaffRole;
    private String mConDefectId;
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load, which is how updateRemarkList knows to show the
     * loading UI only on the first fetch.
     */
    List<RemarkBean> mRemarkBeanList;


    public ConDefectRemarkListPresenter(String appStaffRole,String conDefectId) {
        mAppStaffRole = appStaffRole;
        mConDefectId = conDefectId;
    }

    public void updateRemarkList() {
        if (!isViewAttached()) return;
        if (mRemarkBeanList == null) getView().showLoadingRemarkListUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();

        // Nothing is fetched until the view's login action emits a user; the remark request is
        // chained on it with flatMap.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RemarkBean>>>() {
                    @Override
                    public Observable<List<RemarkBean>> call(UserInterface userInterface) {

                        // The argument is built anew for each emission, so it always carries the
                        // user just emitted together with the role and defect id from the
                        // constructor.
                        RemarkServerInterface.GetRemarkListArg arg = new RemarkServerInterface.GetRemarkListArg(
                                userInterface,mAppStaffRole,mConDefectId);

                        return ConDefectDataManager.sRemarkDataModel
                                .getBuzObjListObservable(arg)
                                .setMode(2)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<RemarkBean>>() {
                    @Override
                    public void call(List<RemarkBean> remarkBeen) {
                        // A result arriving after the view has detached is dropped, so getView()
                        // is never used without a view.
                        if (!isViewAttached()) {
                            return;
                        }
                        mRemarkBeanList = remarkBeen;
                        getView().showRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // If the common helper already dealt with the error, only the failure
                        // state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRemarkListUi();
                            return;
                        }

                        // An empty result arrives as NoSuchElementException and shows the empty
                        // list rather than the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRemarkListUi();
                            return;
                        }

                        // The failure state comes first. For state code 2003 the empty state then
                        // replaces it; other codes show the server's message.
                        getView().showFailRemarkListUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyRemarkListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Errors that carry no request status fall back to a generic toast and
                            // a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a request still in flight when the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RemarkBean> getRemarkBeanList() {
        return mRemarkBeanList;
    }

    /**
     * Valid only after a successful load: before that the list is null and this throws
     * NullPointerException, and an out-of-range position throws IndexOutOfBoundsException.
     */
    public RemarkBean getRemarkBean8Position(int position) {
        return mRemarkBeanList.get(position);
    }

    public void selectRemark(int position) {
        RemarkBean remarkBean8Position = getRemarkBean8Position(position);
        getView().showSelectedRemarkUiAction(remarkBean8Position);
    }

    /**
     * Has the same precondition as the position accessor, because the size is read from the
     * possibly null list.
     */
    public int getRemarkListSize() {
        return mRemarkBeanList.size();
    }
}
