/*
 * Loads the access reason list for an attached AccessReasonListView and keeps the latest result
 * for the view to read. Each update shows the loading state and cancels any running load. It then
 * waits for the view's login action to yield a user, sets that user on the shared arg, and
 * subscribes to the data model's observable. Success stores the list and tells the view, and
 * failures are sorted into common, empty and other errors. detachView cancels the load.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonDataModel;
import com.welbelia.fun.visitorregister.accessreason.model.AccessReasonServerInterface;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessReasonListPresenter extends BasePresenter<AccessReasonListView> {
    /**
     * One arg reused by every load; each load overwrites its user before the request is made.
     */
    private final AccessReasonServerInterface.GetAccessReasonListArg mArg = new AccessReasonServerInterface.GetAccessReasonListArg();
    /**
     * The load in progress, if any, replaced on each update.
     */
    private Subscription mSubscription;
    /**
     * The last loaded list. It is null until the first success and is kept when a later load
     * fails.
     */
    private List<AccessReasonBean> mAccessReasonBeanList;

    public void updateAccessReasonList() {
        // Without a view there is no UI to update and no login action to wait on.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingAccessReasonListUi();
        // Cancelling the previous load keeps an older answer from overwriting a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The request starts only after the login action emits a user, and flatMap makes one
        // request for each user emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessReasonBean>>>() {
                    @Override
                    public Observable<List<AccessReasonBean>> call(UserInterface userInterface) {
                        mArg.setUser(userInterface);
                        return AccessReasonDataModel.getAccessReasonListObservable(mArg);
                    }
                })
                .subscribe(new Action1<List<AccessReasonBean>>() {
                    @Override
                    public void call(List<AccessReasonBean> list) {
                        // The view may have detached before the answer arrives.
                        if (!isViewAttached()) return;
                        mAccessReasonBeanList = list;
                        getView().showAccessReasonListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Common exceptions are handled by the shared utility using the view, and
                        // then only the fail state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailAccessReasonListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyAccessReasonListUi();
                        } else {
                            getView().showFailAccessReasonListUi();
                            // For a server error code, a bad-authority code is handled by the view
                            // utility and nothing more is shown. Any other code shows the server's
                            // message.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;
                                showInfo(requestStatus.getStateMsg());
                            } else {
                                // Any other error shows a generic failure toast and prints the
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the running load once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessReasonBean> getAccessReasonBeanList() {
        return mAccessReasonBeanList;
    }
}
